/*
 * Binds the views of the notification_switch layout to typed final fields. inflate creates the
 * tree and gives its root to bind. bind finds eight children by id in a fixed order and takes the
 * root itself as layout. It then either constructs the binding or throws an exception naming the
 * first id it could not find. On any constructed binding all fields are non-null, and getRoot and
 * layout are the same ConstraintLayout.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotificationSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageView ivProfile;

  /**
   * Not looked up by id: bind sets it to the root view cast to ConstraintLayout, so it is
   * identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final SwitchCompat switchAll;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMsgBody;

  @NonNull
  public final TextView tvMsgTitle;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvSwcLabel;

  /**
   * Only bind calls this, after all eight lookups returned views, so every field is set when an
   * instance exists.
   */
  private NotificationSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibClose, @NonNull ImageView ivProfile,
      @NonNull ConstraintLayout layout, @NonNull SwitchCompat switchAll, @NonNull TextView tvDate,
      @NonNull TextView tvMsgBody, @NonNull TextView tvMsgTitle, @NonNull TextView tvNick,
      @NonNull TextView tvSwcLabel) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.ivProfile = ivProfile;
    this.layout = layout;
    this.switchAll = switchAll;
    this.tvDate = tvDate;
    this.tvMsgBody = tvMsgBody;
    this.tvMsgTitle = tvMsgTitle;
    this.tvNick = tvNick;
    this.tvSwcLabel = tvSwcLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater is always told not to attach, so parent only supplies layout params. A true
   * attachToParent adds the root to parent here, so parent must be non-null in that case.
   */
  @NonNull
  public static NotificationSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSwitchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The block is exited by break on the first null lookup, leaving id set to that view's id. For
    // example, with ib_close and iv_profile found but switchAll missing, id is R.id.switchAll and
    // the five later lookups do not run.
    missingId: {
      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      // Runs only once ib_close and iv_profile were found; if the root is not a ConstraintLayout
      // this throws ClassCastException rather than the missing-view exception.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.switchAll;
      SwitchCompat switchAll = ViewBindings.findChildViewById(rootView, id);
      if (switchAll == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_msg_body;
      TextView tvMsgBody = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgBody == null) {
        break missingId;
      }

      id = R.id.tv_msg_title;
      TextView tvMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      id = R.id.tvNick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tvSwcLabel;
      TextView tvSwcLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSwcLabel == null) {
        break missingId;
      }

      // The root appears twice, as rootView and as layout, so both fields refer to one object.
      return new NotificationSwitchBinding((ConstraintLayout) rootView, ibClose, ivProfile, layout,
          switchAll, tvDate, tvMsgBody, tvMsgTitle, tvNick, tvSwcLabel);
    }
    // Reports the resource name of the id held when the block was left, which is the first missing
    // view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
