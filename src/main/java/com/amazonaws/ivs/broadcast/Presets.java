package com.amazonaws.ivs.broadcast;

import android.content.Context;

import java.util.ArrayList;

/**
 * Helps you get started using presets.
 */
public abstract class Presets {
    /**
     * Each preset is built once, in the static block below, and shared by every caller; derive a
     * variant with changing() and leave the shared instance alone.
     */
    public static final class Configuration {
        /**
         * <b>Standard Landscape</b>
         * <p>- the standard portrait configuration with width and height swapped</p>
         */
        public static final BroadcastConfiguration STANDARD_LANDSCAPE;

        /**
         * <b>Standard Portrait</b>
         * <p>- the default broadcast configuration</p>
         */
        public static final BroadcastConfiguration STANDARD_PORTRAIT;

        /**
         * <b>Basic Landscape</b>
         * <p>- 480p (854x480)</p>
         * <p>- No B-Frames</p>
         * <p>- 1200kbps initial bandwidth guess</p>
         * <p>- 1500kbps max bitrate (aka. bandwidth ceiling)</p>
         */
        public static final BroadcastConfiguration BASIC_LANDSCAPE;

        /**
         * <b>Basic Portrait</b>
         * <p>- 480p (480x854)</p>
         * <p>- No B-Frames</p>
         * <p>- 1200kbps initial bandwidth guess</p>
         * <p>- 1500kbps max bitrate (aka. bandwidth ceiling)</p>
         */
        public static final BroadcastConfiguration BASIC_PORTRAIT;

        /**
         * <b>Gaming Landscape</b>
         * <p>- 720p (1280x720)</p>
         * <p>- 30 FPS</p>
         * <p>- 2100kbps initial bandwidth guess</p>
         * <p>- 6000kbps max bitrate (aka. bandwidth ceiling)</p>
         * <p>- 900kbps min bitrate</p>
         * <p>- 128kbps audio bitrate</p>
         * <p>- screen share input (for the game)</p>
         * <p>- camera input (for who is playing the game)</p>
         */
        public static final BroadcastConfiguration GAMING_LANDSCAPE;

        /**
         * <b>Gaming Portrait</b>
         * <p>- 720p (720x1280)</p>
         * <p>- 30 FPS</p>
         * <p>- 2100kbps initial bandwidth guess</p>
         * <p>- 6000kbps max bitrate (aka. bandwidth ceiling)</p>
         * <p>- 900kbps min bitrate</p>
         * <p>- 128kbps audio bitrate</p>
         * <p>- screen share input (for the game)</p>
         * <p>- camera input (for who is playing the game)</p>
         */
        public static final BroadcastConfiguration GAMING_PORTRAIT;

        static {
            // The default configuration is the portrait baseline, and the landscape preset is
            // derived from it.
            STANDARD_PORTRAIT = new BroadcastConfiguration();
            // changing() is used so the swap applies to a derived configuration and the portrait
            // preset keeps its size.
            STANDARD_LANDSCAPE = STANDARD_PORTRAIT.changing(config -> {
                // Width and height are swapped, so a portrait size of 720x1280 would become
                // 1280x720; the float components are truncated to int.
                config.video.setSize((int) config.video.getSize().y, (int) config.video.getSize().x);
                return config;
            });

            BASIC_LANDSCAPE = BroadcastConfiguration.with(config -> {
                config.video.setInitialBitrate(1_200_000);
                config.video.setMaxBitrate(1_500_000);
                config.video.setUseBFrames(false);
                // The width is the first component, so 854x480 is landscape and the portrait
                // preset below reverses it.
                config.video.setSize(new BroadcastConfiguration.Vec2(854.0F, 480.0F));
                return config;
            });

            BASIC_PORTRAIT = BroadcastConfiguration.with(config -> {
                config.video.setInitialBitrate(1_200_000);
                config.video.setMaxBitrate(1_500_000);
                config.video.setUseBFrames(false);
                config.video.setSize(new BroadcastConfiguration.Vec2(480.0F, 854.0F));
                return config;
            });

            // The gaming presets share the same bitrate window of 900 to 6000 kbps, starting at
            // 2100 kbps, and differ only in frame size.
            GAMING_LANDSCAPE = BroadcastConfiguration.with(config -> {
                config.video.setInitialBitrate(2_100_000);
                config.video.setMaxBitrate(6_000_000);
                config.video.setMinBitrate(900_000);
                config.video.setSize(new BroadcastConfiguration.Vec2(1280.0F, 720.0F));
                config.video.setTargetFramerate(30);
                config.audio.setBitrate(128_000);
                // The two slots replace any default mixer slots; slot order and zIndex decide
                // which layer draws on top.
                config.mixer.slots = new BroadcastConfiguration.Mixer.Slot[]{
                    BroadcastConfiguration.Mixer.Slot.with(game -> {
                        // The game slot takes the full output frame, so the frame size must be set
                        // before this slot is built.
                        game.setSize(config.video.getSize());
                        game.setAspect(BroadcastConfiguration.AspectMode.FILL);
                        game.setName("game");
                        game.setPreferredAudioInput(Device.Descriptor.DeviceType.SYSTEM_AUDIO);
                        game.setPreferredVideoInput(Device.Descriptor.DeviceType.SCREEN);
                        return game;
                    }),
                    BroadcastConfiguration.Mixer.Slot.with(camera -> {
                        camera.setSize(new BroadcastConfiguration.Vec2(200.0F, 150.0F));
                        // The camera is inset from the bottom right corner: in 1280x720 it sits at
                        // (980, 520), with a 200x150 box ending 100 px from the right and 50 px
                        // from the bottom edge.
                        camera.setPosition(new BroadcastConfiguration.Vec2(config.video.getSize().x - 300.0F,
                                config.video.getSize().y - 200.0F));
                        camera.setAspect(BroadcastConfiguration.AspectMode.FILL);
                        camera.setPreferredAudioInput(Device.Descriptor.DeviceType.MICROPHONE);
                        camera.setPreferredVideoInput(Device.Descriptor.DeviceType.CAMERA);
                        // zIndex 10 keeps the camera above the full-frame game slot, which uses
                        // the default index.
                        camera.setzIndex(10);
                        camera.setName("camera");
                        return camera;
                    })
                };
                return config;
            });

            GAMING_PORTRAIT = BroadcastConfiguration.with(config -> {
                config.video.setInitialBitrate(2_100_000);
                config.video.setMaxBitrate(6_000_000);
                config.video.setMinBitrate(900_000);
                config.video.setSize(new BroadcastConfiguration.Vec2(720.0F, 1280.0F));
                config.video.setTargetFramerate(30);
                config.audio.setBitrate(128_000);
                config.mixer.slots = new BroadcastConfiguration.Mixer.Slot[]{
                    BroadcastConfiguration.Mixer.Slot.with(game -> {
                        game.setSize(config.video.getSize());
                        game.setAspect(BroadcastConfiguration.AspectMode.FILL);
                        game.setName("game");
                        game.setPreferredAudioInput(Device.Descriptor.DeviceType.SYSTEM_AUDIO);
                        game.setPreferredVideoInput(Device.Descriptor.DeviceType.SCREEN);
                        return game;
                    }),
                    BroadcastConfiguration.Mixer.Slot.with(camera -> {
                        camera.setSize(new BroadcastConfiguration.Vec2(200.0F, 150.0F));
                        // In 720x1280 the camera sits at (420, 1080), the same inset from the
                        // bottom right corner as in landscape.
                        camera.setPosition(new BroadcastConfiguration.Vec2(config.video.getSize().x - 300.0F,
                                config.video.getSize().y - 200.0F));
                        camera.setAspect(BroadcastConfiguration.AspectMode.FILL);
                        camera.setPreferredAudioInput(Device.Descriptor.DeviceType.MICROPHONE);
                        camera.setPreferredVideoInput(Device.Descriptor.DeviceType.CAMERA);
                        camera.setzIndex(10);
                        camera.setName("camera");
                        return camera;
                    })
                };
                return config;
            });
        }
    }

    /**
     * Each helper queries the current devices on every call, so results reflect the hardware
     * present at that moment.
     */
    public static final class Devices {
        /**
         * <b>Standard Front Camera</b>
         * <p>- first front-facing device</p>
         * <p>- default microphone</p>
         */

        public static Device.Descriptor[] FRONT_CAMERA(final Context context) {
            boolean hasVideoBeenFound = false;
            boolean hasAudioBeenFound = false;

            ArrayList<Device.Descriptor> descriptors = new ArrayList<>();
            final Device.Descriptor[] availableDevices = Device.listAvailableDevices(context);

            // One pass picks at most one front video device and one default microphone, and they
            // are added in the order they appear in the device list.
            for (final Device.Descriptor element : availableDevices) {
                // Only position is checked, so any front-facing device found first is taken,
                // whatever its type.
                if (element.position == Device.Descriptor.Position.FRONT && !hasVideoBeenFound) {
                    descriptors.add(element);
                    hasVideoBeenFound = true;
                }

                if (element.type == Device.Descriptor.DeviceType.MICROPHONE && element.isDefault && !hasAudioBeenFound) {
                    descriptors.add(element);
                    hasAudioBeenFound = true;
                }
            }

            // The array may hold zero, one or two entries when no front device or no default
            // microphone is present.
            return descriptors.toArray(new Device.Descriptor[0]);
        }

        /**
         * <b>Standard Back Camera</b>
         * <p>- first back-facing device</p>
         * <p>- default microphone</p>
         */

        public static Device.Descriptor[] BACK_CAMERA(final Context context) {
            boolean hasVideoBeenFound = false;
            boolean hasAudioBeenFound = false;

            ArrayList<Device.Descriptor> descriptors = new ArrayList<>();
            final Device.Descriptor[] availableDevices = Device.listAvailableDevices(context);

            for (final Device.Descriptor element : availableDevices) {
                // As with the front camera, the first back-facing device of any type is taken.
                if (element.position == Device.Descriptor.Position.BACK && !hasVideoBeenFound) {
                    descriptors.add(element);
                    hasVideoBeenFound = true;
                }

                if (element.type == Device.Descriptor.DeviceType.MICROPHONE && element.isDefault && !hasAudioBeenFound) {
                    descriptors.add(element);
                    hasAudioBeenFound = true;
                }
            }

            return descriptors.toArray(new Device.Descriptor[0]);
        }

        /**
         * <b>Main Microphone</b>
         * <p>- default microphone, or none if there is no default</p>
         */
        public static Device.Descriptor[] MICROPHONE(final Context context) {
            // The first default microphone wins; an empty array means no default was found.
            final Device.Descriptor[] availableDevices = Device.listAvailableDevices(context);

            for (final Device.Descriptor element : availableDevices) {
                if (element.type == Device.Descriptor.DeviceType.MICROPHONE && element.isDefault) {
                    return new Device.Descriptor[]{element};
                }
            }
            return new Device.Descriptor[0];
        }
    }
}
