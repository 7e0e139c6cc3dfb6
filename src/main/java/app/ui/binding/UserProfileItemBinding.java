/*
 * Wraps the user_profile_item layout, a ConstraintLayout root with five required children. inflate
 * builds the tree and defers to bind. bind looks up each id in a fixed order, throws naming the
 * first absent one, and otherwise returns an instance with every field set.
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

public final class UserProfileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivTopBadge;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvValue;

  /**
   * Plain View type, so any widget carrying this id is accepted.
   */
  @NonNull
  public final View view;

  /**
   * Private; only bind calls it, after checking each view for null.
   */
  private UserProfileItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivProfile,
      @NonNull ImageView ivTopBadge, @NonNull TextView tvNick, @NonNull TextView tvValue,
      @NonNull View view) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.ivTopBadge = ivTopBadge;
    this.tvNick = tvNick;
    this.tvValue = tvValue;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only; the attach below requires parent to be non-null.
    View root = inflater.inflate(R.layout.user_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      // If ivTopBadge alone were absent, ivProfile succeeds, the break fires with id at
      // R.id.ivTopBadge, and tvNick, tvValue and view are never searched.
      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ivTopBadge;
      ImageView ivTopBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBadge == null) {
        break missingId;
      }

      id = R.id.tvNick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Every argument has passed its null check; the cast assumes a ConstraintLayout root.
      return new UserProfileItemBinding((ConstraintLayout) rootView, ivProfile, ivTopBadge, tvNick,
          tvValue, view);
    }
    // Maps the int id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
