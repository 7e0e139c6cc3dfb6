package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * tag_count stays 0 when unset, so a 0 count does not prove the tag was unused.
 */
public final class Tag {
    @SerializedName("tag")
    private String tag;
    @SerializedName("tag_count")
    private int tag_count;

    public final String getTag() {
        return tag;
    }

    public final int getTag_count() {
        return tag_count;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void setTag_count(int tag_count) {
        this.tag_count = tag_count;
    }
}
