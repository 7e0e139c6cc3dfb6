package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A batch of room messages. It has no offset or limit, only totalCount, length and a "time" value.
 */
public final class MessageListResponse {
    @SerializedName("result")
    private boolean success;

    @SerializedName("msg")
    private String message;

    @SerializedName("totalCount")
    private int totalCount;

    @SerializedName("length")
    private int length;

    @SerializedName("data")
    private List<RoomMessage> data;

    /**
     * An int, not a date string like the others. The name alone does not fix its unit.
     */
    @SerializedName("time")
    private int time;

    /**
     * Null when the "data" key is absent. The list order is the order the server sends.
     */
    public final List<RoomMessage> getData() {
        return data;
    }

    public final int getLength() {
        return length;
    }

    public final String getMsg() {
        return message;
    }

    public final boolean getResult() {
        return success;
    }

    public final int getTime() {
        return time;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final void setData(List<RoomMessage> data) {
        this.data = data;
    }

    public final void setLength(int length) {
        this.length = length;
    }

    public final void setMsg(String message) {
        this.message = message;
    }

    public final void setResult(boolean success) {
        this.success = success;
    }

    public final void setTime(int time) {
        this.time = time;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
