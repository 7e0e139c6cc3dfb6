package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a customer profile reply, including channel, follow state, balances and banner
 * data.
 */
public final class CustomerProfileResponse2 {
	/**
	 * Declared before result and msg but bound by key, so field order does not affect decoding.
	 */
	@SerializedName("block_yn")
	private String block_yn ;
	@SerializedName("result")
	private boolean result ;
	@SerializedName("msg")
	private String msg ;
	@SerializedName("customer_num")
	private int customer_num ;
	@SerializedName("customer_name")
	private String customer_name ;
	@SerializedName("nickname")
	private String nickname ;
	@SerializedName("profile_info")
	private String profile_info ;
	@SerializedName("profile_cover")
	private String profile_cover ;
	@SerializedName("adult")
	private String adult ;
	@SerializedName("profile_url")
	private String profile_url ;
	/**
	 * Two separate balances: cash and cash_ios come from different keys and are never combined
	 * here.
	 */
	@SerializedName("cash")
	private int cash ;
	/**
	 * Defaults to 0 when the key is absent, like the other int fields.
	 */
	@SerializedName("cash_ios")
	private int cash_ios ;
	@SerializedName("point")
	private int point ;
	/**
	 * A room_num of 0 may only mean the key was missing; no separate live check happens here.
	 */
	@SerializedName("room_num")
	private int room_num ;
	/**
	 * live_yn and following_yn are raw strings, not booleans.
	 */
	@SerializedName("live_yn")
	private String live_yn ;
	@SerializedName("following_yn")
	private String following_yn ;
	@SerializedName("follower_count")
	private int follower_count ;
	@SerializedName("following_count")
	private int following_count ;
	/**
	 * These keys are camelCase while most others use underscores; each SerializedName must match
	 * the server exactly.
	 */
	@SerializedName("storyCount")
	private int storyCount ;
	@SerializedName("storyPlayCount")
	private int storyPlayCount ;
	@SerializedName("story_channel_num")
	private int story_channel_num ;
	@SerializedName("channel_name")
	private String channel_name ;
	/**
	 * A String, read through isCreator() and written through setCreator().
	 */
	@SerializedName("isCreator")
	private String isCreator ;
	@SerializedName("channel_type")
	private String channel_type ;
	/**
	 * channel_tag is a single String here, while RoomInfo keeps room_tag as a list.
	 */
	@SerializedName("channel_tag")
	private String channel_tag ;
	/**
	 * Link and image are separate strings; either may be null independently.
	 */
	@SerializedName("banner_link")
	private String banner_link ;
	@SerializedName("banner_image")
	private String banner_image ;

	public final String getAdult () {
		return this.adult;

	}
	public final String getBanner_image () {
		return this.banner_image;

	}
	public final String getBanner_link () {
		return this.banner_link;

	}
	public final String getBlock_yn () {
		return this.block_yn;

	}
	public final int getCash () {
		return this.cash;

	}
	public final int getCash_ios () {
		return this.cash_ios;

	}
	public final String getChannel_name () {
		return this.channel_name;

	}
	public final String getChannel_tag () {
		return this.channel_tag;

	}
	public final String getChannel_type () {
		return this.channel_type;

	}
	public final String getCustomer_name () {
		return this.customer_name;

	}
	public final int getCustomer_num () {
		return this.customer_num;

	}
	public final int getFollower_count () {
		return this.follower_count;

	}
	public final int getFollowing_count () {
		return this.following_count;

	}
	public final String getFollowing_yn () {
		return this.following_yn;

	}
	public final String getLive_yn () {
		return this.live_yn;

	}
	public final String getMsg () {
		return this.msg;

	}
	public final String getNickname () {
		return this.nickname;

	}
	public final int getPoint () {
		return this.point;

	}
	public final String getProfile_cover () {
		return this.profile_cover;

	}
	public final String getProfile_info () {
		return this.profile_info;

	}
	public final String getProfile_url () {
		return this.profile_url;

	}
	public final boolean getResult () {
		return this.result;

	}
	public final int getRoom_num () {
		return this.room_num;

	}
	public final int getStoryCount () {
		return this.storyCount;

	}
	public final int getStoryPlayCount () {
		return this.storyPlayCount;

	}
	public final int getStory_channel_num () {
		return this.story_channel_num;

	}
	/**
	 * Returns the raw String, despite the boolean-style name.
	 */
	public final String isCreator () {
		return this.isCreator;

	}
	public final void setAdult (String adult) {
		this.adult = adult;

	}
	public final void setBanner_image (String banner_image) {
		this.banner_image = banner_image;

	}
	public final void setBanner_link (String banner_link) {
		this.banner_link = banner_link;

	}
	public final void setBlock_yn (String block_yn) {
		this.block_yn = block_yn;

	}
	public final void setCash (int cash) {
		this.cash = cash;

	}
	public final void setCash_ios (int cash_ios) {
		this.cash_ios = cash_ios;

	}
	public final void setChannel_name (String channel_name) {
		this.channel_name = channel_name;

	}
	public final void setChannel_tag (String channel_tag) {
		this.channel_tag = channel_tag;

	}
	public final void setChannel_type (String channel_type) {
		this.channel_type = channel_type;

	}
	/**
	 * Uses the name without the "is" prefix; keep it in line with isCreator() if renamed.
	 */
	public final void setCreator (String isCreator) {
		this.isCreator = isCreator;

	}
	public final void setCustomer_name (String customer_name) {
		this.customer_name = customer_name;

	}
	public final void setCustomer_num (int customer_num) {
		this.customer_num = customer_num;

	}
	public final void setFollower_count (int follower_count) {
		this.follower_count = follower_count;

	}
	public final void setFollowing_count (int following_count) {
		this.following_count = following_count;

	}
	public final void setFollowing_yn (String following_yn) {
		this.following_yn = following_yn;

	}
	public final void setLive_yn (String live_yn) {
		this.live_yn = live_yn;

	}
	public final void setMsg (String msg) {
		this.msg = msg;

	}
	public final void setNickname (String nickname) {
		this.nickname = nickname;

	}
	public final void setPoint (int point) {
		this.point = point;

	}
	public final void setProfile_cover (String profile_cover) {
		this.profile_cover = profile_cover;

	}
	public final void setProfile_info (String profile_info) {
		this.profile_info = profile_info;

	}
	public final void setProfile_url (String profile_url) {
		this.profile_url = profile_url;

	}
	public final void setResult (boolean result) {
		this.result = result;

	}
	public final void setRoom_num (int room_num) {
		this.room_num = room_num;

	}
	public final void setStoryCount (int storyCount) {
		this.storyCount = storyCount;

	}
	public final void setStoryPlayCount (int storyPlayCount) {
		this.storyPlayCount = storyPlayCount;

	}
	public final void setStory_channel_num (int story_channel_num) {
		this.story_channel_num = story_channel_num;

	}
}
