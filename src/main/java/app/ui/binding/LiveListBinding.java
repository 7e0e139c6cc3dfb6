/*
 * Gives typed access to the fourteen child views of the live_list layout and to its
 * ConstraintLayout root. The inflate overloads inflate the layout without attaching it, attach it
 * by hand on request, and then delegate to bind. bind is the only way an instance is created. It
 * resolves every child in a fixed order and stops at the first one missing, throwing an exception
 * that names that view's resource. As a result, a LiveListBinding never exists with any reference
 * unset.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

/**
 * ViewBinding for the live list view.
 * <p>
 * This class contains public view references: adultChannelList, bannerList, bannerView,
 * btnLiveOn, layoutNowLive, liveList, newLiveListView, scrollView, swipeRefreshLiveListView,
 * tabLayout, tvLivePick, tvNewLive, tvNowLive, tvNowLiveIcon.
 * <p>
 * Example usage:
 * <pre>
 * LiveListBinding binding = LiveListBinding.inflate(LayoutInflater.from(context));
 * setContentView(binding.getRoot());
 * // access binding.tvLivePick, binding.tvNewLive, ...
 * </pre>
 */
public final class LiveListBinding implements ViewBinding {

    /**
     * Set from the rootView passed to bind, cast to ConstraintLayout. It is not one of the
     * looked-up children, so it is kept private and exposed only through getRoot.
     */
    private final ConstraintLayout root;

    public final RecyclerView adultChannelList;
    public final ViewPager2 bannerList;

    public final LinearLayout bannerView;
    public final ImageButton btnLiveOn;
    public final LinearLayout layoutNowLive;
    public final RecyclerView liveList;
    public final RecyclerView newLiveListView;
    public final NestedScrollView scrollView;
    public final SwipeRefreshLayout swipeRefreshLiveListView;
    public final TabLayout tabLayout;
    public final TextView tvLivePick;
    public final TextView tvNewLive;
    public final TextView tvNowLive;
    public final TextView tvNowLiveIcon;

    /**
     * Private, so every instance comes from bind, which passes a non-null value for each argument.
     */
    private LiveListBinding(
            ConstraintLayout root,
            RecyclerView adultChannelList,
            ViewPager2 bannerList,
            LinearLayout bannerView,
            ImageButton btnLiveOn,
            LinearLayout layoutNowLive,
            RecyclerView liveList,
            RecyclerView newLiveListView,
            NestedScrollView scrollView,
            SwipeRefreshLayout swipeRefreshLiveListView,
            TabLayout tabLayout,
            TextView tvLivePick,
            TextView tvNewLive,
            TextView tvNowLive,
            TextView tvNowLiveIcon
    ) {
        this.root = root;
        this.adultChannelList = adultChannelList;
        this.bannerList = bannerList;
        this.bannerView = bannerView;
        this.btnLiveOn = btnLiveOn;
        this.layoutNowLive = layoutNowLive;
        this.liveList = liveList;
        this.newLiveListView = newLiveListView;
        this.scrollView = scrollView;
        this.swipeRefreshLiveListView = swipeRefreshLiveListView;
        this.tabLayout = tabLayout;
        this.tvLivePick = tvLivePick;
        this.tvNewLive = tvNewLive;
        this.tvNowLive = tvNowLive;
        this.tvNowLiveIcon = tvNowLiveIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflate and bind the layout hierarchy.
     */
    public static LiveListBinding inflate(LayoutInflater inflater) {
        // A null parent means no layout params are derived from a parent and nothing is attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate and optionally attach to a parent.
     */
    public static LiveListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // attachToRoot is always false here so that inflate returns the live_list root itself
        // rather than the parent. Attaching is handled separately afterwards.
        View root = inflater.inflate(R.layout.live_list, parent, false);
        if (attachToRoot) {
            // Requires a non-null parent whenever attachToRoot is true; otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind an existing view hierarchy (rootView) to this binding.
     */
    public static LiveListBinding bind(View rootView) {
        // Holds the id of the lookup in progress. After a break it identifies exactly which
        // required view was not found.
        int id;
        missingId:
        {
            id = R.id.adultChannelList;
            // findChildViewById is generic, so assigning its result to a RecyclerView inserts a
            // cast. If the view with this id has a different class, the failure is a
            // ClassCastException at this assignment rather than the missing-view error.
            RecyclerView adultChannelList = ViewBindings.findChildViewById(rootView, id);
            if (adultChannelList == null) break missingId;

            id = R.id.bannerList;
            ViewPager2 bannerList = ViewBindings.findChildViewById(rootView, id);
            if (bannerList == null) break missingId;

            id = R.id.bannerView;
            LinearLayout bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) break missingId;

            id = R.id.btnLiveOn;
            ImageButton btnLiveOn = ViewBindings.findChildViewById(rootView, id);
            if (btnLiveOn == null) break missingId;

            id = R.id.layoutNowLive;
            LinearLayout layoutNowLive = ViewBindings.findChildViewById(rootView, id);
            if (layoutNowLive == null) break missingId;

            id = R.id.liveList;
            RecyclerView liveList = ViewBindings.findChildViewById(rootView, id);
            if (liveList == null) break missingId;

            id = R.id.newLiveListView;
            RecyclerView newLiveListView = ViewBindings.findChildViewById(rootView, id);
            if (newLiveListView == null) break missingId;

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) break missingId;

            id = R.id.swipeRefreshLiveListView;
            SwipeRefreshLayout swipeRefreshLiveListView = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLiveListView == null) break missingId;

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) break missingId;

            id = R.id.tvLivePick;
            TextView tvLivePick = ViewBindings.findChildViewById(rootView, id);
            if (tvLivePick == null) break missingId;

            id = R.id.tvNewLive;
            TextView tvNewLive = ViewBindings.findChildViewById(rootView, id);
            if (tvNewLive == null) break missingId;

            id = R.id.tvNowLive;
            TextView tvNowLive = ViewBindings.findChildViewById(rootView, id);
            if (tvNowLive == null) break missingId;

            id = R.id.tvNowLiveIcon;
            TextView tvNowLiveIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvNowLiveIcon == null) break missingId;

            // The root cast runs only after all fourteen lookups have succeeded. A missing child
            // is therefore reported before a root of the wrong type could raise
            // ClassCastException.
            return new LiveListBinding(
                    (ConstraintLayout) rootView,
                    adultChannelList,
                    bannerList,
                    bannerView,
                    btnLiveOn,
                    layoutNowLive,
                    liveList,
                    newLiveListView,
                    scrollView,
                    swipeRefreshLiveListView,
                    tabLayout,
                    tvLivePick,
                    tvNewLive,
                    tvNowLive,
                    tvNowLiveIcon
            );
        }
        // Reached only through a break. For example, if tabLayout is absent, id equals
        // R.id.tabLayout and the message ends with that id's full resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
