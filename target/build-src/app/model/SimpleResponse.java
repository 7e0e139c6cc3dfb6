package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * The smallest reply shape: a success flag and a message, used where no payload comes back.
 */
public final class SimpleResponse {
    @SerializedName("result")
    private boolean success;

    @SerializedName("msg")
    private String message;

    public final String getMsg() {
        return message;
    }

    /**
     * Returns false both on failure and when "result" is missing.
     */
    public final boolean getResult() {
        return success;
    }

    public final void setMsg(String message) {
        this.message = message;
    }

    public final void setResult(boolean success) {
        this.success = success;
    }
}
