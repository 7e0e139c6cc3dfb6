/*
 * Binds the chat_action_menu layout, a FrameLayout root holding nine image buttons, nine linear
 * layouts, a nested ConstraintLayout and one text view. inflate creates the view tree and passes
 * its root to bind. bind looks up all nineteen children one after another and constructs the
 * binding only if each was found. Otherwise it throws a NullPointerException naming the first ID
 * that failed. The resulting fields are final, so a binding keeps the same view references for its
 * whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatActionMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnChatSet;

  @NonNull
  public final ImageButton btnContent;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final ImageButton btnEmoji;

  @NonNull
  public final ImageButton btnHoney;

  @NonNull
  public final ImageButton btnIce;

  @NonNull
  public final ImageButton btnReport;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final ImageButton btnTop;

  /**
   * Unlike the root, this is a child found by its own ID, so the layout must contain a
   * ConstraintLayout with that ID below the FrameLayout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout layoutChatSet;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutEdit;

  @NonNull
  public final LinearLayout layoutEmoji;

  @NonNull
  public final LinearLayout layoutHoney;

  @NonNull
  public final LinearLayout layoutIce;

  @NonNull
  public final LinearLayout layoutReport;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final TextView tvIce;

  /**
   * Stores references exactly as bind supplies them. Most parameters share a type, so swapping two
   * arguments in bind's call would compile and silently mismatch buttons and layouts.
   */
  private ChatActionMenuBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnChatSet,
      @NonNull ImageButton btnContent, @NonNull ImageButton btnEdit, @NonNull ImageButton btnEmoji,
      @NonNull ImageButton btnHoney, @NonNull ImageButton btnIce, @NonNull ImageButton btnReport,
      @NonNull ImageButton btnShare, @NonNull ImageButton btnTop,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout layoutChatSet,
      @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutEdit,
      @NonNull LinearLayout layoutEmoji, @NonNull LinearLayout layoutHoney,
      @NonNull LinearLayout layoutIce, @NonNull LinearLayout layoutReport,
      @NonNull LinearLayout layoutShare, @NonNull LinearLayout layoutTop, @NonNull TextView tvIce) {
    this.rootView = rootView;
    this.btnChatSet = btnChatSet;
    this.btnContent = btnContent;
    this.btnEdit = btnEdit;
    this.btnEmoji = btnEmoji;
    this.btnHoney = btnHoney;
    this.btnIce = btnIce;
    this.btnReport = btnReport;
    this.btnShare = btnShare;
    this.btnTop = btnTop;
    this.constraintLayout = constraintLayout;
    this.layoutChatSet = layoutChatSet;
    this.layoutContent = layoutContent;
    this.layoutEdit = layoutEdit;
    this.layoutEmoji = layoutEmoji;
    this.layoutHoney = layoutHoney;
    this.layoutIce = layoutIce;
    this.layoutReport = layoutReport;
    this.layoutShare = layoutShare;
    this.layoutTop = layoutTop;
    this.tvIce = tvIce;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to derive layout params from, so the root keeps the
    // params it gets when created without one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here; attaching is decided by attachToParent in the next
    // step, which calls addView on the parent and so needs it to be non-null.
    View root = inflater.inflate(R.layout.chat_action_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActionMenuBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first missing one, reports its resource name.
    int id;
    // Every lookup stores its ID in id before searching. For example, if btnIce and tvIce are both
    // absent, the block exits at btnIce and the message names btnIce, never tvIce.
    missingId: {
      id = R.id.btnChatSet;
      ImageButton btnChatSet = ViewBindings.findChildViewById(rootView, id);
      if (btnChatSet == null) {
        break missingId;
      }

      id = R.id.btnContent;
      ImageButton btnContent = ViewBindings.findChildViewById(rootView, id);
      if (btnContent == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnEmoji;
      ImageButton btnEmoji = ViewBindings.findChildViewById(rootView, id);
      if (btnEmoji == null) {
        break missingId;
      }

      id = R.id.btnHoney;
      ImageButton btnHoney = ViewBindings.findChildViewById(rootView, id);
      if (btnHoney == null) {
        break missingId;
      }

      id = R.id.btnIce;
      ImageButton btnIce = ViewBindings.findChildViewById(rootView, id);
      if (btnIce == null) {
        break missingId;
      }

      id = R.id.btnReport;
      ImageButton btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnTop;
      ImageButton btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      // findChildViewById searches inside the root's children, so even a root carrying this ID
      // would not match. The ConstraintLayout has to be a descendant.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.layoutChatSet;
      LinearLayout layoutChatSet = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatSet == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutEdit;
      LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.layoutEmoji;
      LinearLayout layoutEmoji = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmoji == null) {
        break missingId;
      }

      id = R.id.layoutHoney;
      LinearLayout layoutHoney = ViewBindings.findChildViewById(rootView, id);
      if (layoutHoney == null) {
        break missingId;
      }

      id = R.id.layoutIce;
      LinearLayout layoutIce = ViewBindings.findChildViewById(rootView, id);
      if (layoutIce == null) {
        break missingId;
      }

      id = R.id.layoutReport;
      LinearLayout layoutReport = ViewBindings.findChildViewById(rootView, id);
      if (layoutReport == null) {
        break missingId;
      }

      id = R.id.layoutShare;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.tvIce;
      // The generic lookup returns whatever view has the ID. The cast to TextView happens at this
      // assignment, so a different widget type fails here with a ClassCastException, not with the
      // missing-view error.
      TextView tvIce = ViewBindings.findChildViewById(rootView, id);
      if (tvIce == null) {
        break missingId;
      }

      // Casting the root to FrameLayout is the last step, so a wrong root type is reported only
      // after all nineteen children were found.
      return new ChatActionMenuBinding((FrameLayout) rootView, btnChatSet, btnContent, btnEdit,
          btnEmoji, btnHoney, btnIce, btnReport, btnShare, btnTop, constraintLayout, layoutChatSet,
          layoutContent, layoutEdit, layoutEmoji, layoutHoney, layoutIce, layoutReport, layoutShare,
          layoutTop, tvIce);
    }
    // getResourceName turns the numeric ID left by the break into a package:id/entry string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
