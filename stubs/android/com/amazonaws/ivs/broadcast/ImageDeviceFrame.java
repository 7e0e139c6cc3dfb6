package com.amazonaws.ivs.broadcast;

import java.util.List;

/**
 * Stand-in for the IVS broadcast SDK's frame description (ivs-broadcast is not served here).
 */
public class ImageDeviceFrame {
    private final float width;
    private final float height;
    private final List<ImageFrameMessage> messages;

    ImageDeviceFrame(float width, float height, List<ImageFrameMessage> messages) {
        this.width = width;
        this.height = height;
        this.messages = messages;
    }
}
