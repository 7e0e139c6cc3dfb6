/*
 * Binds the password change layout to typed fields. bind checks the ten child ids in order and
 * throws on the first missing one. Both inflate overloads inflate detached and then call bind. The
 * root is a LinearLayout returned by getRoot, and no field repeats it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the password change screen: a toolbar, three password fields with show buttons, a message and a confirm button.
 */
public final class ChangePwBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageButton btnPwSee1;

  @NonNull
  public final ImageButton btnPwSee2;

  @NonNull
  public final ImageButton btnPwSee3;

  @NonNull
  public final EditText etAfterConfirmPw;

  @NonNull
  public final EditText etAfterPw;

  @NonNull
  public final EditText etBeforePw;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvChangepw;

  /**
   * Private, so a binding exists only after bind has found all ten views.
   */
  private ChangePwBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull ImageButton btnPwSee1, @NonNull ImageButton btnPwSee2,
      @NonNull ImageButton btnPwSee3, @NonNull EditText etAfterConfirmPw,
      @NonNull EditText etAfterPw, @NonNull EditText etBeforePw, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvChangepw) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnPwSee1 = btnPwSee1;
    this.btnPwSee2 = btnPwSee2;
    this.btnPwSee3 = btnPwSee3;
    this.etAfterConfirmPw = etAfterConfirmPw;
    this.etAfterPw = etAfterPw;
    this.etBeforePw = etBeforePw;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvChangepw = tvChangepw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePwBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without a container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_pw, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePwBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    missingId: {
      // Checks stop at the first absent id. For example, a layout lacking both btn_pw_see2 and
      // toolbar fails naming btn_pw_see2.
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_pw_see1;
      ImageButton btnPwSee1 = ViewBindings.findChildViewById(rootView, id);
      if (btnPwSee1 == null) {
        break missingId;
      }

      id = R.id.btn_pw_see2;
      ImageButton btnPwSee2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPwSee2 == null) {
        break missingId;
      }

      id = R.id.btn_pw_see3;
      ImageButton btnPwSee3 = ViewBindings.findChildViewById(rootView, id);
      if (btnPwSee3 == null) {
        break missingId;
      }

      id = R.id.et_after_confirm_pw;
      EditText etAfterConfirmPw = ViewBindings.findChildViewById(rootView, id);
      if (etAfterConfirmPw == null) {
        break missingId;
      }

      id = R.id.et_after_pw;
      EditText etAfterPw = ViewBindings.findChildViewById(rootView, id);
      if (etAfterPw == null) {
        break missingId;
      }

      id = R.id.et_before_pw;
      EditText etBeforePw = ViewBindings.findChildViewById(rootView, id);
      if (etBeforePw == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The result is typed as the AndroidX Toolbar. A view of another class under this id fails
      // with a ClassCastException rather than the missing-view error.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_changepw;
      TextView tvChangepw = ViewBindings.findChildViewById(rootView, id);
      if (tvChangepw == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ChangePwBinding((LinearLayout) rootView, btnOk, btnPwSee1, btnPwSee2, btnPwSee3,
          etAfterConfirmPw, etAfterPw, etBeforePw, toolbar, toolbarTitle, tvChangepw);
    }
    // id still holds the id whose lookup failed, so the message names that layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
