/*
 * Holds typed references to the roulette_vote layout's views: close and roulette image buttons, an
 * OK button, a content LinearLayout, three TextViews and a RecyclerView under a ConstraintLayout
 * root. inflate creates the layout and returns bind's result. bind checks all eight ids in a fixed
 * order and throws for the first one absent, so every field of a built binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the live vote dialog: title, option list, total count, roulette switch and buttons.
 */
public final class RouletteVoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageButton ibLiveRoulette;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView totalCnt;

  @NonNull
  public final TextView tvVoteTitle;

  @NonNull
  public final TextView voteLayout;

  @NonNull
  public final RecyclerView voteList;

  /**
   * Private; bind is the only caller and passes views it has already found.
   */
  private RouletteVoteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnClose,
      @NonNull Button btnOk, @NonNull ImageButton ibLiveRoulette,
      @NonNull LinearLayout layoutContent, @NonNull TextView totalCnt,
      @NonNull TextView tvVoteTitle, @NonNull TextView voteLayout, @NonNull RecyclerView voteList) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.ibLiveRoulette = ibLiveRoulette;
    this.layoutContent = layoutContent;
    this.totalCnt = totalCnt;
    this.tvVoteTitle = tvVoteTitle;
    this.voteLayout = voteLayout;
    this.voteList = voteList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouletteVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouletteVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here; the root is attached to it
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.roulette_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouletteVoteBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    missingId: {
      // Ids are checked in this order and id is set before each search; a layout lacking both
      // total_cnt and vote_list reports total_cnt.
      id = R.id.btn_close;
      // findChildViewById is generic, so a view of another class under this id throws
      // ClassCastException at this assignment rather than returning null.
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ib_live_roulette;
      ImageButton ibLiveRoulette = ViewBindings.findChildViewById(rootView, id);
      if (ibLiveRoulette == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.total_cnt;
      TextView totalCnt = ViewBindings.findChildViewById(rootView, id);
      if (totalCnt == null) {
        break missingId;
      }

      id = R.id.tv_vote_title;
      TextView tvVoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteTitle == null) {
        break missingId;
      }

      id = R.id.vote_layout;
      TextView voteLayout = ViewBindings.findChildViewById(rootView, id);
      if (voteLayout == null) {
        break missingId;
      }

      id = R.id.vote_list;
      RecyclerView voteList = ViewBindings.findChildViewById(rootView, id);
      if (voteList == null) {
        break missingId;
      }

      // All eight views were found; the root itself must be a ConstraintLayout for this cast.
      return new RouletteVoteBinding((ConstraintLayout) rootView, btnClose, btnOk, ibLiveRoulette,
          layoutContent, totalCnt, tvVoteTitle, voteLayout, voteList);
    }
    // Only a break lands here; id still holds the lookup that failed, named via getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, the type the binding uses for a missing required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
