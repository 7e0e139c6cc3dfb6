/*
 * Binds the honey_buy layout: a ConstraintLayout root holding thirteen views found by id. They
 * include an ImageButton and a Button, a RecyclerView, a SwipeRefreshLayout, a Material TabLayout,
 * a LinearLayout, several TextViews and plain Views. The views are fetched once in bind and kept
 * in final public fields, so callers reach them directly without further lookups. Both inflate
 * overloads lead into bind. bind either returns a fully populated instance or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HoneyBuyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * ImageButton found under btn_close. It is a different widget type from btnOk, which is a
     * plain Button.
     */
    @NonNull
    public final ImageButton btnClose;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final TextView honeyCnt;

    @NonNull
    public final RecyclerView honeyListView;

    @NonNull
    public final LinearLayout layoutPrice;

    @NonNull
    public final TextView pointCnt;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshBuyListView;

    /**
     * TabLayout from the Material components library, found by the id tabs like any other child.
     */
    @NonNull
    public final TabLayout tabs;

    /**
     * Held only as View. Anything beyond View methods needs a cast.
     */
    @NonNull
    public final View titleBottom;

    /**
     * Found under the camelCase id tvHoney. It is a separate TextView from the one under honey_cnt
     * held in honeyCnt.
     */
    @NonNull
    public final TextView tvHoney;

    @NonNull
    public final TextView tvPoint;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewTitle;

    private HoneyBuyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnClose,
            @NonNull Button btnOk, @NonNull TextView honeyCnt,
            @NonNull RecyclerView honeyListView, @NonNull LinearLayout layoutPrice,
            @NonNull TextView pointCnt, @NonNull SwipeRefreshLayout swipeRefreshBuyListView,
            @NonNull TabLayout tabs, @NonNull View titleBottom, @NonNull TextView tvHoney,
            @NonNull TextView tvPoint, @NonNull TextView tvTitle, @NonNull View viewTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnOk = btnOk;
        this.honeyCnt = honeyCnt;
        this.honeyListView = honeyListView;
        this.layoutPrice = layoutPrice;
        this.pointCnt = pointCnt;
        this.swipeRefreshBuyListView = swipeRefreshBuyListView;
        this.tabs = tabs;
        this.titleBottom = titleBottom;
        this.tvHoney = tvHoney;
        this.tvPoint = tvPoint;
        this.tvTitle = tvTitle;
        this.viewTitle = viewTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HoneyBuyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HoneyBuyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.honey_buy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HoneyBuyBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so a missing view can be reported by its resource name.
        int id;
        // Thirteen lookups run in field order. The first null leaves the block with id still
        // naming that view, and the later lookups are skipped. If both tabs and tv_title were
        // missing, id would hold R.id.tabs when the block exits, so only tabs appears in the
        // message.
        missingId: {
            id = R.id.btn_close;
            ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            Button btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.honey_cnt;
            TextView honeyCnt = ViewBindings.findChildViewById(rootView, id);
            if (honeyCnt == null) {
                break missingId;
            }

            id = R.id.honey_list_view;
            RecyclerView honeyListView = ViewBindings.findChildViewById(rootView, id);
            if (honeyListView == null) {
                break missingId;
            }

            id = R.id.layout_price;
            LinearLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
            if (layoutPrice == null) {
                break missingId;
            }

            id = R.id.point_cnt;
            TextView pointCnt = ViewBindings.findChildViewById(rootView, id);
            if (pointCnt == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_buyListView;
            SwipeRefreshLayout swipeRefreshBuyListView = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshBuyListView == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.title_bottom;
            View titleBottom = ViewBindings.findChildViewById(rootView, id);
            if (titleBottom == null) {
                break missingId;
            }

            id = R.id.tvHoney;
            TextView tvHoney = ViewBindings.findChildViewById(rootView, id);
            if (tvHoney == null) {
                break missingId;
            }

            id = R.id.tvPoint;
            TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
            if (tvPoint == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_title;
            View viewTitle = ViewBindings.findChildViewById(rootView, id);
            if (viewTitle == null) {
                break missingId;
            }

            // Every argument is non-null here, because each lookup above either succeeded or left
            // the block. The root cast is the last check and throws ClassCastException for a
            // non-ConstraintLayout root.
            return new HoneyBuyBinding((ConstraintLayout) rootView, btnClose, btnOk, honeyCnt,
                    honeyListView, layoutPrice, pointCnt, swipeRefreshBuyListView, tabs,
                    titleBottom, tvHoney, tvPoint, tvTitle, viewTitle);
        }
        // The name is resolved through the root's Resources in the form package:id/entry. For
        // example, it ends in id/view_title when that is the first view found absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
