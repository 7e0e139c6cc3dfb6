/*
 * Binds a comment_item row whose root is a FrameLayout. It gives typed access to the profile
 * image, the nickname, time and title texts, the like, reply, delete and block labels, a bottom
 * background view, a move-channel view and an inner ConstraintLayout. bind checks eleven ids one
 * after another and builds the instance only once all are found, so the public fields are never
 * null. The first absent id aborts binding with a NullPointerException that names it. inflate only
 * creates the tree and forwards it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommentItemBinding implements ViewBinding {
  /**
   * The FrameLayout root. Unlike the other fields it is private and is reached only through
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bgBottom;

  /**
   * Held as a plain View, so without a cast only View methods, such as setting a click listener,
   * are available.
   */
  @NonNull
  public final View btnMoveChannel;

  /**
   * An inner ConstraintLayout found by id. It is a separate view from the FrameLayout root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private CommentItemBinding(@NonNull FrameLayout rootView, @NonNull View bgBottom,
      @NonNull View btnMoveChannel, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView ivProfile, @NonNull TextView tvBlock, @NonNull TextView tvDelete,
      @NonNull TextView tvLike, @NonNull TextView tvNick, @NonNull TextView tvReply,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgBottom = bgBottom;
    this.btnMoveChannel = btnMoveChannel;
    this.constraintLayout = constraintLayout;
    this.ivProfile = ivProfile;
    this.tvBlock = tvBlock;
    this.tvDelete = tvDelete;
    this.tvLike = tvLike;
    this.tvNick = tvNick;
    this.tvReply = tvReply;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    // Order matters only for reporting. If both bg_bottom and tv_title are absent, the message
    // names bg_bottom, because it is checked first.
    missingId: {
      id = R.id.bg_bottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.btn_move_channel;
      View btnMoveChannel = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveChannel == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tv_block;
      TextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException at this
      // cast.
      return new CommentItemBinding((FrameLayout) rootView, bgBottom, btnMoveChannel,
          constraintLayout, ivProfile, tvBlock, tvDelete, tvLike, tvNick, tvReply, tvTime, tvTitle);
    }
    // The resource name is looked up only on this failure path, so successful binds never resolve
    // names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
