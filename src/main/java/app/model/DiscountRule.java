/*
 * Describes one cash event read from JSON by Gson: its number and type, start and end dates, cash
 * and point amounts, and registration date. Each field maps to its SerializedName key, and the
 * getters and setters read or write it directly.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class DiscountRule {

    /**
     * The Java field is named tag_num but binds to the cash_event_num key. Code outside this class
     * reaches it only through getCash_event_num and setCash_event_num.
     */
    @SerializedName("cash_event_num")
    private int tag_num;

    @SerializedName("cash_event_type")
    private String cash_event_type;

    /**
     * All dates are kept as the raw strings received. No parsing, format check or ordering between
     * start and end happens here.
     */
    @SerializedName("start_date")
    private String start_date; // 시작일

    @SerializedName("end_date")
    private String end_date; // 만료일

    @SerializedName("cash")
    private int cash; // 캐시

    @SerializedName("point")
    private int point; // 포인트

    @SerializedName("regist_date")
    private String regist_date; // 등록일

    public final int getCash() {
        return this.cash;
    }

    public final int getCash_event_num() {
        return this.tag_num;
    }

    public final String getCash_event_type() {
        return this.cash_event_type;
    }

    public final String getEnd_date() {
        return this.end_date;
    }

    public final int getPoint() {
        return this.point;
    }

    public final String getRegist_date() {
        return this.regist_date;
    }

    public final String getStart_date() {
        return this.start_date;
    }

    public final void setCash(int cash) {
        this.cash = cash;
    }

    public final void setCash_event_num(int cash_event_num) {
        this.tag_num = cash_event_num;
    }

    public final void setCash_event_type(String cash_event_type) {
        this.cash_event_type = cash_event_type;
    }

    public final void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public final void setPoint(int point) {
        this.point = point;
    }

    public final void setRegist_date(String regist_date) {
        this.regist_date = regist_date;
    }

    public final void setStart_date(String start_date) {
        this.start_date = start_date;
    }
}
