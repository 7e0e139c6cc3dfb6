/*
 * Holds one story as Gson reads it from JSON: its texts, media sources, image and comment lists,
 * counters, string flags and the poster's display details. It is the base of ScrapStory and
 * StoryPlayHistory, which add keys of their own, and Gson fills these inherited fields for them as
 * well. Every accessor is final, so subclasses cannot change how a field is read or written. Each
 * getter returns its field and each setter replaces it, with no validation or derived values.
 * Absent keys leave ints at 0 and strings and lists null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoryInfo {
    /**
     * Fields ending in _yn are raw strings, not booleans. Callers compare the strings themselves,
     * and null means the key was missing.
     */
    @SerializedName("recommend_yn")
    private String recommend_yn;
    @SerializedName("scrap_yn")
    private String scrap_yn;
    @SerializedName("img_src")
    private String img_src;
    @SerializedName("thumbnail_src")
    private String thumbnail_src;
    /**
     * voice_src, voice_src_rtmp and voice_src_hls are three independent strings, and none is
     * derived from another. One can be set while the others are null.
     */
    @SerializedName("voice_src")
    private String voice_src;
    @SerializedName("voice_src_rtmp")
    private String voice_src_rtmp;
    @SerializedName("voice_src_hls")
    private String voice_src_hls;
    /**
     * voice_playtime is a string, not a number, so any duration arithmetic must parse it first.
     */
    @SerializedName("voice_playtime")
    private String voice_playtime;
    /**
     * image_list holds ImageInfo items and comment holds Comment items. Each stays null, not
     * empty, when its key is absent, and the getters return the stored list itself.
     */
    @SerializedName("image_list")
    private List<ImageInfo> image_list;
    @SerializedName("comment")
    private List<Comment> comment;
    /**
     * The JSON key isCreator is bound to the field creator. The getter isCreator returns that
     * String rather than a boolean, and the setter is setCreator, so three different names refer
     * to this one value.
     */
    @SerializedName("isCreator")
    private String creator;
    @SerializedName("subtitles_src")
    private String subtitles_src;
    /**
     * The numeric ids, positions and counters are primitives, so each reads 0 when its key is
     * missing or sent as null.
     */
    @SerializedName("playlist_num")
    private int playlist_num;
    @SerializedName("playlist_group_num")
    private int playlist_group_num;
    @SerializedName("order_num")
    private int order_num;
    /**
     * A subclass that declares a field under a key already used here, for example story_num, makes
     * Gson reject the class for declaring multiple JSON fields with the same name.
     */
    @SerializedName("story_num")
    private int story_num;
    @SerializedName("customer_num")
    private int customer_num;
    @SerializedName("story_channel_num")
    private int story_channel_num;
    @SerializedName("story_title")
    private String story_title;
    @SerializedName("story_desc")
    private String story_desc;
    @SerializedName("story_tag")
    private String story_tag;
    @SerializedName("public_range")
    private String public_range;
    @SerializedName("view_type")
    private String view_type;
    @SerializedName("adult")
    private String adult;
    /**
     * recommend_y and recommend_n are separate int counts beside the string recommend_yn, and
     * nothing here ties the three together.
     */
    @SerializedName("recommend_y")
    private int recommend_y;
    @SerializedName("recommend_n")
    private int recommend_n;
    @SerializedName("comment_yn")
    private String comment_yn;
    /**
     * comment_count is stored as sent and is not computed from the comment list, so it can differ
     * from comment.size(), for example when a count arrives with no list.
     */
    @SerializedName("comment_count")
    private int comment_count;
    @SerializedName("view_count")
    private int view_count;
    @SerializedName("play_count")
    private int play_count;
    /**
     * sale_price is an int, so Gson fails the whole parse on 2147483648 or on a fraction such as
     * 1.5.
     */
    @SerializedName("sale_price")
    private int sale_price;
    @SerializedName("content_length")
    private int content_length;
    @SerializedName("delete_yn")
    private String delete_yn;
    /**
     * update_date, regist_date and buy_date stay raw strings, and no date parsing happens in this
     * class.
     */
    @SerializedName("update_date")
    private String update_date;
    @SerializedName("regist_date")
    private String regist_date;
    @SerializedName("buy_date")
    private String buy_date;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("channel_name")
    private String channel_name;
    @SerializedName("channel_type")
    private String channel_type;
    @SerializedName("friend_yn")
    private String friend_yn;
    @SerializedName("following_yn")
    private String following_yn;

    public final String getAdult() {
        return adult;
    }

    public final String getBuy_date() {
        return buy_date;
    }

    public final String getChannel_name() {
        return channel_name;
    }

    public final String getChannel_type() {
        return channel_type;
    }

    public final List<Comment> getComment() {
        return comment;
    }

    public final int getComment_count() {
        return comment_count;
    }

    public final String getComment_yn() {
        return comment_yn;
    }

    public final int getContent_length() {
        return content_length;
    }

    public final int getCustomer_num() {
        return customer_num;
    }

    public final String getDelete_yn() {
        return delete_yn;
    }

    public final String getFollowing_yn() {
        return following_yn;
    }

    public final String getFriend_yn() {
        return friend_yn;
    }

    public final List<ImageInfo> getImage_list() {
        return image_list;
    }

    public final String getImg_src() {
        return img_src;
    }

    public final String getNickname() {
        return nickname;
    }

    public final int getOrder_num() {
        return order_num;
    }

    public final int getPlay_count() {
        return play_count;
    }

    public final int getPlaylist_group_num() {
        return playlist_group_num;
    }

    public final int getPlaylist_num() {
        return playlist_num;
    }

    public final String getPublic_range() {
        return public_range;
    }

    public final int getRecommend_n() {
        return recommend_n;
    }

    public final int getRecommend_y() {
        return recommend_y;
    }

    public final String getRecommend_yn() {
        return recommend_yn;
    }

    public final String getRegist_date() {
        return regist_date;
    }

    public final int getSale_price() {
        return sale_price;
    }

    public final String getScrap_yn() {
        return scrap_yn;
    }

    public final int getStory_channel_num() {
        return story_channel_num;
    }

    public final String getStory_desc() {
        return story_desc;
    }

    public final int getStory_num() {
        return story_num;
    }

    public final String getStory_tag() {
        return story_tag;
    }

    public final String getStory_title() {
        return story_title;
    }

    public final String getSubtitles_src() {
        return subtitles_src;
    }

    public final String getThumbnail_src() {
        return thumbnail_src;
    }

    public final String getUpdate_date() {
        return update_date;
    }

    public final int getView_count() {
        return view_count;
    }

    public final String getView_type() {
        return view_type;
    }

    public final String getVoice_playtime() {
        return voice_playtime;
    }

    public final String getVoice_src() {
        return voice_src;
    }

    public final String getVoice_src_hls() {
        return voice_src_hls;
    }

    public final String getVoice_src_rtmp() {
        return voice_src_rtmp;
    }

    /**
     * Despite its name, this returns the creator string read from the isCreator key and does not
     * test anything.
     */
    public final String isCreator() {
        return creator;
    }

    public final void setAdult(String adult) {
        this.adult = adult;
    }

    public final void setBuy_date(String buy_date) {
        this.buy_date = buy_date;
    }

    public final void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public final void setChannel_type(String channel_type) {
        this.channel_type = channel_type;
    }

    public final void setComment(List<Comment> comment) {
        this.comment = comment;
    }

    public final void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public final void setComment_yn(String comment_yn) {
        this.comment_yn = comment_yn;
    }

    public final void setContent_length(int content_length) {
        this.content_length = content_length;
    }

    /**
     * Writes the same field that isCreator returns, and it is the setter for the isCreator key.
     */
    public final void setCreator(String creator) {
        this.creator = creator;
    }

    public final void setCustomer_num(int customer_num) {
        this.customer_num = customer_num;
    }

    public final void setDelete_yn(String delete_yn) {
        this.delete_yn = delete_yn;
    }

    public final void setFollowing_yn(String following_yn) {
        this.following_yn = following_yn;
    }

    public final void setFriend_yn(String friend_yn) {
        this.friend_yn = friend_yn;
    }

    public final void setImage_list(List<ImageInfo> image_list) {
        this.image_list = image_list;
    }

    public final void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public final void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public final void setPlaylist_group_num(int playlist_group_num) {
        this.playlist_group_num = playlist_group_num;
    }

    public final void setPlaylist_num(int playlist_num) {
        this.playlist_num = playlist_num;
    }

    public final void setPublic_range(String public_range) {
        this.public_range = public_range;
    }

    public final void setRecommend_n(int recommend_n) {
        this.recommend_n = recommend_n;
    }

    public final void setRecommend_y(int recommend_y) {
        this.recommend_y = recommend_y;
    }

    public final void setRecommend_yn(String recommend_yn) {
        this.recommend_yn = recommend_yn;
    }

    public final void setRegist_date(String regist_date) {
        this.regist_date = regist_date;
    }

    public final void setSale_price(int sale_price) {
        this.sale_price = sale_price;
    }

    public final void setScrap_yn(String scrap_yn) {
        this.scrap_yn = scrap_yn;
    }

    public final void setStory_channel_num(int story_channel_num) {
        this.story_channel_num = story_channel_num;
    }

    public final void setStory_desc(String story_desc) {
        this.story_desc = story_desc;
    }

    public final void setStory_num(int story_num) {
        this.story_num = story_num;
    }

    public final void setStory_tag(String story_tag) {
        this.story_tag = story_tag;
    }

    public final void setStory_title(String story_title) {
        this.story_title = story_title;
    }

    public final void setSubtitles_src(String subtitles_src) {
        this.subtitles_src = subtitles_src;
    }

    public final void setThumbnail_src(String thumbnail_src) {
        this.thumbnail_src = thumbnail_src;
    }

    public final void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public final void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public final void setView_type(String view_type) {
        this.view_type = view_type;
    }

    public final void setVoice_playtime(String voice_playtime) {
        this.voice_playtime = voice_playtime;
    }

    public final void setVoice_src(String voice_src) {
        this.voice_src = voice_src;
    }

    public final void setVoice_src_hls(String voice_src_hls) {
        this.voice_src_hls = voice_src_hls;
    }

    public final void setVoice_src_rtmp(String voice_src_rtmp) {
        this.voice_src_rtmp = voice_src_rtmp;
    }
}
