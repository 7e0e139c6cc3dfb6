/*
 * Binds a swipeable list item layout rooted in a ConstraintLayout, holding eighteen final
 * references made of image buttons, image views, a LinearLayout and text views. inflate produces
 * the tree and passes it to bind. bind looks up seventeen ids in a fixed order and stops at the
 * first absent one. The field linear is not looked up at all; it is the root itself, so it and
 * getRoot return the same object. Failures surface as a NullPointerException naming the missing
 * id, or as a ClassCastException when the root or a child has another type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances exist only via bind, so each field is final and non-null from construction on.
 */
public final class ItemSwipeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final ImageView ivCc;

  @NonNull
  public final ImageView ivCreator;

  /**
   * Declared ImageButton; bind assigns the lookup straight into this type, so a plain ImageView
   * under this id would throw ClassCastException in bind rather than be reported as missing.
   */
  @NonNull
  public final ImageButton ivDelete;

  @NonNull
  public final ImageView ivHoney;

  @NonNull
  public final ImageView ivLayer;

  @NonNull
  public final ImageButton ivPlay;

  @NonNull
  public final ImageView ivProfile;

  /**
   * Same object as rootView, so padding, listeners or visibility set through it apply to the whole
   * item.
   */
  @NonNull
  public final ConstraintLayout linear;

  @NonNull
  public final LinearLayout swipeView;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvDescPlaytime;

  @NonNull
  public final TextView tvHoneyMoney;

  @NonNull
  public final TextView tvLayerCount;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemove;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes rootView and linear as separate parameters, though bind passes the same view for both.
   */
  private ItemSwipeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnMore,
      @NonNull ImageView ivCc, @NonNull ImageView ivCreator, @NonNull ImageButton ivDelete,
      @NonNull ImageView ivHoney, @NonNull ImageView ivLayer, @NonNull ImageButton ivPlay,
      @NonNull ImageView ivProfile, @NonNull ConstraintLayout linear,
      @NonNull LinearLayout swipeView, @NonNull TextView tvCommentCount,
      @NonNull TextView tvDescPlaytime, @NonNull TextView tvHoneyMoney,
      @NonNull TextView tvLayerCount, @NonNull TextView tvLikeCount, @NonNull TextView tvName,
      @NonNull TextView tvRemove, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.ivCc = ivCc;
    this.ivCreator = ivCreator;
    this.ivDelete = ivDelete;
    this.ivHoney = ivHoney;
    this.ivLayer = ivLayer;
    this.ivPlay = ivPlay;
    this.ivProfile = ivProfile;
    this.linear = linear;
    this.swipeView = swipeView;
    this.tvCommentCount = tvCommentCount;
    this.tvDescPlaytime = tvDescPlaytime;
    this.tvHoneyMoney = tvHoneyMoney;
    this.tvLayerCount = tvLayerCount;
    this.tvLikeCount = tvLikeCount;
    this.tvName = tvName;
    this.tvRemove = tvRemove;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only lends layout params during inflation; the root is added by hand so bind receives
   * the item root. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ItemSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwipeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in this order, so if swipeView and tvRemove are both missing, only swipeView is
    // named in the exception.
    missingId: {
      id = R.id.btnMore;
      ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.ivCc;
      ImageView ivCc = ViewBindings.findChildViewById(rootView, id);
      if (ivCc == null) {
        break missingId;
      }

      id = R.id.ivCreator;
      ImageView ivCreator = ViewBindings.findChildViewById(rootView, id);
      if (ivCreator == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageButton ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivHoney;
      ImageView ivHoney = ViewBindings.findChildViewById(rootView, id);
      if (ivHoney == null) {
        break missingId;
      }

      id = R.id.ivLayer;
      ImageView ivLayer = ViewBindings.findChildViewById(rootView, id);
      if (ivLayer == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageButton ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      // Taken from the root rather than searched, because findChildViewById looks only below the
      // root. The cast throws ClassCastException here, before the remaining lookups, if the root
      // is not a ConstraintLayout, and id is left unchanged since nothing can be missing at this
      // step.
      ConstraintLayout linear = (ConstraintLayout) rootView;

      id = R.id.swipeView;
      LinearLayout swipeView = ViewBindings.findChildViewById(rootView, id);
      if (swipeView == null) {
        break missingId;
      }

      id = R.id.tvCommentCount;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tvDescPlaytime;
      TextView tvDescPlaytime = ViewBindings.findChildViewById(rootView, id);
      if (tvDescPlaytime == null) {
        break missingId;
      }

      id = R.id.tvHoneyMoney;
      TextView tvHoneyMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvHoneyMoney == null) {
        break missingId;
      }

      id = R.id.tvLayerCount;
      TextView tvLayerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLayerCount == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRemove;
      TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail once the cast for linear has passed.
      return new ItemSwipeBinding((ConstraintLayout) rootView, btnMore, ivCc, ivCreator, ivDelete,
          ivHoney, ivLayer, ivPlay, ivProfile, linear, swipeView, tvCommentCount, tvDescPlaytime,
          tvHoneyMoney, tvLayerCount, tvLikeCount, tvName, tvRemove, tvTitle);
    }
    // Only the seventeen searched ids can reach this message; id names the first one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
