/*
 * Wraps the shop_buy_dialog layout in a view-binding object exposing its root ConstraintLayout, a
 * background image view and a RecyclerView. The inflate overloads inflate the layout and hand its
 * root to bind, which checks both children by id and throws naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShopBuyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RecyclerView storyShopBuyListView;

  private ShopBuyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView ivBg,
      @NonNull RecyclerView storyShopBuyListView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.ivBg = ivBg;
    this.storyShopBuyListView = storyShopBuyListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopBuyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopBuyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root; the parent, if given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.shop_buy_dialog, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopBuyDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with a ClassCastException before
      // missing children are checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.story_shop_buy_list_view;
      RecyclerView storyShopBuyListView = ViewBindings.findChildViewById(rootView, id);
      if (storyShopBuyListView == null) {
        break missingId;
      }

      return new ShopBuyDialogBinding((ConstraintLayout) rootView, constraintLayout, ivBg,
          storyShopBuyListView);
    }
    // id still holds the id whose lookup returned null, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
