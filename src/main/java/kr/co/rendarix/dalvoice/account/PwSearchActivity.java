/*
 * Email entry screen that asks the server, on every edit, whether the address can be used for a
 * password search. Each text change calls requestPasswordSearch, whose network callback shows the
 * server's message and enables or disables OK. A single loading dialog is shown while requests are
 * in flight. Tapping OK shows an InfoDialog, and dismissing that dialog finishes the activity, as
 * the close button does. The binding and loadingDialog fields are the state shared by the
 * listeners and the callback.
 */
package kr.co.rendarix.dalvoice.account;

import kr.co.rendarix.dalvoice.R;
import app.dialog.InfoDialog;

import app.util2.Analytics;
import app.util2.ApiClient;
import app.util2.LoadingDialog;

import app.ui.binding.EmailInputBinding;

import app.model.CustomerInfoResponse;

import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PwSearchActivity extends AppCompatActivity {
    /**
     * Set once in onCreate. Every read is guarded by a Kotlin check that throws
     * UninitializedPropertyAccessException while it is null, so listeners and callbacks depend on
     * onCreate having run first.
     */
    private EmailInputBinding binding;
    /**
     * Created and shown only when null, and reset to null after a response or failure only if it
     * is still showing. With overlapping requests only one dialog exists, and the first request to
     * finish dismisses it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Sends whatever the field holds, including an empty string after clearing. The callback later
     * updates the message text and the OK button.
     */
    private final void requestPasswordSearch() {
        EmailInputBinding emailInputBinding = this.binding;
        if (emailInputBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            emailInputBinding = null;
        }
        String email = emailInputBinding.etEmail.getText().toString();
        if (this.loadingDialog == null) {
            LoadingDialog loadingDialog2 = new LoadingDialog(this);
            this.loadingDialog = loadingDialog2;
            loadingDialog2.show();
        }
        Call<CustomerInfoResponse> result = ApiClient.INSTANCE.getApiService().userPwSearchCheck(email);
        if (result != null) {
            result.enqueue(new Callback<CustomerInfoResponse>() {
                @Override
                public void onFailure(Call<CustomerInfoResponse> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    if (PwSearchActivity.this.loadingDialog != null) {
                        Dialog dialog = PwSearchActivity.this.loadingDialog;
                        if (dialog != null && dialog.isShowing()) {
                            LoadingDialog loading = PwSearchActivity.this.loadingDialog;
                            if (loading != null) {
                                loading.dismiss();
                            }
                            PwSearchActivity.this.loadingDialog = null;
                        }
                    }
                }

                @Override
                public void onResponse(Call<CustomerInfoResponse> call, Response<CustomerInfoResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    // A non-2xx response or a null body leaves the screen unchanged; only the
                    // dialog cleanup below runs.
                    if (response.isSuccessful()) {
                        CustomerInfoResponse body = response.body();
                        if (body != null) {
                            // The server's result flag decides the button. True clears the
                            // message, enables OK and styles it with btn_login_on and white text
                            // (-1 is 0xFFFFFFFF). False shows the server message and disables OK.
                            if (body.getResult()) {
                                EmailInputBinding emailInputBinding = PwSearchActivity.this.binding;
                                if (emailInputBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    emailInputBinding = null;
                                }
                                emailInputBinding.tvEmail.setText("");
                                EmailInputBinding emailInputBinding2 = PwSearchActivity.this.binding;
                                if (emailInputBinding2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    emailInputBinding2 = null;
                                }
                                emailInputBinding2.btnOk.setEnabled(true);
                                EmailInputBinding emailInputBinding3 = PwSearchActivity.this.binding;
                                if (emailInputBinding3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    emailInputBinding3 = null;
                                }
                                emailInputBinding3.btnOk.setBackgroundResource(R.drawable.btn_login_on);
                                EmailInputBinding emailInputBinding4 = PwSearchActivity.this.binding;
                                if (emailInputBinding4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    emailInputBinding4 = null;
                                }
                                emailInputBinding4.btnOk.setTextColor(-1);
                            } else {
                                EmailInputBinding emailInputBinding = PwSearchActivity.this.binding;
                                if (emailInputBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    emailInputBinding = null;
                                }
                                emailInputBinding.tvEmail.setText(body.getMsg());
                                emailInputBinding.btnOk.setEnabled(false);
                            }
                        }
                    }
                    // Runs after every response. If the dialog is no longer showing, the field
                    // stays set, and later calls do not create or show a new one.
                    if (PwSearchActivity.this.loadingDialog != null) {
                        Dialog dialog = PwSearchActivity.this.loadingDialog;
                        if (dialog != null && dialog.isShowing()) {
                            LoadingDialog loading = PwSearchActivity.this.loadingDialog;
                            if (loading != null) {
                                loading.dismiss();
                            }
                            PwSearchActivity.this.loadingDialog = null;
                        }
                    }
                }
            });
        }
    }

    /**
     * Setting empty text fires the TextWatcher, which sends a request with an empty email and
     * hides the clear button.
     */
    private static final void clearEmailInput(PwSearchActivity activity, View view) {
        EmailInputBinding emailInputBinding = activity.binding;
        if (emailInputBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            emailInputBinding = null;
        }
        emailInputBinding.etEmail.setText("");
    }

    /**
     * Bound to InfoDialog's dismiss listener, so closing that dialog ends this screen.
     */
    private static final void finishOnDismiss(PwSearchActivity activity, DialogInterface dialog) {
        activity.finish();
    }

    private static final void showInfoDialog(InfoDialog infoDialog, View view) {
        infoDialog.show();
    }

    private static final void closeScreen(PwSearchActivity activity, View view) {
        activity.finish();
    }

    /**
     * The clear button starts INVISIBLE (4) and OK starts disabled. OK becomes usable only after a
     * response with a true result flag.
     */
    private final void setupListeners() {
        EmailInputBinding emailInputBinding = this.binding;
        EmailInputBinding emailInputBinding2 = null;
        if (emailInputBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            emailInputBinding = null;
        }
        emailInputBinding.btnInputDelete.setOnClickListener(view -> clearEmailInput(this, view));
        EmailInputBinding emailInputBinding3 = this.binding;
        if (emailInputBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            emailInputBinding3 = null;
        }
        emailInputBinding3.btnInputDelete.setVisibility(4);
        // One InfoDialog is built here and shown on each OK tap.
        InfoDialog infoDialog = new InfoDialog(this);
        infoDialog.setOnDismissListener(dialog -> finishOnDismiss(this, dialog));
        EmailInputBinding emailInputBinding4 = this.binding;
        if (emailInputBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            emailInputBinding4 = null;
        }
        emailInputBinding4.btnOk.setEnabled(false);
        EmailInputBinding emailInputBinding5 = this.binding;
        if (emailInputBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            emailInputBinding5 = null;
        }
        emailInputBinding5.btnOk.setOnClickListener(view -> showInfoDialog(infoDialog, view));
        EmailInputBinding emailInputBinding6 = this.binding;
        if (emailInputBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            emailInputBinding6 = null;
        }
        // Each edit re-checks the address with the server and toggles the clear button
        emailInputBinding6.etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                // A request goes out on every change, before the clear button is updated. Typing
                // "ab" sends two requests, one for "a" and one for "ab".
                PwSearchActivity.this.requestPasswordSearch();
                EmailInputBinding current = PwSearchActivity.this.binding;
                EmailInputBinding target = null;
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    current = null;
                }
                CharSequence text = current.etEmail.getText();
                Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
                // 0 is VISIBLE and 4 is INVISIBLE, so the clear button keeps its layout space
                // while it is hidden.
                if (text.length() > 0) {
                    EmailInputBinding latest = PwSearchActivity.this.binding;
                    if (latest == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    } else {
                        target = latest;
                    }
                    target.btnInputDelete.setVisibility(0);
                    return;
                }
                EmailInputBinding latest = PwSearchActivity.this.binding;
                if (latest == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    target = latest;
                }
                target.btnInputDelete.setVisibility(4);
            }

            // The before and after hooks do nothing beyond the Kotlin parameter checks.
            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }
        });
        EmailInputBinding emailInputBinding7 = this.binding;
        if (emailInputBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            emailInputBinding2 = emailInputBinding7;
        }
        emailInputBinding2.ibClose.setOnClickListener(view -> closeScreen(this, view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EmailInputBinding inflate = EmailInputBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        Analytics.onCreate(this);
        Window window = getWindow();
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS (Integer.MIN_VALUE) is added on every version. Dark
        // status icons and the white bar colour are applied only from API 30, through
        // WindowInsetsControllerCompat.
        window.addFlags(Integer.MIN_VALUE);
        if (Build.VERSION.SDK_INT >= 30) {
            new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);
            window.setStatusBarColor(Color.parseColor("#ffffff"));
        }
        // setupListeners reads binding, so it must come after the assignment and setContentView
        // above.
        setupListeners();
    }
}
