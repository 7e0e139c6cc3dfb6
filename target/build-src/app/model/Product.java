package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson DTO for one purchasable product; JSON keys come from the annotations, absent ints become 0
 * and Strings null.
 */
public final class Product {
    @SerializedName("cash")
    private   int cash;
    @SerializedName("container")
    private   String container;
    @SerializedName("point")
   private int point;
    @SerializedName("price")
    private   int price;
    @SerializedName("product_name")
       private   String product_name;
    @SerializedName("product_num")
    private    int product_num;
    /**
     * Kept as a String flag; no parsing into a boolean is done in this class.
     */
    @SerializedName("sell")
    private   String sell;
    @SerializedName("visible_yn")
     private String visible_yn;

    public final int getCash() {
        return cash;
    }

    public final String getContainer() {
        return container;
    }

    public final int getPoint() {
        return point;
    }

    public final int getPrice() {
        return price;
    }

    public final String getProduct_name() {
        return product_name;
    }

    public final int getProduct_num() {
        return product_num;
    }

    public final  String getSell() {
        return sell;
    }

    public final String getVisible_yn() {
        return visible_yn;
    }

    public final void setCash(int i) {
        this.cash = i;
    }

    public final void setContainer(String str) {
        this.container = str;
    }

    public final void setPoint(int i) {
        this.point = i;
    }

    public final void setPrice(int i) {
        this.price = i;
    }

    public final void setProduct_name(String str) {
        this.product_name = str;
    }

    public final void setProduct_num(int i) {
        this.product_num = i;
    }

    public final void setSell(String str) {
        this.sell = str;
    }

    public final void setVisible_yn(String str) {
        this.visible_yn = str;
    }
}
