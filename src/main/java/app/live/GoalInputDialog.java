/*
 * Shows a full-screen dialog for entering a goal title and a numeric goal amount, and keeps the
 * entered text in the title and price fields. onCreate inflates the binding and wires the close
 * button, the OK button and a watcher that caps the amount. show() then copies any preset title
 * and price into the two inputs. OK copies both inputs back into the fields before dismissing, so
 * a caller reads getTitle and getPrice once the dialog has closed. Close dismisses without
 * touching the fields, so they keep their earlier values.
 */
package app.live;

import app.ui.binding.GoalTitleDialogBinding;
import app.util2.StoryRequests;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;

public final class GoalInputDialog extends Dialog {

    /**
     * Assigned in onCreate. Any read before that throws UninitializedPropertyAccessException
     * through the Intrinsics checks, so no method here may touch the views before the dialog has
     * been shown once.
     */
    private GoalTitleDialogBinding binding;
    private StoryRequests.ActionCallback callback;
    /**
     * Both start empty. show() writes a value into its input only when it is non-empty, so an
     * empty preset leaves whatever text the input already holds.
     */
    private String price = "";
    private String title = "";

    public GoalInputDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Dismisses without reading the inputs, so title and price keep the values they had before the
     * dialog opened.
     */
    private static final void onCloseClicked(GoalInputDialog dialog, View it) {
        dialog.dismiss();
    }

    /**
     * Reads both inputs into the fields before dismiss(), so the values are already set for any
     * code that runs once the dialog closes. The amount is stored as raw text; it is not parsed or
     * checked here beyond the cap the watcher applies while typing.
     */
    private static final void onOkClicked(GoalInputDialog dialog, View it) {
        GoalTitleDialogBinding goalTitleDialogBinding = dialog.binding;
        GoalTitleDialogBinding goalTitleDialogBinding2 = null;
        if (goalTitleDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            goalTitleDialogBinding = null;
        }
        dialog.title = goalTitleDialogBinding.etTitle.getText().toString();
        GoalTitleDialogBinding goalTitleDialogBinding3 = dialog.binding;
        if (goalTitleDialogBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            goalTitleDialogBinding2 = goalTitleDialogBinding3;
        }
        dialog.price = goalTitleDialogBinding2.etGoalNum.getText().toString();
        dialog.dismiss();
    }

    public final String getPrice() {
        return this.price;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoalTitleDialogBinding inflate = GoalTitleDialogBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        GoalTitleDialogBinding goalTitleDialogBinding = null;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        // Together with the next line, the back key still closes the dialog but a tap outside it
        // does not, so the user leaves only through close, OK or back.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        GoalTitleDialogBinding goalTitleDialogBinding2 = this.binding;
        if (goalTitleDialogBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            goalTitleDialogBinding2 = null;
        }
        goalTitleDialogBinding2.layout.bringToFront();
        if (getWindow() != null) {
            Window window = getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT for both width and height, so the dialog fills the screen
                // over the translucent dark background set next.
                window.setLayout(-1, -1);
            }
            Window window2 = getWindow();
            if (window2 != null) {
                window2.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
            }
        }
        GoalTitleDialogBinding goalTitleDialogBinding3 = this.binding;
        if (goalTitleDialogBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            goalTitleDialogBinding3 = null;
        }
        goalTitleDialogBinding3.btnClose.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                GoalInputDialog.onCloseClicked(GoalInputDialog.this, view);
            }
        });
        GoalTitleDialogBinding goalTitleDialogBinding4 = this.binding;
        if (goalTitleDialogBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            goalTitleDialogBinding4 = null;
        }
        goalTitleDialogBinding4.btnOk.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                GoalInputDialog.onOkClicked(GoalInputDialog.this, view);
            }
        });
        GoalTitleDialogBinding goalTitleDialogBinding5 = this.binding;
        if (goalTitleDialogBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            goalTitleDialogBinding = goalTitleDialogBinding5;
        }
        goalTitleDialogBinding.etGoalNum.addTextChangedListener(new TextWatcher() {

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the amount at 99999. Typing "123456" parses above the limit, so the text is
                // replaced with "99999". That setText fires this watcher again, but 99999 is not
                // greater than 99999, so the replacement does not loop.
                if (StoryRequests.INSTANCE.stringToInt(String.valueOf(s)) > 99999) {
                    GoalTitleDialogBinding goalTitleDialogBinding = GoalInputDialog.this.binding;
                    if (goalTitleDialogBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        goalTitleDialogBinding = null;
                    }
                    goalTitleDialogBinding.etGoalNum.setText("99999");
                }
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback actionCallback) {
        this.callback = actionCallback;
    }

    public final void setPrice(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.price = str;
    }

    public final void setTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.title = str;
    }

    @Override // android.app.Dialog
    public void show() {
        // super.show() runs onCreate on the first show, so the binding exists before the presets
        // are written below; presets set after show() appear only on the next show.
        super.show();
        GoalTitleDialogBinding goalTitleDialogBinding = null;
        if (this.title.length() > 0) {
            GoalTitleDialogBinding goalTitleDialogBinding2 = this.binding;
            if (goalTitleDialogBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                goalTitleDialogBinding2 = null;
            }
            goalTitleDialogBinding2.etTitle.setText(this.title);
        }
        if (this.price.length() > 0) {
            GoalTitleDialogBinding goalTitleDialogBinding3 = this.binding;
            if (goalTitleDialogBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                goalTitleDialogBinding = goalTitleDialogBinding3;
            }
            goalTitleDialogBinding.etGoalNum.setText(this.price);
        }
    }
}
