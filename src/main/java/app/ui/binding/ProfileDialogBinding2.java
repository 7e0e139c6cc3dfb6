/*
 * Wraps the profile_dialog layout in typed fields. inflate builds the tree, may add it to a
 * parent, and passes the root to bind. bind fetches six children by id in a fixed order and stops
 * at the first one missing, throwing with its resource name. When all are found, the root is cast
 * to ConstraintLayout and every view is kept in a final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileDialogBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView, not ImageButton, so only ImageView methods apply without a cast.
   */
  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind creates instances, after all six lookups have returned non-null.
   */
  private ProfileDialogBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView btnMore,
      @NonNull Button btnOk, @NonNull ImageView ivProfile, @NonNull LinearLayout layout,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnOk = btnOk;
    this.ivProfile = ivProfile;
    this.layout = layout;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileDialogBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the returned view is the layout root itself; a true attachToParent
    // is handled below.
    View root = inflater.inflate(R.layout.profile_dialog, parent, false);
    // A null parent with attachToParent true throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDialogBinding2 bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    // Lookups go btnMore through tvTitle, so with several missing, the error names whichever comes
    // first.
    missingId: {
      id = R.id.btnMore;
      // The root itself is not searched; a view with this id of another class throws
      // ClassCastException here.
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when every child was
      // found.
      return new ProfileDialogBinding2((ConstraintLayout) rootView, btnMore, btnOk, ivProfile,
          layout, tvDesc, tvTitle);
    }
    // The error name comes from the id assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
