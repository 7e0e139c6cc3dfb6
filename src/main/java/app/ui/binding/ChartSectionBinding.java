/*
 * Binds the chart_section layout, whose root is a LinearLayout rather than a ConstraintLayout, to
 * a RecyclerView and three TextViews. inflate builds the tree, adds it to a parent if asked, and
 * passes it to bind. bind looks each id up, stops at the first one absent and throws with its
 * resource name. Otherwise it returns an instance holding all four views and the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChartSectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView chartListView;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTitleCount;

    private ChartSectionBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView chartListView, @NonNull TextView tvMore,
            @NonNull TextView tvTitle, @NonNull TextView tvTitleCount) {
        this.rootView = rootView;
        this.chartListView = chartListView;
        this.tvMore = tvMore;
        this.tvTitle = tvTitle;
        this.tvTitleCount = tvTitleCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChartSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChartSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout params from the
        // parent while still returning the layout root itself.
        View root = inflater.inflate(R.layout.chart_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChartSectionBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so a missing view can be reported by its resource name.
        int id;
        // Lookup order is chart_list_view, tv_more, tv_title, tv_title_count. The first null ends
        // the block with id still set to that entry, and the later lookups never run.
        missingId: {
            id = R.id.chart_list_view;
            RecyclerView chartListView = ViewBindings.findChildViewById(rootView, id);
            if (chartListView == null) {
                break missingId;
            }

            id = R.id.tv_more;
            TextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_count;
            TextView tvTitleCount = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleCount == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound root is not a LinearLayout, for instance when
            // bind is given a view from another layout.
            return new ChartSectionBinding((LinearLayout) rootView, chartListView, tvMore, tvTitle,
                    tvTitleCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
