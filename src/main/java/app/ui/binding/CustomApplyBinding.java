/*
 * Binds the views of the activity_custom_apply layout to typed final fields, so callers reach them
 * without their own id lookups. Both inflate overloads build the view tree and hand its root to
 * bind. bind looks up each of the sixteen required child views by id in a fixed order, then either
 * builds the binding or throws on the first id it cannot find. A constructed binding therefore
 * always holds every view, and getRoot gives back the LinearLayout at the top of the tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomApplyBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view passed to bind, cast to LinearLayout, so bind
   * needs the layout's top element to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is set once by the private constructor, which is only reached after
   * bind has checked every lookup for null, so none of them is ever null on a constructed binding.
   */
  @NonNull
  public final Button btnApply1;

  @NonNull
  public final Button btnApply2;

  @NonNull
  public final ImageView creator1;

  @NonNull
  public final ImageView creator2;

  @NonNull
  public final TextView customMain;

  @NonNull
  public final TextView customMsg;

  @NonNull
  public final TextView customPeriod;

  @NonNull
  public final TextView customPeriodDate;

  @NonNull
  public final TextView customText;

  @NonNull
  public final TextView customWinner;

  @NonNull
  public final TextView customWinnerDate;

  @NonNull
  public final ImageView ivCustom;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * Only bind calls this, so an instance can exist only after all sixteen views and the root have
   * been found.
   */
  private CustomApplyBinding(@NonNull LinearLayout rootView, @NonNull Button btnApply1,
      @NonNull Button btnApply2, @NonNull ImageView creator1, @NonNull ImageView creator2,
      @NonNull TextView customMain, @NonNull TextView customMsg, @NonNull TextView customPeriod,
      @NonNull TextView customPeriodDate, @NonNull TextView customText,
      @NonNull TextView customWinner, @NonNull TextView customWinnerDate,
      @NonNull ImageView ivCustom, @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout,
      @NonNull View view, @NonNull View view2) {
    this.rootView = rootView;
    this.btnApply1 = btnApply1;
    this.btnApply2 = btnApply2;
    this.creator1 = creator1;
    this.creator2 = creator2;
    this.customMain = customMain;
    this.customMsg = customMsg;
    this.customPeriod = customPeriod;
    this.customPeriodDate = customPeriodDate;
    this.customText = customText;
    this.customWinner = customWinner;
    this.customWinnerDate = customWinnerDate;
    this.ivCustom = ivCustom;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.view = view;
    this.view2 = view2;
  }

  /**
   * Returns the exact root object bind received, so this is the view to pass to setContentView or
   * to add to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so any layout params declared on the root element
   * are not applied until some container gives the view its own.
   */
  @NonNull
  public static CustomApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater is always told not to attach, so it returns the inflated root rather than the
   * parent; parent only supplies layout params. When attachToParent is true the root is added by
   * hand before binding, so parent must then be non-null.
   */
  @NonNull
  public static CustomApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_custom_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view tree, such as one set by an activity or dialog, not only
   * trees made by inflate.
   */
  @NonNull
  public static CustomApplyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block is left with break as soon as one lookup returns null, and id still holds
    // that lookup's id. For example, if btnApply1 and btnApply2 are found but creator1 is not, the
    // block exits with id equal to R.id.creator1 and none of the later twelve lookups run.
    missingId: {
      id = R.id.btnApply1;
      Button btnApply1 = ViewBindings.findChildViewById(rootView, id);
      if (btnApply1 == null) {
        break missingId;
      }

      id = R.id.btnApply2;
      Button btnApply2 = ViewBindings.findChildViewById(rootView, id);
      if (btnApply2 == null) {
        break missingId;
      }

      id = R.id.creator1;
      ImageView creator1 = ViewBindings.findChildViewById(rootView, id);
      if (creator1 == null) {
        break missingId;
      }

      id = R.id.creator2;
      ImageView creator2 = ViewBindings.findChildViewById(rootView, id);
      if (creator2 == null) {
        break missingId;
      }

      id = R.id.custom_main;
      TextView customMain = ViewBindings.findChildViewById(rootView, id);
      if (customMain == null) {
        break missingId;
      }

      id = R.id.custom_msg;
      TextView customMsg = ViewBindings.findChildViewById(rootView, id);
      if (customMsg == null) {
        break missingId;
      }

      id = R.id.custom_period;
      TextView customPeriod = ViewBindings.findChildViewById(rootView, id);
      if (customPeriod == null) {
        break missingId;
      }

      id = R.id.custom_period_date;
      TextView customPeriodDate = ViewBindings.findChildViewById(rootView, id);
      if (customPeriodDate == null) {
        break missingId;
      }

      id = R.id.custom_text;
      TextView customText = ViewBindings.findChildViewById(rootView, id);
      if (customText == null) {
        break missingId;
      }

      id = R.id.custom_winner;
      TextView customWinner = ViewBindings.findChildViewById(rootView, id);
      if (customWinner == null) {
        break missingId;
      }

      id = R.id.custom_winner_date;
      TextView customWinnerDate = ViewBindings.findChildViewById(rootView, id);
      if (customWinnerDate == null) {
        break missingId;
      }

      id = R.id.iv_custom;
      ImageView ivCustom = ViewBindings.findChildViewById(rootView, id);
      if (ivCustom == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast then fails with
      // ClassCastException if the root is not a LinearLayout.
      return new CustomApplyBinding((LinearLayout) rootView, btnApply1, btnApply2, creator1,
          creator2, customMain, customMsg, customPeriod, customPeriodDate, customText, customWinner,
          customWinnerDate, ivCustom, toolbar, toolbarLayout, view, view2);
    }
    // getResourceName turns the numeric id into its package:type/name form so the exception
    // message names the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
