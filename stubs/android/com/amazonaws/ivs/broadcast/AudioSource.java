package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.media.AudioDeviceCallback;
import android.os.Handler;

/**
 * Stand-in for the IVS broadcast SDK's microphone device (ivs-broadcast is not served here). The
 * broadcast core hands one out when a microphone descriptor is attached; it records nothing.
 * Audio device changes are not watched.
 */
class AudioSource extends AudioDevice {
    private final Descriptor descriptor;
    private boolean valid = true;

    AudioSource(Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    static AudioDeviceCallback registerDeviceListener(Context context, Handler handler, DevicesChangedCallback callback) {
        return null;
    }

    static void unregisterDeviceListener(Context context, AudioDeviceCallback callback) {
    }

    @Override
    long getHandle() {
        return 0;
    }

    @Override
    void invalidate() {
        valid = false;
    }

    @Override
    void open() {
    }

    @Override
    public String getTag() {
        return descriptor.urn;
    }

    @Override
    public Descriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    void setRotation(float rotation) {
    }
}
