package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Gson model for one page of RoomInfo entries plus paging counters.
 */
public final class LiveRoomListResponse {
	@SerializedName("result")
	private boolean result ;
	@SerializedName("msg")
	private String msg ;
	/**
	 * A String rather than a boolean, so the raw value is passed through unchanged.
	 */
	@SerializedName("isLiveRoomMakeAble")
	private String isLiveRoomMakeAble ;
	/**
	 * Stored as int here, while CustomerListResponse keeps the same key as a String.
	 */
	@SerializedName("totalCount")
	private int totalCount ;
	@SerializedName("offset")
	private int offset ;
	@SerializedName("limit")
	private int limit ;
	@SerializedName("length")
	private int length ;
	/**
	 * Null when "data" is absent; callers should check before iterating.
	 */
	@SerializedName("data")
	private List<RoomInfo> data ;

	public final List<RoomInfo> getData () {
		return this.data;

	}
	public final int getLength () {
		return this.length;

	}
	public final int getLimit () {
		return this.limit;

	}
	public final String getMsg () {
		return this.msg;

	}
	public final int getOffset () {
		return this.offset;

	}
	public final boolean getResult () {
		return this.result;

	}
	public final int getTotalCount () {
		return this.totalCount;

	}
	/**
	 * The getter is named after the field without a "get" prefix and still returns the String.
	 */
	public final String isLiveRoomMakeAble () {
		return this.isLiveRoomMakeAble;

	}
	public final void setData (List<RoomInfo> data) {
		this.data = data;

	}
	public final void setLength (int length) {
		this.length = length;

	}
	public final void setLimit (int limit) {
		this.limit = limit;

	}
	/**
	 * The setter drops the "is" prefix, so it does not mirror the getter name.
	 */
	public final void setLiveRoomMakeAble (String isLiveRoomMakeAble) {
		this.isLiveRoomMakeAble = isLiveRoomMakeAble;

	}
	public final void setMsg (String msg) {
		this.msg = msg;

	}
	public final void setOffset (int offset) {
		this.offset = offset;

	}
	public final void setResult (boolean result) {
		this.result = result;

	}
	public final void setTotalCount (int totalCount) {
		this.totalCount = totalCount;

	}
}
