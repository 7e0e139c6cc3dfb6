/*
 * Holds typed references to the single ImageView and three TextViews of the message_item2 layout,
 * whose root is a ConstraintLayout. The inflate overloads build the view tree and hand it to bind.
 * bind looks up the four children in order and either returns a fully populated instance or throws
 * a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvMsgBody;

  @NonNull
  public final TextView tvMsgTitle;

  @NonNull
  public final TextView tvNick;

  /**
   * Private; bind is its only caller, and it calls it only after confirming that each of the four
   * views exists.
   */
  private MessageItemBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView ivProfile,
      @NonNull TextView tvMsgBody, @NonNull TextView tvMsgTitle, @NonNull TextView tvNick) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.tvMsgBody = tvMsgBody;
    this.tvMsgTitle = tvMsgTitle;
    this.tvNick = tvNick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): the result is detached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attaching is requested it happens through addView, so
    // bind still receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.message_item2, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its ID for the error.
    int id;
    missingId: {
      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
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

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout runs only after all lookups succeed. A root of
      // another type then throws ClassCastException instead of the missing-view error.
      return new MessageItemBinding2((ConstraintLayout) rootView, ivProfile, tvMsgBody, tvMsgTitle,
          tvNick);
    }
    // id still holds the ID whose lookup returned null. For example, if only tv_msg_title is
    // missing, it holds R.id.tv_msg_title, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
