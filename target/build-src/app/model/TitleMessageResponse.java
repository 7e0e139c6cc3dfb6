package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model holding up to three numbered title/message pairs next to the usual result flag and
 * message.
 */
public final class TitleMessageResponse {
	@SerializedName("result")
	private boolean result ;
	@SerializedName("msg")
	private String msg ;
	/**
	 * The numbered pairs are separate fields, not a list, so a fourth pair in the JSON is ignored
	 * unless a field for it is added here.
	 */
	@SerializedName("title_1")
	private String title_1 ;
	/**
	 * Each pair is read independently; any of them may be null when the key is absent.
	 */
	@SerializedName("msg_1")
	private String msg_1 ;
	@SerializedName("title_2")
	private String title_2 ;
	@SerializedName("msg_2")
	private String msg_2 ;
	@SerializedName("title_3")
	private String title_3 ;
	@SerializedName("msg_3")
	private String msg_3 ;

	public final String getMsg () {
		return this.msg;

	}
	public final String getMsg_1 () {
		return this.msg_1;

	}
	public final String getMsg_2 () {
		return this.msg_2;

	}
	public final String getMsg_3 () {
		return this.msg_3;

	}
	public final boolean getResult () {
		return this.result;

	}
	public final String getTitle_1 () {
		return this.title_1;

	}
	public final String getTitle_2 () {
		return this.title_2;

	}
	public final String getTitle_3 () {
		return this.title_3;

	}
	public final void setMsg (String msg) {
		this.msg = msg;

	}
	public final void setMsg_1 (String msg_1) {
		this.msg_1 = msg_1;

	}
	public final void setMsg_2 (String msg_2) {
		this.msg_2 = msg_2;

	}
	public final void setMsg_3 (String msg_3) {
		this.msg_3 = msg_3;

	}
	public final void setResult (boolean result) {
		this.result = result;

	}
	public final void setTitle_1 (String title_1) {
		this.title_1 = title_1;

	}
	public final void setTitle_2 (String title_2) {
		this.title_2 = title_2;

	}
	public final void setTitle_3 (String title_3) {
		this.title_3 = title_3;

	}
}
