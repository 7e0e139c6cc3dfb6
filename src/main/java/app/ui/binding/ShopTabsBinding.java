/*
 * Wraps the shop_tabs layout under a ConstraintLayout root, holding five directly found views plus
 * two nested bindings for included sub-layouts. inflate builds the tree and calls bind, which
 * looks up each id in order and throws naming the first absent one. For each included layout it
 * first finds the holding view, then passes it to the nested type's own bind. The binding is built
 * only after both nested bind calls have returned.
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

public final class ShopTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 container;

  /**
   * Holds a MiniPlayerBinding rather than a View; bind builds it from the view found under
   * shopMiniPlayerLayout.
   */
  @NonNull
  public final MiniPlayerBinding shopMiniPlayerLayout;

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

  private ShopTabsBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 container,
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
  public static ShopTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root stays detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.shop_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopTabsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.container;
      ViewPager2 container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.shopMiniPlayerLayout;
      // Looked up as a plain View because only its presence is checked here; what lies inside it
      // is left to MiniPlayerBinding.bind.
      View shopMiniPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopMiniPlayerLayout == null) {
        break missingId;
      }
      // Any exception thrown by this call propagates directly rather than through this method's
      // missingId path, so its message comes from that binding and not from the text below.
      MiniPlayerBinding binding_shopMiniPlayerLayout = MiniPlayerBinding.bind(shopMiniPlayerLayout);

      id = R.id.shopPlayerSimpleLayout;
      View shopPlayerSimpleLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopPlayerSimpleLayout == null) {
        break missingId;
      }
      // Same pattern as the mini player: the found view goes to SimplePlayerBinding.bind, and its
      // result is stored instead of the view.
      SimplePlayerBinding binding_shopPlayerSimpleLayout = SimplePlayerBinding.bind(shopPlayerSimpleLayout);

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

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Passes the nested bindings, not their root views; the cast assumes a ConstraintLayout
      // root.
      return new ShopTabsBinding((ConstraintLayout) rootView, container,
          binding_shopMiniPlayerLayout, binding_shopPlayerSimpleLayout, tabs, toolbar, toolbarLayout,
          toolbarTitle);
    }
    // Reached only when one of the direct lookups fails; getResourceName gives the readable id
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
