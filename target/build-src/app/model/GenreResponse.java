package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply wrapping one Genre under "data"; data is null when the key is absent.
 */
public final class GenreResponse {
    @SerializedName("data")
    private   Genre data;
    @SerializedName("msg")
       private String msg;
    @SerializedName("result")
    private boolean result;

    public final Genre getData() {
        return data;
    }

    public final String getMsg() {
        return msg;
    }

    public final boolean getResult() {
        return result;
    }

    public final void setData(Genre genre) {
        this.data = genre;
    }

    public final void setMsg(String str) {
        this.msg = str;
    }

    public final void setResult(boolean z) {
        this.result = z;
    }
}
