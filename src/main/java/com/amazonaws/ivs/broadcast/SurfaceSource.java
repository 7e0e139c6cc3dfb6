/*
 * Feeds frames drawn into an Android SurfaceTexture to a native image device addressed by handle.
 * setInputSurface installs a frame-available listener that calls surfaceUpdated on the input
 * handler's thread. When the source is built with sourceAvailable true, each frame also restarts a
 * 100 ms timer whose runnable calls surfaceRepeated and reschedules itself, so the last image
 * keeps being resent while no new frame arrives. onFrame reposts frame messages to the main looper
 * for the registered FrameCallback. Shared fields are guarded by the instance monitor, and
 * clearing valid in invalidate makes both the listener and the repeat loop return without calling
 * native code.
 */
package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Surface;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SurfaceSource extends ImageDevice {
    /**
     * Idle time after the latest frame before the first repeat, and also the gap between later
     * repeats.
     */
    private static final int REPEAT_DELAY_MS = 100;
    /**
     * Shared by all instances so each source gets a distinct id: the first source gets 999, the
     * second 1000, and so on.
     */
    private static final AtomicInteger userDeviceIndex = new AtomicInteger(0);

    /**
     * Passed to every native method; it identifies the native device this source drives.
     */
    protected long handle;
    protected Context context;
    private Surface inputSurface;
    private SurfaceTexture inputSurfaceTexture;
    /**
     * Set to true when a new texture is attached; the first frame from that texture reads and
     * clears it, so surfaceUpdated gets invalidated=true only once per texture.
     */
    private final AtomicBoolean onFrameAvailableListenerInvoked = new AtomicBoolean(false);
    /**
     * Cleared by invalidate and read under the monitor by the frame listener and the repeat loop
     * before they touch native code.
     */
    private boolean valid;
    protected boolean shouldRotateOnConfigurationChanges;
    private final Descriptor descriptor;
    private final String tag;
    private FrameCallback frameCallback;
    private final Handler mainHandler;
    private final Handler inputSurfaceHandler;
    /**
     * Null when the source was built without sourceAvailable; every post and removal of it is
     * guarded by a null check.
     */
    private final Runnable repeatRunnable;

    protected SurfaceSource(final Context context,
                         final Surface surface,
                         final SurfaceTexture surfaceTexture,
                         final Handler handler,
                         final String tag,
                         final long handle,
                         final boolean sourceAvailable
    ) {
        this.handle = handle;
        this.context = context;
        this.tag = tag;
        this.valid = true;

        shouldRotateOnConfigurationChanges = false;
        // Runs once per instance, so each construction consumes one index from the shared counter.
        descriptor = generateDescriptor();

        // Frame callbacks are delivered on the main thread through this handler, whatever thread
        // onFrame runs on.
        mainHandler = new Handler(context.getMainLooper());
        inputSurfaceHandler = handler;
        repeatRunnable = sourceAvailable ? () -> repeatLastSample() : null;

        // Called last because the listener it installs uses inputSurfaceHandler and
        // repeatRunnable, so both must already be assigned.
        setInputSurface(surface, surfaceTexture);
    }

    @Override
    void open() throws Exception {
    }

    private Descriptor generateDescriptor() {
        Descriptor.StreamType[] streamTypes = new Descriptor.StreamType[] {
                Descriptor.StreamType.IMAGE
        };

        Descriptor descriptor = new Descriptor();
        // With the counter at 2, the index is 2, giving deviceId "1001" and urn "surface:1001".
        int index = userDeviceIndex.getAndIncrement();

        descriptor.deviceId = Integer.toString(999 + index);
        descriptor.urn = "surface:" + (999 + index);
        descriptor.streams = streamTypes;
        descriptor.position = Descriptor.Position.UNKNOWN;
        descriptor.friendlyName = "Surface Source";
        descriptor.type = Descriptor.DeviceType.USER_IMAGE;
        return descriptor;
    }

    @Override
    public Descriptor getDescriptor() {
        return descriptor;
    }

    @SuppressWarnings("unused")
    private void onFrame(float propsWidth, float propsHeight, ImageFrameMessage[] messages) {
        mainHandler.post(() -> {
            synchronized (SurfaceSource.this) {
                if (frameCallback != null) {
                    frameCallback.onFrame(new ImageDeviceFrame(propsWidth, propsHeight, UnmodifiableLists.unmodifiableCopy(Arrays.asList(messages))));
                }
            }
        });
    }

    @Override
    protected long getHandle() {
        return handle;
    }

    public synchronized Surface getInputSurface() {
        return inputSurface;
    }

    @Override
    public ImagePreviewSurfaceTarget getPreviewSurfaceTarget(BroadcastConfiguration.AspectMode mode) {

        // Only logs a warning; the preview is still created on the calling thread.
        if(Looper.myLooper() != Looper.getMainLooper()) {
            Logging.w("Calling getPreviewSurfaceView off the main thread.");
        }

        final ImagePreviewSurfaceTarget preview = getPreviewSurfaceTarget(handle, context, mode.value);
        // A null result from native code is turned into a BroadcastException.
        if(preview == null) {
            throw new BroadcastException("SurfaceSource", ErrorType.ERROR, 0, "Failed to get preview view", false);
        }

        return preview;
    }

    @Override
    public ImagePreviewSurfaceView getPreviewSurfaceView(BroadcastConfiguration.AspectMode mode) {

        if(Looper.myLooper() != Looper.getMainLooper()) {
            Logging.w("Calling getPreviewSurfaceView off the main thread.");
        }

        final ImagePreviewSurfaceView preview = getPreviewSurfaceView(handle, context, mode.value);
        if(preview == null) {
            throw new BroadcastException("SurfaceSource", ErrorType.ERROR, 0, "Failed to get preview view", false);
        }

        return preview;
    }

    @Override
    public ImagePreviewView getPreviewTextureView(BroadcastConfiguration.AspectMode mode) {

        if(Looper.myLooper() != Looper.getMainLooper()) {
            Logging.w("Calling getPreviewTextureView off the main thread.");
        }

        // Each side is capped separately: a 1440x3040 display gives maxWidth 1440 and maxHeight
        // 2048.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxSize = 2048;
        // Preview size is capped at 2048px per side.
        int maxWidth = Math.min(metrics.widthPixels, maxSize);
        int maxHeight = Math.min(metrics.heightPixels, maxSize);

        final ImagePreviewView preview = getPreviewTextureView(handle, context, maxWidth, maxHeight, mode.value);
        if(preview == null) {
            throw new BroadcastException("SurfaceSource", ErrorType.ERROR, 0, "Failed to get preview view", false);
        }

        return preview;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    void invalidate() {
        // Does not detach the listener or cancel a pending repeat; both check valid on their next
        // run and return, and the repeat then stops rescheduling itself.
        synchronized (this) {
            valid = false;
            frameCallback = null;
        }
    }

    @Override
    public boolean isValid() {
        synchronized (this) {
            return valid;
        }
    }

    protected void postToMediaHandler(Runnable runnable) {
        inputSurfaceHandler.post(runnable);
    }

    /**
     * Checks valid under the monitor, then calls native code outside it. It reposts itself after
     * each run, forming a 100 ms loop that ends when valid is false or a pending run is removed.
     */
    private void repeatLastSample() {
        synchronized (this) {
            if (!valid) return;
        }

        surfaceRepeated(handle);

        if (repeatRunnable != null) {
            inputSurfaceHandler.postDelayed(repeatRunnable, REPEAT_DELAY_MS);
        }
    }

    @Override
    public synchronized void rotateOnConfigurationChanges(boolean rotate) {
        shouldRotateOnConfigurationChanges = rotate;
    }

    /**
     * The surface reference is always replaced, but the listener is rewired only when the texture
     * differs by identity. Passing the same texture again keeps the existing listener and repeat
     * schedule.
     */
    protected void setInputSurface(final Surface surface,
                                final SurfaceTexture surfaceTexture
    ) {
        synchronized (this) {
            inputSurface = surface;

            if (this.inputSurfaceTexture != surfaceTexture) {
                if (this.inputSurfaceTexture != null) {
                    // Detaching the old listener stops a replaced texture from driving updates for
                    // this source.
                    this.inputSurfaceTexture.setOnFrameAvailableListener(null);
                }

                if (repeatRunnable != null) {
                    // Cancels repeats of the old texture's content; they restart only after the
                    // new texture delivers a frame.
                    inputSurfaceHandler.removeCallbacks(repeatRunnable);
                }

                this.inputSurfaceTexture = surfaceTexture;
                // Marks the next frame as the first from this texture.
                this.onFrameAvailableListenerInvoked.set(true);

                if (this.inputSurfaceTexture != null) {
                    // The listener runs on inputSurfaceHandler's thread, so surfaceUpdated and the
                    // repeat runnable share one thread.
                    this.inputSurfaceTexture.setOnFrameAvailableListener(surfaceTexture1 -> {
                        synchronized (this) {
                            // Ignores frames after invalidate and callbacks from any texture other
                            // than the one this listener was registered on.
                            if (!valid || surfaceTexture != surfaceTexture1) return;
                        }

                        // getAndSet returns true for the first frame after attachment, then false
                        // for every later frame.
                        surfaceUpdated(handle, onFrameAvailableListenerInvoked.getAndSet(false));

                        if (repeatRunnable != null) {
                            // Removing before reposting restarts the countdown, so a repeat fires
                            // only after 100 ms pass with no new frame.
                            inputSurfaceHandler.removeCallbacks(repeatRunnable);
                            inputSurfaceHandler.postDelayed(repeatRunnable, REPEAT_DELAY_MS);
                        }
                    }, inputSurfaceHandler);
                }
            }
        }
    }

    @Override
    public void setOnFrameCallback(FrameCallback callback) {
        synchronized (this) {
            frameCallback = callback;
            // Updated under the monitor, so the hint sent to native code always matches the stored
            // callback.
            setFrameCallbackActiveHint(handle, frameCallback != null);
        }
    }

    @Override
    public synchronized void setRotation(float rotation) {
        setHandsetRotation(getHandle(), rotation);
    }

    public synchronized void setSize(int width, int height) {
        // Requires an attached texture; with none this throws NullPointerException. The Java
        // texture buffer and the native buffer size are updated together.
        inputSurfaceTexture.setDefaultBufferSize(width, height);
        setBufferSize(getHandle(), width, height);
    }

    @Override
    public synchronized boolean willRotateOnConfigurationChanges() {
        return shouldRotateOnConfigurationChanges;
    }

    @SuppressWarnings("unused")
    private native ImagePreviewSurfaceTarget getPreviewSurfaceTarget(long handle, Context context, int scaling);
    @SuppressWarnings("unused")
    private native ImagePreviewSurfaceView getPreviewSurfaceView(long handle, Context context, int scaling);
    @SuppressWarnings("unused")
    private native ImagePreviewView getPreviewTextureView(long handle, Context context,
                                                          int width, int height, int scaling);
    private native void setHandsetRotation(long handle, float rotation);
    private native void surfaceUpdated(long handle, boolean invalidated);
    private native void surfaceRepeated(long handle);
    @SuppressWarnings("unused")
    private native void setBufferSize(long handle, int width, int height);
    private native void setFrameCallbackActiveHint(long handle, boolean hint);
}
