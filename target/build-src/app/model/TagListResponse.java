package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Paged tag list. offset, limit and length are stored as received. Nothing checks that length
 * equals data.size() or that offset + length <= totalCount.
 */
public final class TagListResponse {
    @SerializedName("result")
    private boolean result;
    @SerializedName("msg")
    private String msg;
    @SerializedName("totalCount")
    private int totalCount;
    @SerializedName("offset")
    private int offset;
    @SerializedName("limit")
    private int limit;
    @SerializedName("length")
    private int length;
    /**
     * The list is null until set. An empty page and a missing page look different to callers.
     */
    @SerializedName("data")
    private List<Tag> data;

    public final List<Tag> getData() {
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

    public final int getTotalCount() {
        return totalCount;
    }

    public final void setData(List<Tag> data) {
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

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
