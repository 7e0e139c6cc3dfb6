/*
 * Holds typed references to the eight child views of the custom_message_dialog layout, whose root
 * is a LinearLayout. Each inflate overload builds the view tree and passes it to bind, which looks
 * up the children in a fixed order and fills the final fields through the private constructor. If
 * any child is absent, bind throws instead of returning a partly filled holder, so every field of
 * an instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class CustomMessageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etCustomMsg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCustom;

  @NonNull
  public final ImageView ivCustom2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view2;

  private CustomMessageDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull EditText etCustomMsg, @NonNull ImageView ivClose,
      @NonNull ImageView ivCustom, @NonNull ImageView ivCustom2, @NonNull TextView tvTitle,
      @NonNull View view2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etCustomMsg = etCustomMsg;
    this.ivClose = ivClose;
    this.ivCustom = ivCustom;
    this.ivCustom2 = ivCustom2;
    this.tvTitle = tvTitle;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is not attached and the root's XML layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done separately so the returned root is the
    // layout's own root, not the parent. Passing attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.custom_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMessageDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first records its id, and a null result leaves the block early with id still
    // holding that view's id. For example, a missing iv_close is reported even though btn_cancel,
    // btn_ok and et_custom_msg were found.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_custom_msg;
      EditText etCustomMsg = ViewBindings.findChildViewById(rootView, id);
      if (etCustomMsg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_custom;
      ImageView ivCustom = ViewBindings.findChildViewById(rootView, id);
      if (ivCustom == null) {
        break missingId;
      }

      id = R.id.iv_custom2;
      ImageView ivCustom2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCustom2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new CustomMessageDialogBinding((LinearLayout) rootView, btnCancel, btnOk, etCustomMsg,
          ivClose, ivCustom, ivCustom2, tvTitle, view2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
