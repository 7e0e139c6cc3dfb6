package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Has both msg and message under separate keys. They are independent fields, and filling one
 * leaves the other null.
 */
public final class CustomerProfileResponse {
    @SerializedName("result")
    private boolean result;
    @SerializedName("msg")
    private String msg;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("message")
    private String message;
    /**
     * customer_num is 0 when unset. Callers should check result before trusting the profile
     * fields.
     */
    @SerializedName("customer_num")
    private int customer_num;
    /**
     * The profile image is kept as received and may be null.
     */
    @SerializedName("profile_image")
    private String profile_image;
    @SerializedName("customer_type")
    private String customer_type;

    public final int getCustomer_num() {
        return customer_num;
    }

    public final String getCustomer_type() {
        return customer_type;
    }

    public final String getMessage() {
        return message;
    }

    public final String getMsg() {
        return msg;
    }

    public final String getNickname() {
        return nickname;
    }

    public final String getProfile_image() {
        return profile_image;
    }

    public final boolean getResult() {
        return result;
    }

    public final void setCustomer_num(int customer_num) {
        this.customer_num = customer_num;
    }

    public final void setCustomer_type(String customer_type) {
        this.customer_type = customer_type;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public final void setResult(boolean result) {
        this.result = result;
    }
}
