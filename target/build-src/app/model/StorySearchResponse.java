package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Echoes the request parameters type, search_word and sort next to the results. These are stored
 * as received and are not validated against the data.
 */
public final class StorySearchResponse {
    @SerializedName("result")
    private boolean result;
    @SerializedName("msg")
    private String msg;
    @SerializedName("type")
    private String type;
    @SerializedName("search_word")
    private String search_word;
    @SerializedName("sort")
    private String sort;
    /**
     * The paging numbers are independent ints. For example, offset 20, limit 10 and totalCount 25
     * gives a last page whose length may be 5. Nothing here computes or enforces that.
     */
    @SerializedName("totalCount")
    private int totalCount;
    @SerializedName("offset")
    private int offset;
    @SerializedName("limit")
    private int limit;
    @SerializedName("length")
    private int length;
    /**
     * The items are StoryPlayHistory, so they carry the story fields plus the history fields.
     */
    @SerializedName("data")
    private List<StoryPlayHistory> data;

    public final List<StoryPlayHistory> getData() {
        return data;
    }

    public final int getLength() {
        return length;
    }

    public final int getLimit() {
        return limit;
    }

    public final String getMsg() {
        return msg;
    }

    public final int getOffset() {
        return offset;
    }

    public final boolean getResult() {
        return result;
    }

    public final String getSearch_word() {
        return search_word;
    }

    public final String getSort() {
        return sort;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final String getType() {
        return type;
    }

    public final void setData(List<StoryPlayHistory> data) {
        this.data = data;
    }

    public final void setLength(int length) {
        this.length = length;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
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

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
