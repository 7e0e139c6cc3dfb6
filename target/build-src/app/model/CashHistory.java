package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson DTO for one cash history row. It carries three sets of party fields: the row's own customer
 * and channel, the story's channel, and a target customer with that customer's channel. Each is
 * read from its own JSON key.
 */
public final class CashHistory {
    /**
     * An int: a missing key reads as 0, the same as a zero amount, and no sign rule is enforced
     * here.
     */
    @SerializedName("cash_amount")
    private int cash_amount;
    /**
     * Kept as a raw String; no date parsing or ordering is done in this class.
     */
    @SerializedName("cash_date")
      private  String cash_date;
    @SerializedName("cash_history_num")
      private  int cash_history_num;
    /**
     * The code and its code_desc text arrive as separate keys; nothing here keeps them in step.
     */
    @SerializedName("cash_type_code")
       private   String cash_type_code;
    @SerializedName("channel_name")
       private   String channel_name;
    @SerializedName("channel_type")
      private   String channel_type;
    @SerializedName("code_desc")
     private  String code_desc;
    @SerializedName("customer_num")
      private   int customer_num;
    @SerializedName("img_src")
    private  String img_src;
    @SerializedName("message_date")
      private   String message_date;
    @SerializedName("message_type_code")
    private  String message_type_code;
    @SerializedName("nickname")
     private    String nickname;
    /**
     * order_id is a String while payment_num and refund_num are ints; ints read as 0 when their
     * key is absent.
     */
    @SerializedName("order_id")
      private   String order_id;
    @SerializedName("payment_num")
      private   int payment_num;
    /**
     * Taken as sent; no range is checked.
     */
    @SerializedName("ranking")
    private  int ranking;
    @SerializedName("refund_num")
    private  int refund_num;
    /**
     * The story_ channel fields belong to the story's channel and are distinct from channel_name
     * and channel_type above, which use different JSON keys.
     */
    @SerializedName("story_channel_name")
     private   String story_channel_name;
    @SerializedName("story_channel_type")
       private    String story_channel_type;
    @SerializedName("story_num")
      private   int story_num;
    @SerializedName("story_title")
     private   String story_title;
    /**
     * The target_ fields describe another customer named in the row; they are null or 0 when the
     * server omits them.
     */
    @SerializedName("target_channel_name")
    private  String target_channel_name;
    @SerializedName("target_channel_type")
    private  String target_channel_type;
    @SerializedName("target_customer_num")
      private   int target_customer_num;
    @SerializedName("target_img_src")
     private   String target_img_src;
    @SerializedName("target_nickname")
        private   String target_nickname;
    @SerializedName("thumbnail_src")
     private   String thumbnail_src;

    /**
     * Plain accessor; 0 may mean a missing value.
     */
    public final int getCash_amount() {
        return cash_amount;
    }

    public final String getCash_date() {
        return cash_date;
    }

    public final int getCash_history_num() {
        return cash_history_num;
    }

    public final String getCash_type_code() {
        return cash_type_code;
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

    public final   int getCustomer_num() {
        return customer_num;
    }

    public final String getImg_src() {
        return img_src;
    }

    public final String getMessage_date() {
        return message_date;
    }

    public final String getMessage_type_code() {
        return message_type_code;
    }

    public final String getNickname() {
        return nickname;
    }

    public final String getOrder_id() {
        return order_id;
    }

    public final int getPayment_num() {
        return payment_num;
    }

    public final int getRanking() {
        return ranking;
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

    /**
     * Setters assign without validation; any int, including a negative one, is stored.
     */
    public final void setCash_amount(int i) {
        this.cash_amount = i;
    }

    public final void setCash_date(String str) {
        this.cash_date = str;
    }

    public final void setCash_history_num(int i) {
        this.cash_history_num = i;
    }

    public final void setCash_type_code(String str) {
        this.cash_type_code = str;
    }

    public final void setChannel_name(String str) {
        this.channel_name = str;
    }

    public final void setChannel_type(String str) {
        this.channel_type = str;
    }

    public final void setCode_desc(String str) {
        this.code_desc = str;
    }

    public final void setCustomer_num(int i) {
        this.customer_num = i;
    }

    public final void setImg_src(String str) {
        this.img_src = str;
    }

    public final void setMessage_date(String str) {
        this.message_date = str;
    }

    public final void setMessage_type_code(String str) {
        this.message_type_code = str;
    }

    public final void setNickname(String str) {
        this.nickname = str;
    }

    public final void setOrder_id(String str) {
        this.order_id = str;
    }

    public final void setPayment_num(int i) {
        this.payment_num = i;
    }

    public final void setRanking(int i) {
        this.ranking = i;
    }

    public final void setRefund_num(int i) {
        this.refund_num = i;
    }

    public final void setStory_channel_name(String str) {
        this.story_channel_name = str;
    }

    public final void setStory_channel_type(String str) {
        this.story_channel_type = str;
    }

    public final void setStory_num(int i) {
        this.story_num = i;
    }

    public final void setStory_title(String str) {
        this.story_title = str;
    }

    public final void setTarget_channel_name(String str) {
        this.target_channel_name = str;
    }

    public final void setTarget_channel_type(String str) {
        this.target_channel_type = str;
    }

    public final void setTarget_customer_num(int i) {
        this.target_customer_num = i;
    }

    public final void setTarget_img_src(String str) {
        this.target_img_src = str;
    }

    public final void setTarget_nickname(String str) {
        this.target_nickname = str;
    }

    public final void setThumbnail_src(String str) {
        this.thumbnail_src = str;
    }
}
