package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Pages ScrapStory items in data and also carries a separate channel list. The two lists are
 * independent, and either may be null.
 */
public final class StoryListResponse2 {
    @SerializedName("result")
    private boolean result;
    @SerializedName("msg")
    private String msg;
    @SerializedName("totalCount")
    private int totalCount;
    /**
     * offset, limit and length are stored as received. Nothing ties length to data.size().
     */
    @SerializedName("offset")
    private int offset;
    @SerializedName("limit")
    private int limit;
    @SerializedName("length")
    private int length;
    @SerializedName("data")
    private List<ScrapStory> data;
    /**
     * This list is not covered by the paging numbers, which describe data only.
     */
    @SerializedName("channel")
    private List<StoryChannel> channel;

    public final List<StoryChannel> getChannel() {
        return this.channel;
    }

    public final List<ScrapStory> getData() {
        return this.data;
    }

    public final int getLength() {
        return this.length;
    }

    public final int getLimit() {
        return this.limit;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final boolean getResult() {
        return this.result;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final void setChannel(List<StoryChannel> channel) {
        this.channel = channel;
    }

    public final void setData(List<ScrapStory> data) {
        this.data = data;
    }

    public final void setLength(int length) {
        this.length = length;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final void setResult(boolean result) {
        this.result = result;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
