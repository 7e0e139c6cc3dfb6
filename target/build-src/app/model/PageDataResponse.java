package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a reply carrying a single RoomInfo under "data" plus a page value kept as a
 * String.
 */
public final class PageDataResponse {
	@SerializedName("result")
	private boolean result ;
	@SerializedName("msg")
	private String msg ;
	/**
	 * Kept as a String, so no numeric parsing happens on decode.
	 */
	@SerializedName("page")
	private String page ;
	@SerializedName("data")
	private RoomInfo data ;

	public final RoomInfo getData () {
		return this.data;

	}
	public final String getMsg () {
		return this.msg;

	}
	public final String getPage () {
		return this.page;

	}
	public final boolean getResult () {
		return this.result;

	}
	public final void setData (RoomInfo data) {
		this.data = data;

	}
	public final void setMsg (String msg) {
		this.msg = msg;

	}
	public final void setPage (String page) {
		this.page = page;

	}
	public final void setResult (boolean result) {
		this.result = result;

	}
}
