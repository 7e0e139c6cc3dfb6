/*
 * Wraps the follow_channel_list layout as typed fields: a ConstraintLayout root with a plain View,
 * two RecyclerViews, two SwipeRefreshLayouts, an ImageButton and three TextViews. Instances come
 * only from bind, reached directly or through either inflate overload. bind checks the nine
 * children in a fixed order before building the object. The first id that cannot be found aborts
 * the whole bind with a NullPointerException naming it.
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

public final class FollowChannelListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View background;

  @NonNull
  public final RecyclerView channelListView;

  @NonNull
  public final RecyclerView followListView;

  @NonNull
  public final TextView followTitle;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshChannelListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshFollowListView;

  @NonNull
  public final TextView tvChannelMsg;

  @NonNull
  public final TextView tvEmpty;

  private FollowChannelListBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull RecyclerView channelListView, @NonNull RecyclerView followListView,
      @NonNull TextView followTitle, @NonNull ImageButton ibClose,
      @NonNull SwipeRefreshLayout swipeRefreshChannelListView,
      @NonNull SwipeRefreshLayout swipeRefreshFollowListView, @NonNull TextView tvChannelMsg,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.background = background;
    this.channelListView = channelListView;
    this.followListView = followListView;
    this.followTitle = followTitle;
    this.ibClose = ibClose;
    this.swipeRefreshChannelListView = swipeRefreshChannelListView;
    this.swipeRefreshFollowListView = swipeRefreshFollowListView;
    this.tvChannelMsg = tvChannelMsg;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to build the root's layout parameters. Attaching is left to the step
    // below, so the inflater returns the new root rather than parent.
    View root = inflater.inflate(R.layout.follow_channel_list, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowChannelListBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break reports the view that is missing.
    int id;
    // Reaching the return means all nine lookups succeeded. If background and channel_list_view
    // are found but follow_list_view is not, the break leaves id at the follow_list_view id and
    // the message names it, whatever the state of the later views.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.channel_list_view;
      // Assigning the lookup result to RecyclerView casts it, so a view with the right id but the
      // wrong class throws ClassCastException instead of the missing-view error.
      RecyclerView channelListView = ViewBindings.findChildViewById(rootView, id);
      if (channelListView == null) {
        break missingId;
      }

      id = R.id.follow_list_view;
      RecyclerView followListView = ViewBindings.findChildViewById(rootView, id);
      if (followListView == null) {
        break missingId;
      }

      id = R.id.follow_title;
      TextView followTitle = ViewBindings.findChildViewById(rootView, id);
      if (followTitle == null) {
        break missingId;
      }

      id = R.id.ibClose;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_channel_list_view;
      SwipeRefreshLayout swipeRefreshChannelListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshChannelListView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_follow_list_view;
      SwipeRefreshLayout swipeRefreshFollowListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshFollowListView == null) {
        break missingId;
      }

      id = R.id.tvChannelMsg;
      TextView tvChannelMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelMsg == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FollowChannelListBinding((ConstraintLayout) rootView, background, channelListView,
          followListView, followTitle, ibClose, swipeRefreshChannelListView,
          swipeRefreshFollowListView, tvChannelMsg, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
