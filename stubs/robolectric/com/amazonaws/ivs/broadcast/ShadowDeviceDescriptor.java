package com.amazonaws.ivs.broadcast;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the IVS broadcast SDK's native core (libbroadcastcore cannot load here), as a
 * Robolectric shadow of the app's Device.Descriptor: the device list the core would read from the
 * phone is one front camera and the default microphone.
 */
@Implements(value = Device.Descriptor.class, isInAndroidSdk = false)
public class ShadowDeviceDescriptor {
    @Implementation
    protected static Device.Descriptor[] listAvailableDevices(Context context) {
        Device.Descriptor camera = new Device.Descriptor();
        camera.deviceId = "1";
        camera.urn = "camera:1";
        camera.type = Device.Descriptor.DeviceType.CAMERA;
        camera.position = Device.Descriptor.Position.FRONT;
        camera.friendlyName = "Front camera";
        camera.streams = new Device.Descriptor.StreamType[] { Device.Descriptor.StreamType.IMAGE };

        Device.Descriptor microphone = new Device.Descriptor();
        microphone.deviceId = Device.Descriptor.DEFAULT_ID;
        microphone.urn = "microphone:default";
        microphone.type = Device.Descriptor.DeviceType.MICROPHONE;
        microphone.position = Device.Descriptor.Position.UNKNOWN;
        microphone.friendlyName = "Default microphone";
        microphone.isDefault = true;
        microphone.streams = new Device.Descriptor.StreamType[] { Device.Descriptor.StreamType.PCM };

        return new Device.Descriptor[] { camera, microphone };
    }
}
