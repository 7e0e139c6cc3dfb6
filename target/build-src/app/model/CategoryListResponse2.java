package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * data is null, not an empty list, when the key is absent. result defaults to false.
 */
public final class CategoryListResponse2 {
    @SerializedName("result")
    private boolean result;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private List<Category> data;

    public final List<Category> getData() {
        return data;
    }

    public final String getMsg() {
        return msg;
    }

    public final boolean getResult() {
        return result;
    }

    public final void setData(List<Category> list) {
        data = list;
    }

    public final void setMsg(String str) {
        msg = str;
    }

    public final void setResult(boolean result) {
        this.result = result;
    }
}
