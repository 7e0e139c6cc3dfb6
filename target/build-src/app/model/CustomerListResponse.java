package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Gson model for one page of User2 entries with the same paging keys as the other list replies.
 */
public final class CustomerListResponse {
	@SerializedName("result")
	private boolean result ;
	@SerializedName("msg")
	private String msg ;
	/**
	 * Unlike the other list replies, totalCount is a String here; callers must parse it
	 * themselves.
	 */
	@SerializedName("totalCount")
	private String totalCount ;
	@SerializedName("offset")
	private int offset ;
	@SerializedName("limit")
	private int limit ;
	@SerializedName("length")
	private int length ;
	/**
	 * Null when "data" is absent from the JSON.
	 */
	@SerializedName("data")
	private List<User2> data ;

	public final List<User2> getData () {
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
	public final String getTotalCount () {
		return this.totalCount;

	}
	public final void setData (List<User2> data) {
		this.data = data;

	}
	public final void setLength (int length) {
		this.length = length;

	}
	public final void setLimit (int limit) {
		this.limit = limit;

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
	public final void setTotalCount (String totalCount) {
		this.totalCount = totalCount;

	}
}
