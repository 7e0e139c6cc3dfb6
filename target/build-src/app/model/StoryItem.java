package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class StoryItem {
    @SerializedName("adult")
    private  String adult;
    /**
     * An int field: a missing or null key in the JSON yields 0, so 0 cannot be told apart from an
     * absent value.
     */
    @SerializedName("agent_customer_num")
    private  int agent_customer_num;
    @SerializedName("buy_date")
    private  String buy_date;
    @SerializedName("channel_name")
     private String channel_name;
    @SerializedName("channel_type")
   private String channel_type;
    /**
     * Stays null when the key is absent; callers must null-check before iterating.
     */
    @SerializedName("comment")
    private  List<Comment> comment;
    @SerializedName("comment_count")
     private int comment_count;
    @SerializedName("comment_yn")
   private  String comment_yn;
    @SerializedName("content_length")
    private int content_length;
    /**
     * The JSON key is "isCreator" while the field is named creator; the annotation carries the
     * mapping, so the key string must not be changed to match the field.
     */
    @SerializedName("isCreator")
   private  String creator;
    @SerializedName("customer_num")
      private int customer_num;
    @SerializedName("customer_state")
    private   String customer_state;
    @SerializedName("delete_yn")
   private  String delete_yn;
    @SerializedName("following_yn")
    private   String following_yn;
    @SerializedName("friend_yn")
        private String friend_yn;
    @SerializedName("gallery_num")
   private  int gallery_num;
    /**
     * Null when the key is missing, empty when the JSON array is empty; the two cases differ.
     */
    @SerializedName("image_list")
     private List<ImageInfo> image_list;
    @SerializedName("img_src")
    private    String img_src;
    @SerializedName("nickname")
      private String nickname;
    @SerializedName("public_range")
     private   String public_range;
    @SerializedName("publish_date")
    private   String publish_date;
    @SerializedName("publish_yn")
   private  String publish_yn;
    @SerializedName("recommend_n")
   private int recommend_n;
    @SerializedName("recommend_y")
   private  int recommend_y;
    @SerializedName("recommend_yn")
    private   String recommend_yn;
    @SerializedName("regist_date")
    private    String regist_date;
    @SerializedName("reservation_yn")
     private   String reservation_yn;
    @SerializedName("sale_price")
   private int sale_price;
    @SerializedName("scrap_yn")
     private  String scrap_yn;
    @SerializedName("story_comment")
     private   String story_comment;
    @SerializedName("story_desc")
    private   String story_desc;
    @SerializedName("story_tag")
   private  String story_tag;
    @SerializedName("story_title")
    private   String story_title;
    @SerializedName("thumbnail_src")
    private   String thumbnail_src;
    @SerializedName("update_date")
   private  String update_date;
    @SerializedName("view_count")
    private   int view_count;
    @SerializedName("view_type")
   private  String view_type;
    @SerializedName("view_url")
   private  String view_url;

    /**
     * Accessors are final, so subclasses read the same deserialized values and cannot override
     * them.
     */
    public final String getAdult() {
        return adult;
    }

    public final  int getAgent_customer_num() {
        return agent_customer_num;
    }

    public final  String getBuy_date() {
        return buy_date;
    }

    public final  String getChannel_name() {
        return channel_name;
    }

    public final  String getChannel_type() {
        return channel_type;
    }

    /**
     * Returns the list Gson built, not a copy; changes made through it alter this object.
     */
    public final  List<Comment> getComment() {
        return comment;
    }

    public final int  getComment_count() {
        return comment_count;
    }

    public final String  getComment_yn() {
        return comment_yn;
    }

    public final int  getContent_length() {
        return content_length;
    }

    public final  int getCustomer_num() {
        return customer_num;
    }

    public final String  getCustomer_state() {
        return customer_state;
    }

    public final String  getDelete_yn() {
        return delete_yn;
    }

    public final String  getFollowing_yn() {
        return following_yn;
    }

    public final  String getFriend_yn() {
        return friend_yn;
    }

    public final int  getGallery_num() {
        return gallery_num;
    }

    public final  List<ImageInfo> getImage_list() {
        return image_list;
    }

    public final String  getImg_src() {
        return img_src;
    }

    public final String  getNickname() {
        return nickname;
    }

    public final String  getPublic_range() {
        return public_range;
    }

    public final  String getPublish_date() {
        return publish_date;
    }

    public final  String getPublish_yn() {
        return publish_yn;
    }

    public final  int getRecommend_n() {
        return recommend_n;
    }

    public final  int getRecommend_y() {
        return recommend_y;
    }

    public final String  getRecommend_yn() {
        return recommend_yn;
    }

    public final String  getRegist_date() {
        return regist_date;
    }

    public final String  getReservation_yn() {
        return reservation_yn;
    }

    public final int  getSale_price() {
        return sale_price;
    }

    public final String  getScrap_yn() {
        return scrap_yn;
    }

    public final String  getStory_comment() {
        return story_comment;
    }

    public final String  getStory_desc() {
        return story_desc;
    }

    public final String  getStory_tag() {
        return story_tag;
    }

    public final String getStory_title() {
        return story_title;
    }

    public final String getThumbnail_src() {
        return thumbnail_src;
    }

    public final String getUpdate_date() {
        return update_date;
    }

    public final  int getView_count() {
        return view_count;
    }

    public final String  getView_type() {
        return view_type;
    }

    public final String  getView_url() {
        return view_url;
    }

    /**
     * Named like a boolean check but returns the raw String from "isCreator"; compare its value
     * rather than treating it as true or false.
     */
    public final String isCreator() {
        return creator;
    }

    /**
     * Setters only assign; no validation, trimming or null checks are done.
     */
    public final void setAdult(String str) {
        this.adult = str;
    }

    public final void setAgent_customer_num(int i) {
        this.agent_customer_num = i;
    }

    public final void setBuy_date(String str) {
        this.buy_date = str;
    }

    public final void setChannel_name(String str) {
        this.channel_name = str;
    }

    public final void setChannel_type(String str) {
        this.channel_type = str;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up here.
     */
    public final void setComment(List<Comment> list) {
        this.comment = list;
    }

    public final void setComment_count(int i) {
        this.comment_count = i;
    }

    public final void setComment_yn(String str) {
        this.comment_yn = str;
    }

    public final void setContent_length(int i) {
        this.content_length = i;
    }

    public final void setCreator(String str) {
        this.creator = str;
    }

    public final void setCustomer_num(int i) {
        this.customer_num = i;
    }

    public final void setCustomer_state(String str) {
        this.customer_state = str;
    }

    public final void setDelete_yn(String str) {
        this.delete_yn = str;
    }

    public final void setFollowing_yn(String str) {
        this.following_yn = str;
    }

    public final void setFriend_yn(String str) {
        this.friend_yn = str;
    }

    public final void setGallery_num(int i) {
        this.gallery_num = i;
    }

    public final void setImage_list(List<ImageInfo> list) {
        this.image_list = list;
    }

    public final void setImg_src(String str) {
        this.img_src = str;
    }

    public final void setNickname(String str) {
        this.nickname = str;
    }

    public final void setPublic_range(String str) {
        this.public_range = str;
    }

    public final void setPublish_date(String str) {
        this.publish_date = str;
    }

    public final void setPublish_yn(String str) {
        this.publish_yn = str;
    }

    public final void setRecommend_n(int i) {
        this.recommend_n = i;
    }

    public final void setRecommend_y(int i) {
        this.recommend_y = i;
    }

    public final void setRecommend_yn(String str) {
        this.recommend_yn = str;
    }

    public final void setRegist_date(String str) {
        this.regist_date = str;
    }

    public final void setReservation_yn(String str) {
        this.reservation_yn = str;
    }

    public final void setSale_price(int i) {
        this.sale_price = i;
    }

    public final void setScrap_yn(String str) {
        this.scrap_yn = str;
    }

    public final void setStory_comment(String str) {
        this.story_comment = str;
    }

    public final void setStory_desc(String str) {
        this.story_desc = str;
    }

    public final void setStory_tag(String str) {
        this.story_tag = str;
    }

    public final void setStory_title(String str) {
        this.story_title = str;
    }

    public final void setThumbnail_src(String str) {
        this.thumbnail_src = str;
    }

    public final void setUpdate_date(String str) {
        this.update_date = str;
    }

    public final void setView_count(int i) {
        this.view_count = i;
    }

    public final void setView_type(String str) {
        this.view_type = str;
    }

    public final void setView_url(String str) {
        this.view_url = str;
    }
}
