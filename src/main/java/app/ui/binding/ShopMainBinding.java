/*
 * Gives typed access to the shop_main layout: an app bar with a toolbar, a title and tabs, a
 * ViewPager2 container, and two included player layouts. inflate builds the tree and hands it to
 * bind, which can also wrap a tree created elsewhere. bind finds each child by id in a fixed
 * order, wraps each include in its own nested binding, and builds the object only if nothing was
 * missing. Otherwise it throws, naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ShopMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 container;

  /**
   * A nested binding for an included layout; its fields reach the views inside that include.
   */
  @NonNull
  public final MiniPlayerBinding shopMiniPlayerLayout;

  /**
   * Also a nested binding, built from its include in bind the same way as shopMiniPlayerLayout.
   */
  @NonNull
  public final SimplePlayerBinding shopPlayerSimpleLayout;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final TextView toolbarTitle;

  private ShopMainBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 container,
      @NonNull MiniPlayerBinding shopMiniPlayerLayout,
      @NonNull SimplePlayerBinding shopPlayerSimpleLayout, @NonNull TabLayout tabs,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.container = container;
    this.shopMiniPlayerLayout = shopMiniPlayerLayout;
    this.shopPlayerSimpleLayout = shopPlayerSimpleLayout;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the shop_main root as the inflated view; addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.shop_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container;
      ViewPager2 container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The include is found as a plain View first, so its absence is reported under
      // shopMiniPlayerLayout before any wrapping.
      id = R.id.shopMiniPlayerLayout;
      View shopMiniPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopMiniPlayerLayout == null) {
        break missingId;
      }
      // MiniPlayerBinding.bind takes the included subtree as its root, so its own lookups stay
      // within that include.
      MiniPlayerBinding binding_shopMiniPlayerLayout = MiniPlayerBinding.bind(shopMiniPlayerLayout);

      id = R.id.shopPlayerSimpleLayout;
      View shopPlayerSimpleLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopPlayerSimpleLayout == null) {
        break missingId;
      }
      // The same two-step pattern as the mini player: the include has already passed the null
      // check, then it is wrapped.
      SimplePlayerBinding binding_shopPlayerSimpleLayout =
          SimplePlayerBinding.bind(shopPlayerSimpleLayout);

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast happens only after every lookup has passed; a root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-view exception.
      return new ShopMainBinding((ConstraintLayout) rootView, container,
          binding_shopMiniPlayerLayout, binding_shopPlayerSimpleLayout, tabs, toolbar,
          toolbarLayout, toolbarTitle);
    }
    // Example: with tabs absent, id equals R.id.tabs, so the message names tabs while toolbar,
    // toolbarLayout and toolbarTitle are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
