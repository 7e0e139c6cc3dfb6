package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of result, msg and one RoomInfo2 under data. The data field is null when the key is
 * absent, so check it before dereferencing.
 */
public final class RoomInfoResponse {

    @SerializedName("data")
    private RoomInfo2 data;

    public final RoomInfo2 getData() {
        return data;
    }

    public final void setData(RoomInfo2 roomInfo2) {
        this.data = roomInfo2;
    }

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

}
