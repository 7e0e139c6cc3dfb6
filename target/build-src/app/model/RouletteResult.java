package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one roulette outcome. The camelCase fields map to snake_case keys through the annotations,
 * and the accessors are named after those keys.
 */
public final class RouletteResult {
    @SerializedName("roulette_num")
    private int rouletteNum;
    /**
     * Free text from the server. It is a string, separate from the numeric result_num and
     * roulette_result_num fields.
     */
    @SerializedName("result_desc")
    private String resultDesc;
    @SerializedName("roulette_result_num")
    private int rouletteResultNum;
    @SerializedName("regist_date")
    private String registDate;
    @SerializedName("room_num")
    private int roomNum;
    @SerializedName("customer_num")
    private int customerNum;
    /**
     * Stays null if the server omits the key. The int fields stay 0 in the same case.
     */
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("result_num")
    private int resultNum;
    @SerializedName("img_src")
    private String imgSrc;

    public final int getCustomer_num() {
        return customerNum;
    }

    public final String getImg_src() {
        return imgSrc;
    }

    public final String getNickname() {
        return nickname;
    }

    public final String getRegist_date() {
        return registDate;
    }

    public final String getResult_desc() {
        return resultDesc;
    }

    public final int getResult_num() {
        return resultNum;
    }

    public final int getRoom_num() {
        return roomNum;
    }

    public final int getRoulette_num() {
        return rouletteNum;
    }

    public final int getRoulette_result_num() {
        return rouletteResultNum;
    }

    public final void setCustomer_num(int customerNum) {
        this.customerNum = customerNum;
    }

    public final void setImg_src(String str) {
        imgSrc = str;
    }

    public final void setNickname(String str) {
        nickname = str;
    }

    public final void setRegist_date(String str) {
        registDate = str;
    }

    public final void setResult_desc(String str) {
        resultDesc = str;
    }

    public final void setResult_num(int resultNum) {
        this.resultNum = resultNum;
    }

    public final void setRoom_num(int roomNum) {
        this.roomNum = roomNum;
    }

    public final void setRoulette_num(int rouletteNum) {
        this.rouletteNum = rouletteNum;
    }

    public final void setRoulette_result_num(int rouletteResultNum) {
        this.rouletteResultNum = rouletteResultNum;
    }
}
