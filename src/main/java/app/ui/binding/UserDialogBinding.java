/*
 * Wraps the user_dialog layout, a LinearLayout root with a Button, an ImageButton, an ImageView
 * and three TextViews, as typed fields. Both inflate overloads feed the new root to bind, which
 * looks up the six children in order and calls the private constructor only after all are found.
 * The first absent id is named in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvPlaytime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and unchecked, relying on bind to pass only non-null views.
   */
  private UserDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull ImageButton ibClose, @NonNull ImageView ivProfile, @NonNull TextView tvNick,
      @NonNull TextView tvPlaytime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ibClose = ibClose;
    this.ivProfile = ivProfile;
    this.tvNick = tvNick;
    this.tvPlaytime = tvPlaytime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root receives no container-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters. Keeping attachToRoot false makes the inflater return
    // the new root, which bind needs, and attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.user_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDialogBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break reports the view that is missing.
    int id;
    // If btnOk, ibClose and ivProfile are found but tvNick is not, id holds the tvNick id at the
    // break and the message names it. tvPlaytime and tvTitle are not checked.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ibClose;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tvNick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tvPlaytime;
      TextView tvPlaytime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaytime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a LinearLayout.
      return new UserDialogBinding((LinearLayout) rootView, btnOk, ibClose, ivProfile, tvNick,
          tvPlaytime, tvTitle);
    }
    // Resolves the numeric id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
