/*
 * Exposes typed references to the nine child views of the notice_dialog layout under a
 * ConstraintLayout root: a Button, a CheckBox, an EditText, an ImageButton, two LinearLayouts, a
 * SwitchCompat, a plain View and a TextView. Both inflate overloads inflate the layout detached,
 * optionally add it to a parent, and finish in bind. bind resolves each child in declaration order
 * and reports the first absent one by its resource name. No public field here is the root itself;
 * every one is a separate child found by ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NoticeDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed by getRoot and typed as ConstraintLayout, which bind
   * enforces with a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final EditText etMsg;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final LinearLayout layoutBtn;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final SwitchCompat scAnony;

  /**
   * Declared as a plain View, so bind accepts any view class for title_bottom.
   */
  @NonNull
  public final View titleBottom;

  @NonNull
  public final TextView tvNotice;

  /**
   * Takes the already checked views in the same order bind finds them and only stores them.
   */
  private NoticeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull CheckBox check, @NonNull EditText etMsg, @NonNull ImageButton ibClose,
      @NonNull LinearLayout layoutBtn, @NonNull LinearLayout layoutTitle,
      @NonNull SwitchCompat scAnony, @NonNull View titleBottom, @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.check = check;
    this.etMsg = etMsg;
    this.ibClose = ibClose;
    this.layoutBtn = layoutBtn;
    this.layoutTitle = layoutTitle;
    this.scAnony = scAnony;
    this.titleBottom = titleBottom;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), giving a detached tree whose root has no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only supplies layout params for the root. Because attachToRoot is
    // false, the call returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.notice_dialog, parent, false);
    // Precondition: attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its ID for the error.
    int id;
    // A break from this labeled block skips the return and lands on the error path, which gives
    // every missing view the same exit.
    missingId: {
      // Each R.id constant must name a view inside this layout's tree; a view absent from the
      // inflated tree makes the lookup return null and ends binding at that step.
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.et_msg;
      EditText etMsg = ViewBindings.findChildViewById(rootView, id);
      if (etMsg == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.layout_btn;
      LinearLayout layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.sc_anony;
      SwitchCompat scAnony = ViewBindings.findChildViewById(rootView, id);
      if (scAnony == null) {
        break missingId;
      }

      id = R.id.title_bottom;
      View titleBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      // All nine lookups succeeded. rootView is cast only here, so a root that is not a
      // ConstraintLayout fails with ClassCastException after the children have been found.
      return new NoticeDialogBinding((ConstraintLayout) rootView, btnOk, check, etMsg, ibClose,
          layoutBtn, layoutTitle, scAnony, titleBottom, tvNotice);
    }
    // Example: with et_msg missing, btnOk and check are found, id ends at R.id.et_msg, and the
    // exception message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
