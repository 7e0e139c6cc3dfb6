/*
 * Binds the point_dialog layout: a LinearLayout root with two buttons, a check box and four text
 * views. inflate creates and optionally attaches the tree, then bind looks up the seven children
 * in alphabetical id order and builds the binding only when all are present. The views are exposed
 * directly; reading the check box state or filling in the counts is left to callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the point use dialog: message, honey and point counts, a use-points check box and buttons.
 */
public final class PointDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView honeyCount;

  /**
   * A CheckBox, so its checked state is read and set through this reference.
   */
  @NonNull
  public final CheckBox pointCheck;

  @NonNull
  public final TextView pointCount;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvPointTitle;

  private PointDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull TextView honeyCount, @NonNull CheckBox pointCheck,
      @NonNull TextView pointCount, @NonNull TextView tvMsg, @NonNull TextView tvPointTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.honeyCount = honeyCount;
    this.pointCheck = pointCheck;
    this.pointCount = pointCount;
    this.tvMsg = tvMsg;
    this.tvPointTitle = tvPointTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PointDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PointDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params at inflate time; attaching happens
    // only through the explicit addView below.
    View root = inflater.inflate(R.layout.point_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointDialogBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    // Order is btn_cancel, btn_ok, honey_count, point_check, point_count, tv_msg, tv_point_title.
    // With every view present except point_count and tv_msg, the break happens at point_count, so
    // only point_count is named.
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

      id = R.id.honey_count;
      TextView honeyCount = ViewBindings.findChildViewById(rootView, id);
      if (honeyCount == null) {
        break missingId;
      }

      id = R.id.point_check;
      CheckBox pointCheck = ViewBindings.findChildViewById(rootView, id);
      if (pointCheck == null) {
        break missingId;
      }

      id = R.id.point_count;
      TextView pointCount = ViewBindings.findChildViewById(rootView, id);
      if (pointCount == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_point_title;
      TextView tvPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPointTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here, after
      // all seven lookups have passed.
      return new PointDialogBinding((LinearLayout) rootView, btnCancel, btnOk, honeyCount,
          pointCheck, pointCount, tvMsg, tvPointTitle);
    }
    // Resolves the failed id to its resource name; the binding is never built on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
