/*
 * Wraps the buy_play_list layout, giving callers six typed child views plus a ConstraintLayout
 * root. The inflate overloads create the tree and pass it to bind. bind checks each child id in
 * turn, throws at the first one absent, and builds an instance only when all six are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BuyPlayListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final TextView buyTitle;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final RecyclerView playListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshPlayListView;

  /**
   * Typed as a plain View, so bind accepts any widget under this id, and callers must cast if they
   * need a subclass.
   */
  @NonNull
  public final View view;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private BuyPlayListBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnUpdate,
      @NonNull TextView buyTitle, @NonNull ImageButton ibClose,
      @NonNull RecyclerView playListView,
      @NonNull SwipeRefreshLayout swipeRefreshPlayListView, @NonNull View view) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.buyTitle = buyTitle;
    this.ibClose = ibClose;
    this.playListView = playListView;
    this.swipeRefreshPlayListView = swipeRefreshPlayListView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only informs the root's layout params here; attaching happens below and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.buy_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyPlayListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.btnUpdate;
      // If btnUpdate is missing, id still holds R.id.btnUpdate when the break fires, so the error
      // names it and the other five lookups are skipped.
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.buyTitle;
      TextView buyTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyTitle == null) {
        break missingId;
      }

      id = R.id.ibClose;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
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

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new BuyPlayListBinding((ConstraintLayout) rootView, btnUpdate, buyTitle, ibClose,
          playListView, swipeRefreshPlayListView, view);
    }
    // getResourceName converts the failing int id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
