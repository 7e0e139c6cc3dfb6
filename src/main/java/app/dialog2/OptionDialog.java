/*
 * Shows a bottom-anchored dialog where the user picks one of four radio options, held as an index
 * 0 to 3 in option, and records whether the pick was confirmed. The caller sets option and any
 * carried fields, then calls show. Show clears upload, lets super.show run onCreate on first
 * display to inflate binding and wire listeners, and checks the one radio button matching option.
 * Radio clicks write their index into option. OK sets upload before dismissing and Cancel only
 * dismisses, so isUpload and getOption tell the caller the outcome. Back presses and outside taps
 * cannot close it.
 */
package app.dialog2;

import app.ui.binding.RadioDialogBinding;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public final class OptionDialog extends Dialog {
    /**
     * Inflated in onCreate. Every access checks it and throws UninitializedPropertyAccessException
     * while it is still null, so handlers and show must touch it only after onCreate has run.
     */
    private RadioDialogBinding binding;
    /**
     * Carried for the caller along with desc, id, price and title. The dialog stores and returns
     * these values but never puts them on screen. Starts as "n".
     */
    private String adult = "n";
    private String desc;
    private int id;
    /**
     * Index of the chosen radio button, 0 for rbOption1 through 3 for rbOption4. Defaults to 0 and
     * always stays in that range, because setOption and the click handlers only ever write 0 to 3.
     */
    private int option;
    private int price;
    private String title;
    /**
     * True only when OK closed the dialog since the last call to show, which resets it to false.
     */
    private boolean upload;

    public OptionDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Copies the click into option only if rbOption1 is checked once the click has been handled.
     * The other three handlers follow the same pattern for indices 1 to 3.
     */
    private static final void onOption1Click(OptionDialog dialog, View view) {
        RadioDialogBinding radioDialogBinding = dialog.binding;
        if (radioDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            radioDialogBinding = null;
        }
        if (radioDialogBinding.rbOption1.isChecked()) {
            dialog.option = 0;
        }
    }

    /**
     * rbOption2 maps to index 1.
     */
    private static final void onOption2Click(OptionDialog dialog, View view) {
        RadioDialogBinding radioDialogBinding = dialog.binding;
        if (radioDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            radioDialogBinding = null;
        }
        if (radioDialogBinding.rbOption2.isChecked()) {
            dialog.option = 1;
        }
    }

    /**
     * rbOption3 maps to index 2.
     */
    private static final void onOption3Click(OptionDialog dialog, View view) {
        RadioDialogBinding radioDialogBinding = dialog.binding;
        if (radioDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            radioDialogBinding = null;
        }
        if (radioDialogBinding.rbOption3.isChecked()) {
            dialog.option = 2;
        }
    }

    /**
     * rbOption4 maps to index 3.
     */
    private static final void onOption4Click(OptionDialog dialog, View view) {
        RadioDialogBinding radioDialogBinding = dialog.binding;
        if (radioDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            radioDialogBinding = null;
        }
        if (radioDialogBinding.rbOption4.isChecked()) {
            dialog.option = 3;
        }
    }

    /**
     * Marks the choice as confirmed before dismissing, so anything that reads isUpload once the
     * dialog is gone sees true.
     */
    private static final void onOkClick(OptionDialog dialog, View view) {
        dialog.upload = true;
        dialog.dismiss();
    }

    /**
     * Leaves upload at the false value set by show, which is how a caller tells a cancel from an
     * OK.
     */
    private static final void onCancelClick(OptionDialog dialog, View view) {
        dialog.dismiss();
    }

    public final String getAdult() {
        return this.adult;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final int getId() {
        return this.id;
    }

    /**
     * Read after the dialog closes. Returns the last radio index clicked, or the value given to
     * setOption if no radio was clicked during this showing.
     */
    public final int getOption() {
        return this.option;
    }

    public final int getPrice() {
        return this.price;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isUpload() {
        return this.upload;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dialog runs onCreate once, on the first show, so binding exists before show sets the
        // radio buttons.
        super.onCreate(savedInstanceState);
        OptionDialog optionDialog = this;
        RadioDialogBinding radioDialogBinding = null;
        // The layout is inflated and stored in binding before any other step reads the field.
        RadioDialogBinding inflate = RadioDialogBinding.inflate(optionDialog.getLayoutInflater());
        optionDialog.binding = inflate;
        if (optionDialog.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        optionDialog.setContentView(inflate.getRoot());
        // Not cancelable, so back presses and outside taps leave the dialog open. Only OK or
        // Cancel close it from the UI, and upload always reflects which of the two was pressed.
        optionDialog.setCancelable(false);
        optionDialog.setCanceledOnTouchOutside(false);
        if (optionDialog.getWindow() != null) {
            Window window = optionDialog.getWindow();
            if (window != null) {
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, giving a full-width
                // window as tall as its content.
                window.setLayout(-1, -2);
            }
            Window window2 = optionDialog.getWindow();
            if (window2 != null) {
                // A transparent window background lets only the inflated layout's own background
                // show.
                window2.setBackgroundDrawableResource(android.R.color.transparent);
            }
            Window window3 = optionDialog.getWindow();
            if (window3 != null) {
                // 80 is Gravity.BOTTOM, which pins the dialog to the bottom edge of the screen.
                window3.setGravity(80);
            }
        }
        RadioDialogBinding radioDialogBinding2 = this.binding;
        if (radioDialogBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            radioDialogBinding2 = null;
        }
        // Each radio button gets a listener that passes this dialog to its static handler, which
        // writes the matching index into option.
        radioDialogBinding2.rbOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OptionDialog.onOption1Click(OptionDialog.this, view);
            }
        });
        RadioDialogBinding radioDialogBinding3 = this.binding;
        if (radioDialogBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            radioDialogBinding3 = null;
        }
        radioDialogBinding3.rbOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OptionDialog.onOption2Click(OptionDialog.this, view);
            }
        });
        RadioDialogBinding radioDialogBinding4 = this.binding;
        if (radioDialogBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            radioDialogBinding4 = null;
        }
        radioDialogBinding4.rbOption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OptionDialog.onOption3Click(OptionDialog.this, view);
            }
        });
        RadioDialogBinding radioDialogBinding5 = this.binding;
        if (radioDialogBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            radioDialogBinding5 = null;
        }
        radioDialogBinding5.rbOption4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OptionDialog.onOption4Click(OptionDialog.this, view);
            }
        });
        RadioDialogBinding radioDialogBinding6 = this.binding;
        if (radioDialogBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            radioDialogBinding6 = null;
        }
        // OK and Cancel are wired last. Both close the dialog, but only OK sets upload.
        radioDialogBinding6.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OptionDialog.onOkClick(OptionDialog.this, view);
            }
        });
        RadioDialogBinding radioDialogBinding7 = this.binding;
        if (radioDialogBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            radioDialogBinding = radioDialogBinding7;
        }
        radioDialogBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OptionDialog.onCancelClick(OptionDialog.this, view);
            }
        });
    }

    public final void setAdult(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.adult = str;
    }

    public final void setDesc(String str) {
        this.desc = str;
    }

    public final void setId(int i) {
        this.id = i;
    }

    // Values outside 0..3 fall back to the first option.
    public final void setOption(int i) {
        // The nested ternary tests 1, 2 and 3 in turn and yields 0 otherwise. For example,
        // setOption(2) stores 2, while setOption(7) or setOption(-1) fails all three tests and
        // stores 0.
        this.option = i != 1 ? i != 2 ? i != 3 ? 0 : 3 : 2 : 1;
    }

    public final void setPrice(int i) {
        this.price = i;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    /**
     * Show resets upload to false, so a value set here before showing is lost once show runs.
     */
    public final void setUpload(boolean z) {
        this.upload = z;
    }

    @Override
    public void show() {
        // Clears upload before showing, so an OK from an earlier showing does not carry over into
        // this one.
        this.upload = false;
        // Must come before any use of binding, because the first show is what triggers onCreate
        // and inflates the layout. Reversing these steps would throw the uninitialized-binding
        // exception on first display.
        super.show();
        RadioDialogBinding radioDialogBinding = null;
        // Checks the button for option and explicitly unchecks the other three, replacing any
        // state left over from an earlier showing. For example, option 2 checks rbOption3 and
        // clears rbOption1, rbOption2 and rbOption4.
        switch (this.option) {
            case 0:
                RadioDialogBinding radioDialogBinding2 = this.binding;
                if (radioDialogBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    radioDialogBinding2 = null;
                }
                radioDialogBinding2.rbOption1.setChecked(true);
                RadioDialogBinding radioDialogBinding3 = this.binding;
                if (radioDialogBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    radioDialogBinding3 = null;
                }
                radioDialogBinding3.rbOption2.setChecked(false);
                RadioDialogBinding radioDialogBinding4 = this.binding;
                if (radioDialogBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    radioDialogBinding4 = null;
                }
                radioDialogBinding4.rbOption3.setChecked(false);
                RadioDialogBinding radioDialogBinding5 = this.binding;
                if (radioDialogBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    radioDialogBinding = radioDialogBinding5;
                }
                radioDialogBinding.rbOption4.setChecked(false);
                break;
            case 1:
                RadioDialogBinding radioDialogBinding6 = this.binding;
                if (radioDialogBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    radioDialogBinding6 = null;
                }
                radioDialogBinding6.rbOption1.setChecked(false);
                RadioDialogBinding radioDialogBinding7 = this.binding;
                if (radioDialogBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    radioDialogBinding7 = null;
                }
                radioDialogBinding7.rbOption2.setChecked(true);
                RadioDialogBinding radioDialogBinding8 = this.binding;
                if (radioDialogBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    radioDialogBinding8 = null;
                }
                radioDialogBinding8.rbOption3.setChecked(false);
                RadioDialogBinding radioDialogBinding9 = this.binding;
                if (radioDialogBinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    radioDialogBinding = radioDialogBinding9;
                }
                radioDialogBinding.rbOption4.setChecked(false);
                break;
            case 2:
                RadioDialogBinding radioDialogBinding10 = this.binding;
                if (radioDialogBinding10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    radioDialogBinding10 = null;
                }
                radioDialogBinding10.rbOption1.setChecked(false);
                RadioDialogBinding radioDialogBinding11 = this.binding;
                if (radioDialogBinding11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    radioDialogBinding11 = null;
                }
                radioDialogBinding11.rbOption2.setChecked(false);
                RadioDialogBinding radioDialogBinding12 = this.binding;
                if (radioDialogBinding12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    radioDialogBinding12 = null;
                }
                radioDialogBinding12.rbOption3.setChecked(true);
                RadioDialogBinding radioDialogBinding13 = this.binding;
                if (radioDialogBinding13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    radioDialogBinding = radioDialogBinding13;
                }
                radioDialogBinding.rbOption4.setChecked(false);
                break;
            case 3:
                RadioDialogBinding radioDialogBinding14 = this.binding;
                if (radioDialogBinding14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    radioDialogBinding14 = null;
                }
                radioDialogBinding14.rbOption1.setChecked(false);
                RadioDialogBinding radioDialogBinding15 = this.binding;
                if (radioDialogBinding15 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    radioDialogBinding15 = null;
                }
                radioDialogBinding15.rbOption2.setChecked(false);
                RadioDialogBinding radioDialogBinding16 = this.binding;
                if (radioDialogBinding16 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    radioDialogBinding16 = null;
                }
                radioDialogBinding16.rbOption3.setChecked(false);
                RadioDialogBinding radioDialogBinding17 = this.binding;
                if (radioDialogBinding17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    radioDialogBinding = radioDialogBinding17;
                }
                radioDialogBinding.rbOption4.setChecked(true);
                break;
            // Any other index is handled like 0 and checks rbOption1, which matches the fallback
            // in setOption.
            default:
                RadioDialogBinding radioDialogBinding18 = this.binding;
                if (radioDialogBinding18 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    radioDialogBinding18 = null;
                }
                radioDialogBinding18.rbOption1.setChecked(true);
                RadioDialogBinding radioDialogBinding19 = this.binding;
                if (radioDialogBinding19 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    radioDialogBinding19 = null;
                }
                radioDialogBinding19.rbOption2.setChecked(false);
                RadioDialogBinding radioDialogBinding20 = this.binding;
                if (radioDialogBinding20 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    radioDialogBinding20 = null;
                }
                radioDialogBinding20.rbOption3.setChecked(false);
                RadioDialogBinding radioDialogBinding21 = this.binding;
                if (radioDialogBinding21 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    radioDialogBinding = radioDialogBinding21;
                }
                radioDialogBinding.rbOption4.setChecked(false);
                break;
        }
    }
}
