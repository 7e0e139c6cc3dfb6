package com.amazonaws.ivs.broadcast;

/**
 * Stand-in for the IVS broadcast SDK's app-fed audio source (ivs-broadcast is not served here).
 * Only the broadcast core makes one; the stand-in core makes none.
 */
public abstract class CustomAudioSource extends AudioDevice implements Releasable {
    abstract void configure(int channels, BroadcastConfiguration.AudioSampleRate sampleRate, AudioDevice.Format format);
}
