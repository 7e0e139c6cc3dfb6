package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One question's result inside SurveyDetail.survey_result: "cnt" is a count, "idx" an index, and
 * "list" holds the voter entries.
 */
public final class SurveyQuestionResult {
    @SerializedName("data")
    private String data;

    @SerializedName("cnt")
    private int cnt;

    @SerializedName("idx")
    private int idx;

    /**
     * Null when the key is absent, so callers should check before iterating.
     */
    @SerializedName("list")
    private List<SurveyVoter> list;

    public final int getCnt() {
        return cnt;
    }

    public final String getData() {
        return data;
    }

    public final int getIdx() {
        return idx;
    }

    public final List<SurveyVoter> getList() {
        return list;
    }

    public final void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final void setIdx(int idx) {
        this.idx = idx;
    }

    public final void setList(List<SurveyVoter> list) {
        this.list = list;
    }
}
