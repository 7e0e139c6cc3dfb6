/*
 * Wraps a payment history reply as Gson builds it from JSON: the result flag, the message, a
 * totalCount and the PaymentHistory records under the data key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PaymentHistoryResponse {
    @SerializedName("result")
    private boolean result;
    @SerializedName("msg")
    private String msg;
    /**
     * totalCount is read as sent and is not computed from data, so it is separate from
     * data.size().
     */
    @SerializedName("totalCount")
    private int totalCount;
    @SerializedName("data")
    private List<PaymentHistory> data;

    /**
     * getData returns the stored list itself, so adding to it changes this response, and it is
     * null when the key is missing.
     */
    public final List<PaymentHistory> getData() {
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

    public final void setData(List<PaymentHistory> data) {
        this.data = data;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setResult(boolean result) {
        this.result = result;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
