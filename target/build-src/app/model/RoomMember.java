package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one member of a room list. It shares several keys with ChannelInfo and adds room
 * and follow data.
 */
public final class RoomMember {
    @SerializedName("customer_num")
    private int customerCount;

    @SerializedName("channel_name")
    private String channelName;

    @SerializedName("channel_type")
    private String channelType;

    @SerializedName("room_user_num")
    private int roomUserCount;

    @SerializedName("follower_count")
    private int followerCount;

    @SerializedName("room_num")
    private int roomNumber;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("profile_info")
    private String profileInfo;

    @SerializedName("img_src")
    private String imageUrl;

    @SerializedName("isCreator")
    private String creator;

    /**
     * Raw text from the server. No conversion to boolean is done here, so callers compare the
     * string themselves.
     */
    @SerializedName("following_yn")
    private String following;

    @SerializedName("customer_type")
    private String customerType;

    public final String getChannel_name() {
        return channelName;
    }

    public final String getChannel_type() {
        return channelType;
    }

    public final int getCustomer_num() {
        return customerCount;
    }

    public final String getCustomer_type() {
        return customerType;
    }

    public final int getFollower_count() {
        return followerCount;
    }

    public final String getFollowing_yn() {
        return following;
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

    public final int getRoom_num() {
        return roomNumber;
    }

    public final int getRoom_user_num() {
        return roomUserCount;
    }

    /**
     * Returns a String, not a boolean, and is null when the key is absent.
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

    public final void setCustomer_type(String customerType) {
        this.customerType = customerType;
    }

    public final void setFollower_count(int followerCount) {
        this.followerCount = followerCount;
    }

    public final void setFollowing_yn(String following) {
        this.following = following;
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

    public final void setRoom_num(int roomNumber) {
        this.roomNumber = roomNumber;
    }

    public final void setRoom_user_num(int roomUserCount) {
        this.roomUserCount = roomUserCount;
    }
}
