/*
 * Binds the vote roulette layout to sixteen typed fields: three ImageButtons, a Button, a
 * CheckBox, five TextViews, four plain Views, a LinearLayout and a RecyclerView. inflate builds
 * the layout and passes its root to bind, or bind takes a root inflated elsewhere. bind checks the
 * sixteen ids one by one in field order and builds the binding only when all are found. The first
 * missing id is turned into its resource name and thrown in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VoteRouletteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final ImageButton ibLiveRoulette;

  @NonNull
  public final ImageButton ibLiveVote;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * bind assigns whatever view carries roulette_layout here, so that view must be a TextView. The
   * generic result of findChildViewById is cast at assignment and throws ClassCastException
   * otherwise; voteLayout has the same requirement for vote_layout.
   */
  @NonNull
  public final TextView rouletteLayout;

  /**
   * Held only as View, so a view of any type with id title_bottom is accepted; the same holds for
   * titleEt, viewTitle and voteTitleBottom.
   */
  @NonNull
  public final View titleBottom;

  @NonNull
  public final View titleEt;

  @NonNull
  public final TextView tvPrize;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoteTitle;

  @NonNull
  public final View viewTitle;

  @NonNull
  public final TextView voteLayout;

  @NonNull
  public final RecyclerView voteList;

  @NonNull
  public final View voteTitleBottom;

  /**
   * The constructor is private, so bind is the only place a binding is made and the only place its
   * fields are checked.
   */
  private VoteRouletteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnClose,
      @NonNull Button btnOk, @NonNull CheckBox check, @NonNull ImageButton ibLiveRoulette,
      @NonNull ImageButton ibLiveVote, @NonNull LinearLayout layoutContent,
      @NonNull TextView rouletteLayout, @NonNull View titleBottom, @NonNull View titleEt,
      @NonNull TextView tvPrize, @NonNull TextView tvTitle, @NonNull TextView tvVoteTitle,
      @NonNull View viewTitle, @NonNull TextView voteLayout, @NonNull RecyclerView voteList,
      @NonNull View voteTitleBottom) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.check = check;
    this.ibLiveRoulette = ibLiveRoulette;
    this.ibLiveVote = ibLiveVote;
    this.layoutContent = layoutContent;
    this.rouletteLayout = rouletteLayout;
    this.titleBottom = titleBottom;
    this.titleEt = titleEt;
    this.tvPrize = tvPrize;
    this.tvTitle = tvTitle;
    this.tvVoteTitle = tvVoteTitle;
    this.viewTitle = viewTitle;
    this.voteLayout = voteLayout;
    this.voteList = voteList;
    this.voteTitleBottom = voteTitleBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteRouletteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached, so the caller must add getRoot() to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteRouletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params and attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.vote_roulette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteRouletteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each of the sixteen checks that fails exits here with id naming it. With btn_close and
    // btn_ok present but check missing, the error names check, even if later ids are also absent.
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.ib_live_roulette;
      ImageButton ibLiveRoulette = ViewBindings.findChildViewById(rootView, id);
      if (ibLiveRoulette == null) {
        break missingId;
      }

      id = R.id.ib_live_vote;
      ImageButton ibLiveVote = ViewBindings.findChildViewById(rootView, id);
      if (ibLiveVote == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.roulette_layout;
      TextView rouletteLayout = ViewBindings.findChildViewById(rootView, id);
      if (rouletteLayout == null) {
        break missingId;
      }

      id = R.id.title_bottom;
      View titleBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom == null) {
        break missingId;
      }

      id = R.id.title_et;
      View titleEt = ViewBindings.findChildViewById(rootView, id);
      if (titleEt == null) {
        break missingId;
      }

      id = R.id.tv_prize;
      TextView tvPrize = ViewBindings.findChildViewById(rootView, id);
      if (tvPrize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vote_title;
      TextView tvVoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteTitle == null) {
        break missingId;
      }

      id = R.id.view_title;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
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

      id = R.id.vote_title_bottom;
      View voteTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (voteTitleBottom == null) {
        break missingId;
      }

      // Every field is known non-null here. The root cast throws ClassCastException if the bound
      // root is not a ConstraintLayout.
      return new VoteRouletteBinding((ConstraintLayout) rootView, btnClose, btnOk, check,
          ibLiveRoulette, ibLiveVote, layoutContent, rouletteLayout, titleBottom, titleEt, tvPrize,
          tvTitle, tvVoteTitle, viewTitle, voteLayout, voteList, voteTitleBottom);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
