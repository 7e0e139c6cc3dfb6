/*
 * Holds typed references to the views of the video_item2 layout: a plain View, two image buttons,
 * four ImageViews, five TextViews and a ConstraintLayout root. inflate builds the layout and
 * returns bind's result. bind checks twelve child ids in a fixed order, fills linear from the root
 * itself, and throws naming the first id it cannot find, so a built binding has no null field.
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
 * Binding for a voice message row: play button, profile and sender images, like icon, texts and a more button.
 */
public final class VideoItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so bind accepts any view type under bg_target.
   */
  @NonNull
  public final View bgTarget;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final ImageView ivFromImg;

  @NonNull
  public final ImageView ivFromThumb;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageButton ivPlay;

  @NonNull
  public final ImageView ivProfile;

  /**
   * The same view as the root: bind sets it by casting rootView rather than by looking up an id.
   */
  @NonNull
  public final ConstraintLayout linear;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDescPlaytime;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToFrom;

  /**
   * Private; bind is the only caller, passing the root, its twelve found children and linear.
   */
  private VideoItemBinding2(@NonNull ConstraintLayout rootView, @NonNull View bgTarget,
      @NonNull ImageButton btnMore, @NonNull ImageView ivFromImg, @NonNull ImageView ivFromThumb,
      @NonNull ImageView ivLike, @NonNull ImageButton ivPlay, @NonNull ImageView ivProfile,
      @NonNull ConstraintLayout linear, @NonNull TextView tvDesc, @NonNull TextView tvDescPlaytime,
      @NonNull TextView tvNick, @NonNull TextView tvTitle, @NonNull TextView tvToFrom) {
    this.rootView = rootView;
    this.bgTarget = bgTarget;
    this.btnMore = btnMore;
    this.ivFromImg = ivFromImg;
    this.ivFromThumb = ivFromThumb;
    this.ivLike = ivLike;
    this.ivPlay = ivPlay;
    this.ivProfile = ivProfile;
    this.linear = linear;
    this.tvDesc = tvDesc;
    this.tvDescPlaytime = tvDescPlaytime;
    this.tvNick = tvNick;
    this.tvTitle = tvTitle;
    this.tvToFrom = tvToFrom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params for the root; it is attached below only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.video_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding2 bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    missingId: {
      // id is stored before every search, so a break leaves it naming the missing view; if iv_like
      // and tv_nick are both absent, iv_like is reported as it comes first.
      id = R.id.bg_target;
      View bgTarget = ViewBindings.findChildViewById(rootView, id);
      if (bgTarget == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.iv_from_img;
      ImageView ivFromImg = ViewBindings.findChildViewById(rootView, id);
      if (ivFromImg == null) {
        break missingId;
      }

      id = R.id.iv_from_thumb;
      ImageView ivFromThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivFromThumb == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      // Bound as an ImageButton, so a plain ImageView under iv_play fails the generic assignment
      // with ClassCastException.
      id = R.id.iv_play;
      ImageButton ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      // Placed among the lookups but needs none; a root that is not a ConstraintLayout throws
      // ClassCastException here, before the TextView ids are checked.
      ConstraintLayout linear = (ConstraintLayout) rootView;

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_desc_playtime;
      TextView tvDescPlaytime = ViewBindings.findChildViewById(rootView, id);
      if (tvDescPlaytime == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_to_from;
      TextView tvToFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvToFrom == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root is cast again for the rootView
      // field.
      return new VideoItemBinding2((ConstraintLayout) rootView, bgTarget, btnMore, ivFromImg,
          ivFromThumb, ivLike, ivPlay, ivProfile, linear, tvDesc, tvDescPlaytime, tvNick, tvTitle,
          tvToFrom);
    }
    // Only a break reaches this line; getResourceName turns the failed id into its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
