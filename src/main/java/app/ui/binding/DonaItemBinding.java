/*
 * Wraps the dona_item layout so callers reach its child views through typed fields instead of
 * repeated lookups. Either inflate overload builds the view tree and passes its root to bind. bind
 * resolves each required child by id and then either returns a binding holding them or throws,
 * naming the first id it could not find. A binding is created only after every lookup succeeds, so
 * its fields are never null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DonaItemBinding implements ViewBinding {
  /**
   * This is the same object as layoutDona, because both are taken from the root passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ibDona;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ConstraintLayout layoutDona;

  @NonNull
  public final TextView tvDonaDesc;

  @NonNull
  public final TextView tvDonaTitle;

  private DonaItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ibDona,
      @NonNull ImageView ivProfile, @NonNull ConstraintLayout layoutDona,
      @NonNull TextView tvDonaDesc, @NonNull TextView tvDonaTitle) {
    this.rootView = rootView;
    this.ibDona = ibDona;
    this.ivProfile = ivProfile;
    this.layoutDona = layoutDona;
    this.tvDonaDesc = tvDonaDesc;
    this.tvDonaTitle = tvDonaTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DonaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because the root is added to it directly.
   */
  @NonNull
  public static DonaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params that suit that parent. Passing
    // false keeps the returned view the layout's own root rather than parent, and bind needs that
    // root.
    View root = inflater.inflate(R.layout.dona_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DonaItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ib_dona;
      ImageView ibDona = ViewBindings.findChildViewById(rootView, id);
      if (ibDona == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      // The root itself becomes layoutDona, so no lookup happens and id is left unchanged. The
      // cast throws ClassCastException, not the missing-view exception, if the root is not a
      // ConstraintLayout.
      ConstraintLayout layoutDona = (ConstraintLayout) rootView;

      id = R.id.tv_dona_desc;
      TextView tvDonaDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDonaDesc == null) {
        break missingId;
      }

      id = R.id.tv_dona_title;
      TextView tvDonaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDonaTitle == null) {
        break missingId;
      }

      return new DonaItemBinding((ConstraintLayout) rootView, ibDona, ivProfile, layoutDona,
          tvDonaDesc, tvDonaTitle);
    }
    // This point is reached only through a break, when id still holds the failed lookup. For
    // example, if iv_profile is absent but ib_dona is present, the message ends with iv_profile's
    // full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
