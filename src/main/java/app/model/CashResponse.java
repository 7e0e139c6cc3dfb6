/*
 * Holds a Gson-parsed response with a result flag, a message and four integer amounts. Each field
 * is read from the JSON key named in its SerializedName annotation. Keys missing from the JSON
 * leave the ints at 0, the flag false and the message null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class CashResponse {

    @SerializedName("result")
    private boolean result;
    @SerializedName("msg")
    private String msg;
    /**
     * Three cash amounts arrive as separate keys. Nothing in this class derives one from another,
     * so each must be read on its own.
     */
    @SerializedName("cash")
    private int cash;
    @SerializedName("cash_ios")
    private int cash_ios;
    @SerializedName("cash_android")
    private int cash_android;
    @SerializedName("point")
    private int point;

    public final int getCash() {
        return this.cash;
    }

    public final int getCash_android() {
        return this.cash_android;
    }

    public final int getCash_ios() {
        return this.cash_ios;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final int getPoint() {
        return this.point;
    }

    public final boolean getResult() {
        return this.result;
    }

    public final void setCash(int cash) {
        this.cash = cash;
    }

    public final void setCash_android(int cash_android) {
        this.cash_android = cash_android;
    }

    public final void setCash_ios(int cash_ios) {
        this.cash_ios = cash_ios;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setPoint(int point) {
        this.point = point;
    }

    public final void setResult(boolean result) {
        this.result = result;
    }
}
