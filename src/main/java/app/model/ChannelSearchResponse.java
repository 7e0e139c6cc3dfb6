/*
 * Models a channel search reply as Gson parses it: the outcome flag and message, paging counts,
 * two ChannelInfo lists (data and recommend), the string keys type, sort, search_word and
 * channel_type, and one GenreItem under genre. All fields are private and are set only by Gson
 * reflection or the setters. No method derives or validates anything.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ChannelSearchResponse {
    @SerializedName("result")
    private boolean success;

    @SerializedName("msg")
    private String message;

    /**
     * totalCount, offset, limit and length are ints. An absent key leaves 0, and a JSON number
     * outside int range makes Gson fail the whole parse.
     */
    @SerializedName("totalCount")
    private int totalCount;

    @SerializedName("offset")
    private int offset;

    @SerializedName("limit")
    private int limit;

    @SerializedName("length")
    private int length;

    /**
     * data and recommend are separate lists. Each stays null when its key is absent, so neither
     * can be assumed non-null or non-empty.
     */
    @SerializedName("data")
    private List<ChannelInfo> data;

    @SerializedName("recommend")
    private List<ChannelInfo> recommend;

    @SerializedName("type")
    private String type;

    @SerializedName("sort")
    private String sort;

    @SerializedName("search_word")
    private String searchWord;

    @SerializedName("channel_type")
    private String channelType;

    /**
     * genre is a single nested object, not a list, so a JSON array under this key would not bind.
     */
    @SerializedName("genre")
    private GenreItem genre;

    /**
     * The accessor names copy the JSON keys rather than the Java field names. Gson ignores these
     * methods, so renaming them affects only callers.
     */
    public final String getChannel_type() {
        return channelType;
    }

    public final List<ChannelInfo> getData() {
        return data;
    }

    public final GenreItem getGenre() {
        return genre;
    }

    public final int getLength() {
        return length;
    }

    public final int getLimit() {
        return limit;
    }

    public final String getMsg() {
        return message;
    }

    public final int getOffset() {
        return offset;
    }

    public final List<ChannelInfo> getRecommend() {
        return recommend;
    }

    public final boolean getResult() {
        return success;
    }

    public final String getSearch_word() {
        return searchWord;
    }

    public final String getSort() {
        return sort;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final String getType() {
        return type;
    }

    public final void setChannel_type(String channelType) {
        this.channelType = channelType;
    }

    public final void setData(List<ChannelInfo> data) {
        this.data = data;
    }

    public final void setGenre(GenreItem genre) {
        this.genre = genre;
    }

    public final void setLength(int length) {
        this.length = length;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final void setMsg(String message) {
        this.message = message;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final void setRecommend(List<ChannelInfo> recommend) {
        this.recommend = recommend;
    }

    public final void setResult(boolean success) {
        this.success = success;
    }

    public final void setSearch_word(String searchWord) {
        this.searchWord = searchWord;
    }

    public final void setSort(String sort) {
        this.sort = sort;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
