/*
 * Wraps the buy_story_list layout so callers get its widgets as typed fields. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up ten children by id,
 * stops at the first one it cannot find and throws with that id's name, and otherwise casts the
 * root to ConstraintLayout and stores each child. The fields are final, so a binding keeps
 * pointing at the same views for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

public final class BuyStoryListBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buyTitle;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final Spinner selectChannel;

  @NonNull
  public final Spinner selectSort;

  @NonNull
  public final Spinner selectType;

  @NonNull
  public final RecyclerView storyListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshBuyListView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private BuyStoryListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buyTitle,
      @NonNull ImageButton ibClose, @NonNull Spinner selectChannel, @NonNull Spinner selectSort,
      @NonNull Spinner selectType, @NonNull RecyclerView storyListView,
      @NonNull SwipeRefreshLayout swipeRefreshBuyListView, @NonNull TabLayout tabs,
      @NonNull TextView tvEmpty, @NonNull View view) {
    this.rootView = rootView;
    this.buyTitle = buyTitle;
    this.ibClose = ibClose;
    this.selectChannel = selectChannel;
    this.selectSort = selectSort;
    this.selectType = selectType;
    this.storyListView = storyListView;
    this.swipeRefreshBuyListView = swipeRefreshBuyListView;
    this.tabs = tabs;
    this.tvEmpty = tvEmpty;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyStoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is added nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyStoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params suit that container, but attach is always
    // false here, so the returned view is the layout's own root and not the parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.buy_story_list, parent, false);
    // With attachToParent true and a null parent, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyStoryListBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    // Lookups run in field order, so if several children are missing, the error names the earliest
    // one, for example buyTitle before tabs.
    missingId: {
      id = R.id.buyTitle;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing matches; a match of another class throws ClassCastException at this assignment
      // instead.
      TextView buyTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyTitle == null) {
        break missingId;
      }

      id = R.id.ibClose;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.selectChannel;
      Spinner selectChannel = ViewBindings.findChildViewById(rootView, id);
      if (selectChannel == null) {
        break missingId;
      }

      id = R.id.selectSort;
      Spinner selectSort = ViewBindings.findChildViewById(rootView, id);
      if (selectSort == null) {
        break missingId;
      }

      id = R.id.selectType;
      Spinner selectType = ViewBindings.findChildViewById(rootView, id);
      if (selectType == null) {
        break missingId;
      }

      id = R.id.storyListView;
      RecyclerView storyListView = ViewBindings.findChildViewById(rootView, id);
      if (storyListView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshBuyListView;
      SwipeRefreshLayout swipeRefreshBuyListView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshBuyListView == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new BuyStoryListBinding((ConstraintLayout) rootView, buyTitle, ibClose, selectChannel,
          selectSort, selectType, storyListView, swipeRefreshBuyListView, tabs, tvEmpty, view);
    }
    // id still holds the failed lookup's id, for example R.id.tabs when the first seven were
    // found, and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
