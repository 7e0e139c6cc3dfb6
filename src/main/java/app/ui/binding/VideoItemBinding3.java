/*
 * Gives typed access to the video_item3 layout, a LinearLayout root holding six ImageViews, a
 * nested LinearLayout, a SeekBar and seven TextViews. inflate creates the tree detached,
 * optionally adds it to a parent, and passes the root to bind. bind takes the root itself as
 * itemBg, finds the fifteen children in a fixed order, stops at the first absent one, and only
 * then builds the instance. Every public field of a returned object is non-null, and itemBg and
 * getRoot() are the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoItemBinding3 implements ViewBinding {
  /**
   * The layout root; getRoot returns it, and bind stores the same view in itemBg.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child lookup: bind assigns the root, cast to LinearLayout, so styling itemBg affects the
   * whole item.
   */
  @NonNull
  public final LinearLayout itemBg;

  @NonNull
  public final ImageView ivBox;

  @NonNull
  public final ImageView ivChannel;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivSocial;

  /**
   * Found by ID and distinct from itemBg, which is the root.
   */
  @NonNull
  public final LinearLayout layoutImg;

  /**
   * Located like the other children; bind only checks that it exists and configures nothing on it.
   */
  @NonNull
  public final SeekBar sbPlaySeekbar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvPlaytime;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpload;

  /**
   * Private; bind passes the sixteen views already checked, in the order it finds them.
   */
  private VideoItemBinding3(@NonNull LinearLayout rootView, @NonNull LinearLayout itemBg,
      @NonNull ImageView ivBox, @NonNull ImageView ivChannel, @NonNull ImageView ivDelete,
      @NonNull ImageView ivPlay, @NonNull ImageView ivProfile, @NonNull ImageView ivSocial,
      @NonNull LinearLayout layoutImg, @NonNull SeekBar sbPlaySeekbar, @NonNull TextView tvDesc,
      @NonNull TextView tvEdit, @NonNull TextView tvInfo, @NonNull TextView tvPlaytime,
      @NonNull TextView tvTag, @NonNull TextView tvTitle, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.itemBg = itemBg;
    this.ivBox = ivBox;
    this.ivChannel = ivChannel;
    this.ivDelete = ivDelete;
    this.ivPlay = ivPlay;
    this.ivProfile = ivProfile;
    this.ivSocial = ivSocial;
    this.layoutImg = layoutImg;
    this.sbPlaySeekbar = sbPlaySeekbar;
    this.tvDesc = tvDesc;
    this.tvEdit = tvEdit;
    this.tvInfo = tvInfo;
    this.tvPlaytime = tvPlaytime;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view is not attached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is always the layout
    // root that bind expects.
    View root = inflater.inflate(R.layout.video_item3, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding3 bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its ID for the error.
    int id;
    missingId: {
      // Runs before id is set. A root that is not a LinearLayout throws ClassCastException here
      // instead of reaching the missing-view error.
      LinearLayout itemBg = (LinearLayout) rootView;

      // The order of these lookups decides which ID is reported when more than one view is
      // missing.
      id = R.id.iv_box;
      ImageView ivBox = ViewBindings.findChildViewById(rootView, id);
      if (ivBox == null) {
        break missingId;
      }

      id = R.id.iv_channel;
      ImageView ivChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivChannel == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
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

      id = R.id.iv_social;
      ImageView ivSocial = ViewBindings.findChildViewById(rootView, id);
      if (ivSocial == null) {
        break missingId;
      }

      id = R.id.layout_img;
      LinearLayout layoutImg = ViewBindings.findChildViewById(rootView, id);
      if (layoutImg == null) {
        break missingId;
      }

      id = R.id.sb_play_seekbar;
      SeekBar sbPlaySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (sbPlaySeekbar == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_playtime;
      TextView tvPlaytime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaytime == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // Reached only after all fifteen child lookups succeeded. The root is passed twice, as
      // rootView and as itemBg.
      return new VideoItemBinding3((LinearLayout) rootView, itemBg, ivBox, ivChannel, ivDelete,
          ivPlay, ivProfile, ivSocial, layoutImg, sbPlaySeekbar, tvDesc, tvEdit, tvInfo, tvPlaytime,
          tvTag, tvTitle, tvUpload);
    }
    // Example: if tv_tag and tv_upload are both absent, the search stops at tv_tag, so id holds
    // R.id.tv_tag and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
