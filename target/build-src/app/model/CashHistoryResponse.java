package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Cash history page; totalCount may exceed the size of data, since it is passed through from the
 * server as is.
 */
public final class CashHistoryResponse {
    @SerializedName("data")
    private  List<CashHistory> data;
    @SerializedName("msg")
   private   String msg;
    @SerializedName("result")
      private    boolean result;
    @SerializedName("totalCount")
     private  int totalCount;

    public final List<CashHistory> getData() {
        return data;
    }

    public final String getMsg() {
        return msg;
    }

    /**
     * Defaults to false if the key is missing.
     */
    public final boolean getResult() {
        return result;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final void setData(List<CashHistory> list) {
        this.data = list;
    }

    public final void setMsg(String str) {
        this.msg = str;
    }

    public final void setResult(boolean z) {
        this.result = z;
    }

    public final void setTotalCount(int i) {
        this.totalCount = i;
    }
}
