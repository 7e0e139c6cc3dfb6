package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson DTO for a genre; absent keys leave genre_num at 0 and the Strings at null.
 */
public final class Genre {
    /**
     * The yes/no value is kept as a raw String; callers do the comparison.
     */
    @SerializedName("adult_yn")
    private  String adult_yn;
    @SerializedName("category_code")
     private  String category_code;
    @SerializedName("genre_name")
    private String genre_name;
    @SerializedName("genre_num")
    private int  genre_num;

    public final String getAdult_yn() {
        return adult_yn;
    }

    public final  String getCategory_code() {
        return category_code;
    }

    public final   String getGenre_name() {
        return genre_name;
    }

    public final int  getGenre_num() {
        return genre_num;
    }

    public final void setAdult_yn(String str) {
        this.adult_yn = str;
    }

    public final void setCategory_code(String str) {
        this.category_code = str;
    }

    public final void setGenre_name(String str) {
        this.genre_name = str;
    }

    public final void setGenre_num(int i) {
        this.genre_num = i;
    }
}
