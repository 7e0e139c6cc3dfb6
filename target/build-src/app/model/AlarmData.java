package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Its fields are public and are filled by Gson or by AlarmDatabase.getAlarmListItemData. alarm_num
 * mirrors the table's _id, and filename is stored in the "name" column.
 */
public final class AlarmData {
    @SerializedName("alarm_num")
    public int alarm_num;
    @SerializedName("ext")
    public String ext;
    @SerializedName("filename")
    public String filename;
    @SerializedName("holiday_yn")
    public String holiday_yn;
    @SerializedName("hour")
    public int hour;
    @SerializedName("img_src")
    public String img_src;
    @SerializedName("minute")
    public int minute;
    @SerializedName("on_off")
    public String on_off;
    @SerializedName("sound_yn")
    public String sound_yn;
    @SerializedName("story_num")
    public int story_num;
    @SerializedName("story_title")
    public String story_title;
    @SerializedName("title")
    public String title;
    @SerializedName("vibration_yn")
    public String vibration_yn;
    @SerializedName("volume")
    public int volume;
    /**
     * These seven flags go into columns declared "not null", so they must be set before inserting
     * or updating a row.
     */
    @SerializedName("week_1_yn")
    public String week_1_yn;
    @SerializedName("week_2_yn")
    public String week_2_yn;
    @SerializedName("week_3_yn")
    public String week_3_yn;
    @SerializedName("week_4_yn")
    public String week_4_yn;
    @SerializedName("week_5_yn")
    public String week_5_yn;
    @SerializedName("week_6_yn")
    public String week_6_yn;
    @SerializedName("week_7_yn")
    public String week_7_yn;
}
