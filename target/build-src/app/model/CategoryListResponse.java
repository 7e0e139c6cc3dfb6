package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Gson model for one page of ChannelSummary entries; it has the same paging shape as
 * ChannelListResponse but a different item type.
 */
public final class CategoryListResponse {
	@SerializedName("result")
	private boolean result ;
	@SerializedName("msg")
	private String msg ;
	/**
	 * Primitive int, so a missing count reads as 0, the same as an empty result.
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
	 * Null when "data" is missing; check before iterating.
	 */
	@SerializedName("data")
	private List<ChannelSummary> data ;

	public final List<ChannelSummary> getData () {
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
	public final void setData (List<ChannelSummary> data) {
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
