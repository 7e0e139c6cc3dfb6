/*
 * Wraps the send_honey_dialog layout, whose root must be a FrameLayout, and exposes thirty-seven
 * required descendants as final public fields. Both inflate overloads pass through bind, the only
 * caller of the private constructor, so an instance always has every field set. bind looks up
 * children in the same order they are declared and passed to the constructor. It stops at the
 * first absent id and throws an exception that names it. The root is cast to FrameLayout only
 * after all lookups succeed. The binding holds no state beyond these view references, which stay
 * tied to the tree they were found in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SendHoneyDialogBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bgBottom;

  /**
   * Typed as plain View, as are bgMiddleBar, bgTopBar, sendtoEditBar, sendtoHoney1 to sendtoHoney3
   * and viewEdit; only View methods are available on them without a cast, and the layout may use
   * any View subclass for these ids.
   */
  @NonNull
  public final View bgMiddle;

  @NonNull
  public final View bgMiddleBar;

  @NonNull
  public final View bgTopBar;

  @NonNull
  public final EditText etSendMsg;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView sendtoCharge;

  /**
   * A ConstraintLayout found by id below the root, not the root itself; the root is the
   * FrameLayout held in rootView.
   */
  @NonNull
  public final ConstraintLayout sendtoDialog;

  @NonNull
  public final View sendtoEditBar;

  /**
   * Typed as TextView, not EditText, despite the Et in its name; the only EditText fields are
   * etSendMsg and sendtoEtSendHoney.
   */
  @NonNull
  public final TextView sendtoEtHoney;

  @NonNull
  public final EditText sendtoEtSendHoney;

  /**
   * Indices 1 to 3 form three parallel sets: each index has a View here, a check ImageView, a
   * TextView plus a matching Drop TextView, and an image ImageView, so a change to one set's views
   * has counterparts at the other two indices.
   */
  @NonNull
  public final View sendtoHoney1;

  @NonNull
  public final View sendtoHoney2;

  @NonNull
  public final View sendtoHoney3;

  @NonNull
  public final ImageView sendtoHoneyCheck1;

  @NonNull
  public final ImageView sendtoHoneyCheck2;

  @NonNull
  public final ImageView sendtoHoneyCheck3;

  @NonNull
  public final TextView sendtoHoneyCheckTv1;

  /**
   * Each Drop TextView is a separate view from its unsuffixed counterpart and has its own id; both
   * must exist in the layout for bind to succeed.
   */
  @NonNull
  public final TextView sendtoHoneyCheckTv1Drop;

  @NonNull
  public final TextView sendtoHoneyCheckTv2;

  @NonNull
  public final TextView sendtoHoneyCheckTv2Drop;

  @NonNull
  public final TextView sendtoHoneyCheckTv3;

  @NonNull
  public final TextView sendtoHoneyCheckTv3Drop;

  @NonNull
  public final ImageView sendtoHoneyImage1;

  @NonNull
  public final ImageView sendtoHoneyImage2;

  @NonNull
  public final ImageView sendtoHoneyImage3;

  @NonNull
  public final ProgressBar sendtoProgress;

  @NonNull
  public final TextView sendtoTonickname;

  @NonNull
  public final TextView sendtoTvCancel;

  @NonNull
  public final TextView sendtoTvSend;

  @NonNull
  public final TextView sendtoUserhoney;

  @NonNull
  public final TextView sendtoUserhoneyMsg;

  @NonNull
  public final TextView tvSendAllCash;

  @NonNull
  public final TextView tvSendMsg;

  @NonNull
  public final TextView tvSendMsgCnt;

  @NonNull
  public final TextView tvUserInput;

  @NonNull
  public final View viewEdit;

  /**
   * Only bind calls this, after every lookup has returned non-null. The argument order mirrors the
   * lookup order, so adding a view means updating the field, the parameter, the assignment, the
   * lookup and the constructor call at the end of bind together.
   */
  private SendHoneyDialogBinding2(@NonNull FrameLayout rootView, @NonNull LinearLayout bgBottom,
      @NonNull View bgMiddle, @NonNull View bgMiddleBar, @NonNull View bgTopBar,
      @NonNull EditText etSendMsg, @NonNull ImageView ivProfile, @NonNull TextView sendtoCharge,
      @NonNull ConstraintLayout sendtoDialog, @NonNull View sendtoEditBar,
      @NonNull TextView sendtoEtHoney, @NonNull EditText sendtoEtSendHoney,
      @NonNull View sendtoHoney1, @NonNull View sendtoHoney2, @NonNull View sendtoHoney3,
      @NonNull ImageView sendtoHoneyCheck1, @NonNull ImageView sendtoHoneyCheck2,
      @NonNull ImageView sendtoHoneyCheck3, @NonNull TextView sendtoHoneyCheckTv1,
      @NonNull TextView sendtoHoneyCheckTv1Drop, @NonNull TextView sendtoHoneyCheckTv2,
      @NonNull TextView sendtoHoneyCheckTv2Drop, @NonNull TextView sendtoHoneyCheckTv3,
      @NonNull TextView sendtoHoneyCheckTv3Drop, @NonNull ImageView sendtoHoneyImage1,
      @NonNull ImageView sendtoHoneyImage2, @NonNull ImageView sendtoHoneyImage3,
      @NonNull ProgressBar sendtoProgress, @NonNull TextView sendtoTonickname,
      @NonNull TextView sendtoTvCancel, @NonNull TextView sendtoTvSend,
      @NonNull TextView sendtoUserhoney, @NonNull TextView sendtoUserhoneyMsg,
      @NonNull TextView tvSendAllCash, @NonNull TextView tvSendMsg, @NonNull TextView tvSendMsgCnt,
      @NonNull TextView tvUserInput, @NonNull View viewEdit) {
    this.rootView = rootView;
    this.bgBottom = bgBottom;
    this.bgMiddle = bgMiddle;
    this.bgMiddleBar = bgMiddleBar;
    this.bgTopBar = bgTopBar;
    this.etSendMsg = etSendMsg;
    this.ivProfile = ivProfile;
    this.sendtoCharge = sendtoCharge;
    this.sendtoDialog = sendtoDialog;
    this.sendtoEditBar = sendtoEditBar;
    this.sendtoEtHoney = sendtoEtHoney;
    this.sendtoEtSendHoney = sendtoEtSendHoney;
    this.sendtoHoney1 = sendtoHoney1;
    this.sendtoHoney2 = sendtoHoney2;
    this.sendtoHoney3 = sendtoHoney3;
    this.sendtoHoneyCheck1 = sendtoHoneyCheck1;
    this.sendtoHoneyCheck2 = sendtoHoneyCheck2;
    this.sendtoHoneyCheck3 = sendtoHoneyCheck3;
    this.sendtoHoneyCheckTv1 = sendtoHoneyCheckTv1;
    this.sendtoHoneyCheckTv1Drop = sendtoHoneyCheckTv1Drop;
    this.sendtoHoneyCheckTv2 = sendtoHoneyCheckTv2;
    this.sendtoHoneyCheckTv2Drop = sendtoHoneyCheckTv2Drop;
    this.sendtoHoneyCheckTv3 = sendtoHoneyCheckTv3;
    this.sendtoHoneyCheckTv3Drop = sendtoHoneyCheckTv3Drop;
    this.sendtoHoneyImage1 = sendtoHoneyImage1;
    this.sendtoHoneyImage2 = sendtoHoneyImage2;
    this.sendtoHoneyImage3 = sendtoHoneyImage3;
    this.sendtoProgress = sendtoProgress;
    this.sendtoTonickname = sendtoTonickname;
    this.sendtoTvCancel = sendtoTvCancel;
    this.sendtoTvSend = sendtoTvSend;
    this.sendtoUserhoney = sendtoUserhoney;
    this.sendtoUserhoneyMsg = sendtoUserhoneyMsg;
    this.tvSendAllCash = tvSendAllCash;
    this.tvSendMsg = tvSendMsg;
    this.tvSendMsgCnt = tvSendMsgCnt;
    this.tvUserInput = tvUserInput;
    this.viewEdit = viewEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendHoneyDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree; with no parent the root's XML layout params are not turned into
    // LayoutParams, so the caller supplies them when attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendHoneyDialogBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the parent only supplies
    // layout params and the value handed to bind is always the inflated root, not the parent.
    View root = inflater.inflate(R.layout.send_honey_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendHoneyDialogBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A labeled block: each failed lookup breaks out past the constructor call to the throw below,
    // with id still holding the constant that was just tried.
    missingId: {
      id = R.id.bg_bottom;
      LinearLayout bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.bg_middle;
      View bgMiddle = ViewBindings.findChildViewById(rootView, id);
      if (bgMiddle == null) {
        break missingId;
      }

      id = R.id.bg_middle_bar;
      View bgMiddleBar = ViewBindings.findChildViewById(rootView, id);
      if (bgMiddleBar == null) {
        break missingId;
      }

      id = R.id.bg_top_bar;
      View bgTopBar = ViewBindings.findChildViewById(rootView, id);
      if (bgTopBar == null) {
        break missingId;
      }

      id = R.id.et_send_msg;
      EditText etSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (etSendMsg == null) {
        break missingId;
      }

      // The iv_profile id is also used by the comment list layout; each binding searches only
      // below its own root, so the two lookups do not collide.
      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.sendto_charge;
      TextView sendtoCharge = ViewBindings.findChildViewById(rootView, id);
      if (sendtoCharge == null) {
        break missingId;
      }

      id = R.id.sendto_dialog;
      ConstraintLayout sendtoDialog = ViewBindings.findChildViewById(rootView, id);
      if (sendtoDialog == null) {
        break missingId;
      }

      id = R.id.sendto_edit_bar;
      View sendtoEditBar = ViewBindings.findChildViewById(rootView, id);
      if (sendtoEditBar == null) {
        break missingId;
      }

      id = R.id.sendto_et_honey;
      TextView sendtoEtHoney = ViewBindings.findChildViewById(rootView, id);
      if (sendtoEtHoney == null) {
        break missingId;
      }

      id = R.id.sendto_et_send_honey;
      EditText sendtoEtSendHoney = ViewBindings.findChildViewById(rootView, id);
      if (sendtoEtSendHoney == null) {
        break missingId;
      }

      id = R.id.sendto_honey1;
      View sendtoHoney1 = ViewBindings.findChildViewById(rootView, id);
      if (sendtoHoney1 == null) {
        break missingId;
      }

      id = R.id.sendto_honey2;
      View sendtoHoney2 = ViewBindings.findChildViewById(rootView, id);
      if (sendtoHoney2 == null) {
        break missingId;
      }

      id = R.id.sendto_honey3;
      View sendtoHoney3 = ViewBindings.findChildViewById(rootView, id);
      if (sendtoHoney3 == null) {
        break missingId;
      }

      id = R.id.sendto_honey_check_1;
      ImageView sendtoHoneyCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (sendtoHoneyCheck1 == null) {
        break missingId;
      }

      id = R.id.sendto_honey_check_2;
      ImageView sendtoHoneyCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (sendtoHoneyCheck2 == null) {
        break missingId;
      }

      id = R.id.sendto_honey_check_3;
      ImageView sendtoHoneyCheck3 = ViewBindings.findChildViewById(rootView, id);
      if (sendtoHoneyCheck3 == null) {
        break missingId;
      }

      id = R.id.sendto_honey_check_tv_1;
      TextView sendtoHoneyCheckTv1 = ViewBindings.findChildViewById(rootView, id);
      if (sendtoHoneyCheckTv1 == null) {
        break missingId;
      }

      id = R.id.sendto_honey_check_tv_1_drop;
      TextView sendtoHoneyCheckTv1Drop = ViewBindings.findChildViewById(rootView, id);
      if (sendtoHoneyCheckTv1Drop == null) {
        break missingId;
      }

      id = R.id.sendto_honey_check_tv_2;
      TextView sendtoHoneyCheckTv2 = ViewBindings.findChildViewById(rootView, id);
      if (sendtoHoneyCheckTv2 == null) {
        break missingId;
      }

      id = R.id.sendto_honey_check_tv_2_drop;
      TextView sendtoHoneyCheckTv2Drop = ViewBindings.findChildViewById(rootView, id);
      if (sendtoHoneyCheckTv2Drop == null) {
        break missingId;
      }

      id = R.id.sendto_honey_check_tv_3;
      TextView sendtoHoneyCheckTv3 = ViewBindings.findChildViewById(rootView, id);
      if (sendtoHoneyCheckTv3 == null) {
        break missingId;
      }

      id = R.id.sendto_honey_check_tv_3_drop;
      TextView sendtoHoneyCheckTv3Drop = ViewBindings.findChildViewById(rootView, id);
      if (sendtoHoneyCheckTv3Drop == null) {
        break missingId;
      }

      id = R.id.sendto_honey_image_1;
      ImageView sendtoHoneyImage1 = ViewBindings.findChildViewById(rootView, id);
      if (sendtoHoneyImage1 == null) {
        break missingId;
      }

      id = R.id.sendto_honey_image_2;
      ImageView sendtoHoneyImage2 = ViewBindings.findChildViewById(rootView, id);
      if (sendtoHoneyImage2 == null) {
        break missingId;
      }

      id = R.id.sendto_honey_image_3;
      ImageView sendtoHoneyImage3 = ViewBindings.findChildViewById(rootView, id);
      if (sendtoHoneyImage3 == null) {
        break missingId;
      }

      id = R.id.sendto_progress;
      ProgressBar sendtoProgress = ViewBindings.findChildViewById(rootView, id);
      if (sendtoProgress == null) {
        break missingId;
      }

      id = R.id.sendto_tonickname;
      TextView sendtoTonickname = ViewBindings.findChildViewById(rootView, id);
      if (sendtoTonickname == null) {
        break missingId;
      }

      id = R.id.sendto_tv_cancel;
      TextView sendtoTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (sendtoTvCancel == null) {
        break missingId;
      }

      id = R.id.sendto_tv_send;
      TextView sendtoTvSend = ViewBindings.findChildViewById(rootView, id);
      if (sendtoTvSend == null) {
        break missingId;
      }

      id = R.id.sendto_userhoney;
      TextView sendtoUserhoney = ViewBindings.findChildViewById(rootView, id);
      if (sendtoUserhoney == null) {
        break missingId;
      }

      id = R.id.sendto_userhoney_msg;
      TextView sendtoUserhoneyMsg = ViewBindings.findChildViewById(rootView, id);
      if (sendtoUserhoneyMsg == null) {
        break missingId;
      }

      id = R.id.tv_send_all_cash;
      TextView tvSendAllCash = ViewBindings.findChildViewById(rootView, id);
      if (tvSendAllCash == null) {
        break missingId;
      }

      // Referenced as R.id.tvSendMsg, in camel case like tvUserInput below, while most ids here
      // use underscores; the constant has to match the id exactly as written in the layout.
      id = R.id.tvSendMsg;
      TextView tvSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSendMsg == null) {
        break missingId;
      }

      id = R.id.tv_send_msg_cnt;
      TextView tvSendMsgCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvSendMsgCnt == null) {
        break missingId;
      }

      id = R.id.tvUserInput;
      TextView tvUserInput = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInput == null) {
        break missingId;
      }

      id = R.id.view_edit;
      View viewEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewEdit == null) {
        break missingId;
      }

      // The root cast is deferred to this point, so a root of the wrong type throws
      // ClassCastException only when every child exists; a missing child is reported first.
      return new SendHoneyDialogBinding2((FrameLayout) rootView, bgBottom, bgMiddle, bgMiddleBar,
          bgTopBar, etSendMsg, ivProfile, sendtoCharge, sendtoDialog, sendtoEditBar, sendtoEtHoney,
          sendtoEtSendHoney, sendtoHoney1, sendtoHoney2, sendtoHoney3, sendtoHoneyCheck1,
          sendtoHoneyCheck2, sendtoHoneyCheck3, sendtoHoneyCheckTv1, sendtoHoneyCheckTv1Drop,
          sendtoHoneyCheckTv2, sendtoHoneyCheckTv2Drop, sendtoHoneyCheckTv3, sendtoHoneyCheckTv3Drop,
          sendtoHoneyImage1, sendtoHoneyImage2, sendtoHoneyImage3, sendtoProgress, sendtoTonickname,
          sendtoTvCancel, sendtoTvSend, sendtoUserhoney, sendtoUserhoneyMsg, tvSendAllCash,
          tvSendMsg, tvSendMsgCnt, tvUserInput, viewEdit);
    }
    // Example: if bg_bottom, bg_middle and bg_middle_bar are found but bg_top_bar is not, id is
    // R.id.bg_top_bar and the message reads Missing required view with ID: followed by a name of
    // the form package:id/bg_top_bar; the later ids are never checked, so each call reports only
    // one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
