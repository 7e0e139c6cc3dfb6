package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;

public abstract class Device {

    /**
     * The result comes from a native call and is built on each call.
     */
    static Descriptor[] listAvailableDevices(Context context) {
        return Descriptor.findAvailableDevices(context);
    }

    public static class Descriptor {
        /**
         * The numeric values are passed to native code and must not be renumbered.
         */
        public enum StreamType {
            PCM(0),
            IMAGE(1);

            final int value;

            StreamType(int value){
                this.value = value;
            }
        }

        /**
         * These values are fixed integers shared with native code; keep them stable when adding
         * entries.
         */
        public enum DeviceType {
            UNKNOWN(0),
            CAMERA(1),
            MICROPHONE(2),
            SCREEN(3),
            // Deliver system audio from the device
            SYSTEM_AUDIO(4),
            USER_IMAGE(5),
            USER_AUDIO(6);

            private final int value;

            DeviceType(int value){
                this.value = value;
            }
        }

        public enum Position {
            UNKNOWN(0),
            FRONT(1),
            BACK(2),
            USB(3),
            BLUETOOTH(4),
            AUX(5);

            final int value;

            Position(int value){
                this.value = value;
            }
        }

        /**
         * Sentinel device id; isValid only checks for an empty id, so this value still counts as
         * valid.
         */
        public static final String DEFAULT_ID = "-1";
        public String urn;
        public String deviceId;
        public int pixelWidth;
        public int pixelHeight;
        public AudioDevice.Format audioFormat;
        public int sampleRate;
        public int channelCount;
        public DeviceType type;
        public String friendlyName;
        public float rotation;
        public boolean isDefault;
        public CameraCharacteristics cameraCharacteristics;
        public StreamType[] streams;
        public Position position;
        String stageArn;

        static {
            Platform.loadBroadcastLibrary();
        }

        static Descriptor[] findAvailableDevices(Context context) { return availableDevices(context); }
        private static native Descriptor[] listAvailableDevices(Context context);
        private static Descriptor[] availableDevices(Context context) { return listAvailableDevices(context); }

        /**
         * Throws a NullPointerException if streams was never set.
         */
        public boolean hasStream(StreamType stream) {
            for (StreamType item : this.streams) {
                if (item == stream) return true;
            }
            return false;
        }

        /**
         * Get whether or not this descriptor is still valid or not.
         * @return true if valid
         */
        public boolean isValid() {
            // Both deviceId and streams must be non-null, or this throws instead of returning
            // false.
            return !deviceId.isEmpty() && streams.length > 0;
        }
    }

    abstract long getHandle();

    abstract void invalidate();

    abstract void open() throws Exception;

    /**
     * Get the "tag" of this Device.
     * @return the tag
     */
    public abstract String getTag();

    /**
     * Gets the Descriptor for this Device.
     * @return the descriptor
     */
    public abstract Descriptor getDescriptor();

    /**
     * Whether or not this Device is valid.
     * @return true if valid
     */
    public abstract boolean isValid();

    /**
     * Set the rotation of the device.
     * @param rotation The rotation
     */
    abstract void setRotation(float rotation);

}
