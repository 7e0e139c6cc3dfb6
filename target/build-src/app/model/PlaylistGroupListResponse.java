package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a list of playlist groups. The data list is null when absent.
 */
public final class PlaylistGroupListResponse {
    @SerializedName("result")
    private boolean success;

    @SerializedName("msg")
    private String statusMessage;

    @SerializedName("data")
    private List<PlaylistGroup> items;

    public final List<PlaylistGroup> getData() {
        return items;
    }

    public final String getMsg() {
        return statusMessage;
    }

    public final boolean getResult() {
        return success;
    }

    public final void setData(List<PlaylistGroup> items) {
        this.items = items;
    }

    public final void setMsg(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public final void setResult(boolean success) {
        this.success = success;
    }
}
