/*
 * Binds the banner_list layout. It inflates a view tree or takes an existing one, finds the
 * RecyclerView and the SwipeRefreshLayout by id, and keeps them with the ConstraintLayout root in
 * final fields. Both inflate overloads end in bind. The constructor is private and only bind calls
 * it, so every instance holds all three views non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BannerListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView bannerListView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshBannerListView;

    private BannerListBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView bannerListView,
            @NonNull SwipeRefreshLayout swipeRefreshBannerListView) {
        this.rootView = rootView;
        this.bannerListView = bannerListView;
        this.swipeRefreshBannerListView = swipeRefreshBannerListView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.banner_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerListBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so a missing view can be reported by its resource name.
        int id;
        // The labeled block is left early at the first view not found. Code after the block runs
        // only when a lookup failed, and id still holds that view's id. For example, if only the
        // swipe refresh view is absent, id ends as R.id.swipe_refresh_bannerListView and the
        // message names that entry.
        missingId: {
            id = R.id.banner_list_view;
            RecyclerView bannerListView = ViewBindings.findChildViewById(rootView, id);
            if (bannerListView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_bannerListView;
            SwipeRefreshLayout swipeRefreshBannerListView = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshBannerListView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout. It runs
            // only after both lookups pass.
            return new BannerListBinding((ConstraintLayout) rootView, bannerListView,
                    swipeRefreshBannerListView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
