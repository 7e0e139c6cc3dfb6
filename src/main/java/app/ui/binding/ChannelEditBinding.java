/*
 * Binds the channel_edit layout, rooted in a ConstraintLayout, to typed fields: the channel name,
 * nickname and description inputs, their delete buttons, the profile image and its edit button, OK
 * and Cancel, the close button and the surrounding bars. inflate creates the tree and hands it to
 * bind. bind resolves fourteen children by id, one after another, and only then calls the private
 * constructor. The layout field is not looked up: it is the root itself, so it and getRoot return
 * the same object. When any looked-up id is absent, bind throws a NullPointerException that
 * carries that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChannelEditBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. It refers to the same ConstraintLayout as the public
   * layout field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageButton btnDeleteChannel;

  @NonNull
  public final ImageButton btnDeleteDesc;

  @NonNull
  public final ImageButton btnDeleteNick;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout btns;

  @NonNull
  public final EditText etChannelName;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final EditText etNick;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageButton ibEditProfile;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LinearLayout topBar;

  /**
   * Typed only as View, so callers have just the base View methods unless they cast.
   */
  @NonNull
  public final View view;

  private ChannelEditBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull ImageButton btnDeleteChannel, @NonNull ImageButton btnDeleteDesc,
      @NonNull ImageButton btnDeleteNick, @NonNull Button btnOk, @NonNull LinearLayout btns,
      @NonNull EditText etChannelName, @NonNull EditText etDesc, @NonNull EditText etNick,
      @NonNull ImageButton ibClose, @NonNull ImageButton ibEditProfile,
      @NonNull ImageView ivProfile, @NonNull ConstraintLayout layout,
      @NonNull LinearLayout topBar, @NonNull View view) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDeleteChannel = btnDeleteChannel;
    this.btnDeleteDesc = btnDeleteDesc;
    this.btnDeleteNick = btnDeleteNick;
    this.btnOk = btnOk;
    this.btns = btns;
    this.etChannelName = etChannelName;
    this.etDesc = etDesc;
    this.etNick = etNick;
    this.ibClose = ibClose;
    this.ibEditProfile = ibEditProfile;
    this.ivProfile = ivProfile;
    this.layout = layout;
    this.topBar = topBar;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed so the inflater can build matching layout params, but the inflater never
   * attaches. addView does that afterwards, and only when attachToParent is true, which needs a
   * non-null parent.
   */
  @NonNull
  public static ChannelEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.channel_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelEditBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are absent the exception names the
      // earliest one in this order. For example, btn_cancel is reported before btn_ok.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_delete_channel;
      ImageButton btnDeleteChannel = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteChannel == null) {
        break missingId;
      }

      id = R.id.btn_delete_desc;
      ImageButton btnDeleteDesc = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteDesc == null) {
        break missingId;
      }

      id = R.id.btn_delete_nick;
      ImageButton btnDeleteNick = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteNick == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btns;
      LinearLayout btns = ViewBindings.findChildViewById(rootView, id);
      if (btns == null) {
        break missingId;
      }

      id = R.id.et_channel_name;
      EditText etChannelName = ViewBindings.findChildViewById(rootView, id);
      if (etChannelName == null) {
        break missingId;
      }

      id = R.id.et_desc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.et_nick;
      EditText etNick = ViewBindings.findChildViewById(rootView, id);
      if (etNick == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ib_edit_profile;
      ImageButton ibEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (ibEditProfile == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      // The root doubles as the layout field and id is not changed here. A root of another type
      // therefore fails with ClassCastException, not with the missing-view message.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ChannelEditBinding((ConstraintLayout) rootView, btnCancel, btnDeleteChannel,
          btnDeleteDesc, btnDeleteNick, btnOk, btns, etChannelName, etDesc, etNick, ibClose,
          ibEditProfile, ivProfile, layout, topBar, view);
    }
    // getResourceName gives a name of the form package:type/entry. An id the resources do not know
    // throws Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
