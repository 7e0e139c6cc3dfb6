/*
 * Wraps the views of the attendance_dialog layout, whose root is a ScrollView, in one object with
 * a typed, non-null field for each required child, so callers reach each view without their own
 * lookups. Callers either inflate the layout through one of the two inflate methods, which both
 * end in bind, or pass an already inflated root straight to bind. bind finds every child before
 * the private constructor runs, so an instance exists only when all of them were found; otherwise
 * it throws. The fields are final and set once, and the binding keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields, constructor parameters and bind's lookups all follow the names sorted as text, so
 * calender10 to calender19 come between calender1 and calender2, and calender20 to calender25 come
 * before calender3.
 */
public final class AttendanceDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView bannerFree;

  @NonNull
  public final ImageButton btnOk;

  /**
   * calender1 through calender25 are 25 separate image fields with no array or list over them, so
   * code that walks them by number has to name each field.
   */
  @NonNull
  public final ImageView calender1;

  @NonNull
  public final ImageView calender10;

  @NonNull
  public final ImageView calender11;

  @NonNull
  public final ImageView calender12;

  @NonNull
  public final ImageView calender13;

  @NonNull
  public final ImageView calender14;

  @NonNull
  public final ImageView calender15;

  @NonNull
  public final ImageView calender16;

  @NonNull
  public final ImageView calender17;

  @NonNull
  public final ImageView calender18;

  @NonNull
  public final ImageView calender19;

  @NonNull
  public final ImageView calender2;

  @NonNull
  public final ImageView calender20;

  @NonNull
  public final ImageView calender21;

  @NonNull
  public final ImageView calender22;

  @NonNull
  public final ImageView calender23;

  @NonNull
  public final ImageView calender24;

  @NonNull
  public final ImageView calender25;

  @NonNull
  public final ImageView calender3;

  @NonNull
  public final ImageView calender4;

  @NonNull
  public final ImageView calender5;

  @NonNull
  public final ImageView calender6;

  @NonNull
  public final ImageView calender7;

  @NonNull
  public final ImageView calender8;

  @NonNull
  public final ImageView calender9;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View ibAttendanceTitle;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageView ivStampMsg;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final LinearLayout layout3;

  @NonNull
  public final LinearLayout layout4;

  @NonNull
  public final LinearLayout layout5;

  @NonNull
  public final TextView tvWarning1;

  @NonNull
  public final TextView tvWarning2;

  @NonNull
  public final TextView tvWarning3;

  @NonNull
  public final TextView tvWarning4;

  @NonNull
  public final TextView tvWarning5;

  /**
   * Bound from the resource ID view_bg, and viewBottom from view_bottom, so searching the layout
   * for these camelCase names will not find them.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewBottom;

  /**
   * Private, so instances come only from bind after every argument has been looked up and
   * null-checked; the constructor itself only stores them and checks nothing.
   */
  private AttendanceDialogBinding(@NonNull ScrollView rootView, @NonNull ImageView bannerFree,
      @NonNull ImageButton btnOk, @NonNull ImageView calender1, @NonNull ImageView calender10,
      @NonNull ImageView calender11, @NonNull ImageView calender12, @NonNull ImageView calender13,
      @NonNull ImageView calender14, @NonNull ImageView calender15, @NonNull ImageView calender16,
      @NonNull ImageView calender17, @NonNull ImageView calender18, @NonNull ImageView calender19,
      @NonNull ImageView calender2, @NonNull ImageView calender20, @NonNull ImageView calender21,
      @NonNull ImageView calender22, @NonNull ImageView calender23, @NonNull ImageView calender24,
      @NonNull ImageView calender25, @NonNull ImageView calender3, @NonNull ImageView calender4,
      @NonNull ImageView calender5, @NonNull ImageView calender6, @NonNull ImageView calender7,
      @NonNull ImageView calender8, @NonNull ImageView calender9, @NonNull View ibAttendanceTitle,
      @NonNull ImageButton ibClose, @NonNull ImageView ivStampMsg, @NonNull LinearLayout layout1,
      @NonNull LinearLayout layout2, @NonNull LinearLayout layout3, @NonNull LinearLayout layout4,
      @NonNull LinearLayout layout5, @NonNull TextView tvWarning1, @NonNull TextView tvWarning2,
      @NonNull TextView tvWarning3, @NonNull TextView tvWarning4, @NonNull TextView tvWarning5,
      @NonNull View viewBg, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.bannerFree = bannerFree;
    this.btnOk = btnOk;
    this.calender1 = calender1;
    this.calender10 = calender10;
    this.calender11 = calender11;
    this.calender12 = calender12;
    this.calender13 = calender13;
    this.calender14 = calender14;
    this.calender15 = calender15;
    this.calender16 = calender16;
    this.calender17 = calender17;
    this.calender18 = calender18;
    this.calender19 = calender19;
    this.calender2 = calender2;
    this.calender20 = calender20;
    this.calender21 = calender21;
    this.calender22 = calender22;
    this.calender23 = calender23;
    this.calender24 = calender24;
    this.calender25 = calender25;
    this.calender3 = calender3;
    this.calender4 = calender4;
    this.calender5 = calender5;
    this.calender6 = calender6;
    this.calender7 = calender7;
    this.calender8 = calender8;
    this.calender9 = calender9;
    this.ibAttendanceTitle = ibAttendanceTitle;
    this.ibClose = ibClose;
    this.ivStampMsg = ivStampMsg;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.layout5 = layout5;
    this.tvWarning1 = tvWarning1;
    this.tvWarning2 = tvWarning2;
    this.tvWarning3 = tvWarning3;
    this.tvWarning4 = tvWarning4;
    this.tvWarning5 = tvWarning5;
    this.viewBg = viewBg;
    this.viewBottom = viewBottom;
  }

  /**
   * Returns the root that was passed to bind, typed as ScrollView rather than View, so callers get
   * scrolling methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no ViewGroup to build layout params from, so the root's
   * own layout width and height attributes are not applied, and nothing is attached.
   */
  @NonNull
  public static AttendanceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates attendance_dialog and binds it. The parent is given to the inflater only so the root
   * gets layout params suited to it; attaching is done separately with addView. When
   * attachToParent is true, parent must not be null, because addView is called on it directly.
   */
  @NonNull
  public static AttendanceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root instead of
    // the parent; returning the parent would make bind search and cast the wrong view.
    View root = inflater.inflate(R.layout.attendance_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Builds a binding from a root inflated from attendance_dialog, or any view with the same IDs.
   * Each of the 42 children is found by ID under rootView; that rootView is a ScrollView is
   * checked only by the cast, once all children have been found.
   */
  @NonNull
  public static AttendanceDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its ID kept in 'id' for the error message.
    int id;
    missingId: {
      id = R.id.bannerFree;
      // findChildViewById returns null rather than throwing when no view has the ID, which lets
      // each step fall through to its break. Its result is cast to the declared local type, so a
      // view of another class under this ID throws ClassCastException instead.
      ImageView bannerFree = ViewBindings.findChildViewById(rootView, id);
      if (bannerFree == null) {
        break missingId;
      }

      id = R.id.btnOk;
      ImageButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.calender1;
      ImageView calender1 = ViewBindings.findChildViewById(rootView, id);
      if (calender1 == null) {
        break missingId;
      }

      id = R.id.calender10;
      ImageView calender10 = ViewBindings.findChildViewById(rootView, id);
      if (calender10 == null) {
        break missingId;
      }

      id = R.id.calender11;
      ImageView calender11 = ViewBindings.findChildViewById(rootView, id);
      if (calender11 == null) {
        break missingId;
      }

      id = R.id.calender12;
      ImageView calender12 = ViewBindings.findChildViewById(rootView, id);
      if (calender12 == null) {
        break missingId;
      }

      id = R.id.calender13;
      ImageView calender13 = ViewBindings.findChildViewById(rootView, id);
      if (calender13 == null) {
        break missingId;
      }

      id = R.id.calender14;
      ImageView calender14 = ViewBindings.findChildViewById(rootView, id);
      if (calender14 == null) {
        break missingId;
      }

      id = R.id.calender15;
      ImageView calender15 = ViewBindings.findChildViewById(rootView, id);
      if (calender15 == null) {
        break missingId;
      }

      id = R.id.calender16;
      ImageView calender16 = ViewBindings.findChildViewById(rootView, id);
      if (calender16 == null) {
        break missingId;
      }

      id = R.id.calender17;
      ImageView calender17 = ViewBindings.findChildViewById(rootView, id);
      if (calender17 == null) {
        break missingId;
      }

      id = R.id.calender18;
      ImageView calender18 = ViewBindings.findChildViewById(rootView, id);
      if (calender18 == null) {
        break missingId;
      }

      id = R.id.calender19;
      ImageView calender19 = ViewBindings.findChildViewById(rootView, id);
      if (calender19 == null) {
        break missingId;
      }

      // Checked after calender19 because the order follows the names as text: if calender2 and
      // calender5 are both missing, the error names calender2, but if calender10 and calender2 are
      // both missing, it names calender10.
      id = R.id.calender2;
      ImageView calender2 = ViewBindings.findChildViewById(rootView, id);
      if (calender2 == null) {
        break missingId;
      }

      id = R.id.calender20;
      ImageView calender20 = ViewBindings.findChildViewById(rootView, id);
      if (calender20 == null) {
        break missingId;
      }

      id = R.id.calender21;
      ImageView calender21 = ViewBindings.findChildViewById(rootView, id);
      if (calender21 == null) {
        break missingId;
      }

      id = R.id.calender22;
      ImageView calender22 = ViewBindings.findChildViewById(rootView, id);
      if (calender22 == null) {
        break missingId;
      }

      id = R.id.calender23;
      ImageView calender23 = ViewBindings.findChildViewById(rootView, id);
      if (calender23 == null) {
        break missingId;
      }

      id = R.id.calender24;
      ImageView calender24 = ViewBindings.findChildViewById(rootView, id);
      if (calender24 == null) {
        break missingId;
      }

      id = R.id.calender25;
      ImageView calender25 = ViewBindings.findChildViewById(rootView, id);
      if (calender25 == null) {
        break missingId;
      }

      id = R.id.calender3;
      ImageView calender3 = ViewBindings.findChildViewById(rootView, id);
      if (calender3 == null) {
        break missingId;
      }

      id = R.id.calender4;
      ImageView calender4 = ViewBindings.findChildViewById(rootView, id);
      if (calender4 == null) {
        break missingId;
      }

      id = R.id.calender5;
      ImageView calender5 = ViewBindings.findChildViewById(rootView, id);
      if (calender5 == null) {
        break missingId;
      }

      id = R.id.calender6;
      ImageView calender6 = ViewBindings.findChildViewById(rootView, id);
      if (calender6 == null) {
        break missingId;
      }

      id = R.id.calender7;
      ImageView calender7 = ViewBindings.findChildViewById(rootView, id);
      if (calender7 == null) {
        break missingId;
      }

      id = R.id.calender8;
      ImageView calender8 = ViewBindings.findChildViewById(rootView, id);
      if (calender8 == null) {
        break missingId;
      }

      id = R.id.calender9;
      ImageView calender9 = ViewBindings.findChildViewById(rootView, id);
      if (calender9 == null) {
        break missingId;
      }

      id = R.id.ibAttendanceTitle;
      View ibAttendanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (ibAttendanceTitle == null) {
        break missingId;
      }

      id = R.id.ibClose;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ivStampMsg;
      ImageView ivStampMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivStampMsg == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      LinearLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.layout4;
      LinearLayout layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = R.id.layout5;
      LinearLayout layout5 = ViewBindings.findChildViewById(rootView, id);
      if (layout5 == null) {
        break missingId;
      }

      id = R.id.tvWarning1;
      TextView tvWarning1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning1 == null) {
        break missingId;
      }

      id = R.id.tvWarning2;
      TextView tvWarning2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning2 == null) {
        break missingId;
      }

      id = R.id.tvWarning3;
      TextView tvWarning3 = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning3 == null) {
        break missingId;
      }

      id = R.id.tvWarning4;
      TextView tvWarning4 = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning4 == null) {
        break missingId;
      }

      id = R.id.tvWarning5;
      TextView tvWarning5 = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning5 == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // Reached only when all 42 lookups succeeded. The ScrollView cast is the last check, so a
      // root of any other type throws ClassCastException here. Arguments must stay in the
      // constructor's parameter order: most share the type ImageView, so a swap would compile but
      // bind the wrong view to a field.
      return new AttendanceDialogBinding((ScrollView) rootView, bannerFree, btnOk, calender1,
          calender10, calender11, calender12, calender13, calender14, calender15, calender16,
          calender17, calender18, calender19, calender2, calender20, calender21, calender22,
          calender23, calender24, calender25, calender3, calender4, calender5, calender6, calender7,
          calender8, calender9, ibAttendanceTitle, ibClose, ivStampMsg, layout1, layout2, layout3,
          layout4, layout5, tvWarning1, tvWarning2, tvWarning3, tvWarning4, tvWarning5, viewBg,
          viewBottom);
    }
    // getResourceName turns the stored ID into a package:type/entry name, so a missing calender7
    // reports a name ending in id/calender7. If the ID has no resource name, this call throws
    // Resources.NotFoundException instead of the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown with the resource name in its message rather than returned, so bind
    // never yields a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
