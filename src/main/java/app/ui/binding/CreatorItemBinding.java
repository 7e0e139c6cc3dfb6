/*
 * Binds the views of the creator_item layout, whose root must be a ConstraintLayout, to public
 * final fields. inflate creates the layout, attaches it if asked and passes its root to bind. bind
 * looks up each child id in turn and throws a NullPointerException naming the first one absent.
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

public final class CreatorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCreator;

  @NonNull
  public final ImageView ivProfile;

  /**
   * Refers to the very object getRoot returns, because bind assigns it from rootView rather than
   * from a lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvFollowing;

  @NonNull
  public final TextView tvNick;

  private CreatorItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCreator,
      @NonNull ImageView ivProfile, @NonNull ConstraintLayout layout, @NonNull TextView tvBadge,
      @NonNull TextView tvFollowing, @NonNull TextView tvNick) {
    this.rootView = rootView;
    this.ivCreator = ivCreator;
    this.ivProfile = ivProfile;
    this.layout = layout;
    this.tvBadge = tvBadge;
    this.tvFollowing = tvFollowing;
    this.tvNick = tvNick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it without a
   * check.
   */
  @NonNull
  public static CreatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.creator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatorItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_creator;
      ImageView ivCreator = ViewBindings.findChildViewById(rootView, id);
      if (ivCreator == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      // No lookup or null check here: the root itself serves as layout, and the cast throws
      // ClassCastException for any other root type before tv_badge is searched.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.tv_badge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_following;
      TextView tvFollowing = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowing == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      return new CreatorItemBinding((ConstraintLayout) rootView, ivCreator, ivProfile, layout,
          tvBadge, tvFollowing, tvNick);
    }
    // Reached only through a break, with id holding the lookup that failed; a layout lacking
    // tv_badge, for example, yields a message ending in :id/tv_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
