package app.model;

/**
 * Carries three thumbnail paths at different scales: the base one, _2x and _3x. Any of them may be
 * null, and nothing here falls back from one to another.
 */
public final class Emoticon {
    @Y5.c_2("emoticon_num")
    private int emoticon_num;
    /**
     * target_customer_num stays 0 when unset. Nothing here ties it to emoticon_num.
     */
    @Y5.c_2("target_customer_num")
    private int target_customer_num;
    @Y5.c_2("emoticon_title")
    private String emoticon_title;
    /**
     * message and emoticon_title are stored separately as received.
     */
    @Y5.c_2("message")
    private String message;
    @Y5.c_2("thumbnail_src")
    private String thumbnail_src;
    @Y5.c_2("thumbnail_src_2x")
    private String thumbnail_src_2x;
    @Y5.c_2("thumbnail_src_3x")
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
