package com.amazonaws.ivs.broadcast;

/**
 * Stand-in for the IVS broadcast SDK's device-change callback (ivs-broadcast is not served here).
 */
interface DevicesChangedCallback {
    void devicesAdded(Device.Descriptor[] descriptors);

    void devicesRemoved(Device.Descriptor[] descriptors);
}
