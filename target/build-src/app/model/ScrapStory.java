package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Adds a scrap entry number to the story fields. All inherited accessors are final.
 */
public final class ScrapStory extends StoryInfo {
    @SerializedName("story_scrap_num")
    private int story_scrap_num;

    public final int getStory_scrap_num() {
        return this.story_scrap_num;
    }

    public final void setStory_scrap_num(int story_scrap_num) {
        this.story_scrap_num = story_scrap_num;
    }
}
