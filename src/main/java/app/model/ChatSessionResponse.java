/*
 * Holds the server's reply to a chat session request as Gson fills it from JSON, each field bound
 * to the key in its @SerializedName. The class only stores values, and each getter and setter
 * reads or writes one field. Keys missing from the JSON leave the defaults in place: false, 0 or
 * null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class ChatSessionResponse {
    /**
     * result is a primitive boolean, so a missing key, a JSON null and a sent false all read as
     * false.
     */
    @SerializedName("result")
    private boolean result;
    @SerializedName("msg")
    private String msg;
    /**
     * Gson reads the int keys strictly: a value above 2147483647, or a fraction such as 1.5, fails
     * the whole parse rather than being truncated.
     */
    @SerializedName("room_num")
    private int room_num;
    @SerializedName("socket")
    private String socket;
    @SerializedName("sessionExpirationTime")
    private int sessionExpirationTime;
    @SerializedName("sessionTime")
    private int sessionTime;
    /**
     * token, socket and region are kept as the raw strings sent, and their format is not checked
     * here.
     */
    @SerializedName("token")
    private String token;
    @SerializedName("region")
    private String region;

    public final String getMsg() {
        return msg;
    }

    public final String getRegion() {
        return region;
    }

    public final boolean getResult() {
        return result;
    }

    public final int getRoom_num() {
        return room_num;
    }

    public final int getSessionExpirationTime() {
        return sessionExpirationTime;
    }

    public final int getSessionTime() {
        return sessionTime;
    }

    public final String getSocket() {
        return socket;
    }

    public final String getToken() {
        return token;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setResult(boolean result) {
        this.result = result;
    }

    public final void setRoom_num(int room_num) {
        this.room_num = room_num;
    }

    public final void setSessionExpirationTime(int sessionExpirationTime) {
        this.sessionExpirationTime = sessionExpirationTime;
    }

    public final void setSessionTime(int sessionTime) {
        this.sessionTime = sessionTime;
    }

    public final void setSocket(String socket) {
        this.socket = socket;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
