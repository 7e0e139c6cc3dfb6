/*
 * Holds typed references to the views of the quick_edit layout. There are three numbered groups,
 * each with two EditTexts, four TextViews and a View. There are also a tvTitle TextView, a
 * titleBottom View, an ibClose ImageButton and a btnOk Button. Both inflate overloads funnel into
 * bind, which resolves twenty-five children by id and reuses the root for the layout field before
 * calling the private constructor. A failed lookup aborts binding with an exception naming the
 * missing id, so a constructed instance never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuickEditBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as a ConstraintLayout, and it is the very object the public layout
   * field also refers to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etQuick1;

  @NonNull
  public final EditText etQuick1Desc;

  @NonNull
  public final EditText etQuick2;

  @NonNull
  public final EditText etQuick2Desc;

  @NonNull
  public final EditText etQuick3;

  @NonNull
  public final EditText etQuick3Desc;

  @NonNull
  public final ImageButton ibClose;

  /**
   * Not a separate child: bind fills it by casting the root, with no id lookup. As a result,
   * layout == getRoot() for every instance, and changes made through layout apply to the whole
   * tree.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View quickBottom1;

  @NonNull
  public final View quickBottom2;

  @NonNull
  public final View quickBottom3;

  @NonNull
  public final View titleBottom;

  @NonNull
  public final TextView tvQuick1;

  @NonNull
  public final TextView tvQuick1Cnt;

  @NonNull
  public final TextView tvQuick1Desc;

  @NonNull
  public final TextView tvQuick1DescCnt;

  @NonNull
  public final TextView tvQuick2;

  @NonNull
  public final TextView tvQuick2Cnt;

  @NonNull
  public final TextView tvQuick2Desc;

  @NonNull
  public final TextView tvQuick2DescCnt;

  @NonNull
  public final TextView tvQuick3;

  @NonNull
  public final TextView tvQuick3Cnt;

  @NonNull
  public final TextView tvQuick3Desc;

  @NonNull
  public final TextView tvQuick3DescCnt;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives the root twice, as rootView and as layout; every other argument has already been
   * found and type-checked in bind.
   */
  private QuickEditBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull EditText etQuick1, @NonNull EditText etQuick1Desc, @NonNull EditText etQuick2,
      @NonNull EditText etQuick2Desc, @NonNull EditText etQuick3, @NonNull EditText etQuick3Desc,
      @NonNull ImageButton ibClose, @NonNull ConstraintLayout layout,
      @NonNull View quickBottom1, @NonNull View quickBottom2, @NonNull View quickBottom3,
      @NonNull View titleBottom, @NonNull TextView tvQuick1, @NonNull TextView tvQuick1Cnt,
      @NonNull TextView tvQuick1Desc, @NonNull TextView tvQuick1DescCnt,
      @NonNull TextView tvQuick2, @NonNull TextView tvQuick2Cnt, @NonNull TextView tvQuick2Desc,
      @NonNull TextView tvQuick2DescCnt, @NonNull TextView tvQuick3, @NonNull TextView tvQuick3Cnt,
      @NonNull TextView tvQuick3Desc, @NonNull TextView tvQuick3DescCnt, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etQuick1 = etQuick1;
    this.etQuick1Desc = etQuick1Desc;
    this.etQuick2 = etQuick2;
    this.etQuick2Desc = etQuick2Desc;
    this.etQuick3 = etQuick3;
    this.etQuick3Desc = etQuick3Desc;
    this.ibClose = ibClose;
    this.layout = layout;
    this.quickBottom1 = quickBottom1;
    this.quickBottom2 = quickBottom2;
    this.quickBottom3 = quickBottom3;
    this.titleBottom = titleBottom;
    this.tvQuick1 = tvQuick1;
    this.tvQuick1Cnt = tvQuick1Cnt;
    this.tvQuick1Desc = tvQuick1Desc;
    this.tvQuick1DescCnt = tvQuick1DescCnt;
    this.tvQuick2 = tvQuick2;
    this.tvQuick2Cnt = tvQuick2Cnt;
    this.tvQuick2Desc = tvQuick2Desc;
    this.tvQuick2DescCnt = tvQuick2DescCnt;
    this.tvQuick3 = tvQuick3;
    this.tvQuick3Cnt = tvQuick3Cnt;
    this.tvQuick3Desc = tvQuick3Desc;
    this.tvQuick3DescCnt = tvQuick3DescCnt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are not turned into layout params here;
   * they come from whichever container getRoot() is later added to.
   */
  @NonNull
  public static QuickEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns a binding whose root has been appended to parent when attachToParent is true, and
   * which is detached otherwise.
   */
  @NonNull
  public static QuickEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true to the inflater would make it return parent instead of the quick_edit root, so
    // attachment is left to the next step. Parent is still passed to shape the root's layout
    // params.
    View root = inflater.inflate(R.layout.quick_edit, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree holding the quick_edit ids, whether it came from inflate or not. The lookups
   * run in the order written and stop at the first gap: if etQuick2Desc and tvTitle are both
   * missing, the message names etQuick2Desc only. A view found under an id but of the wrong class,
   * such as a TextView under etQuick1, fails with ClassCastException at the assignment.
   */
  @NonNull
  public static QuickEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Every break in this block skips the return and jumps to the single throw after it.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.etQuick1;
      EditText etQuick1 = ViewBindings.findChildViewById(rootView, id);
      if (etQuick1 == null) {
        break missingId;
      }

      id = R.id.etQuick1Desc;
      EditText etQuick1Desc = ViewBindings.findChildViewById(rootView, id);
      if (etQuick1Desc == null) {
        break missingId;
      }

      id = R.id.etQuick2;
      EditText etQuick2 = ViewBindings.findChildViewById(rootView, id);
      if (etQuick2 == null) {
        break missingId;
      }

      id = R.id.etQuick2Desc;
      EditText etQuick2Desc = ViewBindings.findChildViewById(rootView, id);
      if (etQuick2Desc == null) {
        break missingId;
      }

      id = R.id.etQuick3;
      EditText etQuick3 = ViewBindings.findChildViewById(rootView, id);
      if (etQuick3 == null) {
        break missingId;
      }

      id = R.id.etQuick3Desc;
      EditText etQuick3Desc = ViewBindings.findChildViewById(rootView, id);
      if (etQuick3Desc == null) {
        break missingId;
      }

      id = R.id.ibClose;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      // The root is reused rather than looked up. If it is not a ConstraintLayout, this cast
      // throws ClassCastException after the eight lookups above have passed and before any of the
      // seventeen below run.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.quickBottom1;
      View quickBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (quickBottom1 == null) {
        break missingId;
      }

      id = R.id.quickBottom2;
      View quickBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (quickBottom2 == null) {
        break missingId;
      }

      id = R.id.quickBottom3;
      View quickBottom3 = ViewBindings.findChildViewById(rootView, id);
      if (quickBottom3 == null) {
        break missingId;
      }

      id = R.id.titleBottom;
      View titleBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom == null) {
        break missingId;
      }

      id = R.id.tvQuick1;
      TextView tvQuick1 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuick1 == null) {
        break missingId;
      }

      id = R.id.tvQuick1Cnt;
      TextView tvQuick1Cnt = ViewBindings.findChildViewById(rootView, id);
      if (tvQuick1Cnt == null) {
        break missingId;
      }

      id = R.id.tvQuick1Desc;
      TextView tvQuick1Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvQuick1Desc == null) {
        break missingId;
      }

      id = R.id.tvQuick1DescCnt;
      TextView tvQuick1DescCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvQuick1DescCnt == null) {
        break missingId;
      }

      id = R.id.tvQuick2;
      TextView tvQuick2 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuick2 == null) {
        break missingId;
      }

      id = R.id.tvQuick2Cnt;
      TextView tvQuick2Cnt = ViewBindings.findChildViewById(rootView, id);
      if (tvQuick2Cnt == null) {
        break missingId;
      }

      id = R.id.tvQuick2Desc;
      TextView tvQuick2Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvQuick2Desc == null) {
        break missingId;
      }

      id = R.id.tvQuick2DescCnt;
      TextView tvQuick2DescCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvQuick2DescCnt == null) {
        break missingId;
      }

      id = R.id.tvQuick3;
      TextView tvQuick3 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuick3 == null) {
        break missingId;
      }

      id = R.id.tvQuick3Cnt;
      TextView tvQuick3Cnt = ViewBindings.findChildViewById(rootView, id);
      if (tvQuick3Cnt == null) {
        break missingId;
      }

      id = R.id.tvQuick3Desc;
      TextView tvQuick3Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvQuick3Desc == null) {
        break missingId;
      }

      id = R.id.tvQuick3DescCnt;
      TextView tvQuick3DescCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvQuick3DescCnt == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups found their views; rootView is cast again here
      // and ends up identical to layout.
      return new QuickEditBinding((ConstraintLayout) rootView, btnOk, etQuick1, etQuick1Desc,
          etQuick2, etQuick2Desc, etQuick3, etQuick3Desc, ibClose, layout, quickBottom1,
          quickBottom2, quickBottom3, titleBottom, tvQuick1, tvQuick1Cnt, tvQuick1Desc,
          tvQuick1DescCnt, tvQuick2, tvQuick2Cnt, tvQuick2Desc, tvQuick2DescCnt, tvQuick3,
          tvQuick3Cnt, tvQuick3Desc, tvQuick3DescCnt, tvTitle);
    }
    // id is the value assigned just before the failed lookup; getResourceName turns it into the
    // package:type/entry text appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is not caught here, so a tree missing any required id stops inflate or bind
    // instead of producing a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
