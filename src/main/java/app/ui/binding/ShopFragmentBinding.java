/*
 * Binds the shop_fragment layout to typed fields: a ConstraintLayout root with a background image,
 * a RecyclerView and a SwipeRefreshLayout. The inflate overloads produce the tree and hand it to
 * bind. bind takes the root as constraintLayout, then finds the three children in order, and
 * throws with the first missing ID's resource name if any lookup fails.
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

public final class ShopFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same view as constraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned from the root by a cast in bind, not located among the children.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivBg;

  /**
   * Looked up independently of swipeRefreshStoryShopListView; nesting between the two is not
   * checked.
   */
  @NonNull
  public final RecyclerView storyShopListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshStoryShopListView;

  /**
   * Only bind constructs instances, after every view has been found.
   */
  private ShopFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView ivBg,
      @NonNull RecyclerView storyShopListView,
      @NonNull SwipeRefreshLayout swipeRefreshStoryShopListView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.ivBg = ivBg;
    this.storyShopListView = storyShopListView;
    this.swipeRefreshStoryShopListView = swipeRefreshStoryShopListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only informs layout params and the returned view is
    // the layout root.
    View root = inflater.inflate(R.layout.shop_fragment, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its ID for the error.
    int id;
    missingId: {
      // The cast precedes any assignment to id, so a root of another type fails with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.story_shop_listView;
      RecyclerView storyShopListView = ViewBindings.findChildViewById(rootView, id);
      if (storyShopListView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_story_shop_listView;
      SwipeRefreshLayout swipeRefreshStoryShopListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshStoryShopListView == null) {
        break missingId;
      }

      // Reached only when iv_bg, the list and the refresh layout were all found.
      return new ShopFragmentBinding((ConstraintLayout) rootView, constraintLayout, ivBg,
          storyShopListView, swipeRefreshStoryShopListView);
    }
    // Example: if story_shop_listView is missing, iv_bg passes, id is left at
    // R.id.story_shop_listView, and that name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
