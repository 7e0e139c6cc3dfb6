/*
 * Wraps the chart_story_list layout, holding its recycler view, swipe-refresh layout and tab
 * layout plus the ConstraintLayout root. The root is stored twice, as rootView and as the public
 * constraintLayout field. Callers inflate through either inflate overload or pass an already
 * inflated view to bind. bind builds the holder only after every lookup succeeds and otherwise
 * throws with the missing view's name.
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

import com.google.android.material.tabs.TabLayout;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChartStoryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chartStoryListView;

  /**
   * Always the same instance as rootView and getRoot, because bind fills both from one cast of the
   * root view.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshChartStoryListView;

  @NonNull
  public final TabLayout tabs;

  private ChartStoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chartStoryListView, @NonNull ConstraintLayout constraintLayout,
      @NonNull SwipeRefreshLayout swipeRefreshChartStoryListView, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.chartStoryListView = chartStoryListView;
    this.constraintLayout = constraintLayout;
    this.swipeRefreshChartStoryListView = swipeRefreshChartStoryListView;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartStoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartStoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the inflated root, but adding the root to the parent
    // is left to the explicit addView below.
    View root = inflater.inflate(R.layout.chart_story_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartStoryListBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first missing one, reports its resource name.
    int id;
    // Lookups run in the order written. If both the recycler view and the swipe-refresh layout are
    // absent, only the recycler view's ID is named, because the block is left at the first
    // failure.
    missingId: {
      id = R.id.chart_story_list_view;
      RecyclerView chartStoryListView = ViewBindings.findChildViewById(rootView, id);
      if (chartStoryListView == null) {
        break missingId;
      }

      // The root view itself is the constraint layout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.swipe_refresh_chart_story_list_view;
      SwipeRefreshLayout swipeRefreshChartStoryListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshChartStoryListView == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails with a ClassCastException at the earlier cast,
      // before the swipe-refresh and tab lookups run.
      return new ChartStoryListBinding((ConstraintLayout) rootView, chartStoryListView,
          constraintLayout, swipeRefreshChartStoryListView, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces as a NullPointerException rather than a null field, so later code
    // can use every field without checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
