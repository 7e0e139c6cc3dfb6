/*
 * Wraps the chat_message layout, exposing seven children of a ConstraintLayout root through final
 * fields. Inflation goes through inflate to bind. bind searches for each child id in a fixed order
 * and aborts with a NullPointerException naming the first one absent. Otherwise it returns an
 * instance whose fields are all non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout; bind assigns the found view to that type, so a different widget under
   * this id fails with a ClassCastException at that assignment.
   */
  @NonNull
  public final LinearLayout etMsg;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, after every argument has passed its null check.
   */
  private ChatMessageBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout etMsg,
      @NonNull ImageButton ibClose, @NonNull ImageView ivProfile,
      @NonNull LinearLayout layoutTitle, @NonNull TextView tvDesc, @NonNull TextView tvNick,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etMsg = etMsg;
    this.ibClose = ibClose;
    this.ivProfile = ivProfile;
    this.layoutTitle = layoutTitle;
    this.tvDesc = tvDesc;
    this.tvNick = tvNick;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent; the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here always defers attaching, so addView below is the only place the root
    // joins parent, and that step needs parent to be non-null.
    View root = inflater.inflate(R.layout.chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the one to report.
    int id;
    // With seven lookups, a layout lacking tvNick fails on the sixth: the first five succeed, id
    // holds R.id.tvNick at the break, and tvTitle is never checked.
    missingId: {
      id = R.id.etMsg;
      LinearLayout etMsg = ViewBindings.findChildViewById(rootView, id);
      if (etMsg == null) {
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

      id = R.id.layoutTitle;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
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

      // The cast ties this binding to a layout whose root is a ConstraintLayout.
      return new ChatMessageBinding((ConstraintLayout) rootView, etMsg, ibClose, ivProfile,
          layoutTitle, tvDesc, tvNick, tvTitle);
    }
    // Converts the int id into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
