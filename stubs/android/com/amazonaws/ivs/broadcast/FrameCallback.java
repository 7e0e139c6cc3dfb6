package com.amazonaws.ivs.broadcast;

/**
 * Stand-in for the IVS broadcast SDK's frame callback (ivs-broadcast is not served here).
 */
public interface FrameCallback {
    void onFrame(ImageDeviceFrame frame);
}
