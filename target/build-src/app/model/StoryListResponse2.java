package app.model;

import java.util.List;

/**
 * Pages ScrapStory items in data and also carries a separate channel list. The two lists are
 * independent, and either may be null.
 */
public final class StoryListResponse2 {
    @Y5.c_2("result")
    private boolean result;
    @Y5.c_2("msg")
    private String msg;
    @Y5.c_2("totalCount")
    private int totalCount;
    /**
     * offset, limit and length are stored as received. Nothing ties length to data.size().
     */
    @Y5.c_2("offset")
    private int offset;
    @Y5.c_2("limit")
    private int limit;
    @Y5.c_2("length")
    private int length;
    @Y5.c_2("data")
    private List<ScrapStory> data;
    /**
     * This list is not covered by the paging numbers, which describe data only.
     */
    @Y5.c_2("channel")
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
