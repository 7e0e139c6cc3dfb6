package app.model;

import com.google.gson.annotations.SerializedName;

public final class SurveyInfoResponse {
    @SerializedName("result")
    private boolean success;

    @SerializedName("msg")
    private String message;

    @SerializedName("totalCount")
    private int totalCount;

    @SerializedName("length")
    private int length;

    @SerializedName("offset")
    private int offset;

    @SerializedName("limit")
    private int limit;

    /**
     * A single SurveyInfo object, not a list, even though paging fields sit beside it.
     */
    @SerializedName("data")
    private SurveyInfo data;

    public final SurveyInfo getData() {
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

    /**
     * Reads the "result" key. When it is absent this returns false, the same as a failure.
     */
    public final boolean getResult() {
        return success;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final void setData(SurveyInfo data) {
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
