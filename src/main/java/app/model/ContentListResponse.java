/*
 * Models a Gson-parsed list response. It carries a result flag and message, the paging and filter
 * values echoed by the server (type, total count, limit, offset, sort, search word, genre,
 * category, length, target customer), and three lists: channels, story items and categories. Each
 * field is bound to its SerializedName key. Every accessor returns or replaces the field directly,
 * so callers share the same list objects rather than copies.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ContentListResponse {

    @SerializedName("result")
    private boolean result;
    @SerializedName("msg")
    private String msg;
    @SerializedName("type")
    private String type;
    /**
     * totalCount, limit and offset are plain numbers copied from the JSON. Nothing here checks
     * them against the size of data.
     */
    @SerializedName("totalCount")
    private int totalCount;
    @SerializedName("limit")
    private int limit;
    @SerializedName("offset")
    private int offset;
    @SerializedName("sort")
    private String sort;
    @SerializedName("search_word")
    private String search_word;
    @SerializedName("genre_num")
    private int genre_num;
    @SerializedName("category_num")
    private int category_num;
    @SerializedName("length")
    private int length;
    @SerializedName("target_customer_num")
    private int target_customer_num;
    /**
     * Stays null when the JSON has no channel key. The same holds for data and category, so
     * callers must check before iterating.
     */
    @SerializedName("channel")
    private List<StoryChannel> channel;
    /**
     * Declared with a wildcard element type so that setData can accept a list of any StoryItem
     * subtype.
     */
    @SerializedName("data")
    private List<? extends StoryItem> data;
    @SerializedName("category")
    private List<CategoryItem> category;

    public final List<CategoryItem> getCategory() {
        return this.category;
    }

    public final int getCategory_num() {
        return this.category_num;
    }

    public final List<StoryChannel> getChannel() {
        return this.channel;
    }

    /**
     * Casts the wildcard list to List<StoryItem> without copying, so the caller receives the same
     * list object that setData stored.
     */
    public final List<StoryItem> getData() {
        return (List<StoryItem>) this.data;
    }

    public final int getGenre_num() {
        return this.genre_num;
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

    public final String getSearch_word() {
        return this.search_word;
    }

    public final String getSort() {
        return this.sort;
    }

    public final int getTarget_customer_num() {
        return this.target_customer_num;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final String getType() {
        return this.type;
    }

    public final void setCategory(List<CategoryItem> category) {
        this.category = category;
    }

    public final void setCategory_num(int category_num) {
        this.category_num = category_num;
    }

    public final void setChannel(List<StoryChannel> channel) {
        this.channel = channel;
    }

    public final void setData(List<? extends StoryItem> data) {
        this.data = data;
    }

    public final void setGenre_num(int genre_num) {
        this.genre_num = genre_num;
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

    public final void setSearch_word(String search_word) {
        this.search_word = search_word;
    }

    public final void setSort(String sort) {
        this.sort = sort;
    }

    public final void setTarget_customer_num(int target_customer_num) {
        this.target_customer_num = target_customer_num;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
