package app.model;

import com.google.gson.annotations.SerializedName;

public final class CashEvent {
    @SerializedName("cash")
    private int cash;
    @SerializedName("cash_event_num")
    private   int cash_event_num;
    @SerializedName("cash_event_type")
    private    String cash_event_type;
    /**
     * Kept as a raw String; no date parsing or format check happens here.
     */
    @SerializedName("end_date")
    private   String end_date;
    @SerializedName("point")
     private int point;
    @SerializedName("regist_date")
       private    String regist_date;
    @SerializedName("start_date")
      private    String start_date;

    /**
     * Plain accessor; 0 can mean either a real zero or a missing key.
     */
    public final  int getCash() {
        return cash;
    }

    public final  int getCash_event_num() {
        return cash_event_num;
    }

    public final String getCash_event_type() {
        return cash_event_type;
    }

    public final   String getEnd_date() {
        return end_date;
    }

    public final int getPoint() {
        return point;
    }

    public final  String getRegist_date() {
        return regist_date;
    }

    public final String getStart_date() {
        return start_date;
    }

    public final void setCash(int i) {
        this.cash = i;
    }

    public final void setCash_event_num(int i) {
        this.cash_event_num = i;
    }

    public final void setCash_event_type(String str) {
        this.cash_event_type = str;
    }

    public final void setEnd_date(String str) {
        this.end_date = str;
    }

    public final void setPoint(int i) {
        this.point = i;
    }

    public final void setRegist_date(String str) {
        this.regist_date = str;
    }

    public final void setStart_date(String str) {
        this.start_date = str;
    }
}
