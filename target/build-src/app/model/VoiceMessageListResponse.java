package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Paged list of VoiceMessage. offset, limit, length and totalCount arrive as ints from the server
 * and are not checked against data.size() here.
 */
public final class VoiceMessageListResponse {

    /**
     * Null when data is absent, and an empty list for an empty JSON array.
     */
    @SerializedName("data")
    private List<VoiceMessage> data;

    public final List<VoiceMessage> getData() {
        return data;
    }

    public final void setData(List<VoiceMessage> list) {
        this.data = list;
    }

    @SerializedName("length")
    private int length;

    /**
     * Filled only from the length key, never computed from data. It can therefore disagree with
     * the list size.
     */
    public final int getLength() {
        return length;
    }

    public final void setLength(int i) {
        this.length = i;
    }

    @SerializedName("limit")
    private int limit;

    public final int getLimit() {
        return limit;
    }

    public final void setLimit(int i) {
        this.limit = i;
    }

    @SerializedName("msg")
    private String msg;

    public final String getMsg() {
        return msg;
    }

    public final void setMsg(String str) {
        this.msg = str;
    }

    @SerializedName("offset")
    private int offset;

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int i) {
        this.offset = i;
    }

    @SerializedName("result")
    private boolean result;

    public final boolean getResult() {
        return result;
    }

    public final void setResult(boolean z) {
        this.result = z;
    }

    /**
     * This key is camelCase while the others here are lowercase. Changing the annotation string
     * breaks the mapping.
     */
    @SerializedName("totalCount")
    private int totalCount;

    public final int getTotalCount() {
        return totalCount;
    }

    public final void setTotalCount(int i) {
        this.totalCount = i;
    }

}
