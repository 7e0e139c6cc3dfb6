package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reduced channel view: the same keys as ChannelProfile minus content_count, isManager and
 * profile_info. Gson ignores unknown keys, so a full profile payload still deserializes into it.
 */
public final class ChannelSummary {

    /**
     * String-typed flag. isCreator() returns text, and null when the key is absent.
     */
    @SerializedName("isCreator")
    private String creator;

    public final String getChannel_name() {
        return channelName;
    }

    public final void setChannel_name(String str) {
        this.channelName = str;
    }

    public final String getChannel_type() {
        return channelType;
    }

    public final void setChannel_type(String str) {
        this.channelType = str;
    }

    public final String isCreator() {
        return creator;
    }

    public final void setCreator(String str) {
        this.creator = str;
    }

    /**
     * Defaults to 0 when customer_num is missing from the payload.
     */
    public final int getCustomer_num() {
        return customerNum;
    }

    public final void setCustomer_num(int i) {
        this.customerNum = i;
    }

    public final int getFollower_count() {
        return followerCount;
    }

    public final void setFollower_count(int i) {
        this.followerCount = i;
    }

    public final String getImg_src() {
        return imgSrc;
    }

    public final void setImg_src(String str) {
        this.imgSrc = str;
    }

    public final String getNickname() {
        return nickname;
    }

    public final void setNickname(String str) {
        this.nickname = str;
    }

    @SerializedName("channel_name")
    private String channelName;

    @SerializedName("channel_type")
    private String channelType;

    @SerializedName("customer_num")
    private int customerNum;

    @SerializedName("follower_count")
    private int followerCount;

    @SerializedName("img_src")
    private String imgSrc;

    @SerializedName("nickname")
    private String nickname;

}
