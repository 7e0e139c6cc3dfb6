package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One row of payment history. It describes up to three parties: the customer, a target customer,
 * and the story's channel. Any of the name and image fields for a party not involved may be null.
 */
public final class PaymentHistory {
    @SerializedName("type")
    private String type;
    @SerializedName("customer_num")
    private int customer_num;
    /**
     * The target_* fields describe the other party of the entry. They are independent of
     * customer_num, and nothing here requires the two numbers to differ.
     */
    @SerializedName("target_customer_num")
    private int target_customer_num;
    /**
     * payment_num and refund_num are both plain ints. An entry may carry only one of them, and the
     * other stays 0.
     */
    @SerializedName("payment_num")
    private int payment_num;
    @SerializedName("refund_num")
    private int refund_num;
    @SerializedName("story_num")
    private int story_num;
    /**
     * point_amount and cash_amount are stored separately as ints with no total field. Any sum is
     * left to the caller, and no overflow check is made.
     */
    @SerializedName("point_amount")
    private int point_amount;
    @SerializedName("cash_amount")
    private int cash_amount;
    /**
     * The date is kept as the raw String, so sorting or comparing happens on text unless the
     * caller parses it.
     */
    @SerializedName("date")
    private String date;
    @SerializedName("code_desc")
    private String code_desc;
    @SerializedName("story_title")
    private String story_title;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("story_nickname")
    private String story_nickname;
    @SerializedName("target_nickname")
    private String target_nickname;
    /**
     * payment_type_code and code_desc are both kept as received. Nothing here checks that they
     * agree.
     */
    @SerializedName("payment_type_code")
    private String payment_type_code;
    @SerializedName("img_src")
    private String img_src;
    @SerializedName("target_img_src")
    private String target_img_src;
    @SerializedName("thumbnail_src")
    private String thumbnail_src;
    @SerializedName("channel_name")
    private String channel_name;
    @SerializedName("story_channel_name")
    private String story_channel_name;
    @SerializedName("channel_type")
    private String channel_type;
    @SerializedName("story_channel_type")
    private String story_channel_type;
    @SerializedName("target_channel_name")
    private String target_channel_name;
    @SerializedName("target_channel_type")
    private String target_channel_type;

    public final int getCash_amount() {
        return cash_amount;
    }

    public final String getChannel_name() {
        return channel_name;
    }

    public final String getChannel_type() {
        return channel_type;
    }

    public final String getCode_desc() {
        return code_desc;
    }

    public final int getCustomer_num() {
        return customer_num;
    }

    public final String getDate() {
        return date;
    }

    public final String getImg_src() {
        return img_src;
    }

    public final String getNickname() {
        return nickname;
    }

    public final int getPayment_num() {
        return payment_num;
    }

    public final String getPayment_type_code() {
        return payment_type_code;
    }

    public final int getPoint_amount() {
        return point_amount;
    }

    public final int getRefund_num() {
        return refund_num;
    }

    public final String getStory_channel_name() {
        return story_channel_name;
    }

    public final String getStory_channel_type() {
        return story_channel_type;
    }

    public final String getStory_nickname() {
        return story_nickname;
    }

    public final int getStory_num() {
        return story_num;
    }

    public final String getStory_title() {
        return story_title;
    }

    public final String getTarget_channel_name() {
        return target_channel_name;
    }

    public final String getTarget_channel_type() {
        return target_channel_type;
    }

    public final int getTarget_customer_num() {
        return target_customer_num;
    }

    public final String getTarget_img_src() {
        return target_img_src;
    }

    public final String getTarget_nickname() {
        return target_nickname;
    }

    public final String getThumbnail_src() {
        return thumbnail_src;
    }

    public final String getType() {
        return type;
    }

    public final void setCash_amount(int cash_amount) {
        this.cash_amount = cash_amount;
    }

    public final void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public final void setChannel_type(String channel_type) {
        this.channel_type = channel_type;
    }

    public final void setCode_desc(String code_desc) {
        this.code_desc = code_desc;
    }

    public final void setCustomer_num(int customer_num) {
        this.customer_num = customer_num;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setPayment_num(int payment_num) {
        this.payment_num = payment_num;
    }

    public final void setPayment_type_code(String payment_type_code) {
        this.payment_type_code = payment_type_code;
    }

    public final void setPoint_amount(int point_amount) {
        this.point_amount = point_amount;
    }

    public final void setRefund_num(int refund_num) {
        this.refund_num = refund_num;
    }

    public final void setStory_channel_name(String story_channel_name) {
        this.story_channel_name = story_channel_name;
    }

    public final void setStory_channel_type(String story_channel_type) {
        this.story_channel_type = story_channel_type;
    }

    public final void setStory_nickname(String story_nickname) {
        this.story_nickname = story_nickname;
    }

    public final void setStory_num(int story_num) {
        this.story_num = story_num;
    }

    public final void setStory_title(String story_title) {
        this.story_title = story_title;
    }

    public final void setTarget_channel_name(String target_channel_name) {
        this.target_channel_name = target_channel_name;
    }

    public final void setTarget_channel_type(String target_channel_type) {
        this.target_channel_type = target_channel_type;
    }

    public final void setTarget_customer_num(int target_customer_num) {
        this.target_customer_num = target_customer_num;
    }

    public final void setTarget_img_src(String target_img_src) {
        this.target_img_src = target_img_src;
    }

    public final void setTarget_nickname(String target_nickname) {
        this.target_nickname = target_nickname;
    }

    public final void setThumbnail_src(String thumbnail_src) {
        this.thumbnail_src = thumbnail_src;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
