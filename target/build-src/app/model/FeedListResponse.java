package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a feed list reply. totalCount comes from the server and may differ from the size
 * of data.
 */
public final class FeedListResponse {
    @SerializedName("result")
    private boolean success;

    @SerializedName("totalCount")
    private int totalCount;

    @SerializedName("data")
    private List<Feed> items;

    @SerializedName("msg")
    private String statusMessage;

    public final List<Feed> getData() {
        return items;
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

    public final void setData(List<Feed> items) {
        this.items = items;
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
