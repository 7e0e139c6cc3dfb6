package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The outcome comes back as both a string and a number. The code does not check that they agree.
 */
public final class RouletteSpinResponse2 {
    @SerializedName("result")
    private boolean result;
    @SerializedName("roulette_result")
    private String rouletteResult;
    @SerializedName("msg")
    private String msg;
    @SerializedName("roulette_result_num")
    private int rouletteResultNum;
    /**
     * Null when the key is absent. Check before indexing.
     */
    @SerializedName("roulette_desc")
    private List<String> rouletteDesc;
    /**
     * Defaults to 0 when the key is missing, the same value as an explicit zero amount.
     */
    @SerializedName("cash_amount")
    private int cashAmount;

    public final int getCash_amount() {
        return cashAmount;
    }

    public final String getMsg() {
        return msg;
    }

    public final boolean getResult() {
        return result;
    }

    public final List<String> getRoulette_desc() {
        return rouletteDesc;
    }

    public final String getRoulette_result() {
        return rouletteResult;
    }

    public final int getRoulette_result_num() {
        return rouletteResultNum;
    }

    public final void setCash_amount(int cashAmount) {
        this.cashAmount = cashAmount;
    }

    public final void setMsg(String str) {
        msg = str;
    }

    public final void setResult(boolean result) {
        this.result = result;
    }

    public final void setRoulette_desc(List<String> list) {
        rouletteDesc = list;
    }

    public final void setRoulette_result(String str) {
        rouletteResult = str;
    }

    public final void setRoulette_result_num(int rouletteResultNum) {
        this.rouletteResultNum = rouletteResultNum;
    }
}
