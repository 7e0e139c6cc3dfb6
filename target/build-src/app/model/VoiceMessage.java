package app.model;

import com.google.gson.annotations.SerializedName;

public final class VoiceMessage {

    /**
     * String-typed flag, the same as the channel models. isCreator() returns this text, or null
     * when absent, and never a boolean.
     */
    @SerializedName("isCreator")
    private String creator;

    public final String isCreator() {
        return creator;
    }

    public final void setCreator(String str) {
        this.creator = str;
    }

    @SerializedName("customer_num")
    private int customerNum;

    @SerializedName("customer_state")
    private String customerState;

    @SerializedName("img_src")
    private String imgSrc;

    @SerializedName("message_desc")
    private String messageDesc;

    @SerializedName("message_title")
    private String messageTitle;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("play_count")
    private int playCount;

    /**
     * recommend_y is an int while recommend_yn is a String. Both keys are mapped separately, and
     * either may be missing, giving 0 or null.
     */
    @SerializedName("recommend_y")
    private int recommendY;

    @SerializedName("recommend_yn")
    private String recommendYn;

    /**
     * The date is kept as the raw String from the payload. No parsing or format check happens
     * here.
     */
    @SerializedName("regist_date")
    private String registDate;

    @SerializedName("target_customer_num")
    private int targetCustomerNum;

    /**
     * The key contains camelCase inside a snake_case name. The annotation must match it exactly,
     * or the field stays null.
     */
    @SerializedName("target_isCreator")
    private String targetCreator;

    @SerializedName("target_customer_state")
    private String targetCustomerState;

    public final int getCustomer_num() {
        return customerNum;
    }

    public final void setCustomer_num(int i) {
        this.customerNum = i;
    }

    public final String getCustomer_state() {
        return customerState;
    }

    public final void setCustomer_state(String str) {
        this.customerState = str;
    }

    public final String getImg_src() {
        return imgSrc;
    }

    public final void setImg_src(String str) {
        this.imgSrc = str;
    }

    public final String getMessage_desc() {
        return messageDesc;
    }

    public final void setMessage_desc(String str) {
        this.messageDesc = str;
    }

    public final String getMessage_title() {
        return messageTitle;
    }

    public final void setMessage_title(String str) {
        this.messageTitle = str;
    }

    public final String getNickname() {
        return nickname;
    }

    public final void setNickname(String str) {
        this.nickname = str;
    }

    public final int getPlay_count() {
        return playCount;
    }

    public final void setPlay_count(int i) {
        this.playCount = i;
    }

    public final int getRecommend_y() {
        return recommendY;
    }

    public final void setRecommend_y(int i) {
        this.recommendY = i;
    }

    public final String getRecommend_yn() {
        return recommendYn;
    }

    public final void setRecommend_yn(String str) {
        this.recommendYn = str;
    }

    public final String getRegist_date() {
        return registDate;
    }

    public final void setRegist_date(String str) {
        this.registDate = str;
    }

    public final int getTarget_customer_num() {
        return targetCustomerNum;
    }

    public final void setTarget_customer_num(int i) {
        this.targetCustomerNum = i;
    }

    public final String getTarget_customer_state() {
        return targetCustomerState;
    }

    public final void setTarget_customer_state(String str) {
        this.targetCustomerState = str;
    }

    public final String getTarget_img_src() {
        return targetImgSrc;
    }

    public final void setTarget_img_src(String str) {
        this.targetImgSrc = str;
    }

    /**
     * Getter named after the JSON key, unlike isCreator() for the sender.
     */
    public final String getTarget_isCreator() {
        return targetCreator;
    }

    public final void setTarget_isCreator(String str) {
        this.targetCreator = str;
    }

    public final String getTarget_nickname() {
        return targetNickname;
    }

    public final void setTarget_nickname(String str) {
        this.targetNickname = str;
    }

    public final String getThumbnail_src() {
        return thumbnailSrc;
    }

    public final void setThumbnail_src(String str) {
        this.thumbnailSrc = str;
    }

    public final int getVoice_message_num() {
        return voiceMessageNum;
    }

    public final void setVoice_message_num(int i) {
        this.voiceMessageNum = i;
    }

    /**
     * The play time is a String, not a number, so arithmetic requires parsing it first.
     */
    public final String getVoice_playtime() {
        return voicePlaytime;
    }

    public final void setVoice_playtime(String str) {
        this.voicePlaytime = str;
    }

    public final String getVoice_src() {
        return voiceSrc;
    }

    public final void setVoice_src(String str) {
        this.voiceSrc = str;
    }

    /**
     * The remaining target and voice fields are declared after the accessors. Gson maps by
     * annotation, so where a field is declared does not matter.
     */
    @SerializedName("target_img_src")
    private String targetImgSrc;

    @SerializedName("target_nickname")
    private String targetNickname;

    @SerializedName("thumbnail_src")
    private String thumbnailSrc;

    /**
     * An int, 0 when the key is missing; 0 cannot be told apart from an absent id.
     */
    @SerializedName("voice_message_num")
    private int voiceMessageNum;

    @SerializedName("voice_playtime")
    private String voicePlaytime;

    @SerializedName("voice_src")
    private String voiceSrc;

}
