/*
 * Wraps the creator row layout, whose root is a LinearLayout, and exposes the two images and three
 * text views along with the root itself. inflate creates the tree and defers to bind. bind looks
 * the children up by id one at a time, storing the id of the current lookup before each one, and
 * returns a new binding only after all five are found. The first absent child ends the search, and
 * its resource name goes into the thrown NullPointerException.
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
 * Binding for a creator row: profile and creator badge images, nickname, channel and description.
 */
public final class CreatorItemBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCreator;

  @NonNull
  public final ImageView ivProfile;

  /**
   * The same object as the root view, taken by casting rather than by lookup.
   */
  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvNick;

  private CreatorItemBinding2(@NonNull LinearLayout rootView, @NonNull ImageView ivCreator,
      @NonNull ImageView ivProfile, @NonNull LinearLayout linear, @NonNull TextView tvChannel,
      @NonNull TextView tvDesc, @NonNull TextView tvNick) {
    this.rootView = rootView;
    this.ivCreator = ivCreator;
    this.ivProfile = ivProfile;
    this.linear = linear;
    this.tvChannel = tvChannel;
    this.tvDesc = tvDesc;
    this.tvNick = tvNick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatorItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatorItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.creator_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreatorItemBinding2 bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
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

      // The root is cast instead of searched for because findChildViewById looks only beneath the
      // root's children, never at the root itself. A root of another type throws
      // ClassCastException here, after the two image lookups have already passed.
      LinearLayout linear = (LinearLayout) rootView;

      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      return new CreatorItemBinding2((LinearLayout) rootView, ivCreator, ivProfile, linear,
          tvChannel, tvDesc, tvNick);
    }
    // For example, if tv_channel is absent, id still holds R.id.tv_channel when the block is left,
    // so the message names that view rather than an earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
