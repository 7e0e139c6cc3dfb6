/*
 * Binds the play_list layout, rooted in a ConstraintLayout, to its RecyclerView and
 * SwipeRefreshLayout. inflate creates the tree and bind looks up those two children by id. The
 * playlistLayout field is the root itself, so no id lookup is made for it. The private constructor
 * runs only after both lookups succeed. Otherwise bind throws a NullPointerException that names
 * the missing id.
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

public final class PlayListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView playListView;

  /**
   * The same ConstraintLayout as the root, taken from it directly rather than found by id.
   */
  @NonNull
  public final ConstraintLayout playlistLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshPlayListView;

  private PlayListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView playListView,
      @NonNull ConstraintLayout playlistLayout,
      @NonNull SwipeRefreshLayout swipeRefreshPlayListView) {
    this.rootView = rootView;
    this.playListView = playListView;
    this.playlistLayout = playlistLayout;
    this.swipeRefreshPlayListView = swipeRefreshPlayListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; the parent only supplies layout params. addView attaches afterwards
   * when requested, which needs a non-null parent.
   */
  @NonNull
  public static PlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayListBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.play_list_view;
      RecyclerView playListView = ViewBindings.findChildViewById(rootView, id);
      if (playListView == null) {
        break missingId;
      }

      // No id is set for this cast, so a root of another type fails with ClassCastException, not
      // with the missing-view exception.
      ConstraintLayout playlistLayout = (ConstraintLayout) rootView;

      id = R.id.swipe_refresh_play_list_view;
      SwipeRefreshLayout swipeRefreshPlayListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshPlayListView == null) {
        break missingId;
      }

      return new PlayListBinding((ConstraintLayout) rootView, playListView, playlistLayout,
          swipeRefreshPlayListView);
    }
    // Either play_list_view or swipe_refresh_play_list_view can appear here, depending on which
    // lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
