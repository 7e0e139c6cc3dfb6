/*
 * Wraps the post_write layout: title and message fields, a checkbox, a SwitchCompat toggle, a
 * notice label, the OK and close buttons, and the title and button rows. bind resolves ten
 * children of a ConstraintLayout root in a fixed order and hands them to the private constructor.
 * inflate only builds the tree and delegates to bind. A layout lacking any of the ten ids cannot
 * be bound, because bind throws instead of returning.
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

public final class PostWriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final EditText etMsg;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final LinearLayout layoutBtn;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final SwitchCompat scAnony;

  /**
   * Declared as View, so any widget type with the title_bottom id satisfies the lookup.
   */
  @NonNull
  public final View titleBottom;

  @NonNull
  public final TextView tvNotice;

  private PostWriteBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull CheckBox check, @NonNull EditText etMsg, @NonNull EditText etTitle,
      @NonNull ImageButton ibClose, @NonNull LinearLayout layoutBtn,
      @NonNull LinearLayout layoutTitle, @NonNull SwitchCompat scAnony, @NonNull View titleBottom,
      @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.check = check;
    this.etMsg = etMsg;
    this.etTitle = etTitle;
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
  public static PostWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent given here only shapes layout parameters, since attaching happens below. When
    // attachToParent is true, the caller must pass a non-null parent.
    View root = inflater.inflate(R.layout.post_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostWriteBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before each lookup, so when a lookup returns null and breaks out, id still
    // names that view. For example, a missing et_msg stops the search before et_title and the
    // rest, and the message names et_msg.
    missingId: {
      id = R.id.btn_ok;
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

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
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

      id = R.id.scAnony;
      // The generic findChildViewById infers SwitchCompat from the variable, so a view of an
      // unrelated class under this id would fail with a cast error rather than return null.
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

      // The root cast comes last, so a wrong root type surfaces only when all ten children exist.
      return new PostWriteBinding((ConstraintLayout) rootView, btnOk, check, etMsg, etTitle,
          ibClose, layoutBtn, layoutTitle, scAnony, titleBottom, tvNotice);
    }
    // Reached only through a break, so id is always one of the ten ids above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
