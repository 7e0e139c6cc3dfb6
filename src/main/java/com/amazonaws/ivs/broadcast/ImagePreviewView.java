package com.amazonaws.ivs.broadcast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * This class manages the preview image render surface.
 * Allows the preview to be rendered together to the one surface provided
 * from the Broadcast SDK or to to custom surface provided from the user client to render
 * the preview image on screen.
 */
@SuppressLint("ViewConstructor")
public class ImagePreviewView extends TextureView {
    // a native handle attached to that object, 0 once released
    private long handle;

    // surfaceTextureDestroyedImpl is a JNI call into the native layer to handle the release of
    // the render surface of the preview
    private native void surfaceTextureDestroyedImpl(long handle);
    static void notifySurfaceTextureDestroyed(ImagePreviewView view, long handle) {
        view.surfaceTextureDestroyedImpl(handle);
    }

    // surfaceTextureSizeChangedImpl is the JNI call to let the native layer know about the surface
    // size having been redefined
    private native void surfaceTextureSizeChangedImpl(long handle, int width, int height);
    static void notifySurfaceTextureSizeChanged(ImagePreviewView view, long handle, int width, int height) {
        view.surfaceTextureSizeChangedImpl(handle, width, height);
    }

    // returns the native handle of the given view (0 once released)
    static long getHandle(ImagePreviewView view) {
        return view.handle;
    }

    // forwards the surface texture events to the native layer
    final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {}

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            // handle the size change when user rotates / flips the device
            notifySurfaceTextureSizeChanged(ImagePreviewView.this, getHandle(ImagePreviewView.this), width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // notify the native layer about the destroyed event
            notifySurfaceTextureDestroyed(ImagePreviewView.this, getHandle(ImagePreviewView.this));

            // the surface texture is not released by the view
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {}
    };

    // creates the view for the given native handle and attaches the given surface texture to it
    ImagePreviewView(Context context, final SurfaceTexture surfaceTexture, long handle) {
        super(context);
        this.handle = handle;
        // Must be detached from its GL context before a TextureView can take it.
        surfaceTexture.detachFromGLContext();
        setSurfaceTexture(surfaceTexture);
        setSurfaceTextureListener(surfaceTextureListener);
    }

    synchronized void release() {
        // Later listener callbacks then forward handle 0.
        handle = 0;
    }

    // setMirrored is the method that can be used to mirror the preview image or not given a flag
    private native void setMirroredImpl(long handle, boolean mirrored);
    public void setMirrored(boolean mirrored) {
        // Unlike the surface target, no released check is made; a released view forwards handle 0.
        setMirroredImpl(handle, mirrored);
    }
}
