package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a reply carrying a success flag, a message and a single story count; each field
 * binds to the JSON key named in its annotation.
 */
public final class StoryNumResponse {
	@SerializedName("result")
	private boolean result ;
	@SerializedName("msg")
	private String msg ;
	/**
	 * Declared as int, so a missing or null "story_num" leaves 0 rather than signalling absence.
	 */
	@SerializedName("story_num")
	private int story_num ;

	public final String getMsg () {
		return this.msg;

	}
	public final boolean getResult () {
		return this.result;

	}
	public final int getStory_num () {
		return this.story_num;

	}
	public final void setMsg (String msg) {
		this.msg = msg;

	}
	public final void setResult (boolean result) {
		this.result = result;

	}
	public final void setStory_num (int story_num) {
		this.story_num = story_num;

	}
}
