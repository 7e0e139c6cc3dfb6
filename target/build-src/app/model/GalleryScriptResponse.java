package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson DTO for a gallery script reply; the script text is stored as received, with no checks.
 */
public final class GalleryScriptResponse {
    @SerializedName("gallery_num")
    private  int gallery_num;
    @SerializedName("msg")
    private    String msg;
    @SerializedName("result")
    private   boolean result;
    @SerializedName("script")
     private  String script;

    public final int getGallery_num() {
        return gallery_num;
    }

    public final String getMsg() {
        return msg;
    }

    /**
     * False both for an explicit false and for a missing "result" key.
     */
    public final boolean getResult() {
        return result;
    }

    public final String getScript() {
        return script;
    }

    public final void setGallery_num(int i) {
        this.gallery_num = i;
    }

    public final void setMsg(String str) {
        this.msg = str;
    }

    public final void setResult(boolean z) {
        this.result = z;
    }

    public final void setScript(String str) {
        this.script = str;
    }
}
