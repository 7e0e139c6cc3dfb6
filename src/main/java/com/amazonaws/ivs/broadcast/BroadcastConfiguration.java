/*
 * Holds the settings a broadcast session is built from: audio, video, mixer slots, network,
 * auto-reconnect and log level, each in a nested class whose setters check ranges and throw
 * IllegalArgumentException on bad values. Instances come from with(), which hands a fresh default
 * configuration to a Builder, or from changing(), which hands the Builder a copy so the source
 * keeps its values. Both return whatever the Builder returns. Mixer and Slot offer the same pair,
 * but their changing() edits the instance itself. Most Video setters throw
 * UnsupportedOperationException once the package-private isLocked flag is true.
 */
package com.amazonaws.ivs.broadcast;

import android.util.Log;

public class BroadcastConfiguration {
    /**
     * Copy constructor used by changing(): audio, video, mixer and autoReconnect are copied
     * through their own copy constructors, so edits on the copy do not reach this instance. The
     * network object keeps its fresh instance, with useIPv6 copied from the source.
     */
    BroadcastConfiguration(BroadcastConfiguration other) {
        this.network.setUseIPv6(other.network.isUseIPv6());
        this.audio = new Audio(other.audio);
        this.video = new Video(other.video);
        this.mixer = new Mixer(other.mixer);
        this.autoReconnect = new AutoReconnect(other.autoReconnect);
        this.logLevel = other.logLevel;
    }

    /**
     * Accepts 1 to 50 characters inclusive, so null or an empty string gives false. For example, a
     * 50-character name passes and a 51-character name fails. Slot.setName turns false into an
     * IllegalArgumentException.
     */
    static boolean validateSlotName(String name) {
        if (name == null || name.length() < 1 || name.length() > 50) {
            return false;
        }
        return true;
    }

    /**
     * The Builder gets a new default configuration, and its return value becomes the result, so it
     * has to return the instance it edited for those edits to be kept.
     */
    public static BroadcastConfiguration with(Builder<BroadcastConfiguration> op) {
        BroadcastConfiguration config = new BroadcastConfiguration();
        return op.op(config);
    }

    /**
     * Unlike Mixer.changing, this works on a copy made by the copy constructor, so this instance
     * keeps its values even if the Builder throws partway through.
     */
    public BroadcastConfiguration changing(Builder<BroadcastConfiguration> op) {
        BroadcastConfiguration config = new BroadcastConfiguration(this);
        return op.op(config);
    }

    /**
     * The log level is fixed at construction from Logging.isVerbose(): DEBUG when verbose,
     * otherwise ERROR. The copy constructor does not run this and takes the source's level
     * instead.
     */
    public BroadcastConfiguration() {
        if (Logging.isVerbose()) {
            this.logLevel = LogLevel.DEBUG;
        } else {
            this.logLevel = LogLevel.ERROR;
        }
    }

    /**
     * The numbers match the android.util.Log priorities (DEBUG 3, INFO 4, WARN 5, ERROR 6).
     * BroadcastSession passes the lower-cased enum name to native code, for example "warning", not
     * this number.
     */
    public enum LogLevel {
        DEBUG(3),
        INFO(4),
        WARNING(5),
        ERROR(6);

        private final int systemLogLevel;
        int systemLogLevel() { return systemLogLevel; }
        LogLevel(int systemLogLevel) { this.systemLogLevel = systemLogLevel; }
    }

    /**
     * These fields are public, so callers can replace whole objects. The copy constructor
     * dereferences audio, video, mixer, network and autoReconnect, so none of them may be null
     * when changing() is called.
     */
    public LogLevel logLevel;
    public Audio audio = new Audio();
    public Video video = new Video();
    public Mixer mixer = new Mixer();
    public Network network = new Network();
    public AutoReconnect autoReconnect = new AutoReconnect();

    /**
     * Slot uses this four-float value for fillColor, where each element must lie between 0 and 1.
     */
    public static class Vec4 {
        public float x;
        public float y;
        public float z;
        public float w;

        public Vec4(float $x, float $y, float $z, float $w) {
            x = $x;
            y = $y;
            z = $z;
            w = $w;
        }

        /**
         * Gives package code access to the private asArray. Slot.setFillColor uses it to
         * range-check the elements in x, y, z, w order.
         */
        static float[] toArray(Vec4 vec) {
            return vec.asArray();
        }

        private float[] asArray() {
            float[] floats = new float[4];
            floats[0] = this.x;
            floats[1] = this.y;
            floats[2] = this.z;
            floats[3] = this.w;
            return floats;
        }


        /**
         * Floats are compared with ==, so a NaN component never compares equal, and 0.0f equals
         * -0.0f.
         */
        @Override
        public boolean equals(Object arg) {
            if (getClass() != arg.getClass()) {
                return false;
            }
            if (arg == this) {
                return true;
            }
            Vec4 rhs = (Vec4)arg;
            return x == rhs.x &&
                    y == rhs.y &&
                    z == rhs.z &&
                    w == rhs.w;
        }

        /**
         * Used by Slot's copy constructor so that the copy owns a separate Vec4.
         */
        Vec4(Vec4 other) {
            this.x = other.x;
            this.y = other.y;
            this.z = other.z;
            this.w = other.w;
        }
    }

    /**
     * Holds positions and sizes. The int overloads of setSize widen their arguments to float.
     */
    public static class Vec2 {
        public float x;
        public float y;

        public Vec2(float $x, float $y) {
            x = $x;
            y = $y;
        }

        private float[] asArray() {
            float[] floats = new float[2];
            floats[0] = this.x;
            floats[1] = this.y;
            return floats;
        }

        @Override
        public boolean equals(Object arg) {
            if (getClass() != arg.getClass()) {
                return false;
            }
            if (arg == this) {
                return true;
            }
            Vec2 rhs = (Vec2)arg;
            return x == rhs.x &&
                    y == rhs.y;
        }

        /**
         * Slot and Video copies use this so that resizing or moving one object does not change the
         * other.
         */
        Vec2(Vec2 other) {
            this.x = other.x;
            this.y = other.y;
        }
    }

    /**
     * Starts with a single default Slot, and the canvas aspect mode starts as FIT.
     */
    public static class Mixer {
        public Slot[] slots = {new Slot()};
        private AspectMode canvasAspectMode = AspectMode.FIT;

        /**
         * Builds an array of the same length holding a new Slot per entry through Slot's copy
         * constructor. A null entry in other.slots would throw NullPointerException here.
         */
        Mixer(Mixer other) {
            this.slots = new Slot[other.slots.length];
            for (int i = 0; i < other.slots.length; ++i) {
                this.slots[i] = new Slot(other.slots[i]);
            }
            this.canvasAspectMode = other.canvasAspectMode;
        }

        public static Mixer with(Builder<Mixer> op) {
            Mixer mixer = new Mixer();
            return op.op(mixer);
        }

        /**
         * Runs the Builder on this Mixer, not on a copy, and returns what the Builder returns.
         */
        public Mixer changing(Builder<Mixer> op) {
            return op.op(this);
        }

        public AspectMode getCanvasAspectMode() {
            return canvasAspectMode;
        }

        public void setCanvasAspectMode(AspectMode canvasAspectMode) {
            this.canvasAspectMode = canvasAspectMode;
        }

        Mixer() {}

        /**
         * One mixer input. Calling setAspect or setSize clears the matching match-canvas flag, so
         * the slot stops following the canvas for that property. Setting the flag back to true
         * restores canvas matching, and the explicit value stays stored.
         */
        public static class Slot {
            private String name;
            private AspectMode aspect;
            private boolean matchCanvasAspectMode;
            private boolean matchCanvasSize;
            private Vec4 fillColor;
            private float gain;
            private Vec2 position;
            private Vec2 size;
            private float transparency;
            private int zIndex;
            /**
             * Preferred input types default to camera and microphone, and the copy constructor
             * carries them over.
             */
            private Device.Descriptor.DeviceType preferredVideoInput = Device.Descriptor.DeviceType.CAMERA;
            private Device.Descriptor.DeviceType preferredAudioInput = Device.Descriptor.DeviceType.MICROPHONE;

            public static Slot with(Builder<Slot> op) {
                Slot slot = new Slot();
                return op.op(slot);
            }

            /**
             * Edits this Slot in place, like Mixer.changing.
             */
            public Slot changing(Builder<Slot> op) {
                return op.op(this);
            }

            public AspectMode getAspect() {
                return aspect;
            }

            public Vec4 getFillColor() {
                return fillColor;
            }

            public float getGain() {
                return gain;
            }

            public boolean getMatchCanvasAspectMode() {
                return matchCanvasAspectMode;
            }

            public boolean getMatchCanvasSize() {
                return matchCanvasSize;
            }

            public String getName() {
                return name;
            }

            public Vec2 getPosition() {
                return position;
            }

            public Device.Descriptor.DeviceType getPreferredAudioInput() {
                return this.preferredAudioInput;
            }

            public Device.Descriptor.DeviceType getPreferredVideoInput() {
                return this.preferredVideoInput;
            }

            public Vec2 getSize() {
                return size;
            }

            public float getTransparency() {
                return transparency;
            }

            public int getzIndex() {
                return zIndex;
            }

            /**
             * Clears matchCanvasAspectMode before storing, so the explicit aspect is not masked by
             * the canvas flag.
             */
            public void setAspect(AspectMode aspect) {
                setMatchCanvasAspectMode(false);
                this.aspect = aspect;
            }

            /**
             * All four components are checked before anything is stored, so a value such as w =
             * 1.5 throws and leaves the old color in place. The Vec4 is kept by reference, so
             * later edits to the caller's object skip this check.
             */
            public void setFillColor(Vec4 fillColor) {
                for (float element : Vec4.toArray(fillColor)) {
                    if (element < 0 || element > 1) {
                        throw new IllegalArgumentException("All elements in fillColor must be between 0 and 1");
                    }
                }
                this.fillColor = fillColor;
            }

            /**
             * Accepts 0 to 2 inclusive. For example, 2.0 passes and 2.01 throws. The default is
             * 1.0.
             */
            public void setGain(float gain) {
                if (gain < 0 || gain > 2) {
                    throw new IllegalArgumentException("Gain provided (" + gain + ") must be between 0 and 2");
                }
                this.gain = gain;
            }

            public void setMatchCanvasAspectMode(boolean matchCanvasAspectMode) {
                this.matchCanvasAspectMode = matchCanvasAspectMode;
            }

            public void setMatchCanvasSize(boolean matchCanvasSize) {
                this.matchCanvasSize = matchCanvasSize;
            }

            /**
             * Rejects null, empty or over-50-character names with IllegalArgumentException,
             * keeping the previous name.
             */
            public void setName(String name) {
                if (!validateSlotName(name)) {
                    throw new IllegalArgumentException("name must be between 1 and 50 characters in length");
                }
                this.name = name;
            }

            /**
             * Stored by reference with no range check.
             */
            public void setPosition(Vec2 position) {
                this.position = position;
            }

            public void setPreferredAudioInput(Device.Descriptor.DeviceType preferredAudioInput) {
                this.preferredAudioInput = preferredAudioInput;
            }

            public void setPreferredVideoInput(Device.Descriptor.DeviceType preferredVideoInput) {
                this.preferredVideoInput = preferredVideoInput;
            }

            /**
             * Clears matchCanvasSize so this explicit size applies. The Vec2 is stored by
             * reference without the range checks that Video.setSize performs.
             */
            public void setSize(Vec2 size) {
                setMatchCanvasSize(false);
                this.size = size;
            }

            /**
             * Accepts 0 to 1 inclusive, and the default is 0.0.
             */
            public void setTransparency(float transparency) {
                if (transparency < 0.f || transparency > 1.f) {
                    throw new IllegalArgumentException("transparency provided (" + transparency + ") must be between 0 and 1");
                }
                this.transparency = transparency;
            }

            public void setzIndex(int zIndex) {
                this.zIndex = zIndex;
            }

            /**
             * Delegates to setSize(Vec2), so it also clears matchCanvasSize. For example,
             * setSize(1280, 720) stores Vec2(1280.0, 720.0).
             */
            public void setSize(int x, int y) {
                setSize(new Vec2(x, y));
            }

            /**
             * The default slot is named "default" at position 0,0 with size 720x1280, aspect FIT,
             * gain 1, transparency 0, z-index 0 and an all-zero fillColor, and both match-canvas
             * flags are on.
             */
            Slot() {
                this.name = "default";
                this.matchCanvasSize = true;
                this.matchCanvasAspectMode = true;
                this.position = new Vec2(0, 0);
                this.size = new Vec2(720, 1280);
                this.aspect = AspectMode.FIT;
                this.gain = 1.0f; // 0-2
                this.transparency = 0.0f;
                this.zIndex = 0;
                this.fillColor = new Vec4(0,0,0,0);
            }

            /**
             * fillColor, position and size are copied into new objects so the copy shares no
             * mutable value with other. Enums and the name string are shared.
             */
            Slot(Slot other) {
                this.aspect = other.aspect;
                this.fillColor = new Vec4(other.fillColor);
                this.gain = other.gain;
                this.matchCanvasAspectMode = other.matchCanvasAspectMode;
                this.matchCanvasSize = other.matchCanvasSize;
                this.name = other.name;
                this.position = new Vec2(other.position);
                this.preferredVideoInput = other.preferredVideoInput;
                this.preferredAudioInput = other.preferredAudioInput;
                this.size = new Vec2(other.size);
                this.transparency = other.transparency;
                this.zIndex = other.zIndex;
            }
        }
    }

    private enum AudioCodec
    {
        AAC
    }

    /**
     * Each value is in hertz, and Audio defaults to RATE_48000.
     */
    public enum AudioSampleRate
    {
        RATE_8000(8000),
        RATE_16000(16000),
        RATE_22050(22050),
        RATE_24000(24000),
        RATE_32000(32000),
        RATE_44100(44100),
        RATE_48000(48000),
        RATE_88200(88200),
        RATE_96000(96000);

        final int value;

        AudioSampleRate(int value) {
            this.value = value;
        }
    }

    /**
     * Only bitrate and channels can be changed from outside. The codec, sample rate and
     * compression accessors are private, so those stay at the constructor defaults.
     */
    public static class Audio
    {
        private AudioCodec codec;
        private AudioSampleRate sampleRate;
        private int bitrate;
        private int channels;

        private boolean enableCompression;
        private AudioCodec getCodec() {
            return codec;
        }
        private boolean getEnableCompression() {
            return enableCompression;
        }
        private AudioSampleRate getSampleRate() {
            return sampleRate;
        }
        private void setCodec(AudioCodec codec) {
            this.codec = codec;
        }
        private void setEnableCompression(boolean enableCompression) {
            this.enableCompression = enableCompression;
        }
        private void setSampleRate(AudioSampleRate sampleRate) {
            this.sampleRate = sampleRate;
        }

        public int getBitrate() {
            return bitrate;
        }
        public int getChannels() {
            return channels;
        }
        /**
         * Accepts 64,000 to 160,000 inclusive, and the default is 96,000. A rejected value leaves
         * the old bitrate unchanged.
         */
        public void setBitrate(int bitrate) {
            if (bitrate < 64000 || bitrate > 160000) {
                throw new IllegalArgumentException("Audio bitrate provided (" + bitrate + ") must be between 64,000 and 160,000");
            }
            this.bitrate = bitrate;
        }
        /**
         * Only 1 or 2 are accepted, and the default is 2.
         */
        public void setChannels(int channels) {
            if (channels > 2 || channels < 1) {
                throw new IllegalArgumentException("Audio channels provided (" + channels + ") must be 1 or 2");
            }
            this.channels = channels;
        }

        Audio() {
            this.codec = AudioCodec.AAC;
            this.sampleRate = AudioSampleRate.RATE_48000;
            this.bitrate = 96000;
            this.channels = 2;
            this.enableCompression = false;
        }

        Audio(Audio other) {
            this.bitrate = other.bitrate;
            this.channels = other.channels;
            this.codec = other.codec;
            this.sampleRate = other.sampleRate;
        }
    }

    /**
     * Encoder settings. The three bitrate setters share one range, but each value is checked
     * alone, so nothing here makes minBitrate <= initialBitrate <= maxBitrate hold.
     */
    public static class Video
    {
        /**
         * The range is 100,000 to 8,500,000 inclusive for minBitrate, initialBitrate and
         * maxBitrate.
         */
        static private final int MIN_BITRATE = 100 * 1000;
        static private final int MAX_BITRATE = 8500 * 1000;

        public VideoCodec getCodec() { return codec; }
        private VideoCodec codec;

        public int getInitialBitrate() {
            return initialBitrate;
        }
        public float getKeyframeInterval() {
            return keyframeInterval;
        }
        public int getMaxBitrate() {
            return maxBitrate;
        }
        public int getMinBitrate() {
            return minBitrate;
        }
        public Vec2 getSize() {
            return size;
        }
        public int getTargetFramerate() {
            return targetFramerate;
        }
        public boolean isUseAutoBitrate() {
            return useAutoBitrate;
        }
        public boolean isUseBFrames()
        {
            return useBFrames;
        }
        void setCodec(VideoCodec codec) { this.codec = codec; }
        private int initialBitrate;
        private float keyframeInterval;
        private int maxBitrate;
        private int minBitrate;
        private Vec2 size;
        private int targetFramerate;
        private boolean useBFrames;
        private boolean useAutoBitrate;
        private boolean enableTransparency;
        private AutomaticBitrateProfile autoBitrateProfile;
        /**
         * While true, every setter that checks it throws UnsupportedOperationException instead of
         * storing. It is package-private, so only code in this package can set it.
         */
        boolean isLocked;

        public void enableTransparency(boolean enable) {
            this.enableTransparency = enable;
        }

        public AutomaticBitrateProfile getAutoBitrateProfile() { return autoBitrateProfile; }

        public boolean isTransparencyEnabled() {
            return this.enableTransparency;
        }

        public void setAutoBitrateProfile(AutomaticBitrateProfile profile) {
            autoBitrateProfile = profile;
        }

        /**
         * The lock check runs first, so a locked object reports UnsupportedOperationException even
         * for an out-of-range value. Unlocked, 50,000 throws IllegalArgumentException and
         * 2,100,000 (the default) is stored.
         */
        public void setInitialBitrate(int bitRate) {
            if (isLocked) {
                throw new UnsupportedOperationException("This configuration is locked and cannot be changed.");
            }
            if (bitRate < MIN_BITRATE || bitRate > MAX_BITRATE) {
                throw new IllegalArgumentException("initialBitrate provided (" + bitRate + ") must be between " + MIN_BITRATE + " and " + MAX_BITRATE);
            }
            initialBitrate = bitRate;
        }

        /**
         * Accepts 1 to 5 inclusive, and fractions are allowed, for example 2.5. The default is
         * 2.0.
         */
        public void setKeyframeInterval(float interval) {
            if (isLocked) {
                throw new UnsupportedOperationException("This configuration is locked and cannot be changed.");
            }
            if (interval < 1 || interval > 5) {
                throw new IllegalArgumentException("keyframeInterval provided (" + interval + ") must be between 1 and 5");
            }
            keyframeInterval = interval;
        }

        /**
         * Uses the same lock and range checks as setInitialBitrate, and the value is not compared
         * with minBitrate or initialBitrate.
         */
        public void setMaxBitrate(int bitRate) {
            if (isLocked) {
                throw new UnsupportedOperationException("This configuration is locked and cannot be changed.");
            }
            if (bitRate < MIN_BITRATE || bitRate > MAX_BITRATE) {
                throw new IllegalArgumentException("maxBitrate provided (" + bitRate + ") must be between " + MIN_BITRATE + " and " + MAX_BITRATE);
            }
            maxBitrate = bitRate;
        }

        /**
         * Uses the same lock and range checks as setInitialBitrate, and the value is not compared
         * with maxBitrate.
         */
        public void setMinBitrate(int bitRate) {
            if (isLocked) {
                throw new UnsupportedOperationException("This configuration is locked and cannot be changed.");
            }
            if (bitRate < MIN_BITRATE || bitRate > MAX_BITRATE) {
                throw new IllegalArgumentException("minBitrate provided (" + bitRate + ") must be between " + MIN_BITRATE + " and " + MAX_BITRATE);
            }
            minBitrate = bitRate;
        }

        /**
         * Delegates, so the lock and range checks of setSize(Vec2) apply.
         */
        public void setSize(int width, int height) {
            setSize(new Vec2(width, height));
        }

        /**
         * Accepts 10 to 60 inclusive, and the default is 30.
         */
        public void setTargetFramerate(int framerate) {
            if (isLocked) {
                throw new UnsupportedOperationException("This configuration is locked and cannot be changed.");
            }
            if (framerate < 10 || framerate > 60) {
                throw new IllegalArgumentException("targetFramerate provided (" + framerate + ") must be between 10 and 60");
            }
            targetFramerate = framerate;
        }

        public void setUseAutoBitrate(boolean useAutoBitrate) {
            this.useAutoBitrate = useAutoBitrate;
        }

        public void setUseBFrames(boolean useBFrames) {
            if (isLocked) {
                throw new UnsupportedOperationException("This configuration is locked and cannot be changed.");
            }
            this.useBFrames = useBFrames;
        }

        /**
         * Each side must be between 160 and 1920, and the area at most 1920*1080 = 2,073,600. For
         * example, 1080x1920 passes with an area of exactly 2,073,600, while 1920x1200 has an area
         * of 2,304,000 and throws. A size of 170x300 is stored but logs a warning because 170 <
         * 176. The Vec2 is kept by reference.
         */
        public void setSize(Vec2 size) {
            if (isLocked) {
                throw new UnsupportedOperationException("This configuration is locked and cannot be changed.");
            }
            if (size.x < 160 || size.y < 160 || size.x > 1920 || size.y > 1920 || size.x * size.y > 1920 * 1080) {
                throw new IllegalArgumentException("Size width (" + size.x + ") and height (" + size.y + ") must be between 160 and 1920, and total pixels must be fewer than 2,073,600");
            }
            if (size.x < 176 || size.y < 176) {
                Log.w("AmazonIVS", "Setting frame image size width or height < 176 may cause video encoder issues on some Android devices. Recommend setting size to minimum 176x176.");
            }
            this.size = size;
        }

        /**
         * Defaults are H264, the CONSERVATIVE auto-bitrate profile, an initial 2,100,000 within
         * 300,000 to 6,000,000, 720x1280 at 30 fps, B-frames and auto bitrate on, and the object
         * unlocked.
         */
        Video() {
            codec = new VideoCodec("H264");
            autoBitrateProfile = AutomaticBitrateProfile.CONSERVATIVE;
            initialBitrate = 2100 * 1000;
            keyframeInterval = 2.0f;
            maxBitrate = 6000 * 1000;
            minBitrate = 300 * 1000;
            size = new Vec2(720, 1280);
            targetFramerate = 30;
            useBFrames = true;
            useAutoBitrate = true;
            enableTransparency = false;
            isLocked = false;
        }

        /**
         * The copy leaves isLocked false, and the codec is shared by reference.
         */
        Video(Video other) {
            codec = other.codec;
            autoBitrateProfile = other.autoBitrateProfile;
            enableTransparency = other.enableTransparency;
            initialBitrate = other.initialBitrate;
            keyframeInterval = other.keyframeInterval;
            maxBitrate = other.maxBitrate;
            minBitrate = other.minBitrate;
            // Size is copied into a new Vec2 so that changing one object's size in place leaves
            // the other alone.
            size = new Vec2(other.size);
            targetFramerate = other.targetFramerate;
            useAutoBitrate = other.useAutoBitrate;
            useBFrames = other.useBFrames;
        }
    }

    /**
     * Carries only the IPv6 preference, which defaults to false.
     */
    public static class Network
    {
        private boolean useIpv6 = false;

        public boolean isUseIPv6()
        {
            return useIpv6;
        }

        public void setUseIPv6(boolean enabled)
        {
            this.useIpv6 = enabled;
        }
    }

    /**
     * Only enabled is public. Retry attempts (default 5) and backoff strategy (default Linear)
     * have package-private setters and no getters here.
     */
    public static class AutoReconnect
    {
        private boolean enabled = false;
        private int retryAttempts = 5;
        private BackoffStrategy backoffStrategy = BackoffStrategy.Linear;

        public boolean getEnabled() { return this.enabled; }
        public void setEnabled(boolean value) { this.enabled = value; }

        void setRetryAttempts(int value) { this.retryAttempts = value; }

        void setBackoffStrategy(BackoffStrategy strategy) { this.backoffStrategy = strategy; }

        enum BackoffStrategy {
            Immediate,
            Linear
        }

        AutoReconnect() {

        }

        AutoReconnect(AutoReconnect other) {
            this.enabled = other.enabled;
        }
    }

    /**
     * value is the integer code of each mode, from 0 for NONE to 2 for FILL.
     */
    public enum AspectMode {
        NONE(0),
        FIT(1),
        FILL(2);

        public final int value;
        AspectMode(int value) {
            this.value = value;
        }
    };

    /**
     * value is the integer code of each profile, 0 or 1.
     */
    public enum AutomaticBitrateProfile {
        CONSERVATIVE(0),
        FAST_INCREASE(1);
        final int value;
        AutomaticBitrateProfile(int value) { this.value = value; }
    }
}
