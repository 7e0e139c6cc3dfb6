/*
 * Holds typed references to the record_list layout: a ConstraintLayout root with a RecyclerView
 * and a SwipeRefreshLayout. inflate builds the layout and passes its root to bind. bind looks up
 * both ids in order and throws naming the first one missing, so a constructed binding never holds
 * a null view.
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

/**
 * Binding for the record list screen: a refreshable list.
 */
public final class RecordListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recordListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshRecordListView;

  private RecordListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recordListView,
      @NonNull SwipeRefreshLayout swipeRefreshRecordListView) {
    this.rootView = rootView;
    this.recordListView = recordListView;
    this.swipeRefreshRecordListView = swipeRefreshRecordListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater give the root layout params from it;
    // attaching happens below only when asked.
    View root = inflater.inflate(R.layout.record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordListBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    missingId: {
      // The list is checked before the refresh layout, so if both are missing the message names
      // record_list_view.
      id = R.id.record_list_view;
      RecyclerView recordListView = ViewBindings.findChildViewById(rootView, id);
      if (recordListView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_record_list_view;
      SwipeRefreshLayout swipeRefreshRecordListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshRecordListView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, else ClassCastException.
      return new RecordListBinding((ConstraintLayout) rootView, recordListView,
          swipeRefreshRecordListView);
    }
    // The failed id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
