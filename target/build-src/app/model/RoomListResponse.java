package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a room list reply. Java field names differ from the JSON keys, so the
 * SerializedName values are the wire contract; renaming a field is safe, changing an annotation is
 * not.
 */
public final class RoomListResponse {
    @SerializedName("result")
    private boolean success;

    @SerializedName("totalCount")
    private int totalCount;

    @SerializedName("length")
    private int length;

    @SerializedName("msg")
    private String statusMessage;

    /**
     * Stays null when the reply has no "data" key; callers should check before iterating.
     */
    @SerializedName("data")
    private List<RoomMember> items;

    public final List<RoomMember> getData() {
        return items;
    }

    public final int getLength() {
        return length;
    }

    public final String getMsg() {
        return statusMessage;
    }

    public final boolean getResult() {
        return success;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final void setData(List<RoomMember> items) {
        this.items = items;
    }

    public final void setLength(int length) {
        this.length = length;
    }

    public final void setMsg(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public final void setResult(boolean success) {
        this.success = success;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
