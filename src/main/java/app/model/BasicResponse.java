/*
 * Holds a JSON response that Gson parses: a result flag, a message and four integer counts,
 * exposed through plain getters and setters. Each field is bound to the key in its SerializedName
 * annotation, so renaming a Java field leaves the JSON key unchanged, but editing the annotation
 * changes it.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class BasicResponse {

    @SerializedName("result")
    private boolean result; // true / false

    @SerializedName("msg")
    private String msg;

    /**
     * The yes and no counters are separate fields. A key missing from the JSON leaves its int at
     * 0, the flag false and the message null.
     */
    @SerializedName("recommend_y")
    private int recommend_y;

    @SerializedName("recommend_n")
    private int recommend_n;

    @SerializedName("cash_amount")
    private int cash_amount;

    @SerializedName("check_price")
    private int check_price;

    public final int getCash_amount() {
        return this.cash_amount;
    }

    public final int getCheck_price() {
        return this.check_price;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final int getRecommend_n() {
        return this.recommend_n;
    }

    public final int getRecommend_y() {
        return this.recommend_y;
    }

    public final boolean getResult() {
        return this.result;
    }

    public final void setCash_amount(int cash_amount) {
        this.cash_amount = cash_amount;
    }

    public final void setCheck_price(int check_price) {
        this.check_price = check_price;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setRecommend_n(int recommend_n) {
        this.recommend_n = recommend_n;
    }

    public final void setRecommend_y(int recommend_y) {
        this.recommend_y = recommend_y;
    }

    public final void setResult(boolean result) {
        this.result = result;
    }
}
