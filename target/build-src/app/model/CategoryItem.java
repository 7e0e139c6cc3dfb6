package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A number and name pair. Nothing here checks whether category_num is unique across entries.
 */
public final class CategoryItem {
    @SerializedName("category_num")
    private int categoryNum;

    @SerializedName("category_name")
    private String categoryName;

    public final String getCategory_name() {
        return categoryName;
    }

    public final int getCategory_num() {
        return categoryNum;
    }

    public final void setCategory_name(String categoryName) {
        this.categoryName = categoryName;
    }

    public final void setCategory_num(int categoryNum) {
        this.categoryNum = categoryNum;
    }
}
