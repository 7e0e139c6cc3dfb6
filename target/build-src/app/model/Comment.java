package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one comment. The int fields read 0 when their keys are absent, so 0 cannot be
 * told apart from a missing value.
 */
public final class Comment {
    @SerializedName("comment_num")
    private int commentNumber;

    @SerializedName("customer_num")
    private int customerCount;

    @SerializedName("comment_msg")
    private String commentMessage;

    /**
     * Used together with org_comment_num to describe reply nesting. This class itself enforces no
     * range.
     */
    @SerializedName("depth")
    private int depth;

    /**
     * The count of recommendations ("recommend_y") is kept separately from the current user's own
     * flag ("recommend_yn").
     */
    @SerializedName("recommend_y")
    private int recommendCount;

    @SerializedName("recommend_yn")
    private String recommended;

    @SerializedName("channel_type")
    private String channelType;

    /**
     * Date text exactly as sent, not parsed.
     */
    @SerializedName("regist_date")
    private String registerDate;

    /**
     * Number of another comment. A missing key gives 0, not null.
     */
    @SerializedName("org_comment_num")
    private int originalCommentNumber;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("profile_image")
    private String profileImageUrl;

    public final String getChannel_type() {
        return channelType;
    }

    public final String getComment_msg() {
        return commentMessage;
    }

    public final int getComment_num() {
        return commentNumber;
    }

    public final int getCustomer_num() {
        return customerCount;
    }

    public final int getDepth() {
        return depth;
    }

    public final String getNickname() {
        return nickname;
    }

    public final int getOrg_comment_num() {
        return originalCommentNumber;
    }

    public final String getProfile_image() {
        return profileImageUrl;
    }

    public final int getRecommend_y() {
        return recommendCount;
    }

    public final String getRecommend_yn() {
        return recommended;
    }

    public final String getRegist_date() {
        return registerDate;
    }

    public final void setChannel_type(String channelType) {
        this.channelType = channelType;
    }

    public final void setComment_msg(String commentMessage) {
        this.commentMessage = commentMessage;
    }

    public final void setComment_num(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public final void setCustomer_num(int customerCount) {
        this.customerCount = customerCount;
    }

    public final void setDepth(int depth) {
        this.depth = depth;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setOrg_comment_num(int originalCommentNumber) {
        this.originalCommentNumber = originalCommentNumber;
    }

    public final void setProfile_image(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public final void setRecommend_y(int recommendCount) {
        this.recommendCount = recommendCount;
    }

    public final void setRecommend_yn(String recommended) {
        this.recommended = recommended;
    }

    public final void setRegist_date(String registerDate) {
        this.registerDate = registerDate;
    }
}
