package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Adds only the group number. The result and msg keys come from BaseResponse.
 */
public final class PlaylistGroupIdResponse extends BaseResponse {
    @SerializedName("playlist_group_num")
    private int playlistGroupNumber;

    public final int getPlaylist_group_num() {
        return playlistGroupNumber;
    }

    public final void setPlaylist_group_num(int playlistGroupNumber) {
        this.playlistGroupNumber = playlistGroupNumber;
    }
}
