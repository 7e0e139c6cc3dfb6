package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Paged story list from the server; offset, limit, length and totalCount are passed through as
 * sent, with no consistency check between them.
 */
public final class StoryListResponse {
    @SerializedName("length")
    private int length;
    @SerializedName("limit")
    private int limit;
    @SerializedName("msg")
    private String msg;
    @SerializedName("offset")
    private int offset;
    @SerializedName("result")
      private boolean result;
    /**
     * Declared as a wildcard list so Gson can fill it with StoryItem or a subclass.
     */
    @SerializedName("data")
    private List<? extends StoryItem> data;
    @SerializedName("channel")
    private List<StoryChannel> channel;
    @SerializedName("totalCount")
    private int totalCount;

    public final List<StoryChannel> getChannel() {
        return channel;
    }

    /**
     * Unchecked cast from the wildcard list; the same list object is returned, so adding a plain
     * StoryItem to a list of a subtype breaks type safety for other holders of it.
     */
    public final List<StoryItem> getData() {
        return (List<StoryItem>) data;
    }

    public final int getLength() {
        return length;
    }

    public final int getLimit() {
        return limit;
    }

    public final String getMsg() {
        return msg;
    }

    public final int getOffset() {
        return offset;
    }

    /**
     * Default false when "result" is absent, so a missing flag reads as failure.
     */
    public final boolean getResult() {
        return result;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final void setChannel(List<StoryChannel> list) {
        this.channel = list;
    }

    public final void setData(List<? extends StoryItem> list) {
        this.data = list;
    }

    public final void setLength(int i) {
        this.length = i;
    }

    public final void setLimit(int i) {
        this.limit = i;
    }

    public final void setMsg(String str) {
        this.msg = str;
    }

    public final void setOffset(int i) {
        this.offset = i;
    }

    public final void setResult(boolean z) {
        this.result = z;
    }

    public final void setTotalCount(int i) {
        this.totalCount = i;
    }
}
