/*
 * Binds the three required views of the login_dialog layout, an OK button and two message text
 * views, under a LinearLayout root. inflate builds the tree and passes it to bind, which finds
 * each view by id in order and either builds the binding or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView facebookLoginMsg;

  @NonNull
  public final TextView kakaoLoginMsg;

  private LoginDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull TextView facebookLoginMsg, @NonNull TextView kakaoLoginMsg) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.facebookLoginMsg = facebookLoginMsg;
    this.kakaoLoginMsg = kakaoLoginMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always asked not to attach; when attachToParent is true the root is added to
   * parent here, which must then be non-null.
   */
  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // On the first null lookup the block is left with id set to that view's id; e.g. if btn_ok is
    // found but facebook_login_msg is not, kakao_login_msg is never looked up.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.facebook_login_msg;
      TextView facebookLoginMsg = ViewBindings.findChildViewById(rootView, id);
      if (facebookLoginMsg == null) {
        break missingId;
      }

      id = R.id.kakao_login_msg;
      TextView kakaoLoginMsg = ViewBindings.findChildViewById(rootView, id);
      if (kakaoLoginMsg == null) {
        break missingId;
      }

      return new LoginDialogBinding((LinearLayout) rootView, btnOk, facebookLoginMsg,
          kakaoLoginMsg);
    }
    // The resource name of the failing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
