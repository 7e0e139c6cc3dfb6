package com.amazonaws.ivs.broadcast;

public class MixedImageDeviceConfiguration {

    /** The size of the image device.
     *
     * @param size the size to set
     * @see #getSize()
     * @return this
     */
    public MixedImageDeviceConfiguration setSize(BroadcastConfiguration.Vec2 size) {
        // No validation is done on the size; the default is 720x1280.
        this.size = size;
        return this;
    }

    /** Get the image device size.
     *
     * @return the currently configured size
     * @see #setSize(BroadcastConfiguration.Vec2)
     */
    public BroadcastConfiguration.Vec2 getSize() {
        return size;
    }

    /** Target render frames per second, between 10 and 60.
     *
     * @param targetFramerate the framerate to target
     * @throws IllegalArgumentException if the value is out of bounds
     * @return this
     */
    public MixedImageDeviceConfiguration setTargetFramerate(int targetFramerate) throws BroadcastException {
        // Valid range is 10 to 60 inclusive; out-of-range values throw and leave the current value
        // unchanged.
        if(targetFramerate < 10 || targetFramerate > 60)
            throw new IllegalArgumentException("targetFramerate provided (" + targetFramerate + ") must be between 10 and 60");
        this.targetFramerate = targetFramerate;
        return this;
    }

    /** Get the set target framerate.
     *
     * @return the set target framerate
     * @see #setTargetFramerate(int)
     */
    public int getTargetFramerate() {
        return targetFramerate;
    }

    /** Determines whether transparency is enabled for the custom image source frame buffer.
     *
     * By default, transparency is disabled.
     *
     * @param enableTransparency true to enable transparency, false otherwise
     * @see #isTransparencyEnabled()
     * @return this
     */
    public MixedImageDeviceConfiguration setEnableTransparency(boolean enableTransparency) {
        this.enableTransparency = enableTransparency;
        return this;
    }

    /** Get the transparency setting.
     *
     * @return the current transparency setting
     * @see #setEnableTransparency(boolean)
     */
    public boolean isTransparencyEnabled() {
        return enableTransparency;
    }

    /**
     * Default is 720 wide by 1280 high, 30 fps, transparency off.
     */
    private BroadcastConfiguration.Vec2 size = new BroadcastConfiguration.Vec2(720,1280);
    private boolean enableTransparency = false;
    private int targetFramerate = 30;
}
