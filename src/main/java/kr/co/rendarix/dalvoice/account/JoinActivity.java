/*
 * Drives the e-mail sign-up screen: it checks the form as the user types, runs a two-step e-mail
 * code check, gathers agreement checkboxes and posts the new account to the server. Text watchers
 * on the four inputs recompute allFieldsFilled and call updateButtonStates, which is the one place
 * that styles the checkboxes and enables or disables the sign-up button. The code check is split
 * between sendEmailConfirm, which stores the server's confirmNum and the e-mail it was sent for in
 * checkedEmail, and verifyEmailCode, which refuses to verify unless the e-mail field still matches
 * checkedEmail. Server-side duplicate and nickname checks write their messages into tvEmail and
 * tvNickname, and signUp treats any non-empty text there as a blocking error. A successful sign-up
 * saves the returned profile in PrefStore before handing off to StoryRequests.checkHavePushId.
 */
package kr.co.rendarix.dalvoice.account;

import app.util2.Analytics;
import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.LoadingDialog;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import app.ui.binding.SignupBinding;

import app.dialog.WebViewDialog;

import app.model.ConfirmResponse;
import app.model.CustomerInfoResponse;
import app.model.PointResponse;

import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import kr.co.rendarix.dalvoice.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every listener and network callback reads and writes the binding views directly, so all UI work
 * happens through the shared binding set in onCreate; the fields below hold the form state those
 * callbacks share between calls.
 */
public final class JoinActivity extends AppCompatActivity {
    /**
     * True only when e-mail, password, confirm password and name are all non-empty; each
     * afterTextChanged recomputes it, and updateButtonStates needs it to enable sign-up.
     */
    private boolean allFieldsFilled;
    private SignupBinding binding;
    /**
     * Separate flag for the second eye button; togglePassword keeps its own flag in
     * passwordVisible, and both methods restyle both password fields.
     */
    private boolean confirmPasswordVisible;
    /**
     * Confirmation number returned by the server when a code e-mail is sent; 0 means no send has
     * succeeded yet or verification was reset. Sent back with both the code check and the join
     * request.
     */
    private Integer confirmNum = 0;
    /**
     * The e-mail text recorded when a code e-mail was accepted; verifyEmailCode only contacts the
     * server while the e-mail field still equals this, so editing the address after sending forces
     * a new send.
     */
    private String checkedEmail = "";
    private StoryRequests.ActionCallback callBackHandler;
    private LoadingDialog progressDialog;
    private boolean passwordVisible;
    /**
     * Minimum gap, in milliseconds of SystemClock.elapsedRealtime, between two openings of the
     * same terms or privacy page.
     */
    private final long clickIntervalMs = 2000;
    /**
     * Set while a join request is in flight so that repeated taps on the sign-up button cannot
     * send a second request; every callback path clears it.
     */
    private boolean signingUp;
    /**
     * Elapsed-realtime stamps of the last accepted privacy and terms clicks, kept apart so each
     * link has its own debounce window.
     */
    private long lastPrivacyClickTime;
    private long lastTermsClickTime;
    private WebViewDialog webDialog;

    /**
     * Checks the code the user typed against the server, after two local guards: the code must be
     * at least six characters and the address must still be the one the code was sent to.
     */
    private void verifyEmailCode() {
        // Example: a typed code of "12345" has length 5, so only the minimum-length toast appears
        // and no request is made.
        if (binding.etEmailNum.getText().length() < 6) {
            Toast.makeText(getApplicationContext(), getString(R.string.email_verification_min_length), Toast.LENGTH_SHORT).show();
            return;
        }

        // A mismatch means either no send has succeeded (checkedEmail is still "") or the address
        // was edited after sending; verification state is wiped so the user must request a new
        // code.
        if (!checkedEmail.equals(binding.etEmail.getText().toString())) {
            binding.tvEmailCheckMsg.setVisibility(View.GONE);
            binding.tvEmailErrorMsg.setVisibility(View.VISIBLE);
            // The toast is shown only when the error label already holds this same message, that
            // is, on a second mismatch in a row; the first mismatch only changes the label.
            if (binding.tvEmailErrorMsg.getText().equals(getString(R.string.we_ve_sent))) {
                Toast.makeText(getApplicationContext(), getString(R.string.we_ve_sent), Toast.LENGTH_SHORT).show();
            }
            binding.tvEmailErrorMsg.setText(getString(R.string.we_ve_sent));
            checkedEmail = "";
            confirmNum = 0;
            binding.etEmailNum.setText("");
            return;
        }

        // The server matches the code against the address, the confirmation number from
        // sendEmailConfirm and the session id read from PrefStore under PREF_SESSION_UUID.
        Map<String, String> params = new HashMap();
        params.put("user_email", binding.etEmail.getText().toString());
        params.put("confirm_num", String.valueOf(confirmNum));
        params.put("email_code", binding.etEmailNum.getText().toString());
        params.put("suid", PrefStore.INSTANCE.get(getApplicationContext(), "PREF_SESSION_UUID", ""));

        Call<PointResponse> call = ApiClient.INSTANCE.getApiService().userEmailConfirmCheck(params);
        if (call != null) {
            call.enqueue(new Callback<PointResponse>() {
                @Override
                public void onResponse(Call<PointResponse> call, Response<PointResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    // An HTTP error or a null body leaves the screen unchanged; only a parsed body
                    // with a result updates the labels.
                    if (response.isSuccessful()) {
                        PointResponse resultData = response.body();
                        if (resultData != null) {
                            if (resultData.getResult()) {
                                // On success the e-mail, code and resend controls are disabled and
                                // the check button hidden, so the verified address can no longer
                                // be changed on this screen.
                                binding.tvEmailCheckMsg.setVisibility(View.VISIBLE);
                                binding.tvEmailErrorMsg.setVisibility(View.GONE);
                                binding.tvEmailCheckMsg.setText(getString(R.string.verified));
                                binding.etEmail.setEnabled(false);
                                binding.etEmailNum.setEnabled(false);
                                binding.btnEmailNumResend.setEnabled(false);
                                binding.btnEmailNumCheck.setVisibility(View.GONE);
                                binding.layoutEmailWarning.setVisibility(View.GONE);
                            } else {
                                binding.tvEmailCheckMsg.setVisibility(View.GONE);
                                binding.tvEmailErrorMsg.setVisibility(View.VISIBLE);
                                binding.tvEmailErrorMsg.setText(getString(R.string.invalid_verification_code));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<PointResponse> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    // Network failures are only printed; the labels keep whatever state they had
                    // before the tap.
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Requests a verification e-mail; both the first send button and the resend button call this,
     * so a resend replaces confirmNum and checkedEmail with the values from the newest response.
     */
    private void sendEmailConfirm() {
        // Only emptiness is checked here; any non-empty text is sent to the server as the address.
        if (binding.etEmail.getText().length() == 0) {
            Toast.makeText(getApplicationContext(), getString(R.string.email_field_empty), Toast.LENGTH_SHORT).show();
            return;
        }

        // The screen switches to the code-entry state before the request is sent, so these views
        // change whether or not the server later accepts the address.
        binding.tvEmailErrorMsg.setVisibility(View.GONE);
        binding.tvEmailCheckMsg.setVisibility(View.VISIBLE);
        binding.tvEmailCheckMsg.setText(getString(R.string.verification_email_sent));
        binding.btnEmailNum.setVisibility(View.GONE);
        binding.layoutEmailWarning.setVisibility(View.VISIBLE);
        binding.btnEmailNumCheck.setVisibility(View.VISIBLE);
        binding.etEmailNum.setVisibility(View.VISIBLE);
        binding.btnEmailNumResend.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap();
        params.put("user_email", binding.etEmail.getText().toString());
        params.put("suid", PrefStore.INSTANCE.get(getApplicationContext(), "PREF_SESSION_UUID", ""));

        Call<ConfirmResponse> call = ApiClient.INSTANCE.getApiService().userEmailConfirm(params);
        if (call != null) {
            call.enqueue(new Callback<ConfirmResponse>() {
                @Override
                public void onResponse(Call<ConfirmResponse> call, Response<ConfirmResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    if (response.isSuccessful()) {
                        ConfirmResponse resultData = response.body();
                        if (resultData != null) {
                            // On acceptance the returned confirmation number and the address are
                            // stored for verifyEmailCode; the address is read from the field when
                            // the response arrives.
                            if (resultData.getResult()) {
                                confirmNum = resultData.getConfirm_num();
                                checkedEmail = binding.etEmail.getText().toString();
                            } else {
                                // On rejection the server's own message is shown, and confirmNum
                                // and checkedEmail keep their previous values.
                                Toast.makeText(getApplicationContext(), resultData.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ConfirmResponse> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Asks the server whether the typed e-mail is already in use; it runs on every text change of
     * the e-mail field, so each keystroke issues one request.
     */
    private void checkEmailDuplicate() {
        String email = binding.etEmail.getText().toString();
        Call<CustomerInfoResponse> call = ApiClient.INSTANCE.getApiService().userIdCheck(email);
        if (call != null) {
            call.enqueue(new Callback<CustomerInfoResponse>() {
                @Override
                public void onResponse(Call<CustomerInfoResponse> call, Response<CustomerInfoResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    if (response.isSuccessful()) {
                        CustomerInfoResponse resultData = response.body();
                        if (resultData != null) {
                            // tvEmail doubles as the e-mail error slot: an accepted address clears
                            // it, a rejected one shows the server message, and signUp refuses to
                            // continue while it holds any text.
                            if (resultData.getResult()) {
                                binding.tvEmail.setText("");
                            } else {
                                binding.tvEmail.setText(resultData.getMsg());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CustomerInfoResponse> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    // A failed request leaves tvEmail as it was, so an earlier error message stays
                    // in place and keeps blocking signUp.
                    Intrinsics.checkNotNullParameter(t, "t");
                }
            });
        }
    }

    /**
     * Flips passwordVisible and applies the new state to both password fields and both eye icons
     * at once.
     */
    private void togglePassword() {
        if (passwordVisible) {
            passwordVisible = false;
            // mask both password fields
            binding.btnPwSee1.setBackgroundResource(R.drawable.ic_pw_hidden);
            // TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD masks the characters;
            // plain TYPE_CLASS_TEXT in the other branch shows them.
            binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.btnPwSee2.setBackgroundResource(R.drawable.ic_pw_hidden);
            binding.etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            passwordVisible = true;
            // show both password fields as plain text
            binding.btnPwSee1.setBackgroundResource(R.drawable.ic_pw_shown);
            binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            binding.btnPwSee2.setBackgroundResource(R.drawable.ic_pw_shown);
            binding.etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Moves the cursor to the end of the password text after the input type change, so further
        // typing appends.
        EditText etPassword = binding.etPassword;
        etPassword.setSelection(binding.etPassword.getText().length());
    }

    /**
     * Same as togglePassword but driven by confirmPasswordVisible; because each method reads only
     * its own flag, the state a press applies depends on which eye button was pressed last.
     */
    private void toggleConfirmPassword() {
        if (confirmPasswordVisible) {
            confirmPasswordVisible = false;
            // mask both password fields
            binding.btnPwSee1.setBackgroundResource(R.drawable.ic_pw_hidden);
            binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.btnPwSee2.setBackgroundResource(R.drawable.ic_pw_hidden);
            binding.etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            confirmPasswordVisible = true;
            // show both password fields as plain text
            binding.btnPwSee1.setBackgroundResource(R.drawable.ic_pw_shown);
            binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            binding.btnPwSee2.setBackgroundResource(R.drawable.ic_pw_shown);
            binding.etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Keeps the cursor at the end of the confirm-password text after the input type change.
        EditText etConfirmPassword = binding.etConfirmPassword;
        etConfirmPassword.setSelection(binding.etConfirmPassword.getText().length());
    }

    /**
     * Reads the three text fields at tap time and passes them to signUp, which does all
     * validation.
     */
    private static final void onSignupClick(JoinActivity activity, View view) {
        activity.signUp(activity.binding.etEmail.getText().toString(), activity.binding.etPassword.getText().toString(), activity.binding.etName.getText().toString());
    }

    /**
     * Wires every control on the screen; it reads binding, so it must run after onCreate has
     * assigned it.
     */
    private final void setupListeners() {
        // The eye and clear buttons start hidden and are shown by the password watchers once their
        // field has text.
        this.binding.btnPwSee1.setVisibility(View.INVISIBLE);
        this.binding.btnPwSee2.setVisibility(View.INVISIBLE);
        this.binding.btnPwSee1.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                JoinActivity.onPwSee1Click(JoinActivity.this, view);
            }
        });
        this.binding.btnPwSee2.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                JoinActivity.onPwSee2Click(JoinActivity.this, view);
            }
        });
        this.binding.btnInputDelete1.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                JoinActivity.onInputDelete1Click(JoinActivity.this, view);
            }
        });
        this.binding.btnInputDelete1.setVisibility(View.INVISIBLE);
        this.binding.btnInputDelete2.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                JoinActivity.onInputDelete2Click(JoinActivity.this, view);
            }
        });
        this.binding.btnInputDelete2.setVisibility(View.INVISIBLE);
        // The e-mail watcher triggers the duplicate check during the change and recomputes
        // allFieldsFilled after it.
        this.binding.etEmail.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                checkEmailDuplicate();
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
                SignupBinding currentBinding;
                Intrinsics.checkNotNullParameter(s, "s");
                JoinActivity joinActivity = JoinActivity.this;
                boolean filled = false;
                if (binding.etEmail.getText().toString().length() > 0) {
                    currentBinding = JoinActivity.this.binding;
                    String password = currentBinding.etPassword.getText().toString();
                    int passwordLength = password.length();
                    boolean nameFilled = true;
                    if (passwordLength > 0) {
                        String confirmPassword = JoinActivity.this.binding.etConfirmPassword.getText().toString();
                        int confirmLength = confirmPassword.length();
                        if (confirmLength > 0) {
                            String name = JoinActivity.this.binding.etName.getText().toString();
                            int nameLength = name.length();
                            if (nameLength <= 0) {
                                nameFilled = false;
                            }
                            filled = nameFilled;
                        }
                    }
                }
                // Stored before updateButtonStates runs, because that method reads the field
                // rather than taking a parameter.
                joinActivity.allFieldsFilled = filled;
                joinActivity.updateButtonStates();
            }
        });
        this.binding.btnEmailNum.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                JoinActivity.onEmailNumClick(JoinActivity.this, view);
            }
        });
        this.binding.btnEmailNumCheck.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                JoinActivity.onEmailNumCheckClick(JoinActivity.this, view);
            }
        });
        this.binding.btnEmailNumResend.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                JoinActivity.onEmailNumResendClick(JoinActivity.this, view);
            }
        });
        // The password watcher manages the clear and eye buttons while typing and the mismatch
        // message afterwards.
        this.binding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                Editable passwordText = JoinActivity.this.binding.etPassword.getText();
                // Visibility 0 is View.VISIBLE; the buttons are shown when the field gains its
                // first character and hidden when it becomes empty, and the current visibility is
                // checked first so an unchanged state is not set again.
                if (passwordText != null && passwordText.length() > 0) {
                    if (JoinActivity.this.binding.btnInputDelete1.getVisibility() != 0) {
                        JoinActivity.this.binding.btnInputDelete1.setVisibility(0);
                        JoinActivity.this.binding.btnPwSee1.setVisibility(0);
                    }
                } else if (JoinActivity.this.binding.btnInputDelete1.getVisibility() == 0) {
                    JoinActivity.this.binding.btnInputDelete1.setVisibility(View.INVISIBLE);
                    JoinActivity.this.binding.btnPwSee1.setVisibility(View.INVISIBLE);
                }
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
                SignupBinding currentBinding;
                Intrinsics.checkNotNullParameter(s, "s");
                if (s.length() < 6) {
                    JoinActivity.this.binding.tvPw.setText(R.string.pw_con);
                } else {
                    JoinActivity.this.binding.tvPw.setText("");
                }
                // tvPw ends up showing the mismatch message whenever the password and confirm
                // fields differ and is cleared when they are equal. Example: password "secret1"
                // with confirm "secret" shows mismatch_pw.
                if (!Intrinsics.areEqual(s.toString(), JoinActivity.this.binding.etConfirmPassword.getText().toString())) {
                    JoinActivity.this.binding.tvPw.setText(R.string.mismatch_pw);
                } else {
                    JoinActivity.this.binding.tvPw.setText("");
                }
                // Same four-field rule as the e-mail watcher; each watcher repeats it because any
                // of the four fields can be the last one filled.
                JoinActivity joinActivity = JoinActivity.this;
                boolean filled = false;
                if (joinActivity.binding.etEmail.getText().toString().length() > 0) {
                    currentBinding = JoinActivity.this.binding;
                    String password = currentBinding.etPassword.getText().toString();
                    int passwordLength = password.length();
                    boolean nameFilled = true;
                    if (passwordLength > 0) {
                        String confirmPassword = JoinActivity.this.binding.etConfirmPassword.getText().toString();
                        int confirmLength = confirmPassword.length();
                        if (confirmLength > 0) {
                            String name = JoinActivity.this.binding.etName.getText().toString();
                            int nameLength = name.length();
                            if (nameLength <= 0) {
                                nameFilled = false;
                            }
                            filled = nameFilled;
                        }
                    }
                }
                joinActivity.allFieldsFilled = filled;
                joinActivity.updateButtonStates();
            }
        });
        // The confirm watcher mirrors the password watcher, toggling its own clear and eye buttons
        // and comparing against the password field.
        this.binding.etConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                Editable confirmText = JoinActivity.this.binding.etConfirmPassword.getText();
                if (confirmText != null && confirmText.length() > 0) {
                    if (JoinActivity.this.binding.btnInputDelete2.getVisibility() != 0) {
                        JoinActivity.this.binding.btnInputDelete2.setVisibility(0);
                        JoinActivity.this.binding.btnPwSee2.setVisibility(0);
                    }
                } else if (JoinActivity.this.binding.btnInputDelete2.getVisibility() == 0) {
                    JoinActivity.this.binding.btnInputDelete2.setVisibility(View.INVISIBLE);
                    JoinActivity.this.binding.btnPwSee2.setVisibility(View.INVISIBLE);
                }
                if (start + count > 5) {
                    JoinActivity.this.binding.tvPw.setText("");
                } else {
                    JoinActivity.this.binding.tvPw.setText(R.string.pw_con);
                }
                // Compares the full current contents of both fields, so the message reflects
                // equality of the two texts at this keystroke.
                if (!Intrinsics.areEqual(JoinActivity.this.binding.etConfirmPassword.getText().toString(), JoinActivity.this.binding.etPassword.getText().toString())) {
                    JoinActivity.this.binding.tvPw.setText(R.string.mismatch_pw);
                } else {
                    JoinActivity.this.binding.tvPw.setText("");
                }
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
                SignupBinding currentBinding;
                Intrinsics.checkNotNullParameter(s, "s");
                if (s.length() < 6) {
                    JoinActivity.this.binding.tvPw.setText(R.string.pw_con);
                } else {
                    JoinActivity.this.binding.tvPw.setText("");
                }
                // Repeats the equality check after the edit is applied, using s, which holds the
                // final confirm text.
                if (!Intrinsics.areEqual(s.toString(), JoinActivity.this.binding.etPassword.getText().toString())) {
                    JoinActivity.this.binding.tvPw.setText(R.string.mismatch_pw);
                } else {
                    JoinActivity.this.binding.tvPw.setText("");
                }
                JoinActivity joinActivity = JoinActivity.this;
                boolean filled = false;
                // Null-checks the Editable before reading it; the resulting filled value follows
                // the same all-four-non-empty rule.
                Editable emailText = joinActivity.binding.etEmail.getText();
                if (emailText != null && emailText.toString().length() > 0) {
                    currentBinding = JoinActivity.this.binding;
                    String password = currentBinding.etPassword.getText().toString();
                    int passwordLength = password.length();
                    boolean nameFilled = true;
                    if (passwordLength > 0) {
                        String confirmPassword = JoinActivity.this.binding.etConfirmPassword.getText().toString();
                        int confirmLength = confirmPassword.length();
                        if (confirmLength > 0) {
                            String name = JoinActivity.this.binding.etName.getText().toString();
                            int nameLength = name.length();
                            if (nameLength <= 0) {
                                nameFilled = false;
                            }
                            filled = nameFilled;
                        }
                    }
                }
                joinActivity.allFieldsFilled = filled;
                joinActivity.updateButtonStates();
            }
        });
        // The name watcher validates length while typing and asks the server about the nickname
        // only when the length is acceptable.
        this.binding.etName.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                // Accepted lengths are 3 to 16 characters. Example: "ab" (2) and a 17-character
                // name both show limit_16_number; "abc" (3) starts checkNickname.
                if (3 <= s.length() && s.length() < 17) {
                    checkNickname();
                } else {
                    // The limit message occupies tvNickname, the nickname error slot, so signUp is
                    // blocked until a valid length produces a cleared server result.
                    binding.tvNickname.setText(R.string.limit_16_number);
                }
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
                SignupBinding currentBinding;
                Intrinsics.checkNotNullParameter(s, "s");
                JoinActivity joinActivity = JoinActivity.this;
                boolean filled = false;
                Editable emailText = joinActivity.binding.etEmail.getText();
                if (emailText != null && emailText.toString().length() > 0) {
                    currentBinding = JoinActivity.this.binding;
                    String password = currentBinding.etPassword.getText().toString();
                    int passwordLength = password.length();
                    boolean nameFilled = true;
                    if (passwordLength > 0) {
                        String confirmPassword = JoinActivity.this.binding.etConfirmPassword.getText().toString();
                        int confirmLength = confirmPassword.length();
                        if (confirmLength > 0) {
                            String name = JoinActivity.this.binding.etName.getText().toString();
                            int nameLength = name.length();
                            if (nameLength <= 0) {
                                nameFilled = false;
                            }
                            filled = nameFilled;
                        }
                    }
                }
                joinActivity.allFieldsFilled = filled;
                joinActivity.updateButtonStates();
            }
        });
        // Each input gets a focus listener that tints its underline with the accent color while
        // focused and the stroke color otherwise.
        this.binding.etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override // android.view.View.OnFocusChangeListener
            public final void onFocusChange(View view, boolean hasFocus) {
                JoinActivity.onEmailFocusChange(JoinActivity.this, view, hasFocus);
            }
        });
        this.binding.etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override // android.view.View.OnFocusChangeListener
            public final void onFocusChange(View view, boolean hasFocus) {
                JoinActivity.onPasswordFocusChange(JoinActivity.this, view, hasFocus);
            }
        });
        this.binding.etConfirmPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override // android.view.View.OnFocusChangeListener
            public final void onFocusChange(View view, boolean hasFocus) {
                JoinActivity.onConfirmPasswordFocusChange(JoinActivity.this, view, hasFocus);
            }
        });
        this.binding.etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override // android.view.View.OnFocusChangeListener
            public final void onFocusChange(View view, boolean hasFocus) {
                JoinActivity.onNameFocusChange(JoinActivity.this, view, hasFocus);
            }
        });
        // Tapping a checkbox title sets its box to checked; CompoundButton calls the change
        // listener only on a real state change, so tapping the title of an already checked box
        // does nothing.
        this.binding.tvAllAgreeTitle.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                JoinActivity.onAllAgreeTitleClick(JoinActivity.this, view);
            }
        });
        this.binding.tvAgreeTermsTitle.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                JoinActivity.onAgreeTermsTitleClick(JoinActivity.this, view);
            }
        });
        this.binding.tvAgreePrivacyTitle.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                JoinActivity.onAgreePrivacyTitleClick(JoinActivity.this, view);
            }
        });
        this.binding.tvSelectAgreePrivacyTitle.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                JoinActivity.onSelectAgreePrivacyTitleClick(JoinActivity.this, view);
            }
        });
        // The box listeners below route every change through updateButtonStates so the drawables
        // and sign-up button stay in step with the checked states.
        this.binding.btnAllAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                JoinActivity.onAllAgreeCheckedChange(JoinActivity.this, compoundButton, isChecked);
            }
        });
        this.binding.btnAgreeTerms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                JoinActivity.onAgreeTermsCheckedChange(JoinActivity.this, compoundButton, isChecked);
            }
        });
        this.binding.btnAgreePrivacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                JoinActivity.onAgreePrivacyCheckedChange(JoinActivity.this, compoundButton, isChecked);
            }
        });
        this.binding.btnSelectAgreePrivacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                JoinActivity.onSelectAgreePrivacyCheckedChange(JoinActivity.this, compoundButton, isChecked);
            }
        });
        // One WebViewDialog is created here and reused for both the terms and privacy pages; it
        // receives the current value of callBackHandler.
        this.webDialog = new WebViewDialog(this);
        WebViewDialog webViewDialog = this.webDialog;
        if (webViewDialog != null) {
            webViewDialog.setDalvoiceCallBackHandler(this.callBackHandler);
        }
        this.binding.tvAgreeTerms.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                JoinActivity.onAgreeTermsClick(JoinActivity.this, view);
            }
        });
        this.binding.tvAgreePrivacy.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                JoinActivity.onAgreePrivacyClick(JoinActivity.this, view);
            }
        });
        this.binding.ibClose.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                JoinActivity.onCloseClick(JoinActivity.this, view);
            }
        });
        // The sign-up button starts disabled and only updateButtonStates enables it, once the
        // fields are filled and both required boxes are checked.
        this.binding.btnSignup.setEnabled(false);
        this.binding.btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                JoinActivity.onSignupClick(JoinActivity.this, view);
            }
        });
    }

    private static final void onPwSee1Click(JoinActivity activity, View view) {
        activity.togglePassword();
    }

    private static final void onPwSee2Click(JoinActivity activity, View view) {
        activity.toggleConfirmPassword();
    }

    /**
     * Clearing the field fires the password watcher, which hides the clear and eye buttons and
     * recomputes allFieldsFilled.
     */
    private static final void onInputDelete1Click(JoinActivity activity, View view) {
        activity.binding.etPassword.setText("");
    }

    private static final void onInputDelete2Click(JoinActivity activity, View view) {
        activity.binding.etConfirmPassword.setText("");
    }

    private static final void onEmailNumClick(JoinActivity activity, View view) {
        activity.sendEmailConfirm();
    }

    private static final void onEmailNumCheckClick(JoinActivity activity, View view) {
        activity.verifyEmailCode();
    }

    /**
     * Resend uses the same path as the first send, so it again calls the send endpoint and
     * refreshes confirmNum.
     */
    private static final void onEmailNumResendClick(JoinActivity activity, View view) {
        activity.sendEmailConfirm();
    }

    /**
     * hasFocus true tints the underline with R.color.accent; losing focus returns it to
     * R.color.stroke.
     */
    private static final void onEmailFocusChange(JoinActivity activity, View view, boolean hasFocus) {
        if (hasFocus) {
            activity.binding.etEmail.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.accent)));
            return;
        }
        activity.binding.etEmail.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.stroke)));
    }

    private static final void onPasswordFocusChange(JoinActivity activity, View view, boolean hasFocus) {
        if (hasFocus) {
            activity.binding.etPassword.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.accent)));
            return;
        }
        activity.binding.etPassword.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.stroke)));
    }

    private static final void onConfirmPasswordFocusChange(JoinActivity activity, View view, boolean hasFocus) {
        if (hasFocus) {
            activity.binding.etConfirmPassword.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.accent)));
            return;
        }
        activity.binding.etConfirmPassword.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.stroke)));
    }

    private static final void onNameFocusChange(JoinActivity activity, View view, boolean hasFocus) {
        if (hasFocus) {
            activity.binding.etName.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.accent)));
            return;
        }
        activity.binding.etName.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.stroke)));
    }

    private static final void onAllAgreeTitleClick(JoinActivity activity, View view) {
        activity.binding.btnAllAgree.setChecked(true);
    }

    private static final void onAgreeTermsTitleClick(JoinActivity activity, View view) {
        activity.binding.btnAgreeTerms.setChecked(true);
    }

    private static final void onAgreePrivacyTitleClick(JoinActivity activity, View view) {
        activity.binding.btnAgreePrivacy.setChecked(true);
    }

    private static final void onSelectAgreePrivacyTitleClick(JoinActivity activity, View view) {
        activity.binding.btnSelectAgreePrivacy.setChecked(true);
    }

    /**
     * The decision uses the three individual boxes: if all three are checked they are all cleared,
     * otherwise all three are checked. Example: terms and privacy checked, optional box not
     * checked, so tapping all-agree checks all three.
     */
    private static final void onAllAgreeCheckedChange(JoinActivity activity, CompoundButton buttonView, boolean isChecked) {
        if (activity.binding.btnAgreeTerms.isChecked() && activity.binding.btnAgreePrivacy.isChecked() && activity.binding.btnSelectAgreePrivacy.isChecked()) {
            // Each setChecked that changes a box fires that box's listener, which calls
            // updateButtonStates and redraws the all-agree indicator.
            activity.binding.btnAgreeTerms.setChecked(false);
            activity.binding.btnAgreePrivacy.setChecked(false);
            activity.binding.btnSelectAgreePrivacy.setChecked(false);
            return;
        }
        activity.binding.btnAgreeTerms.setChecked(true);
        activity.binding.btnAgreePrivacy.setChecked(true);
        activity.binding.btnSelectAgreePrivacy.setChecked(true);
    }

    /**
     * The required terms and privacy boxes only trigger a redraw; their checked state is read
     * later by updateButtonStates and signUp.
     */
    private static final void onAgreeTermsCheckedChange(JoinActivity activity, CompoundButton buttonView, boolean isChecked) {
        activity.updateButtonStates();
    }

    private static final void onAgreePrivacyCheckedChange(JoinActivity activity, CompoundButton buttonView, boolean isChecked) {
        activity.updateButtonStates();
    }

    /**
     * The optional box also writes its state to PrefStore under PREF_PUSH_EVENT on every change
     * and swaps its button drawable before the shared redraw.
     */
    private static final void onSelectAgreePrivacyCheckedChange(JoinActivity activity, CompoundButton buttonView, boolean isChecked) {
        PrefStore prefStore = PrefStore.INSTANCE;
        if (isChecked) {
            activity.binding.btnSelectAgreePrivacy.setButtonDrawable(R.drawable.check_box_check_mode_on);
            Context applicationContext = activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            prefStore.put(applicationContext, "PREF_PUSH_EVENT", true);
        } else {
            activity.binding.btnSelectAgreePrivacy.setButtonDrawable(R.drawable.check_box_check_mode_off);
            Context applicationContext = activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            prefStore.put(applicationContext, "PREF_PUSH_EVENT", false);
        }
        activity.updateButtonStates();
    }

    /**
     * Opens the terms page in the shared dialog, built with the language from
     * StoryRequests.getLanguage and an android container parameter.
     */
    private static final void onAgreeTermsClick(JoinActivity activity, View view) {
        long currentTime = SystemClock.elapsedRealtime();
        // Debounce: a click within clickIntervalMs of the last accepted one is ignored. Example:
        // an accepted click at 10,000 ms and another at 11,500 ms differ by 1,500, which is under
        // 2,000, so the second is dropped.
        if (currentTime - activity.lastTermsClickTime < activity.clickIntervalMs) {
            return;
        }
        // The stamp is taken only for accepted clicks, so dropped clicks do not extend the window.
        activity.lastTermsClickTime = SystemClock.elapsedRealtime();
        WebViewDialog webViewDialog = activity.webDialog;
        if (webViewDialog != null) {
            webViewDialog.getLink("https://www.service.example/member/terms?country=" + StoryRequests.getLanguage(activity.getApplicationContext()) + "&container=android");
        }
        WebViewDialog webViewDialog2 = activity.webDialog;
        if (webViewDialog2 != null) {
            webViewDialog2.show();
        }
    }

    /**
     * Same debounce and dialog flow as the terms link, with its own lastPrivacyClickTime so the
     * two links do not block each other.
     */
    private static final void onAgreePrivacyClick(JoinActivity activity, View view) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - activity.lastPrivacyClickTime < activity.clickIntervalMs) {
            return;
        }
        activity.lastPrivacyClickTime = SystemClock.elapsedRealtime();
        WebViewDialog webViewDialog = activity.webDialog;
        if (webViewDialog != null) {
            webViewDialog.getLink("https://www.service.example/member/privacy?country=" + StoryRequests.getLanguage(activity.getApplicationContext()) + "&container=android");
        }
        WebViewDialog webViewDialog2 = activity.webDialog;
        if (webViewDialog2 != null) {
            webViewDialog2.show();
        }
    }

    private static final void onCloseClick(JoinActivity activity, View view) {
        activity.finish();
    }

    /**
     * Asks the server whether the nickname is usable; a result of true clears tvNickname and
     * anything else shows the server message there, which then blocks signUp.
     */
    private final void checkNickname() {
        String nickname = this.binding.etName.getText().toString();
        Call<PointResponse> call = ApiClient.INSTANCE.getApiService().userNickNameCheck(nickname);
        if (call != null) {
            call.enqueue(new Callback<PointResponse>() {
                @Override // retrofit2.Callback
                public void onResponse(Call<PointResponse> call2, Response<PointResponse> response) {
                    Intrinsics.checkNotNullParameter(call2, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    if (response.isSuccessful()) {
                        PointResponse resultData = response.body();
                        if (resultData != null) {
                            if (resultData.getResult()) {
                                JoinActivity.this.binding.tvNickname.setText("");
                                return;
                            }
                            JoinActivity.this.binding.tvNickname.setText(resultData.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(Call<PointResponse> call2, Throwable t) {
                    Intrinsics.checkNotNullParameter(call2, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                }
            });
        }
    }

    /**
     * Validates in a fixed order and stops at the first problem: terms box, privacy box, empty
     * password, password shorter than six, empty e-mail, empty name, a pending e-mail error, a
     * pending nickname error, then a request already in flight.
     */
    private final void signUp(String email, String password, String name) {
        if (!this.binding.btnAgreeTerms.isChecked()) {
            Toast.makeText(getApplicationContext(), getString(R.string.agree_terms), 0).show();
            return;
        } else if (!this.binding.btnAgreePrivacy.isChecked()) {
            Toast.makeText(getApplicationContext(), getString(R.string.transaction_privacy_agree), 0).show();
            return;
        } else if (Intrinsics.areEqual(password, "")) {
            Toast.makeText(getApplicationContext(), getString(R.string.input_pw_filed), 0).show();
            this.binding.etPassword.requestFocus();
            return;
        } else if (password.length() < 6) {
            Toast.makeText(getApplicationContext(), getString(R.string.pw_con), 0).show();
            this.binding.etPassword.requestFocus();
            return;
        } else if (Intrinsics.areEqual(email, "")) {
            this.binding.tvEmail.setText(R.string.email_field_empty);
            this.binding.etEmail.requestFocus();
            return;
        } else if (Intrinsics.areEqual(name, "")) {
            this.binding.tvNickname.setText(R.string.nickname_filed);
            this.binding.etName.requestFocus();
            return;
        } else if (this.binding.tvEmail.getText().toString().length() > 0) {
            this.binding.etEmail.requestFocus();
            return;
        } else if (this.binding.tvNickname.getText().toString().length() > 0) {
            this.binding.etName.requestFocus();
            return;
        } else if (this.signingUp) {
            return;
        } else {
            this.signingUp = true;
            // The loading dialog is created and shown only when none exists; the callbacks dismiss
            // it and set the field back to null.
            if (this.progressDialog == null) {
                this.progressDialog = new LoadingDialog(this);
                LoadingDialog loadingDialog = this.progressDialog;
                Intrinsics.checkNotNull(loadingDialog);
                loadingDialog.show();
            }
            Map<String, String> params = new HashMap<>();
            params.put("user_email", email);
            // The password goes to the server only in the form returned by
            // CryptoUtil.AES_Base64Encode, never as the raw text.
            params.put("user_password_enc", CryptoUtil.INSTANCE.AES_Base64Encode("YOUR_AES_KEY", password));
            params.put("nick", name);
            params.put("container", "android");
            params.put("country", StoryRequests.getLanguage(getApplicationContext()));
            // The confirmation number and code from the e-mail step are sent with the join
            // request.
            params.put("confirm_num", String.valueOf(this.confirmNum));
            params.put("confirm_code", this.binding.etEmailNum.getText().toString());
            Call<CustomerInfoResponse> call = ApiClient.INSTANCE.getApiService().userJoin(params);
            if (call != null) {
                call.enqueue(new Callback<CustomerInfoResponse>() {
                    @Override // retrofit2.Callback
                    public void onResponse(Call<CustomerInfoResponse> call2, Response<CustomerInfoResponse> response) {
                        Dialog dialog;
                        Dialog dialog2;
                        LoadingDialog loadingDialog2;
                        Intrinsics.checkNotNullParameter(call2, "call");
                        Intrinsics.checkNotNullParameter(response, "response");
                        if (response.isSuccessful()) {
                            CustomerInfoResponse resultData = response.body();
                            if (resultData != null) {
                                // On success the returned account data is written to PrefStore one
                                // key at a time before any other screen is involved.
                                if (resultData.getResult()) {
                                    PrefStore prefStore = PrefStore.INSTANCE;
                                    Context applicationContext2 = JoinActivity.this.getApplicationContext();
                                    Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                                    prefStore.put(applicationContext2, "PREF_EMAIL", email);
                                    Context applicationContext4 = JoinActivity.this.getApplicationContext();
                                    Intrinsics.checkNotNullExpressionValue(applicationContext4, "getApplicationContext(...)");
                                    // The stored password uses the same encoded form as the
                                    // request, not the raw text.
                                    prefStore.put(applicationContext4, "PREF_PASSWORD", CryptoUtil.INSTANCE.AES_Base64Encode("YOUR_AES_KEY", password));
                                    Context applicationContext5 = JoinActivity.this.getApplicationContext();
                                    Intrinsics.checkNotNullExpressionValue(applicationContext5, "getApplicationContext(...)");
                                    PrefStore.put(applicationContext5, "PREF_CUSTOMER_NUM", resultData.getCustomer_num());
                                    Context applicationContext6 = JoinActivity.this.getApplicationContext();
                                    Intrinsics.checkNotNullExpressionValue(applicationContext6, "getApplicationContext(...)");
                                    prefStore.put(applicationContext6, "PREF_NICK_NAME", resultData.getNickname());
                                    Context applicationContext7 = JoinActivity.this.getApplicationContext();
                                    Intrinsics.checkNotNullExpressionValue(applicationContext7, "getApplicationContext(...)");
                                    prefStore.put(applicationContext7, "PREF_IMG_SRC", resultData.getImg_src());
                                    Context applicationContext8 = JoinActivity.this.getApplicationContext();
                                    Intrinsics.checkNotNullExpressionValue(applicationContext8, "getApplicationContext(...)");
                                    prefStore.put(applicationContext8, "PREF_TOKEN", resultData.getToken());
                                    Context applicationContext9 = JoinActivity.this.getApplicationContext();
                                    Intrinsics.checkNotNullExpressionValue(applicationContext9, "getApplicationContext(...)");
                                    prefStore.put(applicationContext9, "PREF_ADULT", resultData.getAdult());
                                    Context applicationContext10 = JoinActivity.this.getApplicationContext();
                                    Intrinsics.checkNotNullExpressionValue(applicationContext10, "getApplicationContext(...)");
                                    PrefStore.put(applicationContext10, "PREF_CASH", resultData.getCash());
                                    Context applicationContext11 = JoinActivity.this.getApplicationContext();
                                    Intrinsics.checkNotNullExpressionValue(applicationContext11, "getApplicationContext(...)");
                                    PrefStore.put(applicationContext11, "PREF_POINT", resultData.getPoint());
                                    Context profileInfoContext = JoinActivity.this.getApplicationContext();
                                    Intrinsics.checkNotNullExpressionValue(profileInfoContext, "getApplicationContext(...)");
                                    prefStore.put(profileInfoContext, "PREF_PROFILE_INFO", resultData.getProfile_info());
                                    Context applicationContext12 = JoinActivity.this.getApplicationContext();
                                    Intrinsics.checkNotNullExpressionValue(applicationContext12, "getApplicationContext(...)");
                                    PrefStore.put(applicationContext12, "PREF_FOLLOWER_COUNT", resultData.getFollower_count());
                                    Context applicationContext13 = JoinActivity.this.getApplicationContext();
                                    Intrinsics.checkNotNullExpressionValue(applicationContext13, "getApplicationContext(...)");
                                    PrefStore.put(applicationContext13, "PREF_FOLLOWING_COUNT", resultData.getFollowing_count());
                                    Context applicationContext14 = JoinActivity.this.getApplicationContext();
                                    Intrinsics.checkNotNullExpressionValue(applicationContext14, "getApplicationContext(...)");
                                    PrefStore.put(applicationContext14, "PREF_CHANNEL_NUM", resultData.getStory_channel_num());
                                    Context applicationContext15 = JoinActivity.this.getApplicationContext();
                                    Intrinsics.checkNotNullExpressionValue(applicationContext15, "getApplicationContext(...)");
                                    prefStore.put(applicationContext15, "PREF_CHANNEL_NAME", resultData.getChannel_name());
                                    Context applicationContext16 = JoinActivity.this.getApplicationContext();
                                    Intrinsics.checkNotNullExpressionValue(applicationContext16, "getApplicationContext(...)");
                                    // Records that this account signed in with e-mail rather than
                                    // another login type.
                                    prefStore.put(applicationContext16, "PREF_LOGIN_TYPE", "login_type_email");
                                    Context applicationContext17 = JoinActivity.this.getApplicationContext();
                                    Intrinsics.checkNotNullExpressionValue(applicationContext17, "getApplicationContext(...)");
                                    prefStore.put(applicationContext17, "PREF_FIRST_CHARGE", resultData.getFirst_charge_event_target());
                                    // The flag is cleared and the dialog dismissed before the
                                    // success toast, so the screen is idle when control passes on.
                                    JoinActivity.this.signingUp = false;
                                    if (JoinActivity.this.progressDialog != null && (dialog2 = JoinActivity.this.progressDialog) != null && dialog2.isShowing() && (loadingDialog2 = JoinActivity.this.progressDialog) != null) {
                                        loadingDialog2.dismiss();
                                        JoinActivity.this.progressDialog = null;
                                    }
                                    Toast.makeText(JoinActivity.this.getApplicationContext(), JoinActivity.this.getString(R.string.sign_up_success), 0).show();
                                    // Passes this activity as both arguments; what follows sign-up
                                    // is decided inside StoryRequests.checkHavePushId.
                                    StoryRequests.checkHavePushId(JoinActivity.this, JoinActivity.this);
                                    return;
                                }
                                // A parsed body with result false shows the server message and
                                // then falls through to the shared cleanup below.
                                Toast.makeText(JoinActivity.this.getApplicationContext(), resultData.getMsg(), 0).show();
                            }
                        }
                        // Reached for an HTTP error, a null body, or a rejected sign-up; it clears
                        // signingUp and dismisses the loading dialog so the user can try again.
                        JoinActivity.this.signingUp = false;
                        if (JoinActivity.this.progressDialog != null && (dialog = JoinActivity.this.progressDialog) != null && dialog.isShowing()) {
                            LoadingDialog loadingDialog3 = JoinActivity.this.progressDialog;
                            if (loadingDialog3 != null) {
                                loadingDialog3.dismiss();
                            }
                            JoinActivity.this.progressDialog = null;
                        }
                    }

                    @Override
                    public void onFailure(Call<CustomerInfoResponse> call2, Throwable t) {
                        LoadingDialog loadingDialog2;
                        Dialog dialog;
                        Intrinsics.checkNotNullParameter(call2, "call");
                        Intrinsics.checkNotNullParameter(t, "t");
                        // Transport failures get the same cleanup as a rejected response but show
                        // no message.
                        JoinActivity.this.signingUp = false;
                        if (JoinActivity.this.progressDialog != null && (dialog = JoinActivity.this.progressDialog) != null && dialog.isShowing() && (loadingDialog2 = JoinActivity.this.progressDialog) != null) {
                            loadingDialog2.dismiss();
                            JoinActivity.this.progressDialog = null;
                        }
                    }
                });
            }
        }
    }

    /**
     * Redraws every checkbox from its checked state and decides whether sign-up is available; all
     * watchers and box listeners call it after any change.
     */
    private final void updateButtonStates() {
        if (this.binding.btnAgreeTerms.isChecked()) {
            this.binding.btnAgreeTerms.setBackgroundResource(R.drawable.check_box_check_mode_on);
        } else {
            this.binding.btnAgreeTerms.setBackgroundResource(R.drawable.check_box_check_mode_off);
        }
        if (this.binding.btnAgreePrivacy.isChecked()) {
            this.binding.btnAgreePrivacy.setBackgroundResource(R.drawable.check_box_check_mode_on);
        } else {
            this.binding.btnAgreePrivacy.setBackgroundResource(R.drawable.check_box_check_mode_off);
        }
        if (this.binding.btnSelectAgreePrivacy.isChecked()) {
            this.binding.btnSelectAgreePrivacy.setBackgroundResource(R.drawable.check_box_check_mode_on);
        } else {
            this.binding.btnSelectAgreePrivacy.setBackgroundResource(R.drawable.check_box_check_mode_off);
        }
        // The all-agree indicator is drawn as on only when all three boxes are checked; its own
        // checked state is not consulted.
        if (this.binding.btnAgreeTerms.isChecked() && this.binding.btnAgreePrivacy.isChecked() && this.binding.btnSelectAgreePrivacy.isChecked()) {
            this.binding.btnAllAgree.setBackgroundResource(R.drawable.check_box_check_mode_on);
        } else {
            this.binding.btnAllAgree.setBackgroundResource(R.drawable.check_box_check_mode_off);
        }
        // Sign-up needs all four fields filled plus the terms and privacy boxes; the optional box
        // is not required. Example: fields filled, terms and privacy checked, optional unchecked,
        // so the button is enabled with the accent style.
        if (this.allFieldsFilled) {
            if (this.binding.btnAgreeTerms.isChecked()) {
                if (this.binding.btnAgreePrivacy.isChecked()) {
                    this.binding.btnSignup.setBackgroundResource(R.drawable.btn_rect_accent);
                    this.binding.btnSignup.setEnabled(true);
                    this.binding.btnSignup.setTextColor(Color.WHITE);
                    return;
                }
            }
        }
        // Any other combination gives the disabled outline style with light grey text.
        this.binding.btnSignup.setBackgroundResource(R.drawable.btn_line_ash2);
        this.binding.btnSignup.setEnabled(false);
        this.binding.btnSignup.setTextColor(Color.parseColor("#d2d2d2"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be assigned before setupListeners, because every listener and callback
        // reads views through it.
        SignupBinding newBinding = SignupBinding.inflate(getLayoutInflater());
        this.binding = newBinding;
        setContentView(newBinding.getRoot());
        // Reports the screen creation to Analytics before any window styling.
        Analytics.onCreate(this);
        Window window = getWindow();
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
        // Integer.MIN_VALUE is the value of
        // WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which lets the window
        // paint the status bar so the white color set next is applied.
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        // On API 30 and above the status bar icons are switched to their dark variant so they stay
        // visible on the white bar.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, decorView);
            windowInsetsController.setAppearanceLightStatusBars(true);
            window.setStatusBarColor(Color.parseColor("#ffffff"));
        }
        // Runs last, after the content view and binding exist, so every control is wired to
        // inflated views.
        setupListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The toolbar home item is routed through the back-press dispatcher, so it behaves like
        // the system back action.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
