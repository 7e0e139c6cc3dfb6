package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Recommendation reply. page is a boolean, not a page number, despite its name.
 */
public final class RecommendPageResponse {

    @SerializedName("msg")
    private String msg;

    public final String getMsg() {
        return msg;
    }

    public final void setMsg(String str) {
        this.msg = str;
    }

    @SerializedName("page")
    private boolean page;

    public final boolean getPage() {
        return page;
    }

    public final void setPage(boolean z) {
        this.page = z;
    }

    /**
     * Defaults to 0 if the key is absent, as does every int field in these models.
     */
    @SerializedName("recommend_y")
    private int recommendY;

    public final int getRecommend_y() {
        return recommendY;
    }

    public final void setRecommend_y(int i) {
        this.recommendY = i;
    }

    @SerializedName("result")
    private boolean result;

    /**
     * False on reported failure or when the result key is missing.
     */
    public final boolean getResult() {
        return result;
    }

    public final void setResult(boolean z) {
        this.result = z;
    }

}
