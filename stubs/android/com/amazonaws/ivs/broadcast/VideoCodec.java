package com.amazonaws.ivs.broadcast;

/**
 * Stand-in for the IVS broadcast SDK's video codec name (ivs-broadcast is not served here).
 */
public class VideoCodec {
    private final String name;

    public VideoCodec(String name) {
        this.name = name;
    }
}
