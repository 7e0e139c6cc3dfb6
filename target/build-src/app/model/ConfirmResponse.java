package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a confirmation reply. A missing "confirm_num" reads as 0, the same as a zero
 * value.
 */
public final class ConfirmResponse {
    @SerializedName("result")
    private boolean success;

    @SerializedName("confirm_num")
    private int confirmNumber;

    @SerializedName("msg")
    private String statusMessage;

    public final int getConfirm_num() {
        return confirmNumber;
    }

    public final String getMsg() {
        return statusMessage;
    }

    public final boolean getResult() {
        return success;
    }

    public final void setConfirm_num(int confirmNumber) {
        this.confirmNumber = confirmNumber;
    }

    public final void setMsg(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public final void setResult(boolean success) {
        this.success = success;
    }
}
