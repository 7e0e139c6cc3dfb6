package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Roulette setup reply. roulette_desc and roulette_percent are parallel lists, but nothing here
 * makes their lengths match.
 */
public final class RouletteInfoResponse {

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

    @SerializedName("roulette_desc")
    private List<String> rouletteDesc;

    public final List<String> getRoulette_desc() {
        return rouletteDesc;
    }

    public final void setRoulette_desc(List<String> list) {
        this.rouletteDesc = list;
    }

    /**
     * Percentages arrive as Strings and are not parsed by this class.
     */
    @SerializedName("roulette_percent")
    private List<String> roulettePercent;

    public final List<String> getRoulette_percent() {
        return roulettePercent;
    }

    public final void setRoulette_percent(List<String> list) {
        this.roulettePercent = list;
    }

    /**
     * Price stored as an int; a missing key reads as 0.
     */
    @SerializedName("roulette_price")
    private int roulettePrice;

    public final int getRoulette_price() {
        return roulettePrice;
    }

    public final void setRoulette_price(int i) {
        this.roulettePrice = i;
    }

}
