/*
 * Describes one emoticon entry as Gson reads it from JSON, and it is the element type of
 * EmoticonListResponse.data. It holds two numbers, a title, a message and three thumbnail paths.
 * Beyond its accessors it has no behavior.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class Emoticon {
    /**
     * Both numeric keys are primitives, so each reads 0 when its key is missing or sent as null.
     */
    @SerializedName("emoticon_num")
    private int emoticon_num;
    @SerializedName("target_customer_num")
    private int target_customer_num;
    @SerializedName("emoticon_title")
    private String emoticon_title;
    @SerializedName("message")
    private String message;
    /**
     * The three thumbnail fields are independent strings, one per key, and none is derived from
     * another. Any of them can be null while the others are set, so a caller picking one must
     * check it.
     */
    @SerializedName("thumbnail_src")
    private String thumbnail_src;
    @SerializedName("thumbnail_src_2x")
    private String thumbnail_src_2x;
    @SerializedName("thumbnail_src_3x")
    private String thumbnail_src_3x;

    public final int getEmoticon_num() {
        return emoticon_num;
    }

    public final String getEmoticon_title() {
        return emoticon_title;
    }

    public final String getMessage() {
        return message;
    }

    public final int getTarget_customer_num() {
        return target_customer_num;
    }

    public final String getThumbnail_src() {
        return thumbnail_src;
    }

    public final String getThumbnail_src_2x() {
        return thumbnail_src_2x;
    }

    public final String getThumbnail_src_3x() {
        return thumbnail_src_3x;
    }

    public final void setEmoticon_num(int emoticon_num) {
        this.emoticon_num = emoticon_num;
    }

    public final void setEmoticon_title(String emoticon_title) {
        this.emoticon_title = emoticon_title;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setTarget_customer_num(int target_customer_num) {
        this.target_customer_num = target_customer_num;
    }

    public final void setThumbnail_src(String thumbnail_src) {
        this.thumbnail_src = thumbnail_src;
    }

    public final void setThumbnail_src_2x(String thumbnail_src_2x) {
        this.thumbnail_src_2x = thumbnail_src_2x;
    }

    public final void setThumbnail_src_3x(String thumbnail_src_3x) {
        this.thumbnail_src_3x = thumbnail_src_3x;
    }
}
