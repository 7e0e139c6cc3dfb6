/*
 * Holds typed references to the views of the honey_point layout: the root ConstraintLayout and
 * fifteen descendants found by id. Both inflate overloads end in bind, which is the only caller of
 * the private constructor, so every instance has passed all fifteen lookups. Binding fails as a
 * whole on the first missing view. An existing instance therefore never has a null field, and its
 * final fields keep the same views for its lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HoneyPointBinding implements ViewBinding {
  /**
   * Private and handed out by getRoot with its concrete ConstraintLayout type, so callers need no
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout buttonBg;

  @NonNull
  public final TextView honeyCount;

  @NonNull
  public final TextView honeyCountMsg;

  @NonNull
  public final TextView honeyTitle;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final View layoutBg;

  @NonNull
  public final TextView pointCount;

  @NonNull
  public final TextView pointCountMsg;

  @NonNull
  public final TextView pointTitle;

  @NonNull
  public final RecyclerView productListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshProductListView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  private HoneyPointBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull LinearLayout buttonBg, @NonNull TextView honeyCount, @NonNull TextView honeyCountMsg,
      @NonNull TextView honeyTitle, @NonNull ImageButton ibClose, @NonNull ImageView ivPoint,
      @NonNull View layoutBg, @NonNull TextView pointCount, @NonNull TextView pointCountMsg,
      @NonNull TextView pointTitle, @NonNull RecyclerView productListView,
      @NonNull SwipeRefreshLayout swipeRefreshProductListView, @NonNull TextView tvTitle,
      @NonNull View view) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.buttonBg = buttonBg;
    this.honeyCount = honeyCount;
    this.honeyCountMsg = honeyCountMsg;
    this.honeyTitle = honeyTitle;
    this.ibClose = ibClose;
    this.ivPoint = ivPoint;
    this.layoutBg = layoutBg;
    this.pointCount = pointCount;
    this.pointCountMsg = pointCountMsg;
    this.pointTitle = pointTitle;
    this.productListView = productListView;
    this.swipeRefreshProductListView = swipeRefreshProductListView;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from for the root's layout_
   * attributes; whoever later adds getRoot() to a container supplies them.
   */
  @NonNull
  public static HoneyPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root ends up as the last child of parent; otherwise it stays
   * detached.
   */
  @NonNull
  public static HoneyPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater returns parent instead of the
    // layout's root, and bind would receive the wrong view. Parent is still passed so the root
    // gets layout params that match it.
    View root = inflater.inflate(R.layout.honey_point, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView, so attachment
    // requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first missing id: with ivPoint and tvTitle both
   * absent, only ivPoint is named. A view present under a required id but of another class fails
   * with ClassCastException at its assignment instead.
   */
  @NonNull
  public static HoneyPointBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block gives every failed check one exit: break skips the return and lands on the
    // shared throw after the block.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.buttonBg;
      LinearLayout buttonBg = ViewBindings.findChildViewById(rootView, id);
      if (buttonBg == null) {
        break missingId;
      }

      id = R.id.honeyCount;
      TextView honeyCount = ViewBindings.findChildViewById(rootView, id);
      if (honeyCount == null) {
        break missingId;
      }

      id = R.id.honeyCountMsg;
      TextView honeyCountMsg = ViewBindings.findChildViewById(rootView, id);
      if (honeyCountMsg == null) {
        break missingId;
      }

      id = R.id.honeyTitle;
      TextView honeyTitle = ViewBindings.findChildViewById(rootView, id);
      if (honeyTitle == null) {
        break missingId;
      }

      id = R.id.ibClose;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ivPoint;
      ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.layoutBg;
      View layoutBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutBg == null) {
        break missingId;
      }

      id = R.id.pointCount;
      TextView pointCount = ViewBindings.findChildViewById(rootView, id);
      if (pointCount == null) {
        break missingId;
      }

      id = R.id.pointCountMsg;
      TextView pointCountMsg = ViewBindings.findChildViewById(rootView, id);
      if (pointCountMsg == null) {
        break missingId;
      }

      id = R.id.pointTitle;
      TextView pointTitle = ViewBindings.findChildViewById(rootView, id);
      if (pointTitle == null) {
        break missingId;
      }

      id = R.id.productListView;
      RecyclerView productListView = ViewBindings.findChildViewById(rootView, id);
      if (productListView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshProductListView;
      SwipeRefreshLayout swipeRefreshProductListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshProductListView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException even
      // after all lookups succeeded.
      return new HoneyPointBinding((ConstraintLayout) rootView, btnOk, buttonBg, honeyCount,
          honeyCountMsg, honeyTitle, ibClose, ivPoint, layoutBg, pointCount, pointCountMsg,
          pointTitle, productListView, swipeRefreshProductListView, tvTitle, view);
    }
    // id holds the value set just before the failed lookup; getResourceName renders it in
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
