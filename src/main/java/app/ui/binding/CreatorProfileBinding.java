/*
 * Wraps the creator_profile layout in typed fields. inflate builds the tree from the layout
 * resource, may add it to a parent, and passes the root to bind. bind fetches nine children by id
 * in a fixed order and throws with the first missing id's resource name. If all are found, it
 * casts the root to ConstraintLayout and keeps every view in a final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CreatorProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnFold;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final ImageView ivCreator;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvFollowing;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvProfileInfo;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewBg;

  /**
   * Called only from bind, after each child lookup has returned non-null.
   */
  private CreatorProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnFold, @NonNull ImageButton btnMore, @NonNull ImageView ivCreator,
      @NonNull ImageView ivProfile, @NonNull TextView tvChannelName,
      @NonNull TextView tvFollowing, @NonNull TextView tvNick, @NonNull TextView tvProfileInfo,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnFold = btnFold;
    this.btnMore = btnMore;
    this.ivCreator = ivCreator;
    this.ivProfile = ivProfile;
    this.tvChannelName = tvChannelName;
    this.tvFollowing = tvFollowing;
    this.tvNick = tvNick;
    this.tvProfileInfo = tvProfileInfo;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatorProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatorProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so bind gets the layout root itself; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.creator_profile, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatorProfileBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    // The first null lookup ends the block, so the later ids are never checked; with several
    // missing views, only the earliest in this order is reported.
    missingId: {
      id = R.id.btnFold;
      // The root itself is never matched; a view with this id but another class throws
      // ClassCastException here.
      ImageButton btnFold = ViewBindings.findChildViewById(rootView, id);
      if (btnFold == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.ivCreator;
      ImageView ivCreator = ViewBindings.findChildViewById(rootView, id);
      if (ivCreator == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvFollowing;
      TextView tvFollowing = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowing == null) {
        break missingId;
      }

      id = R.id.tvNick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tvProfileInfo;
      TextView tvProfileInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileInfo == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout, even
      // when every child was found.
      return new CreatorProfileBinding((ConstraintLayout) rootView, btnFold, btnMore, ivCreator,
          ivProfile, tvChannelName, tvFollowing, tvNick, tvProfileInfo, viewBg);
    }
    // Names the id left by the last lookup that was run, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
