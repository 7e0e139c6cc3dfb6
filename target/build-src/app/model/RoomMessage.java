package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One message in a room. Besides the message itself it carries cash fields, visibility flags and
 * per-row aggregates.
 */
public final class RoomMessage {
    @SerializedName("message_num")
    private int messageNum;

    @SerializedName("room_num")
    private int roomNum;

    @SerializedName("customer_num")
    private int customerNum;

    /**
     * The recipient. It is 0 when absent, the same as an explicit 0.
     */
    @SerializedName("target_customer_num")
    private int targetCustomerNum;

    @SerializedName("message_type_code")
    private String messageTypeCode;

    @SerializedName("message_title")
    private String messageTitle;

    @SerializedName("message_text")
    private String messageText;

    /**
     * A string, so keys with leading zeros or letters keep their exact form.
     */
    @SerializedName("order_id")
    private String orderId;

    /**
     * Amounts are Java ints, limited to 2147483647. A larger JSON number makes Gson throw, and a
     * fractional one does not fit an int.
     */
    @SerializedName("cash_amount")
    private int cashAmount;

    @SerializedName("message_date")
    private String messageDate;

    /**
     * The "_yn" flags stay raw strings. Compare against the exact value sent.
     */
    @SerializedName("anonymity_yn")
    private String anonymityYn;

    @SerializedName("public_yn")
    private String publicYn;

    @SerializedName("target_delete_yn")
    private String targetDeleteYn;

    /**
     * Sent by the server, not summed here. Nothing checks it against cash_amount.
     */
    @SerializedName("total_cash")
    private int totalCash;

    /**
     * Same key as SurveyQuestionResult's cnt, but here it belongs to a message row.
     */
    @SerializedName("cnt")
    private int cnt;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("img_src")
    private String imgSrc;

    /**
     * "time" and "message_time" are separate ints alongside the message_date string. Keep all
     * three when changing time handling.
     */
    @SerializedName("time")
    private int time;

    @SerializedName("message_time")
    private int messageTime;

    public final String getAnonymity_yn() {
        return anonymityYn;
    }

    /**
     * Returns 0 when cash_amount is absent or null, the same as a zero amount.
     */
    public final int getCash_amount() {
        return cashAmount;
    }

    public final int getCnt() {
        return cnt;
    }

    public final int getCustomer_num() {
        return customerNum;
    }

    public final String getImg_src() {
        return imgSrc;
    }

    public final String getMessage_date() {
        return messageDate;
    }

    public final int getMessage_num() {
        return messageNum;
    }

    public final String getMessage_text() {
        return messageText;
    }

    public final int getMessage_time() {
        return messageTime;
    }

    public final String getMessage_title() {
        return messageTitle;
    }

    public final String getMessage_type_code() {
        return messageTypeCode;
    }

    public final String getNickname() {
        return nickname;
    }

    /**
     * Null when absent. Check before using it as a key.
     */
    public final String getOrder_id() {
        return orderId;
    }

    public final String getPublic_yn() {
        return publicYn;
    }

    public final int getRoom_num() {
        return roomNum;
    }

    public final int getTarget_customer_num() {
        return targetCustomerNum;
    }

    public final String getTarget_delete_yn() {
        return targetDeleteYn;
    }

    public final int getTime() {
        return time;
    }

    public final int getTotal_cash() {
        return totalCash;
    }

    public final void setAnonymity_yn(String anonymityYn) {
        this.anonymityYn = anonymityYn;
    }

    public final void setCash_amount(int cashAmount) {
        this.cashAmount = cashAmount;
    }

    public final void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public final void setCustomer_num(int customerNum) {
        this.customerNum = customerNum;
    }

    public final void setImg_src(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public final void setMessage_date(String messageDate) {
        this.messageDate = messageDate;
    }

    public final void setMessage_num(int messageNum) {
        this.messageNum = messageNum;
    }

    public final void setMessage_text(String messageText) {
        this.messageText = messageText;
    }

    public final void setMessage_time(int messageTime) {
        this.messageTime = messageTime;
    }

    public final void setMessage_title(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public final void setMessage_type_code(String messageTypeCode) {
        this.messageTypeCode = messageTypeCode;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setOrder_id(String orderId) {
        this.orderId = orderId;
    }

    public final void setPublic_yn(String publicYn) {
        this.publicYn = publicYn;
    }

    public final void setRoom_num(int roomNum) {
        this.roomNum = roomNum;
    }

    public final void setTarget_customer_num(int targetCustomerNum) {
        this.targetCustomerNum = targetCustomerNum;
    }

    public final void setTarget_delete_yn(String targetDeleteYn) {
        this.targetDeleteYn = targetDeleteYn;
    }

    public final void setTime(int time) {
        this.time = time;
    }

    public final void setTotal_cash(int totalCash) {
        this.totalCash = totalCash;
    }
}
