package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds the same survey fields as SurveyDetail, plus "page" and without results or menu flags.
 * Change both classes together when a shared key changes.
 */
public final class SurveyInfo {
    @SerializedName("survey_num")
    private int surveyNum;

    @SerializedName("customer_num")
    private int customerNum;

    @SerializedName("room_num")
    private int roomNum;

    @SerializedName("survey_title")
    private String surveyTitle;

    /**
     * A list of strings, so the JSON value must be an array. A bare string or object here makes
     * Gson throw during parsing.
     */
    @SerializedName("survey_desc")
    private List<String> surveyDesc;

    @SerializedName("survey_report")
    private List<String> surveyReport;

    /**
     * The "_yn" fields are kept as raw strings and are not converted to booleans. Compare the
     * exact text the server sends.
     */
    @SerializedName("multiple_yn")
    private String multipleYn;

    @SerializedName("anonymity_yn")
    private String anonymityYn;

    @SerializedName("survey_report_type")
    private String surveyReportType;

    @SerializedName("survey_end_type")
    private String surveyEndType;

    /**
     * A date or time kept as unparsed text. Any formatting or parsing happens outside this class.
     */
    @SerializedName("survey_end_time")
    private String surveyEndTime;

    /**
     * An int that is 0 when the key is absent. That cannot be told apart from an explicit zero.
     */
    @SerializedName("survey_end_count")
    private int surveyEndCount;

    @SerializedName("survey_report_sort")
    private String surveyReportSort;

    @SerializedName("survey_count")
    private int surveyCount;

    @SerializedName("survey_state")
    private String surveyState;

    @SerializedName("regist_date")
    private String registDate;

    /**
     * A string here, even though paging elsewhere uses int offset and limit.
     */
    @SerializedName("page")
    private String page;

    public final String getAnonymity_yn() {
        return anonymityYn;
    }

    public final int getCustomer_num() {
        return customerNum;
    }

    public final String getMultiple_yn() {
        return multipleYn;
    }

    public final String getPage() {
        return page;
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
     * Returns the list Gson built, not a copy, so changes to it are visible to every holder of
     * this object.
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

    public final String getSurvey_state() {
        return surveyState;
    }

    public final String getSurvey_title() {
        return surveyTitle;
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

    public final void setPage(String page) {
        this.page = page;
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

    public final void setSurvey_state(String surveyState) {
        this.surveyState = surveyState;
    }

    public final void setSurvey_title(String surveyTitle) {
        this.surveyTitle = surveyTitle;
    }
}
