/*
 * Carries one record as Gson reads it from JSON: its number, title, description, tag, visibility,
 * adult flag, price, info text, upload state, registration date, image and thumbnail sources, and
 * voice source with play time. Each field is bound to its SerializedName key. The getter and
 * setter for each field read or write it directly, with no validation or conversion.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class StoryRecord {

    /**
     * A key missing from the JSON leaves this at 0, so 0 cannot be told apart from absent.
     */
    @SerializedName("record_num")
    private int record_num;

    @SerializedName("story_title")
    private String story_title;

    @SerializedName("story_desc")
    private String story_desc;

    @SerializedName("story_tag")
    private String story_tag;

    @SerializedName("public_range")
    private String public_range;

    @SerializedName("adult")
    private String adult;

    /**
     * price is an int here, while the local record table stores it as text through String.valueOf.
     */
    @SerializedName("price")
    private int price;

    @SerializedName("story_info")
    private String story_info;

    /**
     * The upload state is a string, not a boolean. The local table writes n for new rows. Gson
     * reads the field directly, so the unusual accessor names is_upload and set_upload do not
     * affect parsing.
     */
    @SerializedName("is_upload")
    private String is_upload;

    @SerializedName("regist_date")
    private String regist_date;

    @SerializedName("img_src")
    private String img_src;

    @SerializedName("thumbnail_src")
    private String thumbnail_src;

    @SerializedName("voice_src")
    private String voice_src;

    /**
     * The play time is kept as the raw string received and is never parsed here.
     */
    @SerializedName("voice_playtime")
    private String voice_playtime;

    public final String getAdult() {
        return this.adult;
    }

    public final String getImg_src() {
        return this.img_src;
    }

    public final int getPrice() {
        return this.price;
    }

    public final String getPublic_range() {
        return this.public_range;
    }

    public final int getRecord_num() {
        return this.record_num;
    }

    public final String getRegist_date() {
        return this.regist_date;
    }

    public final String getStory_desc() {
        return this.story_desc;
    }

    public final String getStory_info() {
        return this.story_info;
    }

    public final String getStory_tag() {
        return this.story_tag;
    }

    public final String getStory_title() {
        return this.story_title;
    }

    public final String getThumbnail_src() {
        return this.thumbnail_src;
    }

    public final String getVoice_playtime() {
        return this.voice_playtime;
    }

    public final String getVoice_src() {
        return this.voice_src;
    }

    /**
     * Returns the upload-state string despite the is prefix. Callers compare its text, not a
     * boolean.
     */
    public final String is_upload() {
        return this.is_upload;
    }

    public final void setAdult(String adult) {
        this.adult = adult;
    }

    public final void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    public final void setPrice(int price) {
        this.price = price;
    }

    public final void setPublic_range(String public_range) {
        this.public_range = public_range;
    }

    public final void setRecord_num(int record_num) {
        this.record_num = record_num;
    }

    public final void setRegist_date(String regist_date) {
        this.regist_date = regist_date;
    }

    public final void setStory_desc(String story_desc) {
        this.story_desc = story_desc;
    }

    public final void setStory_info(String story_info) {
        this.story_info = story_info;
    }

    public final void setStory_tag(String story_tag) {
        this.story_tag = story_tag;
    }

    public final void setStory_title(String story_title) {
        this.story_title = story_title;
    }

    public final void setThumbnail_src(String thumbnail_src) {
        this.thumbnail_src = thumbnail_src;
    }

    public final void setVoice_playtime(String voice_playtime) {
        this.voice_playtime = voice_playtime;
    }

    public final void setVoice_src(String voice_src) {
        this.voice_src = voice_src;
    }

    public final void set_upload(String is_upload) {
        this.is_upload = is_upload;
    }
}
