package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps this response onto the JSON keys named in the annotations. Keys missing from the JSON
 * leave the fields at their defaults: false, 0 or null.
 */
public final class PagedResult {
    @SerializedName("result")
    private boolean result;
    @SerializedName("msg")
    private String msg;
    @SerializedName("offset")
    private int offset;
    @SerializedName("limit")
    private int limit;
    @SerializedName("length")
    private int length;
    @SerializedName("totalCount")
    private int totalCount;
    /**
     * Holds a single RouletteInfo object, not a list, even though the response also carries
     * offset, limit and totalCount.
     */
    @SerializedName("data")
    private RouletteInfo data;

    public final RouletteInfo getData() {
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

    public final void setData(RouletteInfo rouletteInfo) {
        data = rouletteInfo;
    }

    public final void setLength(int length) {
        this.length = length;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final void setMsg(String str) {
        msg = str;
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
