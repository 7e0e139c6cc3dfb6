/*
 * Holds typed references to the views of the password_dialog layout, whose root must be a
 * ConstraintLayout. inflate creates the layout and hands its root to bind. bind looks up ten ids
 * in a fixed order and either returns a binding holding all of them or throws a
 * NullPointerException naming the first absent id. Reading the entered text and reacting to the
 * buttons is left to callers, through the public fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PasswordDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  /**
   * etPw1 through etPw4 are four separate EditText fields, each found by its own id; the binding
   * does not combine their contents, so callers read each one.
   */
  @NonNull
  public final EditText etPw1;

  @NonNull
  public final EditText etPw2;

  @NonNull
  public final EditText etPw3;

  @NonNull
  public final EditText etPw4;

  @NonNull
  public final ImageButton ibClose;

  /**
   * Looked up under its own id like the others; bind does not check that the four EditText views
   * are its children.
   */
  @NonNull
  public final LinearLayout layoutEdit;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  private PasswordDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull EditText etPw1, @NonNull EditText etPw2,
      @NonNull EditText etPw3, @NonNull EditText etPw4, @NonNull ImageButton ibClose,
      @NonNull LinearLayout layoutEdit, @NonNull TextView tvMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etPw1 = etPw1;
    this.etPw2 = etPw2;
    this.etPw3 = etPw3;
    this.etPw4 = etPw4;
    this.ibClose = ibClose;
    this.layoutEdit = layoutEdit;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself, which bind requires; with
    // true it would return parent instead.
    View root = inflater.inflate(R.layout.password_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each call builds a new binding over whatever views the root holds at that moment; nothing is
   * cached between calls.
   */
  @NonNull
  public static PasswordDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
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

      // The EditText lookups run one after another, so if et_pw_2 and et_pw_4 are both absent, the
      // exception names et_pw_2.
      id = R.id.et_pw_1;
      EditText etPw1 = ViewBindings.findChildViewById(rootView, id);
      if (etPw1 == null) {
        break missingId;
      }

      id = R.id.et_pw_2;
      EditText etPw2 = ViewBindings.findChildViewById(rootView, id);
      if (etPw2 == null) {
        break missingId;
      }

      id = R.id.et_pw_3;
      EditText etPw3 = ViewBindings.findChildViewById(rootView, id);
      if (etPw3 == null) {
        break missingId;
      }

      id = R.id.et_pw_4;
      EditText etPw4 = ViewBindings.findChildViewById(rootView, id);
      if (etPw4 == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.layout_edit;
      LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed, so a root of another type with every
      // id present throws ClassCastException here instead of the missing-view exception.
      return new PasswordDialogBinding((ConstraintLayout) rootView, btnCancel, btnOk, etPw1, etPw2,
          etPw3, etPw4, ibClose, layoutEdit, tvMsg, tvTitle);
    }
    // id still holds the last value assigned before the break, which is the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
