package com.amazonaws.ivs.broadcast;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import java.util.Arrays;

// HardwareInfo defines the hardware information associated with the given OpenGL rendering context
class HardwareInfo implements Releasable {
    EGLManager eglManager;
    EGLSurface surface;
    private final Context context;

    private HardwareInfo(Context context, EGLManager eglManager, EGLSurface surface) {
        this.context = context;
        this.eglManager = eglManager;
        this.surface = surface;
    }

    static Result<EGLException, HardwareInfo> create(Context context, EGLManager eglManager) {
        // The offscreen surface exists only so queries can make the context current.
        return eglManager.createEGLOffscreenSurface().flatMap((EGLSurface surface) ->  Result.value(new HardwareInfo(context, eglManager, surface)));
    }

    // getGPUExtensions returns all the string extensions managed by the OpenGl driver in the host in the output and in the form of an array of strings
    String[] getGPUExtensions() {
        // Queries run with the offscreen surface current because glGetString needs a current
        // context.
        final String extensions = eglManager.currentCall(() -> eglManager.getString(GLES20.GL_EXTENSIONS), surface);
        // The extension list is space-separated; sorted output gives a stable order.
        if (!extensions.isEmpty()) {
            String[] attr = extensions.split(" ");
            Arrays.sort(attr);
            return attr;
        }
        return new String[0];
    }

    // getGPURenderer returns the string describing the GPU model in the host
    String getGPURenderer() {
        return eglManager.currentCall(() -> eglManager.getString(GLES20.GL_RENDERER), surface);
    }

    // getGPUVendor defines the vendor name (e.g: NVIDIA)
    String getGPUVendor() {
        return eglManager.currentCall(() -> eglManager.getString(GLES20.GL_VENDOR), surface);
    }

    // getGLVersion returns the open GL version (ES 2.0, 3.0, 3.1, etc.)
    String getGlVersion() {
        return eglManager.currentCall(() -> eglManager.getString(GLES20.GL_VERSION), surface);
    }

    // getTotalCoreCount returns the number of CPU cores
    long getTotalCoreCount() {
        final Runtime rt = Runtime.getRuntime();
        // Reports processors currently available to the VM, which can be fewer than physical
        // cores.
        return rt.availableProcessors();
    }

    // getTotalMemory returns the number on bytes corresponding to the total memory size
    long getTotalMemory() {
        final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(memoryInfo);
        // Total memory in bytes as reported by the system.
        return memoryInfo.totalMem;
    }

    @Override
    public void release() {
        eglManager.releaseSurface(surface);
        // Reset so the released surface is not reused.
        surface = EGL14.EGL_NO_SURFACE;
    }
}
