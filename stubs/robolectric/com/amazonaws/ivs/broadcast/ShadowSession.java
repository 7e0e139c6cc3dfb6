package com.amazonaws.ivs.broadcast;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the IVS broadcast SDK's native core (libbroadcastcore cannot load here), as a
 * Robolectric shadow of the app's Session: a session is ready while it has a handle, and
 * attaching a descriptor gives a device that captures nothing (the default microphone as an
 * AudioSource, a camera as a stand-in image device). The native methods not shadowed do nothing.
 */
@Implements(value = Session.class, isInAndroidSdk = false)
public class ShadowSession {
    @Implementation
    protected boolean isReady(long handle) {
        return handle != 0;
    }

    @Implementation
    protected Device attachDeviceDescriptorImpl(long handle, Device.Descriptor descriptor, Context context, boolean forceRefresh) {
        if (handle == 0) {
            return null;
        }
        if (descriptor.hasStream(Device.Descriptor.StreamType.PCM)) {
            return new AudioSource(descriptor);
        }
        return new Camera(descriptor);
    }

    /** A camera of the stand-in core: no frames, no preview. */
    static class Camera extends ImageDevice {
        private final Device.Descriptor descriptor;
        private boolean valid = true;
        private boolean rotates;

        Camera(Device.Descriptor descriptor) {
            this.descriptor = descriptor;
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
        public Device.Descriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public boolean isValid() {
            return valid;
        }

        @Override
        void setRotation(float rotation) {
        }

        @Override
        public ImagePreviewSurfaceTarget getPreviewSurfaceTarget(BroadcastConfiguration.AspectMode mode) {
            throw noPreview();
        }

        @Override
        public ImagePreviewSurfaceView getPreviewSurfaceView(BroadcastConfiguration.AspectMode mode) {
            throw noPreview();
        }

        @Override
        public ImagePreviewView getPreviewTextureView(BroadcastConfiguration.AspectMode mode) {
            throw noPreview();
        }

        @Override
        public void rotateOnConfigurationChanges(boolean rotate) {
            rotates = rotate;
        }

        @Override
        public boolean willRotateOnConfigurationChanges() {
            return rotates;
        }

        @Override
        public void setOnFrameCallback(FrameCallback callback) {
        }

        private BroadcastException noPreview() {
            return new BroadcastException("Camera", ErrorType.ERROR, 0, "No preview in the stand-in core", false);
        }
    }
}
