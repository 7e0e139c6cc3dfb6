/*
 * Gives typed access to the views of the R.layout.leaderboard layout resource: a ConstraintLayout
 * root holding close and refresh image buttons, a RadioGroup, three RadioButtons, a RecyclerView,
 * several TextViews and two plain views. Both inflate overloads end in bind, which checks that
 * every required id exists under the root and throws NullPointerException naming the first one
 * that does not. The resulting object only holds final references into that one tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LeaderboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton ibRefresh;

  /**
   * rgMenu and the three rgRange buttons are separate fields, and which buttons belong to which
   * group is set by the layout's view hierarchy, not by this class.
   */
  @NonNull
  public final RadioGroup rgMenu;

  @NonNull
  public final RadioButton rgRangeAll;

  @NonNull
  public final RadioButton rgRangeFriend;

  @NonNull
  public final RadioButton rgRangePrivate;

  @NonNull
  public final View titleBottom;

  /**
   * Only a reference: no adapter or layout manager is set here, so callers supply them before the
   * list can show items.
   */
  @NonNull
  public final RecyclerView toplist;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvLikeSub;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewTitle;

  /**
   * Private. bind is the only caller, and it passes only views already checked for null.
   */
  private LeaderboardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnClose,
      @NonNull ImageButton ibRefresh, @NonNull RadioGroup rgMenu, @NonNull RadioButton rgRangeAll,
      @NonNull RadioButton rgRangeFriend, @NonNull RadioButton rgRangePrivate,
      @NonNull View titleBottom, @NonNull RecyclerView toplist, @NonNull TextView tvEmpty,
      @NonNull TextView tvLikeCount, @NonNull TextView tvLikeSub, @NonNull TextView tvTitle,
      @NonNull View viewTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ibRefresh = ibRefresh;
    this.rgMenu = rgMenu;
    this.rgRangeAll = rgRangeAll;
    this.rgRangeFriend = rgRangeFriend;
    this.rgRangePrivate = rgRangePrivate;
    this.titleBottom = titleBottom;
    this.toplist = toplist;
    this.tvEmpty = tvEmpty;
    this.tvLikeCount = tvLikeCount;
    this.tvLikeSub = tvLikeSub;
    this.tvTitle = tvTitle;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout parameters, and the
    // view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the leaderboard root itself, which bind
    // expects, and not the parent.
    View root = inflater.inflate(R.layout.leaderboard, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    // Lookups follow alphabetical order of the ids, from btn_close to view_title. If several ids
    // are absent, the earliest in that order is the one reported.
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ib_refresh;
      ImageButton ibRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ibRefresh == null) {
        break missingId;
      }

      id = R.id.rg_menu;
      RadioGroup rgMenu = ViewBindings.findChildViewById(rootView, id);
      if (rgMenu == null) {
        break missingId;
      }

      id = R.id.rg_range_all;
      RadioButton rgRangeAll = ViewBindings.findChildViewById(rootView, id);
      if (rgRangeAll == null) {
        break missingId;
      }

      id = R.id.rg_range_friend;
      RadioButton rgRangeFriend = ViewBindings.findChildViewById(rootView, id);
      if (rgRangeFriend == null) {
        break missingId;
      }

      id = R.id.rg_range_private;
      RadioButton rgRangePrivate = ViewBindings.findChildViewById(rootView, id);
      if (rgRangePrivate == null) {
        break missingId;
      }

      id = R.id.title_bottom;
      View titleBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom == null) {
        break missingId;
      }

      id = R.id.toplist;
      RecyclerView toplist = ViewBindings.findChildViewById(rootView, id);
      if (toplist == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_like_sub;
      TextView tvLikeSub = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeSub == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_title;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout. The cast runs only after every lookup succeeds, so
      // missing ids are reported first.
      return new LeaderboardBinding((ConstraintLayout) rootView, btnClose, ibRefresh, rgMenu,
          rgRangeAll, rgRangeFriend, rgRangePrivate, titleBottom, toplist, tvEmpty, tvLikeCount,
          tvLikeSub, tvTitle, viewTitle);
    }
    // For a missing tv_empty, for instance, the message ends with the package name followed by
    // :id/tv_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
