package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the reply to creating a playlist. A missing "playlist_num" reads as 0.
 */
public final class PlaylistCreateResponse {
    @SerializedName("result")
    private boolean success;

    @SerializedName("playlist_num")
    private int playlistCount;

    @SerializedName("msg")
    private String statusMessage;

    public final int getPlaylist_num() {
        return playlistCount;
    }

    public final String getMsg() {
        return statusMessage;
    }

    public final boolean getResult() {
        return success;
    }

    public final void setPlaylist_num(int playlistCount) {
        this.playlistCount = playlistCount;
    }

    public final void setMsg(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public final void setResult(boolean success) {
        this.success = success;
    }
}
