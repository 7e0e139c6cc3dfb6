/*
 * Holds the views of the guest_confirm_dialog layout under a LinearLayout root: cancel and OK
 * buttons, a close image button, a profile image and four text views. inflate produces the view
 * tree and hands its root to bind. bind fetches the eight children in a fixed order and builds the
 * binding from them. If any is absent, it throws instead of returning, naming the first missing
 * ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only assigns fields. Reached solely through bind, whose lookups guarantee that no argument is
   * null.
   */
  private ConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull ImageButton ibClose, @NonNull ImageView ivProfile,
      @NonNull TextView tvChannel, @NonNull TextView tvMsg, @NonNull TextView tvNick,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.ibClose = ibClose;
    this.ivProfile = ivProfile;
    this.tvChannel = tvChannel;
    this.tvMsg = tvMsg;
    this.tvNick = tvNick;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated is guest_confirm_dialog, while the binding class carries a different
    // name, so a search by class name will not find the resource.
    View root = inflater.inflate(R.layout.guest_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDialogBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first missing one, reports its resource name.
    int id;
    // The labeled block acts as a single exit for all eight failed lookups. Each failure breaks
    // out with id already set to the ID that was searched for.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ibClose;
      // The variable's declared type decides the cast. If the view with this ID is not an
      // ImageButton, a ClassCastException is thrown here instead of the missing-view exception.
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tvChannel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvNick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is assumed to be the LinearLayout. Callers that pass an arbitrary view to bind
      // must pass the layout's top element.
      return new ConfirmDialogBinding((LinearLayout) rootView, btnCancel, btnOk, ibClose, ivProfile,
          tvChannel, tvMsg, tvNick, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views raise a NullPointerException carrying the resolved resource name, not a null
    // result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
