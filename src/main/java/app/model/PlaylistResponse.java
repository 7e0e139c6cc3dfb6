/*
 * Wraps a playlist reply: the "data" array of StoryInfo items, the group in "playlist_group_now"
 * and the list of groups in "playlist_group", plus the result flag and message. Gson fills every
 * field from the key named in its @SerializedName.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PlaylistResponse {
    @SerializedName("result")
    private boolean success;

    /**
     * The wildcard type lets setData take a list of any StoryInfo subtype.
     */
    @SerializedName("data")
    private List<? extends StoryInfo> items;

    @SerializedName("playlist_group_now")
    private PlaylistGroup currentPlaylistGroup;

    @SerializedName("playlist_group")
    private List<PlaylistGroup> playlistGroups;

    @SerializedName("msg")
    private String statusMessage;

    /**
     * The cast is unchecked: it returns the same list object typed as List<StoryInfo>, without
     * copying or checking its elements.
     */
    public final List<StoryInfo> getData() {
        return (List<StoryInfo>) items;
    }

    public final String getMsg() {
        return statusMessage;
    }

    public final PlaylistGroup getPlaylist_group_now() {
        return currentPlaylistGroup;
    }

    public final List<PlaylistGroup> getPlaylist_group() {
        return playlistGroups;
    }

    public final boolean getResult() {
        return success;
    }

    public final void setData(List<? extends StoryInfo> items) {
        this.items = items;
    }

    public final void setMsg(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public final void setPlaylist_group_now(PlaylistGroup currentPlaylistGroup) {
        this.currentPlaylistGroup = currentPlaylistGroup;
    }

    public final void setPlaylist_group(List<PlaylistGroup> playlistGroups) {
        this.playlistGroups = playlistGroups;
    }

    public final void setResult(boolean success) {
        this.success = success;
    }
}
