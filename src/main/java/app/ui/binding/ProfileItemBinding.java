/*
 * Holds typed references to the views of the profile_item layout: an image, a title and the
 * LinearLayout root. Inflate builds the tree, and bind looks up the two children and throws if
 * either is absent, so a constructed instance has every field set.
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

import app.R;

public final class ProfileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProfile;

  /**
   * Same object as the root: bind fills it by casting rootView, not by a child lookup.
   */
  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final TextView tvTitle;

  private ProfileItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProfile,
      @NonNull LinearLayout linear, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.linear = linear;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view to parent afterwards only when asked, so the bound
    // root is the layout's own root. A null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after iv_profile was
      // found and before tv_title is checked.
      LinearLayout linear = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ProfileItemBinding((LinearLayout) rootView, ivProfile, linear, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
