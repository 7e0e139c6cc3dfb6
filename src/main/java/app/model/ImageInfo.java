/*
 * Describes one image of a story's image_list as Gson reads it: a name, two pairs of dimensions
 * and a thumbnail path.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class ImageInfo {
    @SerializedName("name")
    private String name;
    /**
     * width/height and org_width/org_height come from separate keys and are stored as sent.
     * Neither pair is computed from the other, and a missing key reads 0, so a ratio such as width
     * / height needs a zero check first.
     */
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("org_width")
    private int org_width;
    @SerializedName("org_height")
    private int org_height;
    @SerializedName("thumbnail_src")
    private String thumbnail_src;

    public final int getHeight() {
        return this.height;
    }

    public final String getName() {
        return this.name;
    }

    public final int getOrg_height() {
        return this.org_height;
    }

    public final int getOrg_width() {
        return this.org_width;
    }

    public final String getThumbnail_src() {
        return this.thumbnail_src;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setOrg_height(int org_height) {
        this.org_height = org_height;
    }

    public final void setOrg_width(int org_width) {
        this.org_width = org_width;
    }

    public final void setThumbnail_src(String thumbnail_src) {
        this.thumbnail_src = thumbnail_src;
    }

    public final void setWidth(int width) {
        this.width = width;
    }
}
