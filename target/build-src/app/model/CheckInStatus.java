package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * The int field defaults to 0, and the string fields default to null when the server leaves out
 * their keys. Gson does not parse today_check, date or the month fields, so they stay raw strings.
 */
public final class CheckInStatus {
    @SerializedName("result")
    private boolean result;
    @SerializedName("msg")
    private String msg;
    @SerializedName("today_check")
    private String todayCheck;
    /**
     * Defaults to 0 when the key is missing, so 0 does not tell an absent count apart from a real
     * zero.
     */
    @SerializedName("check_count")
    private int checkCount;
    @SerializedName("date")
    private String date;
    @SerializedName("next_month")
    private String nextMonth;
    @SerializedName("prev_month")
    private String prevMonth;

    public final int getCheck_count() {
        return checkCount;
    }

    public final String getDate() {
        return date;
    }

    public final String getMsg() {
        return msg;
    }

    public final String getNext_month() {
        return nextMonth;
    }

    public final String getPrev_month() {
        return prevMonth;
    }

    public final boolean getResult() {
        return result;
    }

    public final String getToday_check() {
        return todayCheck;
    }

    public final void setCheck_count(int checkCount) {
        this.checkCount = checkCount;
    }

    public final void setDate(String str) {
        date = str;
    }

    public final void setMsg(String str) {
        msg = str;
    }

    public final void setNext_month(String str) {
        nextMonth = str;
    }

    public final void setPrev_month(String str) {
        prevMonth = str;
    }

    public final void setResult(boolean result) {
        this.result = result;
    }

    public final void setToday_check(String str) {
        todayCheck = str;
    }
}
