package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Single-item response. Unlike ContentListResponse, data holds one StoryItem rather than a list.
 * Fields that are never set stay null, false or 0.
 */
public final class GalleryResponse {

    @SerializedName("result")
    private boolean result;

    @SerializedName("msg")
    private String msg;

    /**
     * The JSON key "type" is stored in social_type, while getType and setType keep the key's name.
     */
    @SerializedName("type")
    private String social_type;

    @SerializedName("target_customer_num")
    private int target_customer_num;

    @SerializedName("sort")
    private String sort;

    @SerializedName("search_word")
    private String search_word;

    @SerializedName("data")
    private StoryItem data;

    public final StoryItem getData() {
        return this.data;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final boolean getResult() {
        return this.result;
    }

    public final String getSearch_word() {
        return this.search_word;
    }

    public final String getSort() {
        return this.sort;
    }

    public final int getTarget_customer_num() {
        return this.target_customer_num;
    }

    public final String getType() {
        return this.social_type;
    }

    public final void setData(StoryItem data) {
        this.data = data;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setResult(boolean result) {
        this.result = result;
    }

    public final void setSearch_word(String search_word) {
        this.search_word = search_word;
    }

    public final void setSort(String sort) {
        this.sort = sort;
    }

    public final void setTarget_customer_num(int target_customer_num) {
        this.target_customer_num = target_customer_num;
    }

    public final void setType(String type) {
        this.social_type = type;
    }
}
