/*
 * Wraps a list of Emoticon entries with the reply's result flag and message, as Gson builds it
 * from JSON.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class EmoticonListResponse {
    @SerializedName("result")
    private boolean result;
    @SerializedName("msg")
    private String msg;
    /**
     * data is null rather than empty when its key is absent, and getData hands out the stored list
     * object itself.
     */
    @SerializedName("data")
    private List<Emoticon> data;

    public final List<Emoticon> getData() {
        return data;
    }

    public final String getMsg() {
        return msg;
    }

    public final boolean getResult() {
        return result;
    }

    public final void setData(List<Emoticon> data) {
        this.data = data;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setResult(boolean result) {
        this.result = result;
    }
}
