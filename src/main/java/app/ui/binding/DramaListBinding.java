/*
 * Collects the views of the drama list screen: a ViewPager2 banner pager, its LinearLayout
 * container, a TabLayout, a SwipeRefreshLayout and the RecyclerView list. inflate builds the tree
 * and passes it to bind, which looks up five children by id in a fixed order, recording each id
 * before its lookup. The binding is built only when every one is found. The first missing child
 * halts the search and is named in a NullPointerException, and the root must be a ConstraintLayout
 * or the final cast throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding for the drama list screen: a banner pager with tab dots and a refreshable list.
 */
public final class DramaListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 bannerList;

  @NonNull
  public final LinearLayout bannerView;

  @NonNull
  public final RecyclerView dramaListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshFollowListView;

  @NonNull
  public final TabLayout tabLayout;

  private DramaListBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 bannerList,
      @NonNull LinearLayout bannerView, @NonNull RecyclerView dramaListView,
      @NonNull SwipeRefreshLayout swipeRefreshFollowListView, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.bannerList = bannerList;
    this.bannerView = bannerView;
    this.dramaListView = dramaListView;
    this.swipeRefreshFollowListView = swipeRefreshFollowListView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DramaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DramaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only so it can derive layout parameters for the root.
    // Attachment, when asked for, happens through addView afterwards.
    View root = inflater.inflate(R.layout.drama_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DramaListBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    missingId: {
      id = R.id.banner_list;
      // findChildViewById searches below the root's direct children, so the pager and the other
      // four views may sit at any depth under the root, but cannot be the root itself.
      ViewPager2 bannerList = ViewBindings.findChildViewById(rootView, id);
      if (bannerList == null) {
        break missingId;
      }

      id = R.id.banner_view;
      LinearLayout bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.drama_list_view;
      RecyclerView dramaListView = ViewBindings.findChildViewById(rootView, id);
      if (dramaListView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_follow_list_view;
      SwipeRefreshLayout swipeRefreshFollowListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshFollowListView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new DramaListBinding((ConstraintLayout) rootView, bannerList, bannerView,
          dramaListView, swipeRefreshFollowListView, tabLayout);
    }
    // If, for example, tab_layout is absent while the other four exist, id still holds
    // R.id.tab_layout here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
