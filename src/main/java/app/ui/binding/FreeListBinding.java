/*
 * Wraps the free_list layout, a ConstraintLayout root with a Button, a RecyclerView, a
 * SwipeRefreshLayout and four TextViews, as typed fields. Every path to an instance passes through
 * bind, which looks up the seven children in order and builds the binding only when all are
 * present. The first absent id is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FreeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final RecyclerView freeListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshChannelListView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitlePoint;

  /**
   * Private and free of checks; bind guarantees each argument is a non-null view before calling
   * it.
   */
  private FreeListBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRefresh,
      @NonNull RecyclerView freeListView, @NonNull SwipeRefreshLayout swipeRefreshChannelListView,
      @NonNull TextView tvEmpty, @NonNull TextView tvPoint, @NonNull TextView tvTitle,
      @NonNull TextView tvTitlePoint) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.freeListView = freeListView;
    this.swipeRefreshChannelListView = swipeRefreshChannelListView;
    this.tvEmpty = tvEmpty;
    this.tvPoint = tvPoint;
    this.tvTitle = tvTitle;
    this.tvTitlePoint = tvTitlePoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root without container-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root, not parent, while parent
    // still supplies its layout parameters.
    View root = inflater.inflate(R.layout.free_list, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeListBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break reports the view that is missing.
    int id;
    // If btnRefresh and free_list_view are found but swipe_refresh_channel_list_view is not, id
    // holds that id at the break and the message names it. The later views are not checked.
    missingId: {
      id = R.id.btnRefresh;
      Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.free_list_view;
      RecyclerView freeListView = ViewBindings.findChildViewById(rootView, id);
      if (freeListView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_channel_list_view;
      // Assigning the lookup to SwipeRefreshLayout casts it, so a view with this id but another
      // class throws ClassCastException rather than reaching the missing-view branch.
      SwipeRefreshLayout swipeRefreshChannelListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshChannelListView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitlePoint;
      TextView tvTitlePoint = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePoint == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a ConstraintLayout.
      return new FreeListBinding((ConstraintLayout) rootView, btnRefresh, freeListView,
          swipeRefreshChannelListView, tvEmpty, tvPoint, tvTitle, tvTitlePoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
