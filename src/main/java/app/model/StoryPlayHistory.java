/*
 * Extends StoryInfo with a play history number and a history_date string, both filled by Gson
 * along with the inherited story keys.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class StoryPlayHistory extends StoryInfo {
    @SerializedName("story_play_history_num")
    private int story_play_history_num;
    /**
     * history_date is kept as raw text, and nothing here parses it.
     */
    @SerializedName("history_date")
    private String history_date;

    public final String getHistory_date() {
        return history_date;
    }

    public final int getStory_play_history_num() {
        return story_play_history_num;
    }

    public final void setHistory_date(String history_date) {
        this.history_date = history_date;
    }

    public final void setStory_play_history_num(int story_play_history_num) {
        this.story_play_history_num = story_play_history_num;
    }
}
