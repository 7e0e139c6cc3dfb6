package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Version check reply holding two code/name pairs, versionCode and nowVersionCode. Unlike the
 * other models, these keys are camelCase, so the accessors match them directly.
 */
public final class VersionCheckResponse {

    public final String getAppUrl() {
        return appUrl;
    }

    public final void setAppUrl(String str) {
        this.appUrl = str;
    }

    @SerializedName("appUrl")
    private String appUrl;

    public final int getNowVersionCode() {
        return nowVersionCode;
    }

    public final void setNowVersionCode(int i) {
        this.nowVersionCode = i;
    }

    public final String getNowVersionName() {
        return nowVersionName;
    }

    public final void setNowVersionName(String str) {
        this.nowVersionName = str;
    }

    /**
     * An absent key reads as 0, so comparing it with versionCode gives a result even on a partial
     * payload.
     */
    @SerializedName("nowVersionCode")
    private int nowVersionCode;

    @SerializedName("nowVersionName")
    private String nowVersionName;

    @SerializedName("result")
    private boolean result;

    public final String getStoreUrl() {
        return storeUrl;
    }

    public final void setStoreUrl(String str) {
        this.storeUrl = str;
    }

    /**
     * Both storeUrl and appUrl are nullable Strings. Gson leaves a field null when its key is
     * missing.
     */
    @SerializedName("storeUrl")
    private String storeUrl;

    public final int getVersionCode() {
        return versionCode;
    }

    public final void setVersionCode(int i) {
        this.versionCode = i;
    }

    public final String getVersionName() {
        return versionName;
    }

    public final void setVersionName(String str) {
        this.versionName = str;
    }

    @SerializedName("versionCode")
    private int versionCode;

    @SerializedName("versionName")
    private String versionName;

    /**
     * Defaults to false if the result key is missing.
     */
    public final boolean getResult() {
        return result;
    }

    public final void setResult(boolean z) {
        this.result = z;
    }

}
