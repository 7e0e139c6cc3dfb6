/*
 * Gives typed access to the views of the R.layout.info layout resource: a LinearLayout root, a
 * ConstraintLayout, a ScrollView, two plain views and a set of numbered TextView and ImageView
 * pairs. Callers can inflate the layout through either inflate overload, both of which end in
 * bind, or call bind directly on a view tree they already hold. bind looks up every required id
 * under the root and throws NullPointerException naming the first absent id, so a binding object
 * exists only when all its views were found. After construction the object is read-only, and its
 * final fields point into that one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * One instance wraps one view tree, and the public fields are direct references into it, so
 * changes made through them show on screen. Calling bind twice on the same root gives two wrappers
 * over the same views.
 */
public final class InfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the ViewBinding contract
   * to LinearLayout. bind fills it by casting the root it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Numbered text views are paired with an image view of the same number, as in info0 and
   * info0Img. Fields are declared in string order of their names, so info1Img sits after info19Img
   * rather than next to info1.
   */
  @NonNull
  public final TextView info0;

  @NonNull
  public final ImageView info0Img;

  @NonNull
  public final TextView info1;

  @NonNull
  public final TextView info10;

  @NonNull
  public final ImageView info10Img;

  @NonNull
  public final TextView info11;

  @NonNull
  public final ImageView info11Img;

  @NonNull
  public final TextView info12;

  @NonNull
  public final ImageView info12Img;

  @NonNull
  public final TextView info13;

  @NonNull
  public final ImageView info13Img;

  @NonNull
  public final TextView info14;

  @NonNull
  public final ImageView info14Img;

  @NonNull
  public final TextView info15;

  @NonNull
  public final ImageView info15Img;

  @NonNull
  public final TextView info16;

  @NonNull
  public final ImageView info16Img;

  @NonNull
  public final TextView info17;

  @NonNull
  public final ImageView info17Img;

  @NonNull
  public final TextView info18;

  @NonNull
  public final ImageView info18Img;

  @NonNull
  public final TextView info19;

  @NonNull
  public final ImageView info19Img;

  @NonNull
  public final ImageView info1Img;

  @NonNull
  public final TextView info2;

  @NonNull
  public final TextView info20;

  @NonNull
  public final ImageView info20Img;

  @NonNull
  public final TextView info23;

  @NonNull
  public final ImageView info23Img;

  @NonNull
  public final ImageView info2Img;

  @NonNull
  public final TextView info3;

  @NonNull
  public final ImageView info3Img;

  @NonNull
  public final TextView info4;

  @NonNull
  public final ImageView info4Img;

  @NonNull
  public final TextView info5;

  @NonNull
  public final ImageView info5Img;

  @NonNull
  public final TextView info6;

  @NonNull
  public final ImageView info6Img;

  @NonNull
  public final TextView info7;

  @NonNull
  public final ImageView info7Img;

  @NonNull
  public final TextView info8;

  @NonNull
  public final ImageView info8Img;

  @NonNull
  public final TextView info9;

  @NonNull
  public final ImageView info9Img;

  /**
   * The only numbered entry typed as plain View, so bind accepts any view class under the
   * info_9_line id.
   */
  @NonNull
  public final View info9Line;

  /**
   * Found as a descendant of the root, not as the root itself, which is the LinearLayout held in
   * rootView.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View view;

  private InfoBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView info0,
      @NonNull ImageView info0Img, @NonNull TextView info1, @NonNull TextView info10,
      @NonNull ImageView info10Img, @NonNull TextView info11, @NonNull ImageView info11Img,
      @NonNull TextView info12, @NonNull ImageView info12Img, @NonNull TextView info13,
      @NonNull ImageView info13Img, @NonNull TextView info14, @NonNull ImageView info14Img,
      @NonNull TextView info15, @NonNull ImageView info15Img, @NonNull TextView info16,
      @NonNull ImageView info16Img, @NonNull TextView info17, @NonNull ImageView info17Img,
      @NonNull TextView info18, @NonNull ImageView info18Img, @NonNull TextView info19,
      @NonNull ImageView info19Img, @NonNull ImageView info1Img, @NonNull TextView info2,
      @NonNull TextView info20, @NonNull ImageView info20Img, @NonNull TextView info23,
      @NonNull ImageView info23Img, @NonNull ImageView info2Img, @NonNull TextView info3,
      @NonNull ImageView info3Img, @NonNull TextView info4, @NonNull ImageView info4Img,
      @NonNull TextView info5, @NonNull ImageView info5Img, @NonNull TextView info6,
      @NonNull ImageView info6Img, @NonNull TextView info7, @NonNull ImageView info7Img,
      @NonNull TextView info8, @NonNull ImageView info8Img, @NonNull TextView info9,
      @NonNull ImageView info9Img, @NonNull View info9Line, @NonNull ScrollView scrollView,
      @NonNull View view) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.info0 = info0;
    this.info0Img = info0Img;
    this.info1 = info1;
    this.info10 = info10;
    this.info10Img = info10Img;
    this.info11 = info11;
    this.info11Img = info11Img;
    this.info12 = info12;
    this.info12Img = info12Img;
    this.info13 = info13;
    this.info13Img = info13Img;
    this.info14 = info14;
    this.info14Img = info14Img;
    this.info15 = info15;
    this.info15Img = info15Img;
    this.info16 = info16;
    this.info16Img = info16Img;
    this.info17 = info17;
    this.info17Img = info17Img;
    this.info18 = info18;
    this.info18Img = info18Img;
    this.info19 = info19;
    this.info19Img = info19Img;
    this.info1Img = info1Img;
    this.info2 = info2;
    this.info20 = info20;
    this.info20Img = info20Img;
    this.info23 = info23;
    this.info23Img = info23Img;
    this.info2Img = info2Img;
    this.info3 = info3;
    this.info3Img = info3Img;
    this.info4 = info4;
    this.info4Img = info4Img;
    this.info5 = info5;
    this.info5Img = info5Img;
    this.info6 = info6;
    this.info6Img = info6Img;
    this.info7 = info7;
    this.info7Img = info7Img;
    this.info8 = info8;
    this.info8Img = info8Img;
    this.info9 = info9;
    this.info9Img = info9Img;
    this.info9Line = info9Line;
    this.scrollView = scrollView;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to the constructor, the same object on each call. When the
    // binding comes from inflate, this is the freshly inflated root.
    return rootView;
  }

  @NonNull
  public static InfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, so the root's
    // own layout attributes are not applied and the view comes back detached. Add it to a
    // container yourself, or pass one to the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attaching is
    // left to the next step, so the inflater returns the inflated root itself rather than the
    // parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException here before any view is bound.
      parent.addView(root);
    }
    // A layout that lacks a required id fails here in bind, even though inflation succeeded.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids. The root is cast to LinearLayout only
   * at the end, so a root of another type passes every lookup and then fails with
   * ClassCastException.
   */
  @NonNull
  public static InfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    // Lookups run in string order of the names, not numeric order: info_1, then info_10 through
    // info_19_img, then info_1_img, info_2, info_20. If info_3 and info_20 were both absent,
    // info_20 would be reported because it is checked first.
    missingId: {
      id = R.id.constraint_layout;
      // findChildViewById searches below rootView, so null means no descendant carries this id.
      // The result is cast to the variable's type, so a view of the wrong class fails with
      // ClassCastException, not null.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.info_0;
      TextView info0 = ViewBindings.findChildViewById(rootView, id);
      if (info0 == null) {
        break missingId;
      }

      id = R.id.info_0_img;
      ImageView info0Img = ViewBindings.findChildViewById(rootView, id);
      if (info0Img == null) {
        break missingId;
      }

      id = R.id.info_1;
      TextView info1 = ViewBindings.findChildViewById(rootView, id);
      if (info1 == null) {
        break missingId;
      }

      id = R.id.info_10;
      TextView info10 = ViewBindings.findChildViewById(rootView, id);
      if (info10 == null) {
        break missingId;
      }

      id = R.id.info_10_img;
      ImageView info10Img = ViewBindings.findChildViewById(rootView, id);
      if (info10Img == null) {
        break missingId;
      }

      id = R.id.info_11;
      TextView info11 = ViewBindings.findChildViewById(rootView, id);
      if (info11 == null) {
        break missingId;
      }

      id = R.id.info_11_img;
      ImageView info11Img = ViewBindings.findChildViewById(rootView, id);
      if (info11Img == null) {
        break missingId;
      }

      id = R.id.info_12;
      TextView info12 = ViewBindings.findChildViewById(rootView, id);
      if (info12 == null) {
        break missingId;
      }

      id = R.id.info_12_img;
      ImageView info12Img = ViewBindings.findChildViewById(rootView, id);
      if (info12Img == null) {
        break missingId;
      }

      id = R.id.info_13;
      TextView info13 = ViewBindings.findChildViewById(rootView, id);
      if (info13 == null) {
        break missingId;
      }

      id = R.id.info_13_img;
      ImageView info13Img = ViewBindings.findChildViewById(rootView, id);
      if (info13Img == null) {
        break missingId;
      }

      id = R.id.info_14;
      TextView info14 = ViewBindings.findChildViewById(rootView, id);
      if (info14 == null) {
        break missingId;
      }

      id = R.id.info_14_img;
      ImageView info14Img = ViewBindings.findChildViewById(rootView, id);
      if (info14Img == null) {
        break missingId;
      }

      id = R.id.info_15;
      TextView info15 = ViewBindings.findChildViewById(rootView, id);
      if (info15 == null) {
        break missingId;
      }

      id = R.id.info_15_img;
      ImageView info15Img = ViewBindings.findChildViewById(rootView, id);
      if (info15Img == null) {
        break missingId;
      }

      id = R.id.info_16;
      TextView info16 = ViewBindings.findChildViewById(rootView, id);
      if (info16 == null) {
        break missingId;
      }

      id = R.id.info_16_img;
      ImageView info16Img = ViewBindings.findChildViewById(rootView, id);
      if (info16Img == null) {
        break missingId;
      }

      id = R.id.info_17;
      TextView info17 = ViewBindings.findChildViewById(rootView, id);
      if (info17 == null) {
        break missingId;
      }

      id = R.id.info_17_img;
      ImageView info17Img = ViewBindings.findChildViewById(rootView, id);
      if (info17Img == null) {
        break missingId;
      }

      id = R.id.info_18;
      TextView info18 = ViewBindings.findChildViewById(rootView, id);
      if (info18 == null) {
        break missingId;
      }

      id = R.id.info_18_img;
      ImageView info18Img = ViewBindings.findChildViewById(rootView, id);
      if (info18Img == null) {
        break missingId;
      }

      id = R.id.info_19;
      TextView info19 = ViewBindings.findChildViewById(rootView, id);
      if (info19 == null) {
        break missingId;
      }

      id = R.id.info_19_img;
      ImageView info19Img = ViewBindings.findChildViewById(rootView, id);
      if (info19Img == null) {
        break missingId;
      }

      // info_1_img is checked only after all the info_1x ids, because of the string ordering.
      id = R.id.info_1_img;
      ImageView info1Img = ViewBindings.findChildViewById(rootView, id);
      if (info1Img == null) {
        break missingId;
      }

      id = R.id.info_2;
      TextView info2 = ViewBindings.findChildViewById(rootView, id);
      if (info2 == null) {
        break missingId;
      }

      id = R.id.info_20;
      TextView info20 = ViewBindings.findChildViewById(rootView, id);
      if (info20 == null) {
        break missingId;
      }

      id = R.id.info_20_img;
      ImageView info20Img = ViewBindings.findChildViewById(rootView, id);
      if (info20Img == null) {
        break missingId;
      }

      // info_23 follows info_20 directly in these checks, and only ids named in this block are
      // required, so ids between them are not needed for bind to succeed.
      id = R.id.info_23;
      TextView info23 = ViewBindings.findChildViewById(rootView, id);
      if (info23 == null) {
        break missingId;
      }

      id = R.id.info_23_img;
      ImageView info23Img = ViewBindings.findChildViewById(rootView, id);
      if (info23Img == null) {
        break missingId;
      }

      id = R.id.info_2_img;
      ImageView info2Img = ViewBindings.findChildViewById(rootView, id);
      if (info2Img == null) {
        break missingId;
      }

      id = R.id.info_3;
      TextView info3 = ViewBindings.findChildViewById(rootView, id);
      if (info3 == null) {
        break missingId;
      }

      id = R.id.info_3_img;
      ImageView info3Img = ViewBindings.findChildViewById(rootView, id);
      if (info3Img == null) {
        break missingId;
      }

      id = R.id.info_4;
      TextView info4 = ViewBindings.findChildViewById(rootView, id);
      if (info4 == null) {
        break missingId;
      }

      id = R.id.info_4_img;
      ImageView info4Img = ViewBindings.findChildViewById(rootView, id);
      if (info4Img == null) {
        break missingId;
      }

      id = R.id.info_5;
      TextView info5 = ViewBindings.findChildViewById(rootView, id);
      if (info5 == null) {
        break missingId;
      }

      id = R.id.info_5_img;
      ImageView info5Img = ViewBindings.findChildViewById(rootView, id);
      if (info5Img == null) {
        break missingId;
      }

      id = R.id.info_6;
      TextView info6 = ViewBindings.findChildViewById(rootView, id);
      if (info6 == null) {
        break missingId;
      }

      id = R.id.info_6_img;
      ImageView info6Img = ViewBindings.findChildViewById(rootView, id);
      if (info6Img == null) {
        break missingId;
      }

      id = R.id.info_7;
      TextView info7 = ViewBindings.findChildViewById(rootView, id);
      if (info7 == null) {
        break missingId;
      }

      id = R.id.info_7_img;
      ImageView info7Img = ViewBindings.findChildViewById(rootView, id);
      if (info7Img == null) {
        break missingId;
      }

      id = R.id.info_8;
      TextView info8 = ViewBindings.findChildViewById(rootView, id);
      if (info8 == null) {
        break missingId;
      }

      id = R.id.info_8_img;
      ImageView info8Img = ViewBindings.findChildViewById(rootView, id);
      if (info8Img == null) {
        break missingId;
      }

      id = R.id.info_9;
      TextView info9 = ViewBindings.findChildViewById(rootView, id);
      if (info9 == null) {
        break missingId;
      }

      id = R.id.info_9_img;
      ImageView info9Img = ViewBindings.findChildViewById(rootView, id);
      if (info9Img == null) {
        break missingId;
      }

      id = R.id.info_9_line;
      View info9Line = ViewBindings.findChildViewById(rootView, id);
      if (info9Line == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every required view was found.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a missing id is reported before a wrong
      // root type could raise ClassCastException.
      return new InfoBinding((LinearLayout) rootView, constraintLayout, info0, info0Img, info1,
          info10, info10Img, info11, info11Img, info12, info12Img, info13, info13Img, info14,
          info14Img, info15, info15Img, info16, info16Img, info17, info17Img, info18, info18Img,
          info19, info19Img, info1Img, info2, info20, info20Img, info23, info23Img, info2Img, info3,
          info3Img, info4, info4Img, info5, info5Img, info6, info6Img, info7, info7Img, info8,
          info8Img, info9, info9Img, info9Line, scrollView, view);
    }
    // getResourceName gives the full name in package:type/entry form. For a missing info_5, the
    // message ends in :id/info_5 after the package name. An id with no resource entry would raise
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported here at bind time, with its id in the message, instead of leaving
    // a null in a field declared @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
