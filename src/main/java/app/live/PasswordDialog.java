/*
 * A four-box entry dialog. onCreate inflates its layout, wires the close, cancel and OK buttons,
 * and chains four text fields so that focus moves forward when a character is typed and back when
 * one is deleted. Pressing OK joins the four fields' text into password, dismisses the dialog and
 * empties the fields, so the entered value can still be read through getPassword after the dialog
 * closes. The binding field is set only in onCreate, and every handler reads it through a null
 * check, so all of them depend on onCreate having run first.
 */
package app.live;

import app.ui.binding.PasswordDialogBinding;
import app.util2.StoryRequests;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;

public final class PasswordDialog extends Dialog {

    /**
     * Null until onCreate inflates the layout. Each access checks it and throws
     * UninitializedPropertyAccessException naming "binding" if it is still null.
     */
    private PasswordDialogBinding binding;
    /**
     * Text of each of the four fields, in field order, as last captured by onOkClick.
     */
    private String password1 = "";
    private String password2 = "";
    private String password3 = "";
    private String password4 = "";
    /**
     * The joined result of the four fields. It stays empty until OK is pressed or setPassword is
     * called, and it keeps its value after the fields are cleared.
     */
    private String password = "";
    /**
     * Set only by getRoomNum from a parsed string; it is 0 until then.
     */
    private int roomNum;
    private StoryRequests.ActionCallback callback;

    public PasswordDialog(Context context) {
        super(context);
    }

    /**
     * Uses cancel() rather than dismiss(), so any OnCancelListener the caller has registered
     * fires, letting it tell a close apart from OK, which only dismisses.
     */
    private static final void onCloseClick(PasswordDialog dialog, View v) {
        dialog.cancel();
    }


    /**
     * Reads all four fields in order and concatenates them, so "4","7","0","2" gives "4702". An
     * empty field adds nothing, so three filled boxes yield a three-character password. The value
     * is stored before the fields are emptied below.
     */
    private static final void onOkClick(PasswordDialog dialog, View v) {
        PasswordDialogBinding passwordDialogBinding = dialog.binding;
        String lastDigit;
        if (passwordDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        dialog.password1 = passwordDialogBinding.etPw1.getText().toString();
        passwordDialogBinding = dialog.binding;
        if (passwordDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        dialog.password2 = passwordDialogBinding.etPw2.getText().toString();
        passwordDialogBinding = dialog.binding;
        if (passwordDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        dialog.password3 = passwordDialogBinding.etPw3.getText().toString();
        passwordDialogBinding = dialog.binding;
        if (passwordDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        dialog.password4 = lastDigit = passwordDialogBinding.etPw4.getText().toString();
        dialog.password = dialog.password1 + dialog.password2 + dialog.password3 + lastDigit;
        // Uses dismiss rather than cancel, so no cancel listener fires for a confirmed entry.
        dialog.dismiss();
        passwordDialogBinding = dialog.binding;
        if (passwordDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // Clearing a later field that held a character fires its watcher with count 0, which pulls
        // focus back one field. The final requestFocus on the first field overrides that chain, so
        // the next entry starts at the first box.
        passwordDialogBinding.etPw1.getText().clear();
        passwordDialogBinding = dialog.binding;
        if (passwordDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        passwordDialogBinding.etPw2.getText().clear();
        passwordDialogBinding = dialog.binding;
        if (passwordDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        passwordDialogBinding.etPw3.getText().clear();
        passwordDialogBinding = dialog.binding;
        if (passwordDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        passwordDialogBinding.etPw4.getText().clear();
        passwordDialogBinding = dialog.binding;
        if (passwordDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        passwordDialogBinding.etPw1.requestFocus();
    }

    private static final void onCancelClick(PasswordDialog dialog, View v) {
        dialog.cancel();
    }

    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback callback)
    {
        this.callback = callback;
    }

    public final String getPassword() {
        return this.password;
    }

    /**
     * Lets a caller overwrite or reset the stored result. A null argument throws before anything
     * is assigned.
     */
    public final void setPassword(String password) {
        Intrinsics.checkNotNullParameter(password, "<set-?>");
        this.password = password;
    }

    /**
     * Returns nothing. It parses roomNumStr through StoryRequests.stringToInt and stores the
     * result in roomNum, replacing any earlier value.
     */
    public final void getRoomNum(String roomNumStr)
    {
        roomNum = StoryRequests.INSTANCE.stringToInt(roomNumStr);
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and assigned before any listener below is attached, because
        // every listener reads this.binding.
        PasswordDialogBinding inflated = PasswordDialogBinding.inflate(this.getLayoutInflater());
        this.binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        this.setContentView(inflated.getRoot());
        if (this.getWindow() != null) {
            Window window = this.getWindow();
            if (window != null) {
                // -2 is WRAP_CONTENT for both width and height, so the window sizes itself to the
                // inflated layout.
                window.setLayout(-2, -2);
            }

            window = this.getWindow();
            if (window != null) {
                // Replaces the default window background with the platform's transparent dark
                // drawable.
                window.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
            }
        }

        PasswordDialogBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.ibClose.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                PasswordDialog.onCloseClick(PasswordDialog.this, it);
            }
        });
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // OK is the only button that stores the password; close and cancel both just cancel the
        // dialog.
        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                PasswordDialog.onOkClick(PasswordDialog.this, it);
            }
        });
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                PasswordDialog.onCancelClick(PasswordDialog.this, it);
            }
        });
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // Each digit field moves focus forward on input and back on deletion
        binding.etPw1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // count is the number of characters just inserted, so 1 means a single typed character
            // and focus advances to the second field. There is no case 0 here because no earlier
            // field exists. A multi-character paste, with count above 1, moves focus nowhere.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                switch(count) {
                    case 1:
                        PasswordDialogBinding currentBinding = PasswordDialog.this.binding;
                        if (currentBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }

                        currentBinding.etPw2.requestFocus();
                    default:
                }
            }
        });
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.etPw2.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // count 0 means text was removed without inserting anything, as with a backspace, so
            // focus returns to the first field. A single typed character moves on to the third.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                PasswordDialogBinding currentBinding;
                switch(count) {
                    case 0:
                        currentBinding = PasswordDialog.this.binding;
                        if (currentBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }

                        currentBinding.etPw1.requestFocus();
                        break;
                    case 1:
                        currentBinding = PasswordDialog.this.binding;
                        if (currentBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }

                        currentBinding.etPw3.requestFocus();
                    default:
                }
            }
        });
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.etPw3.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The same rule one step later: a deletion returns to the second field and a typed
            // character moves on to the fourth.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                PasswordDialogBinding currentBinding;
                switch(count) {
                    case 0:
                        currentBinding = PasswordDialog.this.binding;
                        if (currentBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }

                        currentBinding.etPw2.requestFocus();
                        break;
                    case 1:
                        currentBinding = PasswordDialog.this.binding;
                        if (currentBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }

                        currentBinding.etPw4.requestFocus();
                    default:
                }
            }
        });
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.etPw4.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The last field has no next box, so a typed character moves focus to the OK button
            // instead, while a deletion returns to the third field.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                PasswordDialogBinding currentBinding;
                switch(count) {
                    case 0:
                        currentBinding = PasswordDialog.this.binding;
                        if (currentBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }

                        currentBinding.etPw3.requestFocus();
                        break;
                    case 1:
                        currentBinding = PasswordDialog.this.binding;
                        if (currentBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }

                        currentBinding.btnOk.requestFocus();
                    default:
                }
            }
        });
    }
}
