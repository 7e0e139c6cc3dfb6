/*
 * Binds the message_list layout, a ConstraintLayout root, to 12 typed descendant views held in
 * public final fields. The inflate overloads inflate the layout and pass its root to bind, which
 * resolves each id in turn. bind aborts at the first absent id with a NullPointerException
 * carrying that id's resource name, and builds the binding only when all 12 resolve. The three
 * radio buttons and their RadioGroup are bound as separate fields, each searched from the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton ibRefresh;

  @NonNull
  public final RecyclerView messagelist;

  /**
   * Despite the rg prefix this is a RadioButton; rgMenu is the only RadioGroup.
   */
  @NonNull
  public final RadioButton rgMail;

  @NonNull
  public final RadioGroup rgMenu;

  @NonNull
  public final RadioButton rgOpenMail;

  @NonNull
  public final RadioButton rgWhisper;

  /**
   * titleBottom and viewTitle are plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View titleBottom;

  @NonNull
  public final TextView tvAllDelete;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewTitle;

  /**
   * Arguments are positional. The three RadioButton parameters, the three TextView ones and the
   * two ImageButton ones share types, so a swap at the call in bind compiles silently.
   */
  private MessageListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnClose,
      @NonNull ImageButton ibRefresh, @NonNull RecyclerView messagelist,
      @NonNull RadioButton rgMail, @NonNull RadioGroup rgMenu, @NonNull RadioButton rgOpenMail,
      @NonNull RadioButton rgWhisper, @NonNull View titleBottom, @NonNull TextView tvAllDelete,
      @NonNull TextView tvEmpty, @NonNull TextView tvTitle, @NonNull View viewTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ibRefresh = ibRefresh;
    this.messagelist = messagelist;
    this.rgMail = rgMail;
    this.rgMenu = rgMenu;
    this.rgOpenMail = rgOpenMail;
    this.rgWhisper = rgWhisper;
    this.titleBottom = titleBottom;
    this.tvAllDelete = tvAllDelete;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and its layout_ attributes have no container to build
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageListBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the failure path can name the id that caused the break.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ib_refresh;
      ImageButton ibRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ibRefresh == null) {
        break missingId;
      }

      id = R.id.messagelist;
      RecyclerView messagelist = ViewBindings.findChildViewById(rootView, id);
      if (messagelist == null) {
        break missingId;
      }

      id = R.id.rg_mail;
      RadioButton rgMail = ViewBindings.findChildViewById(rootView, id);
      if (rgMail == null) {
        break missingId;
      }

      id = R.id.rg_menu;
      // Each radio button is searched from the root, not from within this group, so their lookups
      // do not depend on this one.
      RadioGroup rgMenu = ViewBindings.findChildViewById(rootView, id);
      if (rgMenu == null) {
        break missingId;
      }

      id = R.id.rg_open_mail;
      RadioButton rgOpenMail = ViewBindings.findChildViewById(rootView, id);
      if (rgOpenMail == null) {
        break missingId;
      }

      id = R.id.rg_whisper;
      RadioButton rgWhisper = ViewBindings.findChildViewById(rootView, id);
      if (rgWhisper == null) {
        break missingId;
      }

      id = R.id.titleBottom;
      View titleBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom == null) {
        break missingId;
      }

      id = R.id.tvAllDelete;
      TextView tvAllDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvAllDelete == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is another type, and that can happen only
      // after all 12 lookups have passed.
      return new MessageListBinding((ConstraintLayout) rootView, btnClose, ibRefresh, messagelist,
          rgMail, rgMenu, rgOpenMail, rgWhisper, titleBottom, tvAllDelete, tvEmpty, tvTitle,
          viewTitle);
    }
    // Example: a layout lacking only rg_whisper passes six lookups and breaks on the seventh with
    // id = R.id.rg_whisper. The message then ends with that id's package:id/rg_whisper name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
