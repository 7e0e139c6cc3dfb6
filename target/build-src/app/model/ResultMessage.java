package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A response that holds only a result flag and a message. result is false when the key is absent.
 */
public final class ResultMessage {
    @SerializedName("result")
    private boolean result;
    @SerializedName("msg")
    private String msg;

    public final String getMsg() {
        return msg;
    }

    public final boolean getResult() {
        return result;
    }

    public final void setMsg(String str) {
        msg = str;
    }

    public final void setResult(boolean result) {
        this.result = result;
    }
}
