package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Player lookup reply. The numeric fields are plain ints, so any one missing from the JSON reads
 * as 0. Check result and player_url before using them.
 */
public final class PlayerResponse {

    @SerializedName("now_time")
    private int nowTime;

    @SerializedName("player_url")
    private String playerUrl;

    @SerializedName("room_num")
    private int roomNum;

    /**
     * Paired with now_time as int values. A payload number beyond int range makes Gson throw
     * during parsing instead of truncating.
     */
    @SerializedName("start_offset")
    private int startOffset;

    public final String getMsg() {
        return msg;
    }

    public final void setMsg(String str) {
        this.msg = str;
    }

    @SerializedName("msg")
    private String msg;

    @SerializedName("result")
    private boolean result;

    public final int getNow_time() {
        return nowTime;
    }

    public final void setNow_time(int i) {
        this.nowTime = i;
    }

    public final String getPlayer_url() {
        return playerUrl;
    }

    public final void setPlayer_url(String str) {
        this.playerUrl = str;
    }

    public final int getRoom_num() {
        return roomNum;
    }

    public final void setRoom_num(int i) {
        this.roomNum = i;
    }

    public final int getStart_offset() {
        return startOffset;
    }

    public final void setStart_offset(int i) {
        this.startOffset = i;
    }

    /**
     * False both when the server reports failure and when the result key is absent.
     */
    public final boolean getResult() {
        return result;
    }

    public final void setResult(boolean z) {
        this.result = z;
    }

}
