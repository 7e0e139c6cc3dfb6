package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a user list reply. A missing data key leaves the list null.
 */
public final class UserListResponse {
    @SerializedName("result")
    private boolean success;

    @SerializedName("totalCount")
    private int totalCount;

    @SerializedName("data")
    private List<User2> items;

    @SerializedName("msg")
    private String statusMessage;

    public final List<User2> getData() {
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

    public final void setData(List<User2> items) {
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
