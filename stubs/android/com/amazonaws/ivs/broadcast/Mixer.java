package com.amazonaws.ivs.broadcast;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IVS broadcast SDK's mixer (ivs-broadcast is not served here): keeps which slot
 * each device is bound to; nothing is composed.
 */
public class Mixer {
    private final Runnable threadCheck;
    private final Map<String, String> bindings = new HashMap<>();

    Mixer(long handle, Runnable threadCheck) {
        this.threadCheck = threadCheck;
    }

    public String getDeviceBinding(Device device) {
        threadCheck.run();
        return bindings.get(device.getDescriptor().urn);
    }

    public boolean bind(Device device, String slotName) {
        threadCheck.run();
        bindings.put(device.getDescriptor().urn, slotName);
        return true;
    }

    void release() {
        bindings.clear();
    }
}
