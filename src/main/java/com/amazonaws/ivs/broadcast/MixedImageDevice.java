/*
 * Mixes several image sources into one image device by mirroring a Java list of
 * MixedImageDeviceSource objects into a native mixer, keyed by each source's slot name. addSource
 * registers the slot configuration, attaches the source's device together with the inherited
 * context, and then binds the source back to this mixer. Later device changes and transitions on
 * that source arrive here through deviceBound, deviceUnbound and transition. Each transition gets
 * an increasing transaction id, and an optional completion handler is kept under that id until
 * onComplete reports the result.
 */
package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A |MixedImageDevice| composes one or more |MixedImageDeviceSource|s into a single image device. Change the
 * configuration of a |MixedImageDeviceSource| by using the transition methods. Alternatively
 * use the source methods to add/remove the sources themselves.
 */
public class MixedImageDevice extends CustomImageSource implements MixedDevice<MixedImageDeviceSource> {
    private final ArrayList<MixedImageDeviceSource> sources = new ArrayList<>();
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

    MixedImageDevice(Context context, Surface surface, SurfaceTexture surfaceTexture, Handler GLHandler, String urn, long handle) {
        super(context, surface, surfaceTexture, GLHandler, urn, handle, false);
    }

    // MARK: - Internal


    void deviceBound (MixedImageDeviceSource source, Device.Descriptor descriptor) {
        // Called by a bound source when its device changes, attaching the new device to that
        // source's existing slot.
        nativeAddDevice(getHandle(), context, descriptor, source.slotName);
    }

    void deviceUnbound (Device.Descriptor descriptor) {
        // Detaches by descriptor alone, so the slot and its configuration stay registered.
        nativeRemoveDevice(getHandle(), descriptor);
    }

    @Override
    public List<MixedImageDeviceSource> getSources() {
        // Returns a copy, so callers cannot change the internal list.
        return UnmodifiableLists.unmodifiableCopy(sources);
    }

    void transition (MixedImageDeviceSource source, long duration, TypedLambda<Boolean> completion) {
        // Each call gets its own id: the first transition uses 0, the next 1, and so on.
        long id = transactionId.getAndIncrement();
        if (completion != null) {
            this.completion.put(id, completion);
        }
        // Reads source.configuration, so the source must store its new configuration before
        // calling this.
        nativeTransition(getHandle(), source.configuration, source.slotName, duration, id);
    }

    @Override
    public void addSource (MixedImageDeviceSource source) {
        // Adding a source twice is a no-op, so its native slot is never registered twice.
        if (sources.contains(source)) {
            return;
        }
        sources.add(source);
        // The slot configuration is registered before the device that fills it.
        nativeAddConfig(getHandle(), source.configuration, source.slotName);
        if (source.device != null) {
            nativeAddDevice(getHandle(), context, source.device.getDescriptor(), source.slotName);
        }
        // Binding lets the source forward later device changes and transitions to this mixer.
        source.mixerBound(this);
    }

    @Override
    public void removeSource (MixedImageDeviceSource source) {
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
    private native void nativeAddConfig(long handle, MixedImageDeviceSourceConfiguration configuration, String slotName);
    private native void nativeAddDevice(long handle, Context context, Device.Descriptor descriptor, String slotName);
    private native void nativeRemoveConfig(long handle, String slotName);
    private native void nativeTransition(long handle, MixedImageDeviceSourceConfiguration config, String slotName, long transitionTime, long transactionId);
}
