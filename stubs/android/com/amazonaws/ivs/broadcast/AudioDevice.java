package com.amazonaws.ivs.broadcast;

/**
 * Stand-in for the IVS broadcast SDK's audio device (ivs-broadcast is not served here). The gain
 * is only kept: no audio is captured or sent.
 */
public abstract class AudioDevice extends Device {
    public enum Format { FLOAT32 }

    private float gain = 1f;

    public float getGain() {
        return gain;
    }

    public void setGain(float gain) {
        this.gain = gain;
    }
}
