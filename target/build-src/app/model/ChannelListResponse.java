package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Gson model for one page of ChannelProfile entries; its paging keys match the other list replies.
 */
public final class ChannelListResponse {
	@SerializedName("result")
	private boolean result ;
	@SerializedName("msg")
	private String msg ;
	/**
	 * An int here, while CustomerListResponse keeps the same key as a String.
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
	 * Null when "data" is absent; an empty JSON array yields an empty list instead.
	 */
	@SerializedName("data")
	private List<ChannelProfile> data ;

	public final List<ChannelProfile> getData () {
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
	public final void setData (List<ChannelProfile> data) {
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
	public final void setTotalCount (int totalCount) {
		this.totalCount = totalCount;

	}
}
