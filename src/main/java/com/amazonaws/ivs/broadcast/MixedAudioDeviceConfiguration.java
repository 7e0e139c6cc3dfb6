package com.amazonaws.ivs.broadcast;

public class MixedAudioDeviceConfiguration {

    /** Number of audio channels to be used in the mixer.
     *
     * @param channels Audio channels (1 or 2)
     * @see #getChannels()
     * @throws IllegalArgumentException if the value is out of bounds
     * @return this
     */
    public MixedAudioDeviceConfiguration setChannels(int channels) throws BroadcastException {
        // Only mono (1) or stereo (2) is accepted; any other value leaves the current setting
        // unchanged.
        if(channels > 2 || channels < 1)
            throw new IllegalArgumentException("Audio channels provided (" + channels + ") must be 1 or 2");
        this.channels = channels;
        return this;
    }

    /** Get the set number of channels, default 2 (stereo).
     *
     * @return The number of audio channels
     * @see #setChannels(int)
     */
    public int getChannels() {
        return channels;
    }

    private int channels = 2;
}
