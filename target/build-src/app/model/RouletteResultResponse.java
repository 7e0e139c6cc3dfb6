package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * data is null, not an empty list, when the JSON lacks the key. Check for that before iterating.
 */
public final class RouletteResultResponse {
    @SerializedName("result")
    private boolean result;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private List<RouletteResult> data;

    public final List<RouletteResult> getData() {
        return data;
    }

    public final String getMsg() {
        return msg;
    }

    public final boolean getResult() {
        return result;
    }

    public final void setData(List<RouletteResult> list) {
        data = list;
    }

    public final void setMsg(String str) {
        msg = str;
    }

    public final void setResult(boolean result) {
        this.result = result;
    }
}
