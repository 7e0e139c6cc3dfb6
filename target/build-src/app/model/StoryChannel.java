package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One channel entry with its owner's customer fields, which are kept flat rather than nested.
 */
public final class StoryChannel {
    @SerializedName("customer_num")
    private int customerNum;

    @SerializedName("story_channel_num")
    private int storyChannelNum;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("channel_name")
    private String channelName;

    /**
     * An opaque string. No check here restricts its values.
     */
    @SerializedName("channel_type")
    private String channelType;

    /**
     * The profile image and img_src are separate keys. Either one can be null independently of the
     * other.
     */
    @SerializedName("profile_image")
    private String profileImage;

    /**
     * Kept as a raw string, with no enum mapping.
     */
    @SerializedName("customer_state")
    private String customerState;

    @SerializedName("img_src")
    private String imgSrc;

    public final String getChannel_name() {
        return channelName;
    }

    public final String getChannel_type() {
        return channelType;
    }

    /**
     * Both ids are ints, so a missing key reads as 0.
     */
    public final int getCustomer_num() {
        return customerNum;
    }

    public final String getCustomer_state() {
        return customerState;
    }

    public final String getImg_src() {
        return imgSrc;
    }

    public final String getNickname() {
        return nickname;
    }

    public final String getProfile_image() {
        return profileImage;
    }

    /**
     * Defaults to 0 when absent, which cannot be told apart from a real id of 0.
     */
    public final int getStory_channel_num() {
        return storyChannelNum;
    }

    public final void setChannel_name(String channelName) {
        this.channelName = channelName;
    }

    public final void setChannel_type(String channelType) {
        this.channelType = channelType;
    }

    public final void setCustomer_num(int customerNum) {
        this.customerNum = customerNum;
    }

    public final void setCustomer_state(String customerState) {
        this.customerState = customerState;
    }

    public final void setImg_src(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setProfile_image(String profileImage) {
        this.profileImage = profileImage;
    }

    public final void setStory_channel_num(int storyChannelNum) {
        this.storyChannelNum = storyChannelNum;
    }
}
