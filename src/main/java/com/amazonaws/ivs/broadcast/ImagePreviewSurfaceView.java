package com.amazonaws.ivs.broadcast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * This class manages the preview image render surface.
 * Allows the preview to be rendered together to the one surface provided
 * from the Broadcast SDK or to to custom surface provided from the user client to render
 * the preview image on screen.
 */
@SuppressLint("ViewConstructor")
public class ImagePreviewSurfaceView extends SurfaceView {
    // an internal member representing the holder for the surface holder attached to the just created native handle
    private final SurfaceHolderCallback surfaceHolderCallback = new SurfaceHolderCallback();

    // the actual native handle attached to that object
    private long handle;

    // creates the view for the given native handle and registers the surface holder callback
    ImagePreviewSurfaceView(Context context, long handle) {
        super(context);
        this.handle = handle;
        // The callback forwards surface lifecycle events to the native layer.
        getHolder().addCallback(surfaceHolderCallback);
    }

    // getHandle returns the native handle of the given view (0 once released)
    static long getHandle(ImagePreviewSurfaceView View) {
        return View.handle;
    }

    // notifySurfaceCreatedOrChanged allows to update the surface layer when transitioning
    // cycles (when resuming or backgrounding the app)
    private native void surfaceCreatedOrChangedImpl(long handle, Surface surface, boolean changedSurface, int width, int height);
    static void notifySurfaceCreatedOrChanged(ImagePreviewSurfaceView view,long handle, Surface surface, boolean changedSurface, int width, int height) {
        view.surfaceCreatedOrChangedImpl(handle, surface, changedSurface, width, height);
    }

    // surfaceDestroyedImpl is called upon when the surface itself needs to be release
    private native void surfaceDestroyedImpl(long handle);
    static void notifySurfaceDestroyed(ImagePreviewSurfaceView view, long handle) {
        view.surfaceDestroyedImpl(handle);
    }

    // surfaceDetachedImpl is called upon when the surface gets detached from the ImagePreviewSurfaceView
    private native void surfaceDetachedImpl(long handle);

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // called whenever the view gets detached from its window.

        // lastSurface will be null if surfaceDestroyed was triggered
        if (surfaceHolderCallback.mLastSurface != null) {
            surfaceHolderCallback.surfaceDestroyed(getHolder());
        }
        // Sent after any destroy notification.
        surfaceDetachedImpl(handle);
    }

    synchronized void release() {
        // Once released, later callbacks pass handle 0 to the native layer.
        handle = 0;
        getHolder().removeCallback(surfaceHolderCallback);
    }

    @Override
    public void setLayerPaint(Paint paint) {
        // Calls the parent first, then rejects any non-null paint.
        super.setLayerPaint(paint);
        if (paint != null) {
            throw new IllegalStateException("SurfaceView does not support setLayerPaint, please obtain a TextureView using getPreviewTextureView");
        }
    }

    // setMirrored is the method that can be used to mirror the preview image or not given a flag
    private native void setMirroredImpl(long handle, boolean mirrored);
    public void setMirrored(boolean mirrored) {
        setMirroredImpl(handle, mirrored);
    }

    private final class SurfaceHolderCallback implements SurfaceHolder.Callback {
        Surface mLastSurface;

        // each time that there is a permutation of the surface, the
        // surfaceChanged method is fired. The last surface is compared with
        // the given one to tell the native layer whether the surface itself changed
        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            final Surface surface = surfaceHolder.getSurface();
            // Reference comparison; a resize on the same surface reports false.
            final boolean changedSurface = mLastSurface != surface;
            mLastSurface = surface;

            notifySurfaceCreatedOrChanged(ImagePreviewSurfaceView.this,getHandle(ImagePreviewSurfaceView.this), surface, changedSurface, width, height);
        }

        // the creation and the destroyed calls are 2 operations that "always go" in pair hence using the
        // lastSurface value effectively represents a nice way to understand the flow this function gets called.
        // Indeed, for each created one the surfaceDestroyed is called in sequence before the next creation happens.

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            mLastSurface = surfaceHolder.getSurface();
            final Rect dim = surfaceHolder.getSurfaceFrame();
            // Uses the frame's right and bottom as width and height, which assumes the frame
            // starts at 0,0.
            notifySurfaceCreatedOrChanged(ImagePreviewSurfaceView.this,getHandle(ImagePreviewSurfaceView.this), mLastSurface, true, dim.right, dim.bottom);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // Cleared first so onDetachedFromWindow will not destroy it again.
            mLastSurface = null;
            notifySurfaceDestroyed(ImagePreviewSurfaceView.this, getHandle(ImagePreviewSurfaceView.this));
        }
    }
}
