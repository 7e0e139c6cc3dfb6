package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * survey_num defaults to 0 when the key is missing, so 0 can mean either an absent id or an
 * explicit zero.
 */
public final class SurveyResponse {
    @SerializedName("result")
    private boolean result;
    @SerializedName("msg")
    private String msg;
    @SerializedName("survey_num")
    private int surveyNum;

    public final String getMsg() {
        return msg;
    }

    public final boolean getResult() {
        return result;
    }

    public final int getSurvey_num() {
        return surveyNum;
    }

    public final void setMsg(String str) {
        msg = str;
    }

    public final void setResult(boolean result) {
        this.result = result;
    }

    public final void setSurvey_num(int surveyNum) {
        this.surveyNum = surveyNum;
    }
}
