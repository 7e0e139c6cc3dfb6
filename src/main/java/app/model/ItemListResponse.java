/*
 * Wraps a JSON reply with a list of GenreItem entries in data, plus msg, result and totalCount.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class ItemListResponse {
    @SerializedName("data")
    private  List<GenreItem> data;
    @SerializedName("msg")
    private   String msg;
    @SerializedName("result")
    private    boolean result;
    /**
     * totalCount has no setter, so only Gson's field injection during parsing fills it; an object
     * built with new keeps 0.
     */
    @SerializedName("totalCount")
    private int totalCount;

    public final List<GenreItem> getData() {
        return data;
    }

    public final String getMsg() {
        return msg;
    }

    public final boolean getResult() {
        return result;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    /**
     * Stores the list reference itself, without copying.
     */
    public final void setData(List<GenreItem> list) {
        this.data = list;
    }

    public final void setMsg(String str) {
        this.msg = str;
    }

    public final void setResult(boolean z) {
        this.result = z;
    }
}
