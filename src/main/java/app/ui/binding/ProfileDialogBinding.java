/*
 * Binds the user_action_dialog layout, whose root is a FrameLayout. The root holds a
 * ConstraintLayout and eight further required views: one image and seven text views. bind finds
 * the ConstraintLayout by id as a child and checks all nine ids in turn, so a missing child is
 * reported before the root type is checked. The binding only exposes the views; callers attach
 * listeners to the text views themselves.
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

/**
 * Binding for the user profile dialog: profile image, names and follow, honey, report, block and manager actions inside a content box.
 */
public final class ProfileDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Unlike the root-alias fields in other bindings, this is a child found by id, distinct from the
   * FrameLayout rootView.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvAddManager;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvSendHoney;

  @NonNull
  public final TextView tvTitle;

  private ProfileDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView ivProfile,
      @NonNull TextView tvAddManager, @NonNull TextView tvBlock, @NonNull TextView tvFollow,
      @NonNull TextView tvNick, @NonNull TextView tvReport, @NonNull TextView tvSendHoney,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.ivProfile = ivProfile;
    this.tvAddManager = tvAddManager;
    this.tvBlock = tvBlock;
    this.tvFollow = tvFollow;
    this.tvNick = tvNick;
    this.tvReport = tvReport;
    this.tvSendHoney = tvSendHoney;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is user_action_dialog, not a name matching the class, so edits to the
    // dialog belong in that layout. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.user_action_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDialogBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    // Nine lookups run in order: constraint_layout, iv_profile, tv_add_manager, tv_block,
    // tv_follow, tv_nick, tv_report, tv_send_honey, tv_title. If constraint_layout is present but
    // tv_block and tv_title are missing, the break comes at tv_block, and the exception names
    // tv_block only.
    missingId: {
      id = R.id.constraint_layout;
      // The lookup result is assigned to a ConstraintLayout, so a view with this id of another
      // type makes the assignment throw ClassCastException rather than produce a null.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tv_add_manager;
      TextView tvAddManager = ViewBindings.findChildViewById(rootView, id);
      if (tvAddManager == null) {
        break missingId;
      }

      id = R.id.tv_block;
      TextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_send_honey;
      TextView tvSendHoney = ViewBindings.findChildViewById(rootView, id);
      if (tvSendHoney == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout; this cast is reached only when all nine children exist.
      return new ProfileDialogBinding((FrameLayout) rootView, constraintLayout, ivProfile,
          tvAddManager, tvBlock, tvFollow, tvNick, tvReport, tvSendHoney, tvTitle);
    }
    // The name comes from the id left in place by the last lookup attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
