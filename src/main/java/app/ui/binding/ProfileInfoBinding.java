/*
 * Binds the profile_info layout: a ConstraintLayout root with two image buttons, an image view and
 * three text views. The root is also exposed as the public layout field. bind checks six child ids
 * in order and casts the root partway through the sequence. As a result, a wrong root type is
 * detected only after btn_fold, btn_more and iv_profile have been found.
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

/**
 * Binding for a channel profile header: profile image, nickname, channel name, info text and more/fold buttons.
 */
public final class ProfileInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnFold;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final ImageView ivProfile;

  /**
   * Same object as rootView, set from the root cast inside bind.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvProfileInfo;

  private ProfileInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnFold,
      @NonNull ImageButton btnMore, @NonNull ImageView ivProfile, @NonNull ConstraintLayout layout,
      @NonNull TextView tvChannelName, @NonNull TextView tvNick, @NonNull TextView tvProfileInfo) {
    this.rootView = rootView;
    this.btnFold = btnFold;
    this.btnMore = btnMore;
    this.ivProfile = ivProfile;
    this.layout = layout;
    this.tvChannelName = tvChannelName;
    this.tvNick = tvNick;
    this.tvProfileInfo = tvProfileInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the root receives no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout root; addView below runs only when
    // attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileInfoBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    // If btn_fold, btn_more and iv_profile are found but tv_nick is absent, execution passes the
    // root cast and tv_channel_name, then breaks with id equal to R.id.tv_nick.
    missingId: {
      id = R.id.btn_fold;
      ImageButton btnFold = ViewBindings.findChildViewById(rootView, id);
      if (btnFold == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      // No id is set for this step, because a failed cast throws ClassCastException instead of
      // breaking. id still holds R.id.iv_profile at this point.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.tv_channel_name;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_profile_info;
      TextView tvProfileInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileInfo == null) {
        break missingId;
      }

      // layout and the rootView argument are the same view, so both fields reference the root.
      return new ProfileInfoBinding((ConstraintLayout) rootView, btnFold, btnMore, ivProfile,
          layout, tvChannelName, tvNick, tvProfileInfo);
    }
    // Only the missing-id path reaches this; a failed root cast has already thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
