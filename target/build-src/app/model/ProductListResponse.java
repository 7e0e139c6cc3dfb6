package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Product list reply; event and first_charge_event are separate nested objects and are null when
 * their keys are absent.
 */
public final class ProductListResponse {
    @SerializedName("data")
    private  List<Product> data;
    /**
     * The JSON key "event" maps to a DiscountRule, so the field name and type differ from the key.
     */
    @SerializedName("event")
      private   DiscountRule event;
    /**
     * Null when the reply has no first_charge_event, so check before reading from it.
     */
    @SerializedName("first_charge_event")
    private   CashEvent first_charge_event;
    @SerializedName("length")
     private   int length;
    @SerializedName("msg")
      private   String msg;
    @SerializedName("result")
      private    boolean result;

    public final List<Product> getData() {
        return data;
    }

    public final DiscountRule getEvent() {
        return event;
    }

    public final CashEvent getFirst_charge_event() {
        return first_charge_event;
    }

    public final int getLength() {
        return length;
    }

    public final  String getMsg() {
        return msg;
    }

    public final boolean getResult() {
        return result;
    }

    public final void setData(List<Product> list) {
        this.data = list;
    }

    public final void setEvent(DiscountRule discountRule) {
        this.event = discountRule;
    }

    public final void setFirst_charge_event(CashEvent cashEvent) {
        this.first_charge_event = cashEvent;
    }

    public final void setLength(int i) {
        this.length = i;
    }

    public final void setMsg(String str) {
        this.msg = str;
    }

    public final void setResult(boolean z) {
        this.result = z;
    }
}
