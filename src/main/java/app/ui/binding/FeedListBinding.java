/*
 * Binds the feed_list layout to typed references. A static inflate or bind call finds each
 * required child by id, and the private constructor stores them in final fields that do not change
 * for the life of the binding. Both inflate overloads end in bind. A layout lacking any of the six
 * ids therefore fails when the binding is created, with a NullPointerException naming the first
 * missing id, rather than later where the view is used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedListBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot(), which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final RecyclerView feedListView;

  @NonNull
  public final ImageButton ibClose;

  /**
   * Looked up under the id noti_title, so searching the layout for noticeTitle will not find it.
   */
  @NonNull
  public final TextView noticeTitle;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshFeedListView;

  @NonNull
  public final TextView tvEmpty;

  private FeedListBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull RecyclerView feedListView, @NonNull ImageButton ibClose,
      @NonNull TextView noticeTitle, @NonNull SwipeRefreshLayout swipeRefreshFeedListView,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.background = background;
    this.feedListView = feedListView;
    this.ibClose = ibClose;
    this.noticeTitle = noticeTitle;
    this.swipeRefreshFeedListView = swipeRefreshFeedListView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes have no container to build layout params
    // from, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always left to the next step, so bind sees the same view either way. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.feed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.feed_list_view;
      RecyclerView feedListView = ViewBindings.findChildViewById(rootView, id);
      if (feedListView == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.noti_title;
      TextView noticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitle == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_feed_list_view;
      SwipeRefreshLayout swipeRefreshFeedListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshFeedListView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new FeedListBinding((ConstraintLayout) rootView, background, feedListView, ibClose,
          noticeTitle, swipeRefreshFeedListView, tvEmpty);
    }
    // Reached only by a break, while id still holds the lookup that failed. If tvEmpty is absent,
    // the five earlier lookups succeed and id ends as R.id.tvEmpty. The message then ends with its
    // package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
