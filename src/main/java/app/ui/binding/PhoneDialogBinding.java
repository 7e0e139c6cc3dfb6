/*
 * Binds the phone dialog layout to typed fields: a button, an EditText, a title TextView and three
 * LinearLayouts. It also exposes the ConstraintLayout root both through getRoot and as
 * layoutContainer. inflate builds the layout and hands the root to bind, and bind can also be
 * called on a root inflated elsewhere. bind looks up six ids in a fixed order and returns a
 * binding only when all are found; otherwise it throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhoneDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final LinearLayout layout2;

  /**
   * Always the same object as the root, set by a cast in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final LinearLayout layoutEnd;

  @NonNull
  public final LinearLayout layoutResearch;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private PhoneDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull EditText etPhone, @NonNull LinearLayout layout2,
      @NonNull ConstraintLayout layoutContainer, @NonNull LinearLayout layoutEnd,
      @NonNull LinearLayout layoutResearch, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etPhone = etPhone;
    this.layout2 = layout2;
    this.layoutContainer = layoutContainer;
    this.layoutEnd = layoutEnd;
    this.layoutResearch = layoutResearch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params, so attachToParent true needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.phone_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order btn_ok, et_phone, layout2, layout_end, layout_research, tv_title.
    // If et_phone is absent, id is left as R.id.et_phone, the block is exited, and none of the
    // later ids are checked.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so id still holds R.id.layout2 here until the next
      // step overwrites it.
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      id = R.id.layout_end;
      LinearLayout layoutEnd = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnd == null) {
        break missingId;
      }

      id = R.id.layout_research;
      LinearLayout layoutResearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutResearch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PhoneDialogBinding((ConstraintLayout) rootView, btnOk, etPhone, layout2,
          layoutContainer, layoutEnd, layoutResearch, tvTitle);
    }
    // The resource name of the first missing id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
