package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Search reply; it echoes the query inputs (search_word, sort, type, genre_num, channel_type)
 * alongside paging fields and result lists.
 */
public final class SearchResponse {
    @SerializedName("category")
    private List<CategoryItem> category;
    @SerializedName("channel")
      private List<StoryChannel> channel;
    @SerializedName("channel_type")
    private  String channel_type;
    /**
     * Declared as a wildcard list so Gson can fill it with StoryInfo or a subclass.
     */
    @SerializedName("data")
      private  List<? extends StoryInfo> data;
    @SerializedName("genre_num")
    private int genre_num;
    @SerializedName("length")
     private int length;
    @SerializedName("limit")
    private int limit;
    @SerializedName("msg")
    private String msg;
    @SerializedName("offset")
     private int offset;
    @SerializedName("result")
    private   boolean result;
    @SerializedName("search_word")
    private String search_word;
    @SerializedName("sort")
       private String sort;
    /**
     * totalCount is taken as sent; no check ties it to length or to the size of data.
     */
    @SerializedName("totalCount")
    private  int totalCount;
    @SerializedName("type")
    private   String type;

    public final  List<CategoryItem> getCategory() {
        return category;
    }

    public final List<StoryChannel> getChannel() {
        return channel;
    }

    public final String getChannel_type() {
        return channel_type;
    }

    /**
     * Unchecked cast of the wildcard list; the returned list is the same object, so adding a base
     * StoryInfo to a list of a subtype pollutes it for other holders.
     */
    public final  List<StoryInfo> getData() {
        return (List<StoryInfo>) data;
    }

    public final  int getGenre_num() {
        return genre_num;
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

    public final  int getOffset() {
        return offset;
    }

    public final boolean getResult() {
        return result;
    }

    public final String getSearch_word() {
        return search_word;
    }

    public final  String getSort() {
        return sort;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final  String getType() {
        return type;
    }

    public final void setCategory(List<CategoryItem> list) {
        this.category = list;
    }

    public final void setChannel(List<StoryChannel> list) {
        this.channel = list;
    }

    public final void setChannel_type(String str) {
        this.channel_type = str;
    }

    /**
     * Accepts any list of a StoryInfo subtype; it is stored by reference, without a copy.
     */
    public final void setData(List<? extends StoryInfo> list) {
        this.data = list;
    }

    public final void setGenre_num(int i) {
        this.genre_num = i;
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

    public final void setSearch_word(String str) {
        this.search_word = str;
    }

    public final void setSort(String str) {
        this.sort = str;
    }

    public final void setTotalCount(int i) {
        this.totalCount = i;
    }

    public final void setType(String str) {
        this.type = str;
    }
}
