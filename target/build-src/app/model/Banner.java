package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one banner entry. The *_yn, adult and open_target fields stay raw strings and are not
 * mapped to booleans or enums.
 */
public final class Banner {
    @SerializedName("banner_num")
    private int bannerNum;
    @SerializedName("banner_title")
    private String bannerTitle;
    /**
     * Width and height default to 0 when their keys are missing, so check them before using them
     * for a ratio. For example, 0 divided by 0 as ints throws, and as doubles gives NaN.
     */
    @SerializedName("banner_width")
    private int bannerWidth;
    @SerializedName("page_link")
    private String pageLink;
    @SerializedName("file_type")
    private String fileType;
    @SerializedName("banner_height")
    private int bannerHeight;
    @SerializedName("open_target")
    private String openTarget;
    @SerializedName("thumbnail_src")
    private String thumbnailSrc;
    /**
     * Stored as the server's string. Gson does not convert it to a boolean.
     */
    @SerializedName("force_open_yn")
    private String forceOpenYn;
    @SerializedName("adult")
    private String adult;

    public final String getAdult() {
        return adult;
    }

    public final int getBanner_height() {
        return bannerHeight;
    }

    public final int getBanner_num() {
        return bannerNum;
    }

    public final String getBanner_title() {
        return bannerTitle;
    }

    public final int getBanner_width() {
        return bannerWidth;
    }

    public final String getFile_type() {
        return fileType;
    }

    public final String getForce_open_yn() {
        return forceOpenYn;
    }

    public final String getOpen_target() {
        return openTarget;
    }

    public final String getPage_link() {
        return pageLink;
    }

    public final String getThumbnail_src() {
        return thumbnailSrc;
    }

    public final void setAdult(String str) {
        adult = str;
    }

    public final void setBanner_height(int bannerHeight) {
        this.bannerHeight = bannerHeight;
    }

    public final void setBanner_num(int bannerNum) {
        this.bannerNum = bannerNum;
    }

    public final void setBanner_title(String str) {
        bannerTitle = str;
    }

    public final void setBanner_width(int bannerWidth) {
        this.bannerWidth = bannerWidth;
    }

    public final void setFile_type(String str) {
        fileType = str;
    }

    public final void setForce_open_yn(String str) {
        forceOpenYn = str;
    }

    public final void setOpen_target(String str) {
        openTarget = str;
    }

    public final void setPage_link(String str) {
        pageLink = str;
    }

    public final void setThumbnail_src(String str) {
        thumbnailSrc = str;
    }
}
