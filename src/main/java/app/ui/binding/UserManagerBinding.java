/*
 * Gives typed access to the user_manager layout: a search view, two lists, close and refresh
 * buttons, and several labels. inflate creates the tree and hands it to bind, which can also wrap
 * an existing tree. bind finds each child by id in a fixed order, uses the root for the layout
 * field, and builds the object only if every lookup succeeded; otherwise it throws, naming the
 * first absent id. Several ids use underscores, and their fields use camel case.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnRefresh;

  @NonNull
  public final ImageButton ibClose;

  /**
   * The root itself, not a child: bind assigns the cast root here, so it matches getRoot().
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RecyclerView managerListView;

  @NonNull
  public final TextView managerTitle;

  @NonNull
  public final SearchView searchView;

  /**
   * Held as a plain View, so any view type under this id passes the lookup.
   */
  @NonNull
  public final View titleBottom;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserCnt;

  @NonNull
  public final RecyclerView userListView;

  private UserManagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnRefresh,
      @NonNull ImageButton ibClose, @NonNull ConstraintLayout layout,
      @NonNull RecyclerView managerListView, @NonNull TextView managerTitle,
      @NonNull SearchView searchView, @NonNull View titleBottom, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle, @NonNull TextView tvUserCnt, @NonNull RecyclerView userListView) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.ibClose = ibClose;
    this.layout = layout;
    this.managerListView = managerListView;
    this.managerTitle = managerTitle;
    this.searchView = searchView;
    this.titleBottom = titleBottom;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.tvUserCnt = tvUserCnt;
    this.userListView = userListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps this layout's root as the returned view; when attachToParent is
    // true, parent must be non-null for the addView.
    View root = inflater.inflate(R.layout.user_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnRefresh;
      ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.ibClose;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      // Taken by a cast because findChildViewById searches only below the root; id keeps
      // R.id.ibClose, and a root of another type throws ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // The id is manager_list_view while the field is managerListView, so a message about this
      // view shows the underscored name.
      id = R.id.manager_list_view;
      RecyclerView managerListView = ViewBindings.findChildViewById(rootView, id);
      if (managerListView == null) {
        break missingId;
      }

      id = R.id.manager_title;
      TextView managerTitle = ViewBindings.findChildViewById(rootView, id);
      if (managerTitle == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.titleBottom;
      View titleBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_cnt;
      TextView tvUserCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCnt == null) {
        break missingId;
      }

      id = R.id.user_list_view;
      RecyclerView userListView = ViewBindings.findChildViewById(rootView, id);
      if (userListView == null) {
        break missingId;
      }

      // Reached only after all ten child lookups have passed; the root is cast again here for the
      // private rootView field.
      return new UserManagerBinding((ConstraintLayout) rootView, btnRefresh, ibClose, layout,
          managerListView, managerTitle, searchView, titleBottom, tvDesc, tvTitle, tvUserCnt,
          userListView);
    }
    // Example: if tv_user_cnt is absent, id equals R.id.tv_user_cnt, the message shows the name
    // with underscores, and user_list_view is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
