/*
 * Binds the nav_header layout to twenty-one views under its ConstraintLayout root, from nested
 * layouts and a ScrollView down to image and text views. Twenty of them are located by id in bind.
 * navView is the root itself, cast rather than looked up, so it is the same object getRoot()
 * returns. Both inflate overloads build the tree and call bind. bind walks the ids in field order,
 * stops at the first one absent and throws a NullPointerException carrying that id's resource
 * name; otherwise every field is filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NavHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * ConstraintLayout found by the id constraintLayout. Unlike navView, it is a descendant of the
     * root, not the root.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Held as ImageView under the id ib_charge.
     */
    @NonNull
    public final ImageView ibCharge;

    /**
     * Found under ib_follow but typed as TextView, so its methods are those of TextView.
     */
    @NonNull
    public final TextView ibFollow;

    /**
     * Typed only as View. Anything beyond View methods needs a cast.
     */
    @NonNull
    public final View layoutHoneyCharge;

    @NonNull
    public final LinearLayout layoutProfile;

    /**
     * ImageView under nav_iv_profile. It is a separate view from viewProfile, which is a plain
     * View.
     */
    @NonNull
    public final ImageView navIvProfile;

    @NonNull
    public final TextView navTvChannelName;

    @NonNull
    public final TextView navTvNick;

    /**
     * This is the root ConstraintLayout, so navView, rootView and getRoot() all refer to one
     * object.
     */
    @NonNull
    public final ConstraintLayout navView;

    /**
     * ScrollView located by the id scrollView.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView tvBuylists;

    @NonNull
    public final TextView tvFollowTitle;

    @NonNull
    public final TextView tvHoneyChargeTitle;

    /**
     * TextView under tv_honey_count. It is distinct from tvHoneyNum and tvHoneyTitle, which have
     * ids of their own.
     */
    @NonNull
    public final TextView tvHoneyCount;

    @NonNull
    public final TextView tvHoneyNum;

    @NonNull
    public final TextView tvHoneyTitle;

    @NonNull
    public final TextView tvPlaylists;

    /**
     * TextView under tv_point_count. It is distinct from tvPointNum and tvPointTitle.
     */
    @NonNull
    public final TextView tvPointCount;

    @NonNull
    public final TextView tvPointNum;

    @NonNull
    public final TextView tvPointTitle;

    /**
     * Plain View, last in the lookup order. It is reported missing only when every other id was
     * found.
     */
    @NonNull
    public final View viewProfile;

    private NavHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintLayout, @NonNull ImageView ibCharge,
            @NonNull TextView ibFollow, @NonNull View layoutHoneyCharge,
            @NonNull LinearLayout layoutProfile, @NonNull ImageView navIvProfile,
            @NonNull TextView navTvChannelName, @NonNull TextView navTvNick,
            @NonNull ConstraintLayout navView, @NonNull ScrollView scrollView,
            @NonNull TextView tvBuylists, @NonNull TextView tvFollowTitle,
            @NonNull TextView tvHoneyChargeTitle, @NonNull TextView tvHoneyCount,
            @NonNull TextView tvHoneyNum, @NonNull TextView tvHoneyTitle,
            @NonNull TextView tvPlaylists, @NonNull TextView tvPointCount,
            @NonNull TextView tvPointNum, @NonNull TextView tvPointTitle,
            @NonNull View viewProfile) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.ibCharge = ibCharge;
        this.ibFollow = ibFollow;
        this.layoutHoneyCharge = layoutHoneyCharge;
        this.layoutProfile = layoutProfile;
        this.navIvProfile = navIvProfile;
        this.navTvChannelName = navTvChannelName;
        this.navTvNick = navTvNick;
        this.navView = navView;
        this.scrollView = scrollView;
        this.tvBuylists = tvBuylists;
        this.tvFollowTitle = tvFollowTitle;
        this.tvHoneyChargeTitle = tvHoneyChargeTitle;
        this.tvHoneyCount = tvHoneyCount;
        this.tvHoneyNum = tvHoneyNum;
        this.tvHoneyTitle = tvHoneyTitle;
        this.tvPlaylists = tvPlaylists;
        this.tvPointCount = tvPointCount;
        this.tvPointNum = tvPointNum;
        this.tvPointTitle = tvPointTitle;
        this.viewProfile = viewProfile;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.nav_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavHeaderBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so a missing view can be reported by its resource name.
        int id;
        // Lookups follow field order, and each sets id before searching. If nav_tv_nick and
        // tv_point_num were both absent, the block would exit at nav_tv_nick, the eighth lookup,
        // and tv_point_num would never be checked.
        missingId: {
            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.ib_charge;
            ImageView ibCharge = ViewBindings.findChildViewById(rootView, id);
            if (ibCharge == null) {
                break missingId;
            }

            id = R.id.ib_follow;
            TextView ibFollow = ViewBindings.findChildViewById(rootView, id);
            if (ibFollow == null) {
                break missingId;
            }

            id = R.id.layout_honey_charge;
            View layoutHoneyCharge = ViewBindings.findChildViewById(rootView, id);
            if (layoutHoneyCharge == null) {
                break missingId;
            }

            id = R.id.layout_profile;
            LinearLayout layoutProfile = ViewBindings.findChildViewById(rootView, id);
            if (layoutProfile == null) {
                break missingId;
            }

            id = R.id.nav_iv_profile;
            ImageView navIvProfile = ViewBindings.findChildViewById(rootView, id);
            if (navIvProfile == null) {
                break missingId;
            }

            id = R.id.nav_tv_channel_name;
            TextView navTvChannelName = ViewBindings.findChildViewById(rootView, id);
            if (navTvChannelName == null) {
                break missingId;
            }

            id = R.id.nav_tv_nick;
            TextView navTvNick = ViewBindings.findChildViewById(rootView, id);
            if (navTvNick == null) {
                break missingId;
            }

            // The root is cast between the nav_tv_nick and scrollView lookups. A root that is not
            // a ConstraintLayout throws ClassCastException here, before the remaining twelve ids
            // are checked.
            ConstraintLayout navView = (ConstraintLayout) rootView;

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_buylists;
            TextView tvBuylists = ViewBindings.findChildViewById(rootView, id);
            if (tvBuylists == null) {
                break missingId;
            }

            id = R.id.tv_follow_title;
            TextView tvFollowTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFollowTitle == null) {
                break missingId;
            }

            id = R.id.tv_honey_charge_title;
            TextView tvHoneyChargeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHoneyChargeTitle == null) {
                break missingId;
            }

            id = R.id.tv_honey_count;
            TextView tvHoneyCount = ViewBindings.findChildViewById(rootView, id);
            if (tvHoneyCount == null) {
                break missingId;
            }

            id = R.id.tv_honey_num;
            TextView tvHoneyNum = ViewBindings.findChildViewById(rootView, id);
            if (tvHoneyNum == null) {
                break missingId;
            }

            id = R.id.tv_honey_title;
            TextView tvHoneyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHoneyTitle == null) {
                break missingId;
            }

            id = R.id.tv_playlists;
            TextView tvPlaylists = ViewBindings.findChildViewById(rootView, id);
            if (tvPlaylists == null) {
                break missingId;
            }

            id = R.id.tv_point_count;
            TextView tvPointCount = ViewBindings.findChildViewById(rootView, id);
            if (tvPointCount == null) {
                break missingId;
            }

            id = R.id.tv_point_num;
            TextView tvPointNum = ViewBindings.findChildViewById(rootView, id);
            if (tvPointNum == null) {
                break missingId;
            }

            id = R.id.tv_point_title;
            TextView tvPointTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPointTitle == null) {
                break missingId;
            }

            id = R.id.view_profile;
            View viewProfile = ViewBindings.findChildViewById(rootView, id);
            if (viewProfile == null) {
                break missingId;
            }

            // The root is cast a second time here. Once the earlier cast has succeeded, this one
            // cannot fail.
            return new NavHeaderBinding((ConstraintLayout) rootView, constraintLayout, ibCharge,
                    ibFollow, layoutHoneyCharge, layoutProfile, navIvProfile, navTvChannelName,
                    navTvNick, navView, scrollView, tvBuylists, tvFollowTitle, tvHoneyChargeTitle,
                    tvHoneyCount, tvHoneyNum, tvHoneyTitle, tvPlaylists, tvPointCount, tvPointNum,
                    tvPointTitle, viewProfile);
        }
        // Only the first missing id reaches the message, resolved to package:id/entry form through
        // the root's Resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
