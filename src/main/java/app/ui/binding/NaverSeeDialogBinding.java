/*
 * Gives typed access to the naver_see_dialog layout: a close image button, an image view, a button
 * and a plain View bar, all under a ConstraintLayout root. inflate creates the tree and bind
 * validates it, checking the four ids in turn and throwing for the first one absent. Click
 * handling is left to callers; this code only keeps references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the promotion dialog: a banner image, a close button, a link button and a bar.
 */
public final class NaverSeeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageView btnImage;

  @NonNull
  public final Button btnNaverSee;

  /**
   * Typed as a plain View, so any widget with the view_bar id passes the lookup.
   */
  @NonNull
  public final View viewBar;

  private NaverSeeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnClose,
      @NonNull ImageView btnImage, @NonNull Button btnNaverSee, @NonNull View viewBar) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnImage = btnImage;
    this.btnNaverSee = btnNaverSee;
    this.viewBar = viewBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NaverSeeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NaverSeeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the layout root itself. With
    // attachToRoot true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.naver_see_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NaverSeeDialogBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    // If btn_close and btn_image are found but btn_naver_see is not, id still equals
    // R.id.btn_naver_see at the break, and that name appears in the exception message.
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_image;
      ImageView btnImage = ViewBindings.findChildViewById(rootView, id);
      if (btnImage == null) {
        break missingId;
      }

      id = R.id.btn_naver_see;
      Button btnNaverSee = ViewBindings.findChildViewById(rootView, id);
      if (btnNaverSee == null) {
        break missingId;
      }

      id = R.id.view_bar;
      View viewBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }

      // The root cast comes last, after every child is confirmed; a root of the wrong type throws
      // ClassCastException here.
      return new NaverSeeDialogBinding((ConstraintLayout) rootView, btnClose, btnImage, btnNaverSee,
          viewBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
