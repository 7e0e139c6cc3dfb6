package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one feed entry. The type, target and target_name fields are kept as raw strings,
 * with no enum mapping or validation here.
 */
public final class Feed {
    @SerializedName("feed_num")
    private int feedNumber;

    /**
     * The receiving customer. The sender is held separately in sender_customer_num.
     */
    @SerializedName("customer_num")
    private int customerNumber;

    @SerializedName("sender_customer_num")
    private int senderCustomerNumber;

    @SerializedName("sender_nickname")
    private String senderNickname;

    @SerializedName("channel_name")
    private String channelName;

    @SerializedName("channel_type")
    private String channelType;

    @SerializedName("sender_img_src")
    private String senderImageUrl;

    @SerializedName("type")
    private String feedType;

    /**
     * Free text from the server. Together with target_num it names the object the entry refers to;
     * a missing target_num reads as 0.
     */
    @SerializedName("target")
    private String target;

    @SerializedName("target_num")
    private int targetNumber;

    @SerializedName("target_name")
    private String targetName;

    /**
     * Date text kept as sent, not parsed.
     */
    @SerializedName("feed_date")
    private String feedDate;

    /**
     * Raw string, with no boolean conversion done here.
     */
    @SerializedName("following_yn")
    private String following;

    public final String getChannel_name() {
        return channelName;
    }

    public final String getChannel_type() {
        return channelType;
    }

    public final int getCustomer_num() {
        return customerNumber;
    }

    public final String getFeed_date() {
        return feedDate;
    }

    public final int getFeed_num() {
        return feedNumber;
    }

    public final String getType() {
        return feedType;
    }

    public final String getFollowing_yn() {
        return following;
    }

    public final int getSender_customer_num() {
        return senderCustomerNumber;
    }

    public final String getSender_img_src() {
        return senderImageUrl;
    }

    public final String getSender_nickname() {
        return senderNickname;
    }

    public final String getTarget() {
        return target;
    }

    public final String getTarget_name() {
        return targetName;
    }

    public final int getTarget_num() {
        return targetNumber;
    }

    public final void setChannel_name(String channelName) {
        this.channelName = channelName;
    }

    public final void setChannel_type(String channelType) {
        this.channelType = channelType;
    }

    public final void setCustomer_num(int customerNumber) {
        this.customerNumber = customerNumber;
    }

    public final void setFeed_date(String feedDate) {
        this.feedDate = feedDate;
    }

    public final void setFeed_num(int feedNumber) {
        this.feedNumber = feedNumber;
    }

    public final void setFollowing_yn(String following) {
        this.following = following;
    }

    public final void setSender_customer_num(int senderCustomerNumber) {
        this.senderCustomerNumber = senderCustomerNumber;
    }

    public final void setSender_img_src(String senderImageUrl) {
        this.senderImageUrl = senderImageUrl;
    }

    public final void setSender_nickname(String senderNickname) {
        this.senderNickname = senderNickname;
    }

    public final void setType(String feedType) {
        this.feedType = feedType;
    }

    public final void setTarget(String target) {
        this.target = target;
    }

    public final void setTarget_name(String targetName) {
        this.targetName = targetName;
    }

    public final void setTarget_num(int targetNumber) {
        this.targetNumber = targetNumber;
    }
}
