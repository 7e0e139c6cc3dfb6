package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The full survey view: the fields shared with SurveyInfo, plus per-question results and two menu
 * flags.
 */
public final class SurveyDetail {
    @SerializedName("survey_num")
    private int surveyNum;

    @SerializedName("customer_num")
    private int customerNum;

    @SerializedName("room_num")
    private int roomNum;

    @SerializedName("survey_title")
    private String surveyTitle;

    /**
     * Both lists must arrive as JSON arrays of strings, or Gson throws while parsing.
     */
    @SerializedName("survey_desc")
    private List<String> surveyDesc;

    @SerializedName("survey_report")
    private List<String> surveyReport;

    @SerializedName("multiple_yn")
    private String multipleYn;

    @SerializedName("anonymity_yn")
    private String anonymityYn;

    @SerializedName("survey_report_type")
    private String surveyReportType;

    @SerializedName("survey_end_type")
    private String surveyEndType;

    @SerializedName("survey_end_time")
    private String surveyEndTime;

    /**
     * An int that defaults to 0 when absent. It cannot be told apart from an explicit 0.
     */
    @SerializedName("survey_end_count")
    private int surveyEndCount;

    @SerializedName("survey_report_sort")
    private String surveyReportSort;

    /**
     * Sent by the server. Nothing here keeps it in step with the entries in survey_result.
     */
    @SerializedName("survey_count")
    private int surveyCount;

    @SerializedName("survey_state")
    private String surveyState;

    @SerializedName("regist_date")
    private String registDate;

    /**
     * One entry per question. Null when the key is absent, so check before iterating.
     */
    @SerializedName("survey_result")
    private List<SurveyQuestionResult> surveyResult;

    /**
     * Menu flags kept as raw strings, in the same style as the "_yn" fields. Compare them to the
     * server's exact values.
     */
    @SerializedName("view_survey_make_menu")
    private String viewSurveyMakeMenu;

    @SerializedName("view_survey_end_menu")
    private String viewSurveyEndMenu;

    public final String getAnonymity_yn() {
        return anonymityYn;
    }

    public final int getCustomer_num() {
        return customerNum;
    }

    public final String getMultiple_yn() {
        return multipleYn;
    }

    public final String getRegist_date() {
        return registDate;
    }

    public final int getRoom_num() {
        return roomNum;
    }

    public final int getSurvey_count() {
        return surveyCount;
    }

    /**
     * Returns the list Gson built, not a copy, so changes reach every holder of this object.
     */
    public final List<String> getSurvey_desc() {
        return surveyDesc;
    }

    public final int getSurvey_end_count() {
        return surveyEndCount;
    }

    public final String getSurvey_end_time() {
        return surveyEndTime;
    }

    public final String getSurvey_end_type() {
        return surveyEndType;
    }

    public final int getSurvey_num() {
        return surveyNum;
    }

    public final List<String> getSurvey_report() {
        return surveyReport;
    }

    public final String getSurvey_report_sort() {
        return surveyReportSort;
    }

    public final String getSurvey_report_type() {
        return surveyReportType;
    }

    /**
     * Entries follow the order the server sends them. Nothing here sorts them by idx.
     */
    public final List<SurveyQuestionResult> getSurvey_result() {
        return surveyResult;
    }

    public final String getSurvey_state() {
        return surveyState;
    }

    public final String getSurvey_title() {
        return surveyTitle;
    }

    public final String getView_survey_end_menu() {
        return viewSurveyEndMenu;
    }

    public final String getView_survey_make_menu() {
        return viewSurveyMakeMenu;
    }

    public final void setAnonymity_yn(String anonymityYn) {
        this.anonymityYn = anonymityYn;
    }

    public final void setCustomer_num(int customerNum) {
        this.customerNum = customerNum;
    }

    public final void setMultiple_yn(String multipleYn) {
        this.multipleYn = multipleYn;
    }

    public final void setRegist_date(String registDate) {
        this.registDate = registDate;
    }

    public final void setRoom_num(int roomNum) {
        this.roomNum = roomNum;
    }

    public final void setSurvey_count(int surveyCount) {
        this.surveyCount = surveyCount;
    }

    public final void setSurvey_desc(List<String> surveyDesc) {
        this.surveyDesc = surveyDesc;
    }

    public final void setSurvey_end_count(int surveyEndCount) {
        this.surveyEndCount = surveyEndCount;
    }

    public final void setSurvey_end_time(String surveyEndTime) {
        this.surveyEndTime = surveyEndTime;
    }

    public final void setSurvey_end_type(String surveyEndType) {
        this.surveyEndType = surveyEndType;
    }

    public final void setSurvey_num(int surveyNum) {
        this.surveyNum = surveyNum;
    }

    public final void setSurvey_report(List<String> surveyReport) {
        this.surveyReport = surveyReport;
    }

    public final void setSurvey_report_sort(String surveyReportSort) {
        this.surveyReportSort = surveyReportSort;
    }

    public final void setSurvey_report_type(String surveyReportType) {
        this.surveyReportType = surveyReportType;
    }

    public final void setSurvey_result(List<SurveyQuestionResult> surveyResult) {
        this.surveyResult = surveyResult;
    }

    public final void setSurvey_state(String surveyState) {
        this.surveyState = surveyState;
    }

    public final void setSurvey_title(String surveyTitle) {
        this.surveyTitle = surveyTitle;
    }

    public final void setView_survey_end_menu(String viewSurveyEndMenu) {
        this.viewSurveyEndMenu = viewSurveyEndMenu;
    }

    public final void setView_survey_make_menu(String viewSurveyMakeMenu) {
        this.viewSurveyMakeMenu = viewSurveyMakeMenu;
    }
}
