package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.view.Surface;

/**
 * This class manages the preview image render surface.
 * Allows the preview to be rendered together to the one surface provided
 * from the Broadcast SDK or to to custom surface provided from the user client to render
 * the preview image on screen.
 */
public class ImagePreviewSurfaceTarget {
    private final Context context;

    // a native handle attached to that object, 0 once released
    private long handle;

    // the surface of interest that gets rendered on screen.
    private Surface surface;

    // width and height of the surface
    private int width, height;

    /**
     * A nonzero handle marks a live target.
     */
    ImagePreviewSurfaceTarget(final Context context, final long handle) {
        this.context = context;
        this.handle = handle;
    }

    // checkNotReleased does checks on the handle value.
    private void checkNotReleased() {
        // Public methods call this first; release itself does not, nor does it clear the handle.
        if (handle == 0) {
            throw new IllegalStateException("The ImagePreviewSurfaceTarget has already been released");
        }
    }

    // releaseHandle marks the target as released
    private void releaseHandle() {
        handle = 0;
    }

    // surfaceDestroyedImpl is the JNI call needed by the clear surface method to release the internal
    // native layer resources associated to the render surface
    private native void surfaceDestroyedImpl(long handle);

    // clearSurface method can be used at any time to free up resources allocated to render the preview
    public void clearSurface() {
        // check if resource has been already released
        checkNotReleased();

        // Clearing with no surface set does nothing, so the native layer is not told twice.
        if(surface != null){
            // reset the surface and free up the underlying resources
            surface = null;
            width = 0;
            height = 0;
            surfaceDestroyedImpl(handle);
        }
    }

    // release method can be used at any time to free up resources allocated to render the preview
    // and destroy the surface target
    private native void releaseImpl(long handle);
    public void release() {
        // free up the described item through the native handle
        releaseImpl(handle);
    }

    // setMirrored is the method that can be used to mirror the preview image or not given a flag
    private native void setMirroredImpl(long handle, boolean mirrored);
    public void setMirrored(boolean mirrored){
        // check if resource has been already released
        checkNotReleased();
        setMirroredImpl(handle, mirrored);
    }

    // surfaceCreatedOrChangedImpl is the Impl version of the JNI call to forward the setSurface
    // definition to the internal native layer
    private native void surfaceCreatedOrChangedImpl(long handle, Surface surface, boolean changedSurface, int width, int height);
    public void setSurface(Surface surface, int width, int height) {
        // check if resource has been already released
        checkNotReleased();

        // nothing to do when the same surface is set again with the same size
        if(this.surface == surface && this.width == width && this.height == height){
            return;
        }

        // Compared by reference: the native layer learns whether this is a new surface or only a
        // resize.
        final boolean hasChanged = (this.surface != surface);

        this.surface = surface;
        this.width = width;
        this.height = height;
        surfaceCreatedOrChangedImpl(handle, this.surface, hasChanged, this.width, this.height);
    }
}
