/*
 * Holds typed references to the search layout: a TabLayout, three RecyclerViews each with a
 * SwipeRefreshLayout, and three TextViews, under a ConstraintLayout root. inflate builds the
 * layout and returns bind's result. bind checks all ten ids one after another, in alphabetical
 * order of name, and throws on the first absent one, so no field of a constructed binding is null.
 * The class keeps no other state; callers use the public fields directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding for the search screen: tabs, three refreshable lists (results, tags, recent words) and their labels.
 */
public final class SearchBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; it is the same view that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView searchListView;

  @NonNull
  public final RecyclerView searchWordListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshSearchListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshSearchWordListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshTagListView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final RecyclerView tagListView;

  @NonNull
  public final TextView tvAllClean;

  @NonNull
  public final TextView tvRecentSearch;

  @NonNull
  public final TextView tvTagTitle;

  /**
   * Private; bind passes each view only after finding it, in the same order as the fields.
   */
  private SearchBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView searchListView,
      @NonNull RecyclerView searchWordListView,
      @NonNull SwipeRefreshLayout swipeRefreshSearchListView,
      @NonNull SwipeRefreshLayout swipeRefreshSearchWordListView,
      @NonNull SwipeRefreshLayout swipeRefreshTagListView, @NonNull TabLayout tabs,
      @NonNull RecyclerView tagListView, @NonNull TextView tvAllClean,
      @NonNull TextView tvRecentSearch, @NonNull TextView tvTagTitle) {
    this.rootView = rootView;
    this.searchListView = searchListView;
    this.searchWordListView = searchWordListView;
    this.swipeRefreshSearchListView = swipeRefreshSearchListView;
    this.swipeRefreshSearchWordListView = swipeRefreshSearchWordListView;
    this.swipeRefreshTagListView = swipeRefreshTagListView;
    this.tabs = tabs;
    this.tagListView = tagListView;
    this.tvAllClean = tvAllClean;
    this.tvRecentSearch = tvRecentSearch;
    this.tvTagTitle = tvTagTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent so the root gets layout params from it, but attached only on the
    // next lines and only when attachToParent is true.
    View root = inflater.inflate(R.layout.search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    missingId: {
      // id is updated before every search, so a break leaves it naming the missing view; with both
      // tabs and tv_tag_title absent, tabs is reported since it is checked sixth.
      id = R.id.search_list_view;
      // Each list view is looked up separately from its SwipeRefreshLayout, which is checked later
      // under its own id.
      RecyclerView searchListView = ViewBindings.findChildViewById(rootView, id);
      if (searchListView == null) {
        break missingId;
      }

      id = R.id.search_word_list_view;
      RecyclerView searchWordListView = ViewBindings.findChildViewById(rootView, id);
      if (searchWordListView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_search_list_view;
      SwipeRefreshLayout swipeRefreshSearchListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshSearchListView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_search_word_list_view;
      SwipeRefreshLayout swipeRefreshSearchWordListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshSearchWordListView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_tag_list_view;
      SwipeRefreshLayout swipeRefreshTagListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshTagListView == null) {
        break missingId;
      }

      id = R.id.tabs;
      // TabLayout comes from the Material components library; a view of another class under this
      // id fails the generic assignment with ClassCastException.
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tag_list_view;
      RecyclerView tagListView = ViewBindings.findChildViewById(rootView, id);
      if (tagListView == null) {
        break missingId;
      }

      id = R.id.tv_all_clean;
      TextView tvAllClean = ViewBindings.findChildViewById(rootView, id);
      if (tvAllClean == null) {
        break missingId;
      }

      id = R.id.tv_recent_search;
      TextView tvRecentSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentSearch == null) {
        break missingId;
      }

      id = R.id.tv_tag_title;
      TextView tvTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root must be a ConstraintLayout or this
      // cast throws.
      return new SearchBinding((ConstraintLayout) rootView, searchListView, searchWordListView,
          swipeRefreshSearchListView, swipeRefreshSearchWordListView, swipeRefreshTagListView, tabs,
          tagListView, tvAllClean, tvRecentSearch, tvTagTitle);
    }
    // getResourceName turns the failed numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
