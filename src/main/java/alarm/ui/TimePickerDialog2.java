/*
 * A dialog with hour, minute and second pickers that reports the chosen duration to a callback.
 * The selection lives in the hour, minute and second fields. setTime may set them before or after
 * the dialog is shown, and syncPickers copies them into the pickers once the binding exists. Each
 * picker's change listener writes its new value back into its field. OK sends all three values
 * under "callback_type_timer_time_change" and dismisses the dialog; close only dismisses. onCreate
 * must inflate the binding before any picker is touched.
 */
package alarm.ui;

import app.ui.binding.DurationPickerBinding;
import app.util2.StoryRequests;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Locale;

public final class TimePickerDialog2 extends Dialog {
    /**
     * Checked non-null in the constructor; it receives only the OK result.
     */
    private final StoryRequests.ActionCallback callbackHandler;
    private DurationPickerBinding binding;
    /**
     * These hold the selection; they are 0 until setTime or a picker change sets them.
     */
    private int hour;
    private int minute;
    private int second;

    public TimePickerDialog2(Context context, StoryRequests.ActionCallback dalvoiceCallbackHandler) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dalvoiceCallbackHandler, "dalvoiceCallBackHandler");
        this.callbackHandler = dalvoiceCallbackHandler;
    }

    /**
     * Called once from onCreate after the binding is set; each null check throws rather than
     * carrying on with a null binding.
     */
    private final void setupPickers() {
        DurationPickerBinding durationPickerBinding = this.binding;
        DurationPickerBinding durationPickerBinding2 = null;
        if (durationPickerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            durationPickerBinding = null;
        }
        durationPickerBinding.hourPicker.setMinValue(0);
        DurationPickerBinding durationPickerBinding3 = this.binding;
        if (durationPickerBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            durationPickerBinding3 = null;
        }
        // Hours run from 0 to 24 inclusive and minutes and seconds from 0 to 59; the formatters
        // show two digits, so 5 appears as 05.
        durationPickerBinding3.hourPicker.setMaxValue(24);
        DurationPickerBinding durationPickerBinding4 = this.binding;
        if (durationPickerBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            durationPickerBinding4 = null;
        }
        durationPickerBinding4.hourPicker.setFormatter(i -> {
            return String.format(Locale.KOREA, "%02d", i);
        });
        DurationPickerBinding durationPickerBinding5 = this.binding;
        if (durationPickerBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            durationPickerBinding5 = null;
        }
        // The change listeners keep the fields in step with scrolling, so OK reads the current
        // values without querying the pickers.
        durationPickerBinding5.hourPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            hour = newVal;
        });
        DurationPickerBinding durationPickerBinding6 = this.binding;
        if (durationPickerBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            durationPickerBinding6 = null;
        }
        durationPickerBinding6.minutePicker.setMinValue(0);
        DurationPickerBinding durationPickerBinding7 = this.binding;
        if (durationPickerBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            durationPickerBinding7 = null;
        }
        durationPickerBinding7.minutePicker.setMaxValue(59);
        DurationPickerBinding durationPickerBinding8 = this.binding;
        if (durationPickerBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            durationPickerBinding8 = null;
        }
        durationPickerBinding8.minutePicker.setFormatter(i -> {
            return String.format(Locale.KOREA, "%02d", i);
        });
        DurationPickerBinding durationPickerBinding9 = this.binding;
        if (durationPickerBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            durationPickerBinding9 = null;
        }
        durationPickerBinding9.minutePicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            minute = newVal;
        });
        DurationPickerBinding durationPickerBinding10 = this.binding;
        if (durationPickerBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            durationPickerBinding10 = null;
        }
        durationPickerBinding10.secondPicker.setMinValue(0);
        DurationPickerBinding durationPickerBinding11 = this.binding;
        if (durationPickerBinding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            durationPickerBinding11 = null;
        }
        durationPickerBinding11.secondPicker.setMaxValue(59);
        DurationPickerBinding durationPickerBinding12 = this.binding;
        if (durationPickerBinding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            durationPickerBinding12 = null;
        }
        durationPickerBinding12.secondPicker.setFormatter(i -> {
            return String.format(Locale.KOREA, "%02d", i);
        });
        DurationPickerBinding durationPickerBinding13 = this.binding;
        if (durationPickerBinding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            durationPickerBinding13 = null;
        }
        durationPickerBinding13.secondPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            second = newVal;
        });
        DurationPickerBinding durationPickerBinding14 = this.binding;
        if (durationPickerBinding14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            durationPickerBinding14 = null;
        }
        durationPickerBinding14.btnClose.setOnClickListener(v -> dismiss());
        DurationPickerBinding durationPickerBinding15 = this.binding;
        if (durationPickerBinding15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            durationPickerBinding2 = durationPickerBinding15;
        }
        // Values are sent as decimal strings; for example, 1 hour 5 minutes 0 seconds becomes hour
        // "1", minute "5", second "0".
        durationPickerBinding2.btnOk.setOnClickListener(v -> {
            // Report the chosen time to the handler, then close
            HashMap hashMap = new HashMap();
            hashMap.put("hour", String.valueOf(hour));
            hashMap.put("minute", String.valueOf(minute));
            hashMap.put("second", String.valueOf(second));
            callbackHandler.dalvoiceCallBack("callback_type_timer_time_change", hashMap);
            dismiss();
        });
        // Pushes any time given to setTime before creation into the newly configured pickers.
        syncPickers();
    }

    /**
     * Throws if the binding is not yet inflated; setTime calls it only while the dialog is
     * showing, and show calls it after super.show.
     */
    private final void syncPickers() {
        DurationPickerBinding durationPickerBinding = this.binding;
        if (durationPickerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            durationPickerBinding = null;
        }
        durationPickerBinding.hourPicker.setValue(this.hour);
        DurationPickerBinding durationPickerBinding2 = this.binding;
        if (durationPickerBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            durationPickerBinding2 = null;
        }
        durationPickerBinding2.minutePicker.setValue(this.minute);
        DurationPickerBinding durationPickerBinding3 = this.binding;
        if (durationPickerBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            durationPickerBinding3 = null;
        }
        durationPickerBinding3.secondPicker.setValue(this.second);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no title bar
        requestWindowFeature(1);
        // The binding must be assigned before setupPickers, which reads it.
        DurationPickerBinding durationPicker = DurationPickerBinding.inflate(getLayoutInflater());
        this.binding = durationPicker;
        if (durationPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            durationPicker = null;
        }
        setContentView(durationPicker.getRoot());
        setupPickers();
    }

    /**
     * Before the dialog is shown only the fields change; show copies them into the pickers later.
     */
    public final void setTime(int h, int m, int s) {
        this.hour = h;
        this.minute = m;
        this.second = s;
        if (isShowing()) {
            syncPickers();
        }
    }

    /**
     * super.show runs onCreate on first use, so the binding exists when syncPickers runs and the
     * pickers show the latest setTime values.
     */
    @Override
    public void show() {
        super.show();
        syncPickers();
    }
}
