package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply for one story detail; data holds a single StoryInfo and is null when the key is absent.
 * The other fields echo request parameters.
 */
public final class DetailResponse {
    @SerializedName("data")
    private  StoryInfo data;
    @SerializedName("msg")
     private    String msg;
    @SerializedName("result")
      private   boolean result;
    @SerializedName("search_word")
       private    String search_word;
    @SerializedName("sort")
      private   String sort;
    /**
     * An int: 0 both when the key is absent and when it is sent as 0.
     */
    @SerializedName("target_customer_num")
    private    int target_customer_num;
    @SerializedName("type")
      private    String type;

    /**
     * Returns the stored object itself; changes through it are visible to all holders of this
     * reply.
     */
    public final  StoryInfo getData() {
        return data;
    }

    public final String getMsg() {
        return msg;
    }

    public final  boolean getResult() {
        return result;
    }

    public final String getSearch_word() {
        return search_word;
    }

    public final  String getSort() {
        return sort;
    }

    public final  int getTarget_customer_num() {
        return target_customer_num;
    }

    public final  String getType() {
        return type;
    }

    public final void setData(StoryInfo storyInfo) {
        this.data = storyInfo;
    }

    public final void setMsg(String str) {
        this.msg = str;
    }

    public final void setResult(boolean z) {
        this.result = z;
    }

    public final void setSearch_word(String str) {
        this.search_word = str;
    }

    public final void setSort(String str) {
        this.sort = str;
    }

    public final void setTarget_customer_num(int i) {
        this.target_customer_num = i;
    }

    public final void setType(String str) {
        this.type = str;
    }
}
