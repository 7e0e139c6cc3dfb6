package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Gson fills these camelCase fields from the snake_case keys in the annotations. The getter and
 * setter names follow the JSON keys rather than the field names.
 */
public final class RouletteInfo {
    @SerializedName("roulette_num")
    private int rouletteNum;
    @SerializedName("room_num")
    private int roomNum;
    /**
     * The code does not check that this list and roulette_percent have the same length, or that
     * they line up index by index. Either list is null if its key is absent.
     */
    @SerializedName("roulette_desc")
    private List<String> rouletteDesc;
    /**
     * Uses boxed Doubles, so a JSON null inside the array becomes a null element. Unboxing that
     * element would throw.
     */
    @SerializedName("roulette_percent")
    private List<Double> roulettePercent;
    @SerializedName("customer_num")
    private int customerNum;
    @SerializedName("page")
    private String page;
    @SerializedName("roulette_count")
    private int rouletteCount;
    @SerializedName("roulette_state")
    private String rouletteState;
    @SerializedName("regist_date")
    private String registDate;
    @SerializedName("roulette_price")
    private int roulettePrice;

    public final int getCustomer_num() {
        return customerNum;
    }

    public final String getPage() {
        return page;
    }

    public final String getRegist_date() {
        return registDate;
    }

    public final int getRoom_num() {
        return roomNum;
    }

    public final int getRoulette_count() {
        return rouletteCount;
    }

    public final List<String> getRoulette_desc() {
        return rouletteDesc;
    }

    public final int getRoulette_num() {
        return rouletteNum;
    }

    public final List<Double> getRoulette_percent() {
        return roulettePercent;
    }

    public final int getRoulette_price() {
        return roulettePrice;
    }

    public final String getRoulette_state() {
        return rouletteState;
    }

    public final void setCustomer_num(int customerNum) {
        this.customerNum = customerNum;
    }

    public final void setPage(String str) {
        page = str;
    }

    public final void setRegist_date(String str) {
        registDate = str;
    }

    public final void setRoom_num(int roomNum) {
        this.roomNum = roomNum;
    }

    public final void setRoulette_count(int rouletteCount) {
        this.rouletteCount = rouletteCount;
    }

    public final void setRoulette_desc(List<String> list) {
        rouletteDesc = list;
    }

    public final void setRoulette_num(int rouletteNum) {
        this.rouletteNum = rouletteNum;
    }

    public final void setRoulette_percent(List<Double> list) {
        roulettePercent = list;
    }

    public final void setRoulette_price(int roulettePrice) {
        this.roulettePrice = roulettePrice;
    }

    public final void setRoulette_state(String str) {
        rouletteState = str;
    }
}
