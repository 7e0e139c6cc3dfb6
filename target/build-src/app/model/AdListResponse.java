package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope for an AdItem list. A missing data key leaves null rather than an empty list.
 */
public final class AdListResponse {

    @SerializedName("data")
    private List<AdItem> data;

    public final List<AdItem> getData() {
        return data;
    }

    public final void setData(List<AdItem> list) {
        this.data = list;
    }

    @SerializedName("msg")
    private String msg;

    public final String getMsg() {
        return msg;
    }

    public final void setMsg(String str) {
        this.msg = str;
    }

    @SerializedName("result")
    private boolean result;

    /**
     * False both on reported failure and on an absent key.
     */
    public final boolean getResult() {
        return result;
    }

    public final void setResult(boolean z) {
        this.result = z;
    }

}
