package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the signed-in customer's details, balances and channel summary.
 */
public final class CustomerInfoResponse {
	@SerializedName("result")
	private boolean result ;
	@SerializedName("msg")
	private String msg ;
	/**
	 * Both "nick" and "nickname" are bound as separate fields; each is filled only from its own
	 * key.
	 */
	@SerializedName("id")
	private String id ;
	@SerializedName("nick")
	private String nick ;
	@SerializedName("customer_num")
	private int customer_num ;
	@SerializedName("nickname")
	private String nickname ;
	/**
	 * Decoded as-is from the reply; this class neither stores nor refreshes it elsewhere.
	 */
	@SerializedName("token")
	private String token ;
	@SerializedName("img_src")
	private String img_src ;
	/**
	 * A raw string flag; no conversion to boolean happens here.
	 */
	@SerializedName("adult")
	private String adult ;
	/**
	 * Balances are primitive ints: an absent key reads as 0, the same as a real zero balance.
	 */
	@SerializedName("cash")
	private int cash ;
	@SerializedName("point")
	private int point ;
	/**
	 * Defaults to 0 when absent, which cannot be told apart from a real channel number 0.
	 */
	@SerializedName("story_channel_num")
	private int story_channel_num ;
	@SerializedName("channel_name")
	private String channel_name ;
	@SerializedName("profile_info")
	private String profile_info ;
	/**
	 * Counts also default to 0 when the key is missing.
	 */
	@SerializedName("follower_count")
	private int follower_count ;
	@SerializedName("following_count")
	private int following_count ;
	/**
	 * Kept as the raw string value of the JSON key.
	 */
	@SerializedName("first_charge_event_target")
	private String first_charge_event_target ;

	public final String getAdult () {
		return this.adult;

	}
	public final int getCash () {
		return this.cash;

	}
	public final String getChannel_name () {
		return this.channel_name;

	}
	public final int getCustomer_num () {
		return this.customer_num;

	}
	public final String getFirst_charge_event_target () {
		return this.first_charge_event_target;

	}
	public final int getFollower_count () {
		return this.follower_count;

	}
	public final int getFollowing_count () {
		return this.following_count;

	}
	public final String getId () {
		return this.id;

	}
	public final String getImg_src () {
		return this.img_src;

	}
	public final String getMsg () {
		return this.msg;

	}
	public final String getNick () {
		return this.nick;

	}
	public final String getNickname () {
		return this.nickname;

	}
	public final int getPoint () {
		return this.point;

	}
	public final String getProfile_info () {
		return this.profile_info;

	}
	public final boolean getResult () {
		return this.result;

	}
	public final int getStory_channel_num () {
		return this.story_channel_num;

	}
	public final String getToken () {
		return this.token;

	}
	public final void setAdult (String adult) {
		this.adult = adult;

	}
	public final void setCash (int cash) {
		this.cash = cash;

	}
	public final void setChannel_name (String channel_name) {
		this.channel_name = channel_name;

	}
	public final void setCustomer_num (int customer_num) {
		this.customer_num = customer_num;

	}
	public final void setFirst_charge_event_target (String first_charge_event_target) {
		this.first_charge_event_target = first_charge_event_target;

	}
	public final void setFollower_count (int follower_count) {
		this.follower_count = follower_count;

	}
	public final void setFollowing_count (int following_count) {
		this.following_count = following_count;

	}
	public final void setId (String id) {
		this.id = id;

	}
	public final void setImg_src (String img_src) {
		this.img_src = img_src;

	}
	public final void setMsg (String msg) {
		this.msg = msg;

	}
	public final void setNick (String nick) {
		this.nick = nick;

	}
	public final void setNickname (String nickname) {
		this.nickname = nickname;

	}
	public final void setPoint (int point) {
		this.point = point;

	}
	public final void setProfile_info (String profile_info) {
		this.profile_info = profile_info;

	}
	public final void setResult (boolean result) {
		this.result = result;

	}
	public final void setStory_channel_num (int story_channel_num) {
		this.story_channel_num = story_channel_num;

	}
	public final void setToken (String token) {
		this.token = token;

	}
}
