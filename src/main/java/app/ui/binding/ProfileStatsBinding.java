/*
 * Gives typed access to the views of the profile_stats layout: twelve children found by id, plus
 * the ConstraintLayout root. The inflate overloads inflate the layout without attaching it, attach
 * it on request, and delegate to bind. bind resolves the children in a fixed order and throws at
 * the first one missing, naming its resource. The root is not looked up; it is cast from the bound
 * view and stored both as the private root and as the public informationList field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

public final class ProfileStatsBinding implements ViewBinding {

    /**
     * Same object as informationList; getRoot returns it.
     */
    private final ConstraintLayout root;
    /**
     * Typed as plain View, so any view class carrying this id binds without a cast failure. The
     * same holds for barView2.
     */
    public final View barView;
    public final View barView2;
    public final TextView followCount;
    /**
     * Not looked up by id: bind stores the root view here.
     */
    public final ConstraintLayout informationList;
    public final TabLayout informationTabs;
    public final TextView playCount;
    public final TextView tvCount;
    public final TextView tvFollowCount;
    public final TextView tvFollowTitle;
    public final TextView tvPlayCount;
    public final TextView tvPlayCountTitle;
    public final TextView tvStoryCount;
    public final TextView tvStoryTitle;

    private ProfileStatsBinding(ConstraintLayout root, View barView, View barView2, TextView followCount,
                                ConstraintLayout informationList, TabLayout informationTabs,
                                TextView playCount, TextView tvCount, TextView tvFollowCount,
                                TextView tvFollowTitle, TextView tvPlayCount, TextView tvPlayCountTitle,
                                TextView tvStoryCount, TextView tvStoryTitle) {
        this.root = root;
        this.barView = barView;
        this.barView2 = barView2;
        this.followCount = followCount;
        this.informationList = informationList;
        this.informationTabs = informationTabs;
        this.playCount = playCount;
        this.tvCount = tvCount;
        this.tvFollowCount = tvFollowCount;
        this.tvFollowTitle = tvFollowTitle;
        this.tvPlayCount = tvPlayCount;
        this.tvPlayCountTitle = tvPlayCountTitle;
        this.tvStoryCount = tvStoryCount;
        this.tvStoryTitle = tvStoryTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ProfileStatsBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the result is neither attached nor given a parent's
        // layout params.
        return inflate(inflater, null, false);
    }

    public static ProfileStatsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Inflated without attaching so that the profile_stats root itself comes back. When
        // attachToRoot is true, parent must not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.profile_stats, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileStatsBinding bind(View rootView) {
        int id;
        missingId:
        {
            // id is set ahead of every lookup; after a break it names the view that was not found.
            id = R.id.barView;
            View barView = ViewBindings.findChildViewById(rootView, id);
            if (barView == null) break missingId;
            id = R.id.barView2;
            View barView2 = ViewBindings.findChildViewById(rootView, id);
            if (barView2 == null) break missingId;
            id = R.id.followCount;
            TextView followCount = ViewBindings.findChildViewById(rootView, id);
            if (followCount == null) break missingId;
            // The cast sits between lookups. A missing barView, barView2 or followCount is
            // reported before a non-ConstraintLayout root throws ClassCastException, while later
            // missing views are reported only after the cast has passed.
            ConstraintLayout root = (ConstraintLayout) rootView;
            id = R.id.informationTabs;
            TabLayout informationTabs = ViewBindings.findChildViewById(rootView, id);
            if (informationTabs == null) break missingId;
            id = R.id.playCount;
            TextView playCount = ViewBindings.findChildViewById(rootView, id);
            if (playCount == null) break missingId;
            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) break missingId;
            id = R.id.tvFollowCount;
            TextView tvFollowCount = ViewBindings.findChildViewById(rootView, id);
            if (tvFollowCount == null) break missingId;
            id = R.id.tvFollowTitle;
            TextView tvFollowTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFollowTitle == null) break missingId;
            id = R.id.tvPlayCount;
            TextView tvPlayCount = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayCount == null) break missingId;
            id = R.id.tvPlayCountTitle;
            TextView tvPlayCountTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayCountTitle == null) break missingId;
            id = R.id.tvStoryCount;
            TextView tvStoryCount = ViewBindings.findChildViewById(rootView, id);
            if (tvStoryCount == null) break missingId;
            id = R.id.tvStoryTitle;
            TextView tvStoryTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvStoryTitle == null) break missingId;
            // The local root is passed twice: once as getRoot's value and once as informationList.
            return new ProfileStatsBinding(root, barView, barView2, followCount, root, informationTabs, playCount, tvCount, tvFollowCount, tvFollowTitle, tvPlayCount, tvPlayCountTitle, tvStoryCount, tvStoryTitle);
        }
        // Reached only by a break. For example, a layout without tvStoryTitle yields a message
        // naming R.id.tvStoryTitle's resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
