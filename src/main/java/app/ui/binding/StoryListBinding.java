/*
 * Wraps the story_list layout: a RecyclerView inside a SwipeRefreshLayout, a SwitchCompat with its
 * label, and a message label, all under a ConstraintLayout root. inflate builds the tree and calls
 * bind. bind looks up five children, plus the root itself, and returns a binding only when all are
 * present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StoryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, so it and getRoot always return one instance.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final SwitchCompat scType;

  @NonNull
  public final RecyclerView storyListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshStoryListView;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvType;

  private StoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull SwitchCompat scType,
      @NonNull RecyclerView storyListView,
      @NonNull SwipeRefreshLayout swipeRefreshStoryListView, @NonNull TextView tvMsg,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.scType = scType;
    this.storyListView = storyListView;
    this.swipeRefreshStoryListView = swipeRefreshStoryListView;
    this.tvMsg = tvMsg;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is the returned view. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.story_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up, because findChildViewById searches only the root's
      // descendants and would not return the root itself. The cast runs before any lookup, so a
      // wrong root type fails with ClassCastException before any missing child can be reported.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // From here the ids are checked in order, and id records which one broke out.
      id = R.id.scType;
      SwitchCompat scType = ViewBindings.findChildViewById(rootView, id);
      if (scType == null) {
        break missingId;
      }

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

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // rootView is cast a second time for the private field, so both fields end up with the same
      // view.
      return new StoryListBinding((ConstraintLayout) rootView, constraintLayout, scType,
          storyListView, swipeRefreshStoryListView, tvMsg, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
