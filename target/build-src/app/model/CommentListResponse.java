package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a comment list reply. "story_num" is a single number at the top level, not a
 * per-comment value.
 */
public final class CommentListResponse {
    @SerializedName("result")
    private boolean success;

    @SerializedName("msg")
    private String statusMessage;

    @SerializedName("totalCount")
    private int totalCount;

    @SerializedName("story_num")
    private int storyCount;

    /**
     * Null when "data" is missing. Primitive fields default to 0 and false in the same case.
     */
    @SerializedName("data")
    private List<Comment> items;

    public final List<Comment> getData() {
        return items;
    }

    public final String getMsg() {
        return statusMessage;
    }

    public final boolean getResult() {
        return success;
    }

    public final int getStory_num() {
        return storyCount;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final void setData(List<Comment> items) {
        this.items = items;
    }

    public final void setMsg(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public final void setStory_num(int storyCount) {
        this.storyCount = storyCount;
    }

    public final void setResult(boolean success) {
        this.success = success;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
