/*
 * Pairs an int image value with a text string, both bound to JSON keys through Gson.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class ImageTextItem {
    @SerializedName("image")
    private int image;
    @SerializedName("text")
    private String text;

    public final int getImage() {
        return this.image;
    }

    /**
     * getImage1/setImage1 and getText1/setText1 read and write the same fields as
     * getImage/setImage and getText/setText, so a change made through one name shows through the
     * other.
     */
    public final int getImage1() {
        return this.image;
    }

    public final String getText() {
        return this.text;
    }

    public final String getText1() {
        return this.text;
    }

    public final void setImage(int image) {
        this.image = image;
    }

    public final void setImage1(int image) {
        this.image = image;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setText1(String text) {
        this.text = text;
    }
}
