package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a points reply. It carries both "message" and "msg", two separate keys stored in
 * separate fields.
 */
public final class PointResponse {
    @SerializedName("result")
    private boolean success;

    @SerializedName("cash")
    private int cash;

    /**
     * Distinct from statusMessage below. Each reads only its own JSON key.
     */
    @SerializedName("message")
    private String message;

    @SerializedName("msg")
    private String statusMessage;

    /**
     * Missing numeric keys read as 0, so a 0 balance and an absent value look the same.
     */
    @SerializedName("point")
    private int point;

    @SerializedName("room_num")
    private int roomNumber;

    public final int getCash() {
        return cash;
    }

    public final String getMessage() {
        return message;
    }

    public final String getMsg() {
        return statusMessage;
    }

    public final int getPoint() {
        return point;
    }

    public final boolean getResult() {
        return success;
    }

    public final int getRoom_num() {
        return roomNumber;
    }

    public final void setCash(int cash) {
        this.cash = cash;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setMsg(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public final void setPoint(int point) {
        this.point = point;
    }

    public final void setResult(boolean success) {
        this.success = success;
    }

    public final void setRoom_num(int roomNumber) {
        this.roomNumber = roomNumber;
    }
}
