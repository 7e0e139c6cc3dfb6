/*
 * Describes one input to a MixedAudioDevice: a configuration, an optional audio device, and a
 * random slot name that serves both as its ID and as its native slot key. The source remembers
 * every mixer it is bound to in a weak set. Changing the device or the configuration is then
 * pushed to each of those mixers.
 */
package com.amazonaws.ivs.broadcast;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

public class MixedAudioDeviceSource implements MixedDeviceSource<AudioDevice, MixedAudioDeviceSourceConfiguration> {


    public MixedAudioDeviceSource(MixedAudioDeviceSourceConfiguration configuration, AudioDevice device) {
        this.configuration = configuration;
        this.device = device;
    }

    final String slotName = UUID.randomUUID().toString();
    /**
     * Weak keys let a mixer be garbage collected even if it never called mixerUnbound.
     */
    private final Set<MixedAudioDevice> boundMixers = Collections.newSetFromMap(new WeakHashMap<>());
    MixedAudioDeviceSourceConfiguration configuration;

    @Override
    public String getID() {
        return slotName;
    }

    synchronized void mixerBound(MixedAudioDevice mixer) {
        boundMixers.add(mixer);
    }

    synchronized void mixerUnbound(MixedAudioDevice mixer) {
        boundMixers.remove(mixer);
    }

    AudioDevice device;

    @Override
    public MixedAudioDeviceSourceConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public AudioDevice getDevice() {
        return device;
    }

    @Override
    public synchronized void setDevice(AudioDevice newDevice) {
        // The old device is detached from every bound mixer before the new one is checked.
        if(device != null)
            for(MixedAudioDevice mixer : boundMixers) {
                mixer.deviceUnbound(device.getDescriptor());
            }
        // The rejection matches the class name as a string. On rejection the method returns
        // without replacing the device field.
        if(newDevice != null && newDevice.getClass().getName().equals("com.amazonaws.ivs.broadcast.ParticipantAudioSource")) {
            Logging.e("ParticipantAudioSource is not supported by MixedImageDeviceSource");
            return;
        }
        device = newDevice;
        if(device != null) {
            for(MixedAudioDevice mixer : boundMixers) {
                mixer.deviceBound(this, device.getDescriptor());
            }
        }
    }

    @Override
    public synchronized void transitionToConfiguration(MixedAudioDeviceSourceConfiguration changes, long durationMS, TypedLambda<Boolean> op) {
        // Stored first because each mixer's transition reads this field.
        configuration = changes;
        for(MixedAudioDevice mixer : boundMixers) {
            // The same op is registered once per bound mixer under separate ids, so it may run
            // several times. With no bound mixers it never runs.
            mixer.transition(MixedAudioDeviceSource.this, durationMS, op);
        }
    }
}
