package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a user in a list. It uses the "nick" and "is_following" keys where the other
 * models use "nickname" and "following_yn".
 */
public final class User2 {
    @SerializedName("id")
    private String userId;

    @SerializedName("customer_num")
    private int customerNumber;

    @SerializedName("channel_name")
    private String channelName;

    @SerializedName("channel_type")
    private String channelType;

    @SerializedName("nick")
    private String nickname;

    @SerializedName("img_src")
    private String imageUrl;

    /**
     * Kept as a String, not parsed to a boolean.
     */
    @SerializedName("is_following")
    private String following;

    @SerializedName("profile_info")
    private String profileInfo;

    @SerializedName("isCreator")
    private String creator;

    public final String getChannel_name() {
        return channelName;
    }

    public final String getChannel_type() {
        return channelType;
    }

    public final int getCustomer_num() {
        return customerNumber;
    }

    public final String getImg_src() {
        return imageUrl;
    }

    public final String getNick() {
        return nickname;
    }

    public final String getProfile_info() {
        return profileInfo;
    }

    public final String getId() {
        return userId;
    }

    public final String isCreator() {
        return creator;
    }

    /**
     * The accessor names do not follow bean naming. Tools that rely on getter and setter names
     * will not pair is_following and set_following; Gson itself reads fields directly.
     */
    public final String is_following() {
        return following;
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

    public final void setCustomer_num(int customerNumber) {
        this.customerNumber = customerNumber;
    }

    public final void set_following(String following) {
        this.following = following;
    }

    public final void setImg_src(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setNick(String nickname) {
        this.nickname = nickname;
    }

    public final void setProfile_info(String profileInfo) {
        this.profileInfo = profileInfo;
    }

    public final void setId(String userId) {
        this.userId = userId;
    }
}
