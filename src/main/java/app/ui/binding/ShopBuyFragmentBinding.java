/*
 * Binds the shop_buy_fragment layout, a ConstraintLayout root containing a background ImageView, a
 * RecyclerView and a SwipeRefreshLayout, to typed fields. The two inflate overloads funnel into
 * bind, which checks the three children in order and then constructs the instance. A missing child
 * ends in a NullPointerException naming it. The constraintLayout field is the root itself, not a
 * separate child.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShopBuyFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind casts the root instead of finding a child.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivBg;

  /**
   * Found by its own ID. bind does not check whether it sits inside the refresh layout below.
   */
  @NonNull
  public final RecyclerView storyShopBuyListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshStoryShopBuyListView;

  /**
   * Private; its arguments arrive already null-checked by bind.
   */
  private ShopBuyFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView ivBg,
      @NonNull RecyclerView storyShopBuyListView,
      @NonNull SwipeRefreshLayout swipeRefreshStoryShopBuyListView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.ivBg = ivBg;
    this.storyShopBuyListView = storyShopBuyListView;
    this.swipeRefreshStoryShopBuyListView = swipeRefreshStoryShopBuyListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopBuyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, which leaves the tree detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopBuyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the return value is always the layout root; any
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.shop_buy_fragment, parent, false);
    // A true attachToParent needs a non-null parent here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopBuyFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its ID for the error.
    int id;
    missingId: {
      // This runs before id is first assigned, so a root of the wrong type throws
      // ClassCastException and never reaches the missing-view path.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.story_shop_buy_listView;
      RecyclerView storyShopBuyListView = ViewBindings.findChildViewById(rootView, id);
      if (storyShopBuyListView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_story_shop_buy_listView;
      SwipeRefreshLayout swipeRefreshStoryShopBuyListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshStoryShopBuyListView == null) {
        break missingId;
      }

      // All three lookups succeeded; the root goes in twice, as rootView and as constraintLayout.
      return new ShopBuyFragmentBinding((ConstraintLayout) rootView, constraintLayout, ivBg,
          storyShopBuyListView, swipeRefreshStoryShopBuyListView);
    }
    // Example: if only swipe_refresh_story_shop_buy_listView is absent, id holds that ID and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
