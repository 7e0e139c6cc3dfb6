/*
 * Lets a user change their password through three fields: the current password, the new one, and a
 * confirmation. Text watchers keep three filled flags in step, enable the OK button only when all
 * three fields hold text, and show per-field eye buttons that switch masking on and off. Tapping
 * OK checks that the new and confirmation values match. requestPwChange then encrypts a mac built
 * from the stored customer number and a timestamp, plus the old and new passwords, with
 * CryptoUtil, and posts them through ApiClient. A successful result closes the activity, and the
 * loading dialog is dismissed when the call returns or fails.
 */
package kr.co.rendarix.dalvoice.account;

import app.util2.Analytics;
import app.util2.CryptoUtil;
import app.util2.ApiClient;
import app.util2.LoadingDialog;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import app.ui.binding.ChangePwBinding;

import app.model.CustomerInfoResponse;

import androidx.core.content.ContextCompat;

import androidx.core.view.WindowInsetsControllerCompat;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Objects;

import kr.co.rendarix.dalvoice.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PwChangeActivity extends AppCompatActivity {

    private ChangePwBinding binding;

    /**
     * Notified with callback_type_user_status_update after a successful change, but only when
     * non-null.
     */
    private StoryRequests.ActionCallback callback;
    /**
     * Non-null while a request is pending, and it also serves as the guard against stacking
     * dialogs. It is reset to null once dismissed, so the next request can create a fresh one.
     */
    private LoadingDialog loadingDialog;

    /**
     * True means the matching field currently shows plain text. Each flag is flipped only by its
     * own eye button.
     */
    private boolean beforePwVisible = false;
    private boolean afterPwVisible = false;
    private boolean confirmPwVisible = false;

    /**
     * Each flag mirrors whether its field is non-empty, and each watcher checks the other two
     * flags. That lets OK enable as soon as the last field gets text, in any order. For example,
     * typing current, then confirm, then new: the new-password watcher sees beforeFilled and
     * confirmFilled already true and enables the button.
     */
    private boolean beforeFilled = false;
    private boolean afterFilled = false;
    private boolean confirmFilled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ChangePwBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Analytics.onCreate(this);

        Window window = getWindow();
        View decorView = window.getDecorView();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to have any effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        // On Android R and above, dark status-bar icons are requested so they remain visible
        // against the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);
            window.setStatusBarColor(Color.parseColor("#ffffff"));
        }

        setSupportActionBar(binding.toolbar);
        binding.toolbarTitle.setText(R.string.txt_account_status_change_pw_title);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            // The built-in title is hidden because toolbarTitle displays the screen title instead.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }

        setupListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sends the toolbar back arrow through the back dispatcher, so it behaves the same as
        // system back.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupListeners() {
        ChangePwBinding b = binding;
        // All fields start empty, so the eye buttons are hidden and OK is disabled until the
        // watchers find text.
        b.btnPwSee1.setVisibility(View.INVISIBLE);
        b.btnPwSee2.setVisibility(View.INVISIBLE);
        b.btnPwSee3.setVisibility(View.INVISIBLE);
        b.btnOk.setEnabled(false);

        b.btnPwSee1.setOnClickListener(this::toggleBeforePwVisibility);
        b.btnPwSee2.setOnClickListener(this::toggleAfterPwVisibility);
        b.btnPwSee3.setOnClickListener(this::toggleConfirmPwVisibility);

        b.etBeforePw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. Non-empty text reveals the eye button and may complete the
                // three-field condition that enables OK.
                if (binding.etBeforePw.getText() != null && binding.etBeforePw.getText().length() > 0) {
                    binding.btnPwSee1.setVisibility(View.VISIBLE);
                    beforeFilled = true;

                    if (afterFilled && confirmFilled) {
                        binding.btnOk.setEnabled(true);
                        binding.btnOk.setBackgroundResource(R.drawable.btn_next_pink_0);
                        binding.btnOk.setTextColor(Color.WHITE);
                    }
                } else {
                    binding.btnPwSee1.setVisibility(View.INVISIBLE);
                    beforeFilled = false;
                    // Emptying any one field disables OK at once, whatever the other two flags
                    // hold.
                    binding.btnOk.setEnabled(false);
                    binding.btnOk.setBackgroundResource(R.drawable.btn_pink);
                    binding.btnOk.setTextColor(Color.LTGRAY);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });

        b.etAfterPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (binding.etAfterPw.getText() != null && binding.etAfterPw.getText().length() > 0) {
                    binding.btnPwSee2.setVisibility(View.VISIBLE);
                    afterFilled = true;

                    if (beforeFilled && confirmFilled) {
                        binding.btnOk.setEnabled(true);
                        binding.btnOk.setBackgroundResource(R.drawable.btn_next_pink_0);
                        binding.btnOk.setTextColor(Color.WHITE);
                    }
                } else {
                    binding.btnPwSee2.setVisibility(View.INVISIBLE);
                    afterFilled = false;
                    binding.btnOk.setEnabled(false);
                    binding.btnOk.setBackgroundResource(R.drawable.btn_pink);
                    binding.btnOk.setTextColor(Color.LTGRAY);
                }
                // A new password shorter than 7 characters selects the info hint; for example, 6
                // characters shows it and 7 clears it.
                if (binding.etAfterPw.getText().length() < 7) {
                    binding.tvChangepw.setText(R.string.txt_account_status_change_pw_info1);
                } else {
                    binding.tvChangepw.setText("");
                }
                // This check runs after the length check and sets tvChangepw in both branches, so
                // its outcome is the text left on screen.
                if (binding.etBeforePw.getText().toString().equals(binding.etAfterPw.getText().toString())) {
                    binding.tvChangepw.setText(R.string.txt_account_status_change_pw_error_samepw);
                } else {
                    binding.tvChangepw.setText("");
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });

        b.etAfterConfirmPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (binding.etAfterConfirmPw.getText() != null && binding.etAfterConfirmPw.getText().length() > 0) {
                    binding.btnPwSee3.setVisibility(View.VISIBLE);
                    confirmFilled = true;

                    if (beforeFilled && afterFilled) {
                        binding.btnOk.setEnabled(true);
                        binding.btnOk.setBackgroundResource(R.drawable.btn_next_pink_0);
                        binding.btnOk.setTextColor(Color.WHITE);
                    }
                } else {
                    binding.btnPwSee3.setVisibility(View.INVISIBLE);
                    confirmFilled = false;
                    binding.btnOk.setEnabled(false);
                    binding.btnOk.setBackgroundResource(R.drawable.btn_pink);
                    binding.btnOk.setTextColor(Color.LTGRAY);
                }
                // Objects.equals compares the two strings without a null check on either. The
                // confirm error is re-evaluated on every keystroke until the two texts are equal.
                String afterPw = binding.etAfterPw.getText() != null ? binding.etAfterPw.getText().toString() : null;
                String confirmPw = binding.etAfterConfirmPw.getText() != null ? binding.etAfterConfirmPw.getText().toString() : null;
                if (!Objects.equals(afterPw, confirmPw)) {
                    binding.tvChangepw.setText(R.string.txt_account_status_change_pw_error_confirm);
                } else {
                    binding.tvChangepw.setText("");
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });

        b.btnOk.setOnClickListener(this::onOkClick);

        // The field with focus is tinted main_pink, and a field that loses focus returns to
        // edt_default. The other two fields below follow the same pattern.
        b.etBeforePw.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                binding.etBeforePw.setBackgroundTintList(
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.main_pink))
                );
            } else {
                binding.etBeforePw.setBackgroundTintList(
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.edt_default))
                );
            }
        });

        b.etAfterPw.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                binding.etAfterPw.setBackgroundTintList(
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.main_pink))
                );
            } else {
                binding.etAfterPw.setBackgroundTintList(
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.edt_default))
                );
            }
        });

        b.etAfterConfirmPw.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                binding.etAfterConfirmPw.setBackgroundTintList(
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.main_pink))
                );
            } else {
                binding.etAfterConfirmPw.setBackgroundTintList(
                        ColorStateList.valueOf(ContextCompat.getColor(this, R.color.edt_default))
                );
            }
        });
    }

    /**
     * Flips the flag, swaps the eye icon and switches the input type between masked and plain. The
     * cursor is then moved to the end so typing continues after the existing text.
     */
    private void toggleBeforePwVisibility(View v) {
        if (beforePwVisible) {
            beforePwVisible = false;
            binding.btnPwSee1.setBackgroundResource(R.drawable.icon_pw_on);
            binding.etBeforePw.setInputType(129); // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
        } else {
            beforePwVisible = true;
            binding.btnPwSee1.setBackgroundResource(R.drawable.icon_pw_on_off);
            binding.etBeforePw.setInputType(1); // TYPE_CLASS_TEXT
        }
        binding.etBeforePw.setSelection(binding.etBeforePw.getText().length());
    }

    /**
     * Same toggle as the current-password field, applied to the new-password field and its own
     * flag.
     */
    private void toggleAfterPwVisibility(View v) {
        if (afterPwVisible) {
            afterPwVisible = false;
            binding.btnPwSee2.setBackgroundResource(R.drawable.icon_pw_on);
            binding.etAfterPw.setInputType(129); // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
        } else {
            afterPwVisible = true;
            binding.btnPwSee2.setBackgroundResource(R.drawable.icon_pw_on_off);
            binding.etAfterPw.setInputType(1); // TYPE_CLASS_TEXT
        }
        binding.etAfterPw.setSelection(binding.etAfterPw.getText().length());
    }

    /**
     * Same toggle again, for the confirmation field.
     */
    private void toggleConfirmPwVisibility(View v) {
        if (confirmPwVisible) {
            confirmPwVisible = false;
            binding.btnPwSee3.setBackgroundResource(R.drawable.icon_pw_on);
            binding.etAfterConfirmPw.setInputType(129); // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
        } else {
            confirmPwVisible = true;
            binding.btnPwSee3.setBackgroundResource(R.drawable.icon_pw_on_off);
            binding.etAfterConfirmPw.setInputType(1); // TYPE_CLASS_TEXT
        }
        binding.etAfterConfirmPw.setSelection(binding.etAfterConfirmPw.getText().length());
    }

    private void onOkClick(View v) {
        // The match is checked again at submit time, because the button state only proves that all
        // three fields are non-empty.
        String s1 = binding.etAfterPw.getText() != null ? binding.etAfterPw.getText().toString() : null;
        String s2 = binding.etAfterConfirmPw.getText() != null ? binding.etAfterConfirmPw.getText().toString() : null;
        if (!Objects.equals(s1, s2)) {
            binding.tvChangepw.setText(R.string.txt_account_status_change_pw_error_confirm);
        } else {
            binding.tvChangepw.setText("");

            String oldPw = binding.etBeforePw.getText().toString();
            String newsPw = binding.etAfterPw.getText().toString();
            // Only reached when the new and confirmation values are equal; the error line is
            // cleared first.
            requestPwChange(oldPw, newsPw);
        }
    }

    private void requestPwChange(String oldPw, String newPw) {
        HashMap<String, String> params = new HashMap<>();

        // A missing preference reads as 0. Only a positive number fills the map; otherwise params
        // stays empty and the request is still sent.
        int customerNum = PrefStore.INSTANCE.get(this, "PREF_CUSTOMER_NUM", 0);
        if (customerNum > 0) {
            // The same now value is sent in plain text as time and is also embedded in the
            // encrypted mac.
            long now = System.currentTimeMillis();
            // The plaintext has the form customer_num=<n>&time=<ms>&, for example
            // customer_num=42&time=1000& for customer 42 at time 1000.
            String password = CryptoUtil.INSTANCE.AES_Base64Encode("YOUR_AES_KEY_PLACEHOLDER", "customer_num=" + customerNum + "&time=" + now + "&");

            params.put("customer_num", String.valueOf(customerNum));
            params.put("time", String.valueOf(now));
            params.put("mac", password);

            // The old and new passwords are each encrypted separately with the same key and sent
            // under their own parameter names.
            params.put("password", CryptoUtil.INSTANCE.AES_Base64Encode("YOUR_AES_KEY_PLACEHOLDER", oldPw));
            params.put("new_password", CryptoUtil.INSTANCE.AES_Base64Encode("YOUR_AES_KEY_PLACEHOLDER", newPw));
        }
        // A dialog is created and shown only when none is pending, so repeated taps while waiting
        // do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
        Call<CustomerInfoResponse> call = ApiClient.INSTANCE.getApiService().userPwChange(params);
        // enqueue runs the call asynchronously, and Retrofit on Android delivers these callbacks
        // on the main thread, so the views and toasts can be touched directly.
        call.enqueue(new Callback<CustomerInfoResponse>() {
            @Override
            public void onResponse(Call<CustomerInfoResponse> call, Response<CustomerInfoResponse> response) {
                // A non-2xx status or a null body falls through with no message, and only the
                // dialog is dismissed.
                if (response.isSuccessful()) {
                    CustomerInfoResponse resultResponse = response.body();
                    if (resultResponse != null) {
                        // On a true result the user sees a success toast, the callback is
                        // notified, and the activity finishes.
                        if (resultResponse.getResult()) {
                            Toast.makeText(getApplicationContext(), R.string.common_result_success, Toast.LENGTH_SHORT).show();
                            if (callback != null) {
                                callback.dalvoiceCallBack("callback_type_user_status_update", null);
                            }
                            finish();
                        } else {
                            // When the result is false, the error toast appears only if the typed
                            // old password differs from the encrypted value stored under password
                            // in params.
                            if (!oldPw.equals(params.get("password"))) {
                                Toast.makeText(getApplicationContext(), R.string.txt_common_error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                // This also runs after finish(), so the dialog never outlives the request.
                // Resetting the field to null re-arms the guard in requestPwChange.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }

            @Override
            public void onFailure(Call<CustomerInfoResponse> call, Throwable t) {
                // On a network or parsing failure the dialog is closed with no message, and the
                // form stays filled so the user can tap OK again.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }
}
