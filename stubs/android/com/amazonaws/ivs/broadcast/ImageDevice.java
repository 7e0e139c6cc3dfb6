package com.amazonaws.ivs.broadcast;

/**
 * Stand-in for the IVS broadcast SDK's image device (ivs-broadcast is not served here): the
 * members the app's camera and surface sources implement.
 */
public abstract class ImageDevice extends Device {
    public abstract ImagePreviewSurfaceTarget getPreviewSurfaceTarget(BroadcastConfiguration.AspectMode mode);

    public abstract ImagePreviewSurfaceView getPreviewSurfaceView(BroadcastConfiguration.AspectMode mode);

    public abstract ImagePreviewView getPreviewTextureView(BroadcastConfiguration.AspectMode mode);

    public abstract void rotateOnConfigurationChanges(boolean rotate);

    public abstract boolean willRotateOnConfigurationChanges();

    public abstract void setOnFrameCallback(FrameCallback callback);
}
