/*
 * Wraps the dialog_live_message layout in typed references to its close button, title, five
 * TextViews, five SwitchCompat controls and a divider-like View, so callers can reach each view
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or hands an already inflated root straight to bind. bind
 * resolves every required child in a fixed order and builds the object through the private
 * constructor. A returned instance therefore has all fourteen public view fields set, and the root
 * itself fills both rootView and layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogLiveMessageBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; it is the same object that bind stores in
   * layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibClose;

  /**
   * Not a child lookup: bind casts the root to ConstraintLayout and stores it here, so layout and
   * getRoot() refer to one view.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView notiElse;

  @NonNull
  public final TextView notiHost;

  @NonNull
  public final TextView notiIn;

  @NonNull
  public final TextView notiLike;

  @NonNull
  public final TextView notiOut;

  @NonNull
  public final SwitchCompat scElse;

  @NonNull
  public final SwitchCompat scHost;

  @NonNull
  public final SwitchCompat scIn;

  @NonNull
  public final SwitchCompat scLike;

  @NonNull
  public final SwitchCompat scOut;

  @NonNull
  public final View titleBottom;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null; the constructor itself validates nothing.
   */
  private DialogLiveMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibClose, @NonNull ConstraintLayout layout, @NonNull TextView notiElse,
      @NonNull TextView notiHost, @NonNull TextView notiIn, @NonNull TextView notiLike,
      @NonNull TextView notiOut, @NonNull SwitchCompat scElse, @NonNull SwitchCompat scHost,
      @NonNull SwitchCompat scIn, @NonNull SwitchCompat scLike, @NonNull SwitchCompat scOut,
      @NonNull View titleBottom, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.layout = layout;
    this.notiElse = notiElse;
    this.notiHost = notiHost;
    this.notiIn = notiIn;
    this.notiLike = notiLike;
    this.notiOut = notiOut;
    this.scElse = scElse;
    this.scHost = scHost;
    this.scIn = scIn;
    this.scLike = scLike;
    this.scOut = scOut;
    this.titleBottom = titleBottom;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-generated layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the inflater returns the layout's
    // own root and only uses parent to build layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_live_message, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, because it is
    // dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveMessageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its ID for the error.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below; only the path where
    // all lookups succeed reaches the return inside it.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // this sequence is reported.
      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException here instead of producing the missing-view error.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.noti_else;
      TextView notiElse = ViewBindings.findChildViewById(rootView, id);
      if (notiElse == null) {
        break missingId;
      }

      id = R.id.noti_host;
      TextView notiHost = ViewBindings.findChildViewById(rootView, id);
      if (notiHost == null) {
        break missingId;
      }

      id = R.id.noti_in;
      TextView notiIn = ViewBindings.findChildViewById(rootView, id);
      if (notiIn == null) {
        break missingId;
      }

      id = R.id.noti_like;
      TextView notiLike = ViewBindings.findChildViewById(rootView, id);
      if (notiLike == null) {
        break missingId;
      }

      id = R.id.noti_out;
      TextView notiOut = ViewBindings.findChildViewById(rootView, id);
      if (notiOut == null) {
        break missingId;
      }

      id = R.id.sc_else;
      SwitchCompat scElse = ViewBindings.findChildViewById(rootView, id);
      if (scElse == null) {
        break missingId;
      }

      id = R.id.sc_host;
      SwitchCompat scHost = ViewBindings.findChildViewById(rootView, id);
      if (scHost == null) {
        break missingId;
      }

      id = R.id.sc_in;
      SwitchCompat scIn = ViewBindings.findChildViewById(rootView, id);
      if (scIn == null) {
        break missingId;
      }

      id = R.id.sc_like;
      SwitchCompat scLike = ViewBindings.findChildViewById(rootView, id);
      if (scLike == null) {
        break missingId;
      }

      id = R.id.sc_out;
      SwitchCompat scOut = ViewBindings.findChildViewById(rootView, id);
      if (scOut == null) {
        break missingId;
      }

      id = R.id.title_bottom;
      View titleBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen child lookups returned a view.
      return new DialogLiveMessageBinding((ConstraintLayout) rootView, ibClose, layout, notiElse,
          notiHost, notiIn, notiLike, notiOut, scElse, scHost, scIn, scLike, scOut, titleBottom,
          tvTitle);
    }
    // Example: if only sc_in is absent, every earlier lookup succeeds and id was last set to
    // R.id.sc_in, so getResourceName yields that resource's full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
