/*
 * Binds the views of the login layout to typed fields, so callers reach each widget without doing
 * their own lookups. A caller either inflates the layout through one of the inflate methods, which
 * both end in bind, or hands an already inflated root to bind directly. bind looks up each
 * required child by id in a fixed order and stops at the first one that is absent, throwing with
 * that id's resource name. Otherwise it passes every view to the private constructor, which stores
 * them in final fields. The root must be a ScrollView, because bind casts it to one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;

public final class LoginBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it with its concrete ScrollView
   * type instead of plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnInputDelete1;

  @NonNull
  public final Button btnInputDelete2;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  /**
   * The LoginButton from the com.facebook.login.widget package, the one named by the import.
   */
  @NonNull
  public final LoginButton facebookLoginButton;

  @NonNull
  public final Button icPwSee;

  @NonNull
  public final ImageView ivFacebookLogin;

  @NonNull
  public final ImageView ivKakaoLogin;

  @NonNull
  public final ImageView ivLineLogin;

  /**
   * Written with its full package name because the simple name LoginButton already refers to the
   * imported type used by facebookLoginButton.
   */
  @NonNull
  public final com.linecorp.linesdk.widget.LoginButton lineLoginBtn;

  @NonNull
  public final LinearLayout linerLayout;

  @NonNull
  public final TextView tvForgot;

  @NonNull
  public final TextView tvForgotid;

  @NonNull
  public final TextView tvJoin;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each field is
   * non-null as annotated and is never reassigned.
   */
  private LoginBinding(@NonNull ScrollView rootView, @NonNull Button btnInputDelete1,
      @NonNull Button btnInputDelete2, @NonNull Button btnLogin, @NonNull EditText etEmail,
      @NonNull EditText etPassword, @NonNull LoginButton facebookLoginButton,
      @NonNull Button icPwSee, @NonNull ImageView ivFacebookLogin, @NonNull ImageView ivKakaoLogin,
      @NonNull ImageView ivLineLogin,
      @NonNull com.linecorp.linesdk.widget.LoginButton lineLoginBtn,
      @NonNull LinearLayout linerLayout, @NonNull TextView tvForgot,
      @NonNull TextView tvForgotid, @NonNull TextView tvJoin) {
    this.rootView = rootView;
    this.btnInputDelete1 = btnInputDelete1;
    this.btnInputDelete2 = btnInputDelete2;
    this.btnLogin = btnLogin;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.facebookLoginButton = facebookLoginButton;
    this.icPwSee = icPwSee;
    this.ivFacebookLogin = ivFacebookLogin;
    this.ivKakaoLogin = ivKakaoLogin;
    this.ivLineLogin = ivLineLogin;
    this.lineLoginBtn = lineLoginBtn;
    this.linerLayout = linerLayout;
    this.tvForgot = tvForgot;
    this.tvForgotid = tvForgotid;
    this.tvJoin = tvJoin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is returned detached and its layout parameters are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters of the parent's type.
    // Attachment is kept false and done separately below, so bind receives the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.login, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws if the inflated layout lacks any required view, and in that case nothing is returned.
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and falls through to the throw below, with
    // id still holding the lookup that failed.
    missingId: {
      id = R.id.btn_input_delete1;
      // The generic result is cast on assignment, so a view that has this id but another type
      // throws ClassCastException instead of the named-id error.
      Button btnInputDelete1 = ViewBindings.findChildViewById(rootView, id);
      if (btnInputDelete1 == null) {
        break missingId;
      }

      id = R.id.btn_input_delete2;
      Button btnInputDelete2 = ViewBindings.findChildViewById(rootView, id);
      if (btnInputDelete2 == null) {
        break missingId;
      }

      id = R.id.btn_Login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // For example, if the layout lacks et_email, the three button lookups succeed and the block
      // is left with id set to R.id.et_email, so that is the name reported.
      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.facebook_login_button;
      LoginButton facebookLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookLoginButton == null) {
        break missingId;
      }

      id = R.id.ic_pw_see;
      Button icPwSee = ViewBindings.findChildViewById(rootView, id);
      if (icPwSee == null) {
        break missingId;
      }

      id = R.id.iv_FacebookLogin;
      ImageView ivFacebookLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebookLogin == null) {
        break missingId;
      }

      id = R.id.iv_Kakao_login;
      ImageView ivKakaoLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivKakaoLogin == null) {
        break missingId;
      }

      id = R.id.iv_LineLogin;
      ImageView ivLineLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivLineLogin == null) {
        break missingId;
      }

      id = R.id.line_login_btn;
      com.linecorp.linesdk.widget.LoginButton lineLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (lineLoginBtn == null) {
        break missingId;
      }

      id = R.id.liner_layout;
      LinearLayout linerLayout = ViewBindings.findChildViewById(rootView, id);
      if (linerLayout == null) {
        break missingId;
      }

      id = R.id.tv_forgot;
      TextView tvForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvForgot == null) {
        break missingId;
      }

      id = R.id.tv_forgotid;
      TextView tvForgotid = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotid == null) {
        break missingId;
      }

      id = R.id.tv_join;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The cast throws ClassCastException if the
      // root is not a ScrollView.
      return new LoginBinding((ScrollView) rootView, btnInputDelete1, btnInputDelete2, btnLogin,
          etEmail, etPassword, facebookLoginButton, icPwSee, ivFacebookLogin, ivKakaoLogin,
          ivLineLogin, lineLoginBtn, linerLayout, tvForgot, tvForgotid, tvJoin);
    }
    // getResourceName gives the package:type/entry form, so the message names the missing view
    // instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Because of this throw, a layout missing any one of the views never yields a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
