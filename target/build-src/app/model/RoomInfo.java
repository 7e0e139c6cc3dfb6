package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Gson model for one live room together with its creator's profile fields; shared by the list and
 * single-room replies.
 */
public final class RoomInfo {
	/**
	 * A String, not a boolean; the getter keeps the field name and the setter drops the "is"
	 * prefix.
	 */
	@SerializedName("isCreator")
	private String isCreator ;
	@SerializedName("nickname")
	private String nickname ;
	@SerializedName("profile_info")
	private String profile_info ;
	@SerializedName("customer_state")
	private String customer_state ;
	@SerializedName("follower_count")
	private int follower_count ;
	@SerializedName("channel_name")
	private String channel_name ;
	@SerializedName("channel_type")
	private String channel_type ;
	@SerializedName("img_src")
	private String img_src ;
	@SerializedName("thumbnail_src")
	private String thumbnail_src ;
	@SerializedName("bg_src")
	private String bg_src ;
	@SerializedName("running_time")
	private String running_time ;
	/**
	 * The Java name and the JSON key share the spelling "streem"; changing either breaks binding,
	 * since the SerializedName key must match the server.
	 */
	@SerializedName("streem_key")
	private String streem_key ;
	/**
	 * Paired with the stream key above; both are taken from the reply as they stand.
	 */
	@SerializedName("ingest_endpoint")
	private String ingest_endpoint ;
	@SerializedName("following_yn")
	private String following_yn ;
	@SerializedName("customer_type")
	private String customer_type ;
	/**
	 * Primitive int: a missing "room_num" decodes to 0.
	 */
	@SerializedName("room_num")
	private int room_num ;
	/**
	 * All date fields stay as raw strings; no parsing or time zone handling happens here.
	 */
	@SerializedName("regist_date")
	private String regist_date ;
	@SerializedName("update_date")
	private String update_date ;
	@SerializedName("reservation_date")
	private String reservation_date ;
	@SerializedName("start_date")
	private String start_date ;
	@SerializedName("end_date")
	private String end_date ;
	@SerializedName("room_history")
	private String room_history ;
	@SerializedName("customer_num")
	private int customer_num ;
	/**
	 * Kept as a raw string; values are not checked against any fixed set in this class.
	 */
	@SerializedName("public_range")
	private String public_range ;
	@SerializedName("room_title")
	private String room_title ;
	@SerializedName("room_desc")
	private String room_desc ;
	/**
	 * Decoded as a JSON array of strings; null when the key is absent, empty when the array is
	 * empty.
	 */
	@SerializedName("room_tag")
	private List<String> room_tag ;
	/**
	 * Also a string list, unlike channel_type, which is a single string.
	 */
	@SerializedName("type")
	private List<String> type ;
	/**
	 * User counts are ints that default to 0 when missing, so 0 may mean unknown.
	 */
	@SerializedName("max_user")
	private int max_user ;
	@SerializedName("now_user")
	private int now_user ;
	@SerializedName("last_user")
	private int last_user ;
	@SerializedName("follow_user")
	private int follow_user ;
	@SerializedName("play_count")
	private int play_count ;
	@SerializedName("target_cash_title")
	private String target_cash_title ;
	/**
	 * Target and collected amounts are separate ints; any progress ratio must guard against a zero
	 * target.
	 */
	@SerializedName("target_cash_amount")
	private int target_cash_amount ;
	@SerializedName("cash_amount")
	private int cash_amount ;
	/**
	 * Kept as two separate counters; neither is derived from the other.
	 */
	@SerializedName("recommend_y")
	private int recommend_y ;
	@SerializedName("recommend_n")
	private int recommend_n ;
	/**
	 * The _yn fields are raw strings; comparing them is left to callers.
	 */
	@SerializedName("chatting_yn")
	private String chatting_yn ;
	@SerializedName("live_yn")
	private String live_yn ;
	@SerializedName("publish_yn")
	private String publish_yn ;

	public final String getBg_src () {
		return this.bg_src;

	}
	public final int getCash_amount () {
		return this.cash_amount;

	}
	public final String getChannel_name () {
		return this.channel_name;

	}
	public final String getChannel_type () {
		return this.channel_type;

	}
	public final String getChatting_yn () {
		return this.chatting_yn;

	}
	public final int getCustomer_num () {
		return this.customer_num;

	}
	public final String getCustomer_state () {
		return this.customer_state;

	}
	public final String getCustomer_type () {
		return this.customer_type;

	}
	public final String getEnd_date () {
		return this.end_date;

	}
	public final int getFollow_user () {
		return this.follow_user;

	}
	public final int getFollower_count () {
		return this.follower_count;

	}
	public final String getFollowing_yn () {
		return this.following_yn;

	}
	public final String getImg_src () {
		return this.img_src;

	}
	public final String getIngest_endpoint () {
		return this.ingest_endpoint;

	}
	public final int getLast_user () {
		return this.last_user;

	}
	public final String getLive_yn () {
		return this.live_yn;

	}
	public final int getMax_user () {
		return this.max_user;

	}
	public final String getNickname () {
		return this.nickname;

	}
	public final int getNow_user () {
		return this.now_user;

	}
	public final int getPlay_count () {
		return this.play_count;

	}
	public final String getProfile_info () {
		return this.profile_info;

	}
	public final String getPublic_range () {
		return this.public_range;

	}
	public final String getPublish_yn () {
		return this.publish_yn;

	}
	public final int getRecommend_n () {
		return this.recommend_n;

	}
	public final int getRecommend_y () {
		return this.recommend_y;

	}
	public final String getRegist_date () {
		return this.regist_date;

	}
	public final String getReservation_date () {
		return this.reservation_date;

	}
	public final String getRoom_desc () {
		return this.room_desc;

	}
	public final String getRoom_history () {
		return this.room_history;

	}
	public final int getRoom_num () {
		return this.room_num;

	}
	public final List<String> getRoom_tag () {
		return this.room_tag;

	}
	public final String getRoom_title () {
		return this.room_title;

	}
	public final String getRunning_time () {
		return this.running_time;

	}
	public final String getStart_date () {
		return this.start_date;

	}
	public final String getStreem_key () {
		return this.streem_key;

	}
	public final int getTarget_cash_amount () {
		return this.target_cash_amount;

	}
	public final String getTarget_cash_title () {
		return this.target_cash_title;

	}
	public final String getThumbnail_src () {
		return this.thumbnail_src;

	}
	public final List<String> getType () {
		return this.type;

	}
	public final String getUpdate_date () {
		return this.update_date;

	}
	/**
	 * Returns the raw String, despite the boolean-style name.
	 */
	public final String isCreator () {
		return this.isCreator;

	}
	public final void setBg_src (String bg_src) {
		this.bg_src = bg_src;

	}
	public final void setCash_amount (int cash_amount) {
		this.cash_amount = cash_amount;

	}
	public final void setChannel_name (String channel_name) {
		this.channel_name = channel_name;

	}
	public final void setChannel_type (String channel_type) {
		this.channel_type = channel_type;

	}
	public final void setChatting_yn (String chatting_yn) {
		this.chatting_yn = chatting_yn;

	}
	/**
	 * Named without the "is" prefix, so it does not mirror the getter.
	 */
	public final void setCreator (String isCreator) {
		this.isCreator = isCreator;

	}
	public final void setCustomer_num (int customer_num) {
		this.customer_num = customer_num;

	}
	public final void setCustomer_state (String customer_state) {
		this.customer_state = customer_state;

	}
	public final void setCustomer_type (String customer_type) {
		this.customer_type = customer_type;

	}
	public final void setEnd_date (String end_date) {
		this.end_date = end_date;

	}
	public final void setFollow_user (int follow_user) {
		this.follow_user = follow_user;

	}
	public final void setFollower_count (int follower_count) {
		this.follower_count = follower_count;

	}
	public final void setFollowing_yn (String following_yn) {
		this.following_yn = following_yn;

	}
	public final void setImg_src (String img_src) {
		this.img_src = img_src;

	}
	public final void setIngest_endpoint (String ingest_endpoint) {
		this.ingest_endpoint = ingest_endpoint;

	}
	public final void setLast_user (int last_user) {
		this.last_user = last_user;

	}
	public final void setLive_yn (String live_yn) {
		this.live_yn = live_yn;

	}
	public final void setMax_user (int max_user) {
		this.max_user = max_user;

	}
	public final void setNickname (String nickname) {
		this.nickname = nickname;

	}
	public final void setNow_user (int now_user) {
		this.now_user = now_user;

	}
	public final void setPlay_count (int play_count) {
		this.play_count = play_count;

	}
	public final void setProfile_info (String profile_info) {
		this.profile_info = profile_info;

	}
	public final void setPublic_range (String public_range) {
		this.public_range = public_range;

	}
	public final void setPublish_yn (String publish_yn) {
		this.publish_yn = publish_yn;

	}
	public final void setRecommend_n (int recommend_n) {
		this.recommend_n = recommend_n;

	}
	public final void setRecommend_y (int recommend_y) {
		this.recommend_y = recommend_y;

	}
	public final void setRegist_date (String regist_date) {
		this.regist_date = regist_date;

	}
	public final void setReservation_date (String reservation_date) {
		this.reservation_date = reservation_date;

	}
	public final void setRoom_desc (String room_desc) {
		this.room_desc = room_desc;

	}
	public final void setRoom_history (String room_history) {
		this.room_history = room_history;

	}
	public final void setRoom_num (int room_num) {
		this.room_num = room_num;

	}
	public final void setRoom_tag (List<String> room_tag) {
		this.room_tag = room_tag;

	}
	public final void setRoom_title (String room_title) {
		this.room_title = room_title;

	}
	public final void setRunning_time (String running_time) {
		this.running_time = running_time;

	}
	public final void setStart_date (String start_date) {
		this.start_date = start_date;

	}
	public final void setStreem_key (String streem_key) {
		this.streem_key = streem_key;

	}
	public final void setTarget_cash_amount (int target_cash_amount) {
		this.target_cash_amount = target_cash_amount;

	}
	public final void setTarget_cash_title (String target_cash_title) {
		this.target_cash_title = target_cash_title;

	}
	public final void setThumbnail_src (String thumbnail_src) {
		this.thumbnail_src = thumbnail_src;

	}
	public final void setType (List<String> type) {
		this.type = type;

	}
	public final void setUpdate_date (String update_date) {
		this.update_date = update_date;

	}
}
