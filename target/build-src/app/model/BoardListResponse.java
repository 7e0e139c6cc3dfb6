package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of board items together with the categories that apply to them.
 */
public final class BoardListResponse {
    @SerializedName("result")
    private boolean success;

    @SerializedName("msg")
    private String message;

    /**
     * totalCount counts every matching item, while length counts the items in this page. With
     * offset 20, limit 10 and totalCount 25, a full page would hold 5 items.
     */
    @SerializedName("totalCount")
    private int totalCount;

    @SerializedName("offset")
    private int offset;

    @SerializedName("limit")
    private int limit;

    @SerializedName("length")
    private int length;

    @SerializedName("data")
    private List<BoardItem> data;

    /**
     * The element type is Category, not CategoryItem. The JSON entries must match whatever fields
     * Category declares.
     */
    @SerializedName("category")
    private List<Category> category;

    public final List<Category> getCategory() {
        return category;
    }

    /**
     * Null when the "data" key is absent, so check for null before iterating.
     */
    public final List<BoardItem> getData() {
        return data;
    }

    public final int getLength() {
        return length;
    }

    public final int getLimit() {
        return limit;
    }

    public final String getMsg() {
        return message;
    }

    public final int getOffset() {
        return offset;
    }

    public final boolean getResult() {
        return success;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final void setCategory(List<Category> category) {
        this.category = category;
    }

    public final void setData(List<BoardItem> data) {
        this.data = data;
    }

    public final void setLength(int length) {
        this.length = length;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final void setMsg(String message) {
        this.message = message;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final void setResult(boolean success) {
        this.success = success;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
