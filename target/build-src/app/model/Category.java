package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills this from the snake_case keys in the annotations. The date fields stay strings and
 * are not parsed.
 */
public final class Category {
    @SerializedName("category_num")
    private int categoryNum;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("target")
    private String target;
    /**
     * A raw string flag. Gson does not convert it to a boolean.
     */
    @SerializedName("use_yn")
    private String useYn;
    @SerializedName("category_ext")
    private String categoryExt;
    @SerializedName("update_date")
    private String updateDate;
    /**
     * An int that defaults to 0 when the key is missing, so entries without order_num compare
     * equal to each other if sorted on this field.
     */
    @SerializedName("order_num")
    private int orderNum;
    @SerializedName("regist_date")
    private String registDate;

    public final String getCategory_ext() {
        return categoryExt;
    }

    public final String getCategory_name() {
        return categoryName;
    }

    public final int getCategory_num() {
        return categoryNum;
    }

    public final int getOrder_num() {
        return orderNum;
    }

    public final String getRegist_date() {
        return registDate;
    }

    public final String getTarget() {
        return target;
    }

    public final String getUpdate_date() {
        return updateDate;
    }

    public final String getUse_yn() {
        return useYn;
    }

    public final void setCategory_ext(String str) {
        categoryExt = str;
    }

    public final void setCategory_name(String str) {
        categoryName = str;
    }

    public final void setCategory_num(int categoryNum) {
        this.categoryNum = categoryNum;
    }

    public final void setOrder_num(int orderNum) {
        this.orderNum = orderNum;
    }

    public final void setRegist_date(String str) {
        registDate = str;
    }

    public final void setTarget(String str) {
        target = str;
    }

    public final void setUpdate_date(String str) {
        updateDate = str;
    }

    public final void setUse_yn(String str) {
        useYn = str;
    }
}
