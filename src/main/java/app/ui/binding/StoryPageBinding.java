/*
 * Wraps the story_page layout, a LinearLayout holding a title label and a RecyclerView inside a
 * SwipeRefreshLayout. inflate builds the tree and delegates to bind. bind resolves the three
 * children in order and either returns a filled binding or throws, naming the first missing id.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StoryPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView storyListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshStoryListView;

  @NonNull
  public final TextView tvTitle;

  private StoryPageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView storyListView,
      @NonNull SwipeRefreshLayout swipeRefreshStoryListView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.storyListView = storyListView;
    this.swipeRefreshStoryListView = swipeRefreshStoryListView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView, so the layout root is returned even when a parent is
    // passed. A true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.story_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryPageBinding bind(@NonNull View rootView) {
    int id;
    // The swipe layout and the list it holds are resolved separately from the root, so both must
    // carry their ids in the layout. If story_list_view is absent, swipeRefreshStoryListView is
    // never searched.
    missingId: {
      id = R.id.story_list_view;
      RecyclerView storyListView = ViewBindings.findChildViewById(rootView, id);
      if (storyListView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshStoryListView;
      SwipeRefreshLayout swipeRefreshStoryListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshStoryListView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three lookups succeed.
      return new StoryPageBinding((LinearLayout) rootView, storyListView, swipeRefreshStoryListView,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
