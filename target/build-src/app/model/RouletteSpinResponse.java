package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Spin outcome. roulette_num is 0 both for a real 0 and for a missing key, so check result first.
 */
public final class RouletteSpinResponse {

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

    public final boolean getResult() {
        return result;
    }

    public final void setResult(boolean z) {
        this.result = z;
    }

    /**
     * An int index whose meaning depends on the lists in RouletteInfoResponse. No bounds check
     * happens here.
     */
    @SerializedName("roulette_num")
    private int rouletteNum;

    public final int getRoulette_num() {
        return rouletteNum;
    }

    public final void setRoulette_num(int i) {
        this.rouletteNum = i;
    }

}
