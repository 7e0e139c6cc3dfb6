package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One advertisement entry. The numeric ids are ints, while the price and type stay as Strings.
 */
public final class AdItem {

    /**
     * Both ids default to 0 when their keys are absent.
     */
    @SerializedName("ad_history_num")
    private int adHistoryNum;

    @SerializedName("ad_num")
    private int adNum;

    public final int getAd_history_num() {
        return adHistoryNum;
    }

    public final void setAd_history_num(int i) {
        this.adHistoryNum = i;
    }

    public final int getAd_num() {
        return adNum;
    }

    public final void setAd_num(int i) {
        this.adNum = i;
    }

    public final String getAd_title() {
        return adTitle;
    }

    public final void setAd_title(String str) {
        this.adTitle = str;
    }

    public final String getAd_type() {
        return adType;
    }

    public final void setAd_type(String str) {
        this.adType = str;
    }

    public final String getCheck_url() {
        return checkUrl;
    }

    public final void setCheck_url(String str) {
        this.checkUrl = str;
    }

    /**
     * The price is a String, so a value such as "1000" needs parsing before any arithmetic.
     * Non-numeric text is not rejected here.
     */
    public final String getPay_price() {
        return payPrice;
    }

    public final void setPay_price(String str) {
        this.payPrice = str;
    }

    public final String getPay_type() {
        return payType;
    }

    public final void setPay_type(String str) {
        this.payType = str;
    }

    /**
     * search_url and check_url are stored exactly as received. Null means the key was missing.
     */
    public final String getSearch_url() {
        return searchUrl;
    }

    public final void setSearch_url(String str) {
        this.searchUrl = str;
    }

    public final String getSearch_word() {
        return searchWord;
    }

    /**
     * Stored as the raw String from the ad_search_word key.
     */
    public final void setSearch_word(String str) {
        this.searchWord = str;
    }

    @SerializedName("ad_title")
    private String adTitle;

    @SerializedName("ad_type")
    private String adType;

    @SerializedName("check_url")
    private String checkUrl;

    @SerializedName("pay_price")
    private String payPrice;

    @SerializedName("pay_type")
    private String payType;

    @SerializedName("search_url")
    private String searchUrl;

    @SerializedName("search_word")
    private String searchWord;

}
