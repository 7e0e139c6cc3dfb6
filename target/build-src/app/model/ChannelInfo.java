package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one channel. Several string fields are read as given by the server, with no
 * parsing or validation here.
 */
public final class ChannelInfo {
    @SerializedName("customer_num")
    private int customerCount;

    @SerializedName("channel_name")
    private String channelName;

    @SerializedName("channel_type")
    private String channelType;

    @SerializedName("story_channel_num")
    private int storyChannelCount;

    @SerializedName("follower_count")
    private int followerCount;

    @SerializedName("update_date")
    private String updateDate;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("profile_info")
    private String profileInfo;

    @SerializedName("img_src")
    private String imageUrl;

    @SerializedName("thumbnail_src")
    private String thumbnailUrl;

    /**
     * The flag is kept as a String, not a boolean, so whatever text the server sends is passed
     * through unchanged.
     */
    @SerializedName("isCreator")
    private String creator;

    /**
     * Gson builds this list from the declared element type StoryItem, so subclass-specific fields
     * in the JSON are not kept.
     */
    @SerializedName("gallery")
    private List<? extends StoryItem> gallery;

    public final String getChannel_name() {
        return channelName;
    }

    public final String getChannel_type() {
        return channelType;
    }

    public final int getCustomer_num() {
        return customerCount;
    }

    public final int getFollower_count() {
        return followerCount;
    }

    /**
     * Unchecked cast from the wildcard list. Reading is fine, but adding elements through the
     * returned list can put a StoryItem into a list declared for a narrower subtype.
     */
    public final List<StoryItem> getGallery() {
        return (List<StoryItem>) gallery;
    }

    public final String getImg_src() {
        return imageUrl;
    }

    public final String getNickname() {
        return nickname;
    }

    public final String getProfile_info() {
        return profileInfo;
    }

    public final int getStory_channel_num() {
        return storyChannelCount;
    }

    public final String getThumbnail_src() {
        return thumbnailUrl;
    }

    public final String getUpdate_date() {
        return updateDate;
    }

    /**
     * Despite the "is" prefix, this returns the raw String, not a boolean, and may be null.
     */
    public final String isCreator() {
        return creator;
    }

    public final void setChannel_name(String channelName) {
        this.channelName = channelName;
    }

    public final void setChannel_type(String channelType) {
        this.channelType = channelType;
    }

    public final void setCreator(String creator) {
        this.creator = creator;
    }

    public final void setCustomer_num(int customerCount) {
        this.customerCount = customerCount;
    }

    public final void setFollower_count(int followerCount) {
        this.followerCount = followerCount;
    }

    public final void setGallery(List<? extends StoryItem> gallery) {
        this.gallery = gallery;
    }

    public final void setImg_src(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setProfile_info(String profileInfo) {
        this.profileInfo = profileInfo;
    }

    public final void setStory_channel_num(int storyChannelCount) {
        this.storyChannelCount = storyChannelCount;
    }

    public final void setThumbnail_src(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public final void setUpdate_date(String updateDate) {
        this.updateDate = updateDate;
    }
}
