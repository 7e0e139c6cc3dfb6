/*
 * Binds the honey layout, rooted at a LinearLayout, to typed fields for twelve of its views.
 * inflate inflates the layout detached, optionally adds it to a parent, and hands the root to
 * bind. bind looks up each of the twelve ids in order and throws with the first missing id's
 * resource name; the private constructor runs only after all twelve are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class HoneyBinding implements ViewBinding {
    /**
     * Carries no nullability annotations, but the same rule holds as for the public fields: bind
     * never constructs an instance with any of them null.
     */
    private final LinearLayout rootView;

    public final AppBarLayout appBarLayout;

    public final Button chargeRefundButton;

    public final TextView honeyCount;

    public final RecyclerView honeyListView;

    public final TextView honeyTitle;

    public final TextView pointCount;

    public final TextView pointTitle;

    public final SwipeRefreshLayout swipeRefreshHoneyListView;

    public final TabLayout tabs;

    /**
     * This is the appcompat Toolbar, so the layout's toolbar element must be that class or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    public final Toolbar toolbar;

    public final TextView toolbarTitle;

    /**
     * Typed as plain View, so any view class with this id satisfies the binding and callers get
     * only View methods.
     */
    public final View view;

    /**
     * Parameter order must match the call in bind; several TextView parameters sit side by side,
     * so a swap would compile and bind the wrong text view.
     */
    private HoneyBinding(LinearLayout rootView, AppBarLayout appBarLayout, Button chargeRefundButton,
            TextView honeyCount, RecyclerView honeyListView, TextView honeyTitle, TextView pointCount,
            TextView pointTitle, SwipeRefreshLayout swipeRefreshHoneyListView, TabLayout tabs, Toolbar toolbar,
            TextView toolbarTitle, View view) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.chargeRefundButton = chargeRefundButton;
        this.honeyCount = honeyCount;
        this.honeyListView = honeyListView;
        this.honeyTitle = honeyTitle;
        this.pointCount = pointCount;
        this.pointTitle = pointTitle;
        this.swipeRefreshHoneyListView = swipeRefreshHoneyListView;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.view = view;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static HoneyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent requires a non-null parent; inflate is told not to attach so it
     * returns the layout root, which bind expects, while parent still supplies layout params.
     */
    public static HoneyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.honey, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HoneyBinding bind(View rootView) {
        // A missing view leaves the block with its id kept for the error message.
        int id;
        // With all twelve ids present the block returns; otherwise the first absent one, say
        // honey_list_view after app_bar_layout, charge_refund_button and honey_count were found,
        // leaves id at R.id.honey_list_view for the message below.
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.charge_refund_button;
            Button chargeRefundButton = ViewBindings.findChildViewById(rootView, id);
            if (chargeRefundButton == null) {
                break missingId;
            }

            id = R.id.honey_count;
            TextView honeyCount = ViewBindings.findChildViewById(rootView, id);
            if (honeyCount == null) {
                break missingId;
            }

            id = R.id.honey_list_view;
            RecyclerView honeyListView = ViewBindings.findChildViewById(rootView, id);
            if (honeyListView == null) {
                break missingId;
            }

            id = R.id.honey_title;
            TextView honeyTitle = ViewBindings.findChildViewById(rootView, id);
            if (honeyTitle == null) {
                break missingId;
            }

            id = R.id.point_count;
            TextView pointCount = ViewBindings.findChildViewById(rootView, id);
            if (pointCount == null) {
                break missingId;
            }

            id = R.id.point_title;
            TextView pointTitle = ViewBindings.findChildViewById(rootView, id);
            if (pointTitle == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_honey_list_view;
            SwipeRefreshLayout swipeRefreshHoneyListView = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshHoneyListView == null) {
                break missingId;
            }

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

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The search covers descendants of rootView only, so this id must belong to a child,
            // not to the root LinearLayout.
            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            return new HoneyBinding((LinearLayout) rootView, appBarLayout, chargeRefundButton, honeyCount,
                    honeyListView, honeyTitle, pointCount, pointTitle, swipeRefreshHoneyListView, tabs, toolbar,
                    toolbarTitle, view);
        }
        // The message carries the package:type/entry name from getResourceName, not the raw
        // integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
