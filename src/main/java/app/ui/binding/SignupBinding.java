/*
 * Binds the signup layout, a LinearLayout root holding thirty views, to typed public fields.
 * Callers either inflate the layout, which ends in bind, or pass an already inflated root to bind.
 * bind looks up the thirty ids in a fixed order and stops at the first one that is missing,
 * throwing with its resource name. When all are found, they go to the private constructor in the
 * same order. The constructor stores them once in final fields, and getRoot returns the root that
 * was passed in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignupBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete LinearLayout type. bind casts the root to this type, so
   * a layout with another root type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Four fields are CheckBox rather than Button: this one, btnAgreeTerms, btnAllAgree and
   * btnSelectAgreePrivacy. They therefore carry a checked state through the CompoundButton API.
   */
  @NonNull
  public final CheckBox btnAgreePrivacy;

  @NonNull
  public final CheckBox btnAgreeTerms;

  @NonNull
  public final CheckBox btnAllAgree;

  @NonNull
  public final Button btnEmailNum;

  @NonNull
  public final Button btnEmailNumCheck;

  @NonNull
  public final Button btnEmailNumResend;

  @NonNull
  public final Button btnInputDelete1;

  @NonNull
  public final Button btnInputDelete2;

  @NonNull
  public final Button btnPwSee1;

  @NonNull
  public final Button btnPwSee2;

  @NonNull
  public final CheckBox btnSelectAgreePrivacy;

  @NonNull
  public final Button btnSignup;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etEmailNum;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageButton ibClose;

  /**
   * The container itself is bound as a LinearLayout. Its children are not bound here unless they
   * appear as fields of their own.
   */
  @NonNull
  public final LinearLayout layoutEmailWarning;

  @NonNull
  public final TextView tvAgreePrivacy;

  @NonNull
  public final TextView tvAgreePrivacyTitle;

  @NonNull
  public final TextView tvAgreeTerms;

  @NonNull
  public final TextView tvAgreeTermsTitle;

  @NonNull
  public final TextView tvAllAgreeTitle;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailCheckMsg;

  @NonNull
  public final TextView tvEmailErrorMsg;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPw;

  @NonNull
  public final TextView tvSelectAgreePrivacyTitle;

  /**
   * The parameter order must match the argument order in bind exactly. Many parameters share a
   * type (eleven TextViews, eight Buttons, five EditTexts), so a swapped pair would still compile
   * and bind the wrong widget to a field.
   */
  private SignupBinding(@NonNull LinearLayout rootView, @NonNull CheckBox btnAgreePrivacy,
      @NonNull CheckBox btnAgreeTerms, @NonNull CheckBox btnAllAgree, @NonNull Button btnEmailNum,
      @NonNull Button btnEmailNumCheck, @NonNull Button btnEmailNumResend,
      @NonNull Button btnInputDelete1, @NonNull Button btnInputDelete2, @NonNull Button btnPwSee1,
      @NonNull Button btnPwSee2, @NonNull CheckBox btnSelectAgreePrivacy,
      @NonNull Button btnSignup, @NonNull EditText etConfirmPassword, @NonNull EditText etEmail,
      @NonNull EditText etEmailNum, @NonNull EditText etName, @NonNull EditText etPassword,
      @NonNull ImageButton ibClose, @NonNull LinearLayout layoutEmailWarning,
      @NonNull TextView tvAgreePrivacy, @NonNull TextView tvAgreePrivacyTitle,
      @NonNull TextView tvAgreeTerms, @NonNull TextView tvAgreeTermsTitle,
      @NonNull TextView tvAllAgreeTitle, @NonNull TextView tvEmail,
      @NonNull TextView tvEmailCheckMsg, @NonNull TextView tvEmailErrorMsg,
      @NonNull TextView tvNickname, @NonNull TextView tvPw,
      @NonNull TextView tvSelectAgreePrivacyTitle) {
    this.rootView = rootView;
    this.btnAgreePrivacy = btnAgreePrivacy;
    this.btnAgreeTerms = btnAgreeTerms;
    this.btnAllAgree = btnAllAgree;
    this.btnEmailNum = btnEmailNum;
    this.btnEmailNumCheck = btnEmailNumCheck;
    this.btnEmailNumResend = btnEmailNumResend;
    this.btnInputDelete1 = btnInputDelete1;
    this.btnInputDelete2 = btnInputDelete2;
    this.btnPwSee1 = btnPwSee1;
    this.btnPwSee2 = btnPwSee2;
    this.btnSelectAgreePrivacy = btnSelectAgreePrivacy;
    this.btnSignup = btnSignup;
    this.etConfirmPassword = etConfirmPassword;
    this.etEmail = etEmail;
    this.etEmailNum = etEmailNum;
    this.etName = etName;
    this.etPassword = etPassword;
    this.ibClose = ibClose;
    this.layoutEmailWarning = layoutEmailWarning;
    this.tvAgreePrivacy = tvAgreePrivacy;
    this.tvAgreePrivacyTitle = tvAgreePrivacyTitle;
    this.tvAgreeTerms = tvAgreeTerms;
    this.tvAgreeTermsTitle = tvAgreeTermsTitle;
    this.tvAllAgreeTitle = tvAllAgreeTitle;
    this.tvEmail = tvEmail;
    this.tvEmailCheckMsg = tvEmailCheckMsg;
    this.tvEmailErrorMsg = tvEmailErrorMsg;
    this.tvNickname = tvNickname;
    this.tvPw = tvPw;
    this.tvSelectAgreePrivacyTitle = tvSelectAgreePrivacyTitle;
  }

  /**
   * Returns the same view that was passed to bind, typed as LinearLayout rather than View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the returned root is detached and its layout parameters are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters of the parent's type.
    // Attachment stays false here so that the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.signup, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws if the signup layout lacks any of the thirty views.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, as long as every id below sits in its subtree with
   * the expected type and the root itself is a LinearLayout.
   */
  @NonNull
  public static SignupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break skips the return and falls through to the throw, with id still set to the lookup
    // that came back null.
    missingId: {
      id = R.id.btn_agree_privacy;
      // The result is cast on assignment, so a view with this id but of another type throws
      // ClassCastException instead of producing the named-id message.
      CheckBox btnAgreePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreePrivacy == null) {
        break missingId;
      }

      id = R.id.btn_agree_terms;
      CheckBox btnAgreeTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreeTerms == null) {
        break missingId;
      }

      id = R.id.btn_all_agree;
      CheckBox btnAllAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAllAgree == null) {
        break missingId;
      }

      id = R.id.btn_email_num;
      Button btnEmailNum = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailNum == null) {
        break missingId;
      }

      id = R.id.btn_email_num_check;
      Button btnEmailNumCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailNumCheck == null) {
        break missingId;
      }

      id = R.id.btn_email_num_resend;
      Button btnEmailNumResend = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailNumResend == null) {
        break missingId;
      }

      id = R.id.btn_input_delete1;
      Button btnInputDelete1 = ViewBindings.findChildViewById(rootView, id);
      if (btnInputDelete1 == null) {
        break missingId;
      }

      id = R.id.btn_input_delete2;
      Button btnInputDelete2 = ViewBindings.findChildViewById(rootView, id);
      if (btnInputDelete2 == null) {
        break missingId;
      }

      id = R.id.btn_pw_see1;
      Button btnPwSee1 = ViewBindings.findChildViewById(rootView, id);
      if (btnPwSee1 == null) {
        break missingId;
      }

      id = R.id.btn_pw_see2;
      Button btnPwSee2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPwSee2 == null) {
        break missingId;
      }

      id = R.id.btn_select_agree_privacy;
      CheckBox btnSelectAgreePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAgreePrivacy == null) {
        break missingId;
      }

      id = R.id.btn_signup;
      Button btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      // For example, if et_confirm_password is absent, the twelve earlier lookups succeed and id
      // stays at R.id.et_confirm_password when the block is left, so that is the name reported.
      id = R.id.et_confirm_password;
      EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      // The lookup is scoped to this rootView's subtree. Ids such as et_email that also appear in
      // the login layout therefore resolve only to the views inside this layout.
      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_email_num;
      EditText etEmailNum = ViewBindings.findChildViewById(rootView, id);
      if (etEmailNum == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      // Resolved as a LinearLayout. A layout in which this id sits on another view type fails with
      // ClassCastException rather than with the missing-id error.
      id = R.id.layout_email_warning;
      LinearLayout layoutEmailWarning = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmailWarning == null) {
        break missingId;
      }

      id = R.id.tv_agree_privacy;
      TextView tvAgreePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreePrivacy == null) {
        break missingId;
      }

      id = R.id.tv_agree_privacy_title;
      TextView tvAgreePrivacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreePrivacyTitle == null) {
        break missingId;
      }

      id = R.id.tv_agree_terms;
      TextView tvAgreeTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeTerms == null) {
        break missingId;
      }

      id = R.id.tv_agree_terms_title;
      TextView tvAgreeTermsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeTermsTitle == null) {
        break missingId;
      }

      id = R.id.tv_all_agree_title;
      TextView tvAllAgreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAllAgreeTitle == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_check_msg;
      TextView tvEmailCheckMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailCheckMsg == null) {
        break missingId;
      }

      id = R.id.tv_email_error_msg;
      TextView tvEmailErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_pw;
      TextView tvPw = ViewBindings.findChildViewById(rootView, id);
      if (tvPw == null) {
        break missingId;
      }

      id = R.id.tv_select_agree_privacy_title;
      TextView tvSelectAgreePrivacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAgreePrivacyTitle == null) {
        break missingId;
      }

      // Reached only when all thirty lookups are non-null. The LinearLayout cast is the last check
      // before the binding is built.
      return new SignupBinding((LinearLayout) rootView, btnAgreePrivacy, btnAgreeTerms,
          btnAllAgree, btnEmailNum, btnEmailNumCheck, btnEmailNumResend, btnInputDelete1,
          btnInputDelete2, btnPwSee1, btnPwSee2, btnSelectAgreePrivacy, btnSignup,
          etConfirmPassword, etEmail, etEmailNum, etName, etPassword, ibClose, layoutEmailWarning,
          tvAgreePrivacy, tvAgreePrivacyTitle, tvAgreeTerms, tvAgreeTermsTitle, tvAllAgreeTitle,
          tvEmail, tvEmailCheckMsg, tvEmailErrorMsg, tvNickname, tvPw, tvSelectAgreePrivacyTitle);
    }
    // getResourceName yields the package:type/entry form, so the message names the missing view
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    // Because of this throw, the method never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
