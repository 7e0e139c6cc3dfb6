package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Common result and msg fields. Subclasses inherit these keys, so they must not redeclare "result"
 * or "msg".
 */
public class BaseResponse {
    @SerializedName("result")
    private boolean success;

    @SerializedName("msg")
    private String statusMessage;
    public final String getMsg() {
        return statusMessage;
    }
    public final boolean getResult() {
        return success;
    }
    public final void setMsg(String statusMessage) {
        this.statusMessage = statusMessage;
    }
    public final void setResult(boolean success) {
        this.success = success;
    }
}
