/*
 * Binds the result layout, a ConstraintLayout root with a background view and a result label, to
 * typed fields. inflate creates the tree and calls bind, which finds the two children by id, uses
 * the root for the layout field, and throws if either child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held only as a plain View, so the element behind this id can be of any view type.
   */
  @NonNull
  public final View bgResult;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView tvResult;

  private ResultBinding(@NonNull ConstraintLayout rootView, @NonNull View bgResult,
      @NonNull ConstraintLayout layout, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.bgResult = bgResult;
    this.layout = layout;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bgResult;
      View bgResult = ViewBindings.findChildViewById(rootView, id);
      if (bgResult == null) {
        break missingId;
      }

      // The root itself, taken by a cast because findChildViewById looks only below it; a root of
      // another type throws ClassCastException here.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      return new ResultBinding((ConstraintLayout) rootView, bgResult, layout, tvResult);
    }
    // Example: if bgResult is absent, id is R.id.bgResult, the block is left at once, and tvResult
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
