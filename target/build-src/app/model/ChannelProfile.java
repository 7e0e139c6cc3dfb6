package app.model;

import com.google.gson.annotations.SerializedName;

public final class ChannelProfile {

    /**
     * Kept as a String rather than a boolean: the payload value is passed through unparsed. The
     * is-prefixed getter returns this String, so callers must compare text and not test truth.
     */
    @SerializedName("isCreator")
    private String creator;

    /**
     * Same String-typed flag as creator. A missing key leaves it null, not false.
     */
    @SerializedName("isManager")
    private String manager;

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

    /**
     * Absent JSON keys leave int fields at 0, so 0 here cannot be told apart from a missing count.
     */
    public final int getContent_count() {
        return contentCount;
    }

    public final void setContent_count(int i) {
        this.contentCount = i;
    }

    public final String isCreator() {
        return creator;
    }

    public final void setCreator(String str) {
        this.creator = str;
    }

    public final String isManager() {
        return manager;
    }

    public final void setManager(String str) {
        this.manager = str;
    }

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

    @SerializedName("channel_name")
    private String channelName;

    @SerializedName("channel_type")
    private String channelType;

    @SerializedName("content_count")
    private int contentCount;

    @SerializedName("customer_num")
    private int customerNum;

    @SerializedName("follower_count")
    private int followerCount;

    @SerializedName("img_src")
    private String imgSrc;

    /**
     * Unlike ChannelSummary, this class also carries profile_info. Both share the other keys, so
     * one JSON object can be read into either class.
     */
    @SerializedName("nickname")
    private String nickname;

    @SerializedName("profile_info")
    private String profileInfo;

    public final String getNickname() {
        return nickname;
    }

    public final void setNickname(String str) {
        this.nickname = str;
    }

    public final String getProfile_info() {
        return profileInfo;
    }

    public final void setProfile_info(String str) {
        this.profileInfo = str;
    }

}
