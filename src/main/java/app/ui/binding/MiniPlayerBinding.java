/*
 * Binds mini_player, a compact player with down and play images, a profile image, a seek bar,
 * three text views and a plain view, under a ConstraintLayout root that is also exposed as
 * shopMiniPlayerLayout. inflate produces the view tree and bind resolves the eight children by id,
 * storing them together with the root in final fields. Any child that cannot be found stops bind
 * with a NullPointerException that names its id, so every field of a returned binding is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MiniPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final SeekBar seekbar;

  /**
   * The same object as the root; bind assigns it from the cast root instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout shopMiniPlayerLayout;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvPlaytime;

  @NonNull
  public final TextView tvStoryTitle;

  /**
   * Declared as plain View, so the lookup for the id view accepts a view of any class.
   */
  @NonNull
  public final View view;

  private MiniPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDown,
      @NonNull ImageView ivPlay, @NonNull ImageView ivProfile, @NonNull SeekBar seekbar,
      @NonNull ConstraintLayout shopMiniPlayerLayout, @NonNull TextView tvNick,
      @NonNull TextView tvPlaytime, @NonNull TextView tvStoryTitle, @NonNull View view) {
    this.rootView = rootView;
    this.ivDown = ivDown;
    this.ivPlay = ivPlay;
    this.ivProfile = ivProfile;
    this.seekbar = seekbar;
    this.shopMiniPlayerLayout = shopMiniPlayerLayout;
    this.tvNick = tvNick;
    this.tvPlaytime = tvPlaytime;
    this.tvStoryTitle = tvStoryTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false gives the root its layout parameters;
    // attaching is left to addView so it happens once, and a null parent with attachToParent true
    // makes addView throw.
    View root = inflater.inflate(R.layout.mini_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups follow the order iv_down, iv_play, iv_profile, seekbar, tv_nick, tv_playtime,
    // tv_story_title, view; the first that returns null decides the reported id.
    missingId: {
      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.seekbar;
      // A view under seekbar that is not a SeekBar fails with ClassCastException on this
      // assignment, not with the missing-view error.
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the four image
      // and seek bar lookups have passed.
      ConstraintLayout shopMiniPlayerLayout = (ConstraintLayout) rootView;

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_playtime;
      TextView tvPlaytime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaytime == null) {
        break missingId;
      }

      id = R.id.tv_story_title;
      TextView tvStoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new MiniPlayerBinding((ConstraintLayout) rootView, ivDown, ivPlay, ivProfile, seekbar,
          shopMiniPlayerLayout, tvNick, tvPlaytime, tvStoryTitle, view);
    }
    // The message carries the full resource name of the failed id, so the missing view can be
    // found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
