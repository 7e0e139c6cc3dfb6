/*
 * Mixes several audio sources into one audio device by mirroring a Java list of
 * MixedAudioDeviceSource objects into a native mixer, keyed by each source's slot name. addSource
 * registers the slot configuration, attaches the source's device if it has one, and then binds the
 * source back to this mixer. After that, the source's own setDevice and transitionToConfiguration
 * calls reach deviceBound, deviceUnbound and transition. Each transition carries an increasing
 * transaction id, and an optional completion handler is kept in a map under that id until
 * onComplete reports the result.
 */
package com.amazonaws.ivs.broadcast;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A |MixedAudioDevice| composes one or more |MixedAudioDeviceSource|s into a single audio device. Change the
 * configuration of a |MixedAudioDeviceSource| by using the transition methods. Alternatively
 * use the source methods to add/remove the sources themselves.
 */
public class MixedAudioDevice extends CustomAudioSource implements MixedDevice<MixedAudioDeviceSource> {
    private final ArrayList<MixedAudioDeviceSource> sources = new ArrayList<>();
    private final AtomicLong transactionId = new AtomicLong(0);
    /**
     * Handlers waiting for a transition result, keyed by transaction id. Ids sent without a
     * handler never get an entry.
     */
    private final HashMap<Long, TypedLambda<Boolean>> completion = new HashMap<>();

    // Native Callbacks
    @SuppressWarnings("unused")
    private void onComplete(long transactionId, boolean success) {
        // An unknown id does nothing. A handler is removed after it runs, so a later report for
        // the same id is ignored.
        TypedLambda<Boolean> handler = completion.get(transactionId);
        if (handler != null) {
            handler.op(success);
            completion.remove(transactionId);
        }
    }

    MixedAudioDevice(String urn, long handle) {
        super(urn, handle);
    }

    // MARK: - CustomAudioSource Overrides

    @Override
    public synchronized int appendBuffer(ByteBuffer buffer, long timestamp, long clientTs) {
        // Audio for this device comes only from its sources, so pushing buffers directly always
        // throws a not-supported BroadcastException.
        throw new BroadcastException("MixedAudioDevice", ErrorType.ERROR_NOT_SUPPORTED, 0, "appendBuffer is not supported on MixedAudioDevices", false);
    }

    // MARK: - Internal

    void deviceBound (MixedAudioDeviceSource source, Device.Descriptor descriptor) {
        // Called by a bound source when its device changes, attaching the new device to that
        // source's existing slot.
        nativeAddDevice(getHandle(), descriptor, source.slotName);
    }

    void deviceUnbound (Device.Descriptor descriptor) {
        // Detaches by descriptor alone, so the slot and its configuration stay registered.
        nativeRemoveDevice(getHandle(), descriptor);
    }

    @Override
    public List<MixedAudioDeviceSource> getSources() {
        // Returns a copy, so callers cannot change the internal list.
        return UnmodifiableLists.unmodifiableCopy(sources);
    }

    void transition (MixedAudioDeviceSource source, long duration, TypedLambda<Boolean> completion) {
        // getAndIncrement gives each call its own id: the first transition uses 0, the next 1, and
        // so on.
        long id = transactionId.getAndIncrement();
        if (completion != null) {
            this.completion.put(id, completion);
        }
        // Reads source.configuration, so the source must store its new configuration before
        // calling this.
        nativeTransition(getHandle(), source.configuration, source.slotName, duration, id);
    }

    @Override
    public void addSource (MixedAudioDeviceSource source) {
        // Adding a source twice is a no-op, so its native slot is never registered twice.
        if (sources.contains(source)) {
            return;
        }
        sources.add(source);
        // The slot configuration is registered before the device that fills it.
        nativeAddConfig(getHandle(), source.configuration, source.slotName);
        if (source.device != null) {
            nativeAddDevice(getHandle(), source.device.getDescriptor(), source.slotName);
        }
        // Binding lets the source forward later device changes and transitions to this mixer.
        source.mixerBound(this);
    }

    @Override
    public void removeSource (MixedAudioDeviceSource source) {
        // Removing a source that was never added returns early without any native call.
        if (!sources.remove(source)) {
            return;
        }
        if (source.device != null) {
            // Teardown runs in the reverse order of addSource: device first, then slot
            // configuration, then unbinding.
            nativeRemoveDevice(getHandle(), source.device.getDescriptor());
        }
        nativeRemoveConfig(getHandle(), source.slotName);
        source.mixerUnbound(this);
    }

    // MARK: - Native Declarations

    private native void nativeRemoveDevice(long handle, Device.Descriptor descriptor);
    private native void nativeAddConfig(long handle, MixedAudioDeviceSourceConfiguration configuration, String slotName);
    private native void nativeAddDevice(long handle, Device.Descriptor descriptor, String slotName);
    private native void nativeRemoveConfig(long handle, String slotName);
    private native void nativeTransition(long handle, MixedAudioDeviceSourceConfiguration config, String slotName, long transitionTime, long transactionId);
}
