package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps a single SurveyDetail, plus "type" and "page" strings that this class carries without
 * interpreting.
 */
public final class SurveyDetailResponse {
    @SerializedName("result")
    private boolean success;

    @SerializedName("msg")
    private String message;

    @SerializedName("type")
    private String type;

    @SerializedName("page")
    private String page;

    /**
     * Null when the request fails or "data" is absent. Check getResult and null before reading it.
     */
    @SerializedName("data")
    private SurveyDetail data;

    public final SurveyDetail getData() {
        return data;
    }

    public final String getMsg() {
        return message;
    }

    public final String getPage() {
        return page;
    }

    public final boolean getResult() {
        return success;
    }

    public final String getType() {
        return type;
    }

    public final void setData(SurveyDetail data) {
        this.data = data;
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

    public final void setType(String type) {
        this.type = type;
    }
}
