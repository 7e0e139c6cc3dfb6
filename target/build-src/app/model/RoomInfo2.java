package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Room settings payload. The list fields (room_tag, type) are the deserialized lists, handed out
 * and replaced as they are, and null when absent.
 */
public final class RoomInfo2 {

    @SerializedName("bg_src")
    private String bgSrc;

    @SerializedName("list_src")
    private String listSrc;

    public final String getBg_src() {
        return bgSrc;
    }

    public final void setBg_src(String str) {
        this.bgSrc = str;
    }

    public final String getList_src() {
        return listSrc;
    }

    public final void setList_src(String str) {
        this.listSrc = str;
    }

    @SerializedName("password")
    private String password;

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String str) {
        this.password = str;
    }

    /**
     * Kept as a raw String; its values are not interpreted here.
     */
    @SerializedName("public_range")
    private String publicRange;

    public final String getPublic_range() {
        return publicRange;
    }

    public final void setPublic_range(String str) {
        this.publicRange = str;
    }

    @SerializedName("room_desc")
    private String roomDesc;

    public final String getRoom_desc() {
        return roomDesc;
    }

    public final void setRoom_desc(String str) {
        this.roomDesc = str;
    }

    /**
     * An empty JSON array gives an empty list, while a missing key gives null. Callers must handle
     * both.
     */
    @SerializedName("room_tag")
    private List<String> roomTag;

    public final List<String> getRoom_tag() {
        return roomTag;
    }

    public final void setRoom_tag(List<String> list) {
        this.roomTag = list;
    }

    @SerializedName("room_title")
    private String roomTitle;

    public final String getRoom_title() {
        return roomTitle;
    }

    public final void setRoom_title(String str) {
        this.roomTitle = str;
    }

    /**
     * Amount stored as an int; an absent key reads as 0.
     */
    @SerializedName("target_cash_amount")
    private int targetCashAmount;

    public final int getTarget_cash_amount() {
        return targetCashAmount;
    }

    public final void setTarget_cash_amount(int i) {
        this.targetCashAmount = i;
    }

    @SerializedName("target_cash_title")
    private String targetCashTitle;

    public final String getTarget_cash_title() {
        return targetCashTitle;
    }

    public final void setTarget_cash_title(String str) {
        this.targetCashTitle = str;
    }

    /**
     * A list of strings, not a single value, despite the singular key name.
     */
    @SerializedName("type")
    private List<String> type;

    public final List<String> getType() {
        return type;
    }

    public final void setType(List<String> list) {
        this.type = list;
    }

}
