package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A reply whose only payload is the "page" string.
 */
public final class PageResponse {
    @SerializedName("result")
    private boolean success;

    @SerializedName("msg")
    private String message;

    /**
     * Kept as raw text. Any parsing or validation happens outside this class.
     */
    @SerializedName("page")
    private String page;

    public final String getMsg() {
        return message;
    }

    public final String getPage() {
        return page;
    }

    public final boolean getResult() {
        return success;
    }

    public final void setMsg(String message) {
        this.message = message;
    }

    public final void setPage(String page) {
        this.page = page;
    }

    public final void setResult(boolean success) {
        this.success = success;
    }
}
