package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One vote record for a question, with the voter's nickname and image for display.
 */
public final class SurveyVoter {
    @SerializedName("survey_vote_num")
    private int surveyVoteNum;

    @SerializedName("survey_num")
    private int surveyNum;

    @SerializedName("customer_num")
    private int customerNum;

    /**
     * A list, so one record can hold several choices, for example [1, 3] when multiple choice is
     * allowed.
     */
    @SerializedName("vote_num")
    private List<Integer> voteNum;

    @SerializedName("regist_date")
    private String registDate;

    @SerializedName("nickname")
    private String nickname;

    /**
     * Holds the image address as sent. Nothing checks that it is present or well formed.
     */
    @SerializedName("img_src")
    private String imgSrc;

    public final int getCustomer_num() {
        return customerNum;
    }

    public final String getImg_src() {
        return imgSrc;
    }

    public final String getNickname() {
        return nickname;
    }

    public final String getRegist_date() {
        return registDate;
    }

    public final int getSurvey_num() {
        return surveyNum;
    }

    public final int getSurvey_vote_num() {
        return surveyVoteNum;
    }

    /**
     * Returns the list Gson built, not a copy. It is null if "vote_num" is absent, and Gson throws
     * if the JSON gives a single number instead of an array.
     */
    public final List<Integer> getVote_num() {
        return voteNum;
    }

    public final void setCustomer_num(int customerNum) {
        this.customerNum = customerNum;
    }

    public final void setImg_src(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setRegist_date(String registDate) {
        this.registDate = registDate;
    }

    public final void setSurvey_num(int surveyNum) {
        this.surveyNum = surveyNum;
    }

    public final void setSurvey_vote_num(int surveyVoteNum) {
        this.surveyVoteNum = surveyVoteNum;
    }

    public final void setVote_num(List<Integer> voteNum) {
        this.voteNum = voteNum;
    }
}
