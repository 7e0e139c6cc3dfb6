/*
 * Binds the profile_item4 layout: a LinearLayout root that also appears as the public linear
 * field, with a required image view and two text views. inflate creates the tree and hands it to
 * bind. bind checks iv_profile, casts the root, then checks tv_desc and tv_title, throwing for the
 * first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a profile row: image, title and description.
 */
public final class ProfileItemBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProfile;

  /**
   * Same object as rootView, taken from the root cast in bind rather than by a lookup.
   */
  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ProfileItemBinding4(@NonNull LinearLayout rootView, @NonNull ImageView ivProfile,
      @NonNull LinearLayout linear, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.linear = linear;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemBinding4 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileItemBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below, and only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_item4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemBinding4 bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    // If iv_profile and tv_desc are found but tv_title is not, id is R.id.tv_title at the break,
    // and the message names tv_title.
    missingId: {
      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      // Runs after the iv_profile check; a root that is not a LinearLayout throws
      // ClassCastException here, before tv_desc and tv_title are checked.
      LinearLayout linear = (LinearLayout) rootView;

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ProfileItemBinding4((LinearLayout) rootView, ivProfile, linear, tvDesc, tvTitle);
    }
    // Reached only through a break, so id always holds the first required id that could not be
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
