/*
 * Wraps the detail_dialog layout, a LinearLayout root holding one Button, one ImageButton, one
 * ImageView and nine TextViews, as typed fields. Both inflate overloads end in bind, and bind is
 * the only caller of the private constructor, so every instance comes from a full set of
 * successful lookups. Lookups run in a fixed order and stop at the first absent id, which is
 * reported in a NullPointerException, so a returned binding never holds a null field.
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

public final class DetailDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and set once in the constructor, so a binding keeps pointing
   * at the same views even if the hierarchy later changes.
   */
  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFollowUser;

  @NonNull
  public final TextView tvLastUser;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvMaxUser;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvPlaytime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores its arguments without checks and depends on bind having already rejected any null
   * lookup.
   */
  private DetailDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull ImageButton ibClose, @NonNull ImageView ivProfile, @NonNull TextView tvCash,
      @NonNull TextView tvDate, @NonNull TextView tvFollowUser, @NonNull TextView tvLastUser,
      @NonNull TextView tvLike, @NonNull TextView tvMaxUser, @NonNull TextView tvNick,
      @NonNull TextView tvPlaytime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ibClose = ibClose;
    this.ivProfile = ivProfile;
    this.tvCash = tvCash;
    this.tvDate = tvDate;
    this.tvFollowUser = tvFollowUser;
    this.tvLastUser = tvLastUser;
    this.tvLike = tvLike;
    this.tvMaxUser = tvMaxUser;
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
  public static DetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters are not built from any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater with attachToRoot false builds the root's layout parameters
    // from parent but still returns the new root instead of parent, which is what bind expects.
    View root = inflater.inflate(R.layout.detail_dialog, parent, false);
    // With attachToParent true the caller must pass a non-null parent, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailDialogBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break reports the view that is missing.
    int id;
    // Any break jumps past the return to the throw below. If btnOk, ibClose and ivProfile are
    // found but tvCash is not, id still holds the tvCash id at the break, and the message names
    // that resource even if later views are missing too.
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

      id = R.id.tvCash;
      TextView tvCash = ViewBindings.findChildViewById(rootView, id);
      if (tvCash == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvFollowUser;
      TextView tvFollowUser = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowUser == null) {
        break missingId;
      }

      id = R.id.tvLastUser;
      TextView tvLastUser = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUser == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvMaxUser;
      TextView tvMaxUser = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxUser == null) {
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

      // The cast throws ClassCastException unless rootView is a LinearLayout, so a root of another
      // type fails here after all lookups succeed.
      return new DetailDialogBinding((LinearLayout) rootView, btnOk, ibClose, ivProfile, tvCash,
          tvDate, tvFollowUser, tvLastUser, tvLike, tvMaxUser, tvNick, tvPlaytime, tvTitle);
    }
    // Converts the numeric id into its resource name so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
