/*
 * Wraps the live_roulette layout: a ConstraintLayout root with six required children, namely three
 * image buttons, a LinearLayout, a RecyclerView and a TextView. inflate builds the tree and hands
 * it to bind. bind looks up each child in a fixed order and returns a binding only when all six
 * are found. The binding holds references only and sets no listeners, adapters or text, so callers
 * wire the buttons and the list themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding for the live roulette dialog: prize list, refresh, vote switch and close buttons.
 */
public final class LiveRouletteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton ibLiveVote;

  @NonNull
  public final ImageButton ibRefresh;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RecyclerView prizelist;

  @NonNull
  public final TextView rouletteLayout;

  private LiveRouletteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnClose,
      @NonNull ImageButton ibLiveVote, @NonNull ImageButton ibRefresh,
      @NonNull LinearLayout layoutContent, @NonNull RecyclerView prizelist,
      @NonNull TextView rouletteLayout) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ibLiveVote = ibLiveVote;
    this.ibRefresh = ibRefresh;
    this.layoutContent = layoutContent;
    this.prizelist = prizelist;
    this.rouletteLayout = rouletteLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRouletteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRouletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added afterwards
    // with addView, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.live_roulette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRouletteBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with this id is missing.
    int id;
    // Lookups run in the order btn_close, ib_live_vote, ib_refresh, layout_content, prizelist,
    // roulette_layout. Only the first absent view is reported, so a layout missing both btn_close
    // and prizelist names btn_close.
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ib_live_vote;
      ImageButton ibLiveVote = ViewBindings.findChildViewById(rootView, id);
      if (ibLiveVote == null) {
        break missingId;
      }

      id = R.id.ib_refresh;
      ImageButton ibRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ibRefresh == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.prizelist;
      RecyclerView prizelist = ViewBindings.findChildViewById(rootView, id);
      if (prizelist == null) {
        break missingId;
      }

      id = R.id.roulette_layout;
      TextView rouletteLayout = ViewBindings.findChildViewById(rootView, id);
      if (rouletteLayout == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException, not with the missing-view error.
      return new LiveRouletteBinding((ConstraintLayout) rootView, btnClose, ibLiveVote, ibRefresh,
          layoutContent, prizelist, rouletteLayout);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message. It is
    // called only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
