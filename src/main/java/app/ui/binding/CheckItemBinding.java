/*
 * Holds typed references to the child views of the check_item layout, so callers read fields
 * instead of searching the tree. Both inflate overloads build the tree and pass it to bind. Bind
 * looks up each required child once and constructs the holder, and it also works on a tree
 * inflated elsewhere. A missing child makes bind throw, so any instance has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class CheckItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox check4;

  @NonNull
  public final ProgressBar checkBar4;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final TextView tvCheck4;

  @NonNull
  public final TextView tvCheckNum4;

  private CheckItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox check4,
      @NonNull ProgressBar checkBar4, @NonNull ConstraintLayout layout,
      @NonNull RadioButton radio, @NonNull TextView tvCheck4, @NonNull TextView tvCheckNum4) {
    this.rootView = rootView;
    this.check4 = check4;
    this.checkBar4 = checkBar4;
    this.layout = layout;
    this.radio = radio;
    this.tvCheck4 = tvCheck4;
    this.tvCheckNum4 = tvCheckNum4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand, so root is always the layout's
    // own root rather than parent; parent only supplies layout parameters. Passing true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.check_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out on a null leaves id naming the first
    // missing view for the message below.
    missingId: {
      id = R.id.check4;
      CheckBox check4 = ViewBindings.findChildViewById(rootView, id);
      if (check4 == null) {
        break missingId;
      }

      id = R.id.check_bar4;
      ProgressBar checkBar4 = ViewBindings.findChildViewById(rootView, id);
      if (checkBar4 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, before the remaining
      // lookups run.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.tv_check4;
      TextView tvCheck4 = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck4 == null) {
        break missingId;
      }

      id = R.id.tv_check_num4;
      TextView tvCheckNum4 = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckNum4 == null) {
        break missingId;
      }

      return new CheckItemBinding((ConstraintLayout) rootView, check4, checkBar4, layout, radio,
          tvCheck4, tvCheckNum4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
