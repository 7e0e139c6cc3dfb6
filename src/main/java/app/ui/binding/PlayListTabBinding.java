/*
 * Wraps the play_list_tab layout, giving typed access to three buttons, a list, its refresh
 * wrapper and a tab strip under a ConstraintLayout root. inflate creates the tree and calls bind.
 * bind checks the six ids in order, throws at the first one absent, and constructs the binding
 * only when all are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

public final class PlayListTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final RecyclerView playListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshPlayListView;

  @NonNull
  public final TabLayout tabs;

  /**
   * Private, so the only path to an instance runs through bind's null checks.
   */
  private PlayListTabBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAdd,
      @NonNull Button btnDelete, @NonNull Button btnUpdate, @NonNull RecyclerView playListView,
      @NonNull SwipeRefreshLayout swipeRefreshPlayListView, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnDelete = btnDelete;
    this.btnUpdate = btnUpdate;
    this.playListView = playListView;
    this.swipeRefreshPlayListView = swipeRefreshPlayListView;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind received; attaching it to a window shows every bound view.
    return rootView;
  }

  @NonNull
  public static PlayListTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayListTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while deferring the attach lets the root get layout params; attaching below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.play_list_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayListTabBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      // If both btnDelete and tabs are absent, btnAdd succeeds, the break fires at btnDelete, and
      // the message names only btnDelete.
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.playListView;
      RecyclerView playListView = ViewBindings.findChildViewById(rootView, id);
      if (playListView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshPlayListView;
      SwipeRefreshLayout swipeRefreshPlayListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshPlayListView == null) {
        break missingId;
      }

      id = R.id.tabs;
      // A view under this id that is not a TabLayout fails with a ClassCastException at this
      // assignment.
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast assumes a ConstraintLayout root.
      return new PlayListTabBinding((ConstraintLayout) rootView, btnAdd, btnDelete, btnUpdate,
          playListView, swipeRefreshPlayListView, tabs);
    }
    // The int id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
