/*
 * Gives typed access to the three views of the chart_list layout: a recycler view, a swipe-refresh
 * layout and a tab layout, all under a ConstraintLayout root. Both inflate overloads end in bind.
 * bind resolves each child by ID and only then builds the holder, so a binding never exists with
 * any of its fields unset.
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

public final class ChartListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chartListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshChartListView;

  @NonNull
  public final TabLayout tabs;

  private ChartListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView chartListView,
      @NonNull SwipeRefreshLayout swipeRefreshChartListView, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.chartListView = chartListView;
    this.swipeRefreshChartListView = swipeRefreshChartListView;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing the parent to the inflater while passing false lets the root take layout params from
    // the parent without being added to it. Attaching happens only in the next step, so a caller
    // passing true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.chart_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartListBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first missing one, reports its resource name.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding exactly the ID that
    // failed, which the code after the block turns into a name.
    missingId: {
      id = R.id.chart_list_view;
      RecyclerView chartListView = ViewBindings.findChildViewById(rootView, id);
      if (chartListView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_chart_list_view;
      SwipeRefreshLayout swipeRefreshChartListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshChartListView == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new ChartListBinding((ConstraintLayout) rootView, chartListView,
          swipeRefreshChartListView, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the name from getResourceName, of the form package:id/tabs when the
    // tab layout is the one missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
