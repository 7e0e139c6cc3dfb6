/*
 * Image source that draws into a Surface. It hands all setup to SurfaceSource and adds a one-time
 * release that tears down both the Java side and the native side.
 */
package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

/**
 * This class is used to create a custom image source
 */
public class CustomImageSource extends SurfaceSource implements Releasable {

    protected CustomImageSource(Context context, Surface surface, SurfaceTexture surfaceTexture, Handler handler, String type, long handle, boolean isSixteenBitSupported) {
            super(context, surface, surfaceTexture, handler, type ,handle, isSixteenBitSupported);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Logs when the object is collected without being released; the release call is a
            // no-op if it was already released.
            if (handle != 0) {
                Logging.e("CustomImageSource not released, releasing from finalizer");
            }
            release();
        } finally {
            super.finalize();
        }
    }

    @Override
    public void release() {
        synchronized (this) {
            // Setting the handle to zero under the lock makes any second release, including the
            // finalizer's, return early.
            if (handle == 0) {
                return;
            }

            Logging.v("CustomImageSource release, posting to MediaHandlerThread");

            handle = 0;
            this.invalidate();
            setInputSurface(null, null);
            // The native release runs on the media handler thread after the input surface has been
            // detached here, and the URN is read from the descriptor on that thread.
            postToMediaHandler(() -> {
                final String urn = getDescriptor().urn;
                Logging.v("CustomImageSource " + urn + " release, running on MediaHandlerThread");
                releaseImpl(urn);
            });
        }
    }

    private native void releaseImpl(final String urn);
}
