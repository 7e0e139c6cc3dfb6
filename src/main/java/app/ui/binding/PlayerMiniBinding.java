/*
 * Binds the player_mini layout, rooted in a ConstraintLayout, to typed fields for its list,
 * previous, play and next buttons, a profile image, a seek bar and the nickname and title texts.
 * inflate builds the tree and passes it to bind. bind resolves eight ids in a fixed sequence and
 * takes the playerMiniLayout field from the root itself. Only after every lookup succeeds does it
 * call the private constructor. Otherwise it stops with a NullPointerException that names the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerMiniBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton playerMiniBtnList;

  @NonNull
  public final ImageButton playerMiniBtnNext;

  @NonNull
  public final ImageButton playerMiniBtnPlay;

  @NonNull
  public final ImageButton playerMiniBtnPrev;

  @NonNull
  public final ImageView playerMiniIvProfile;

  /**
   * Refers to the root ConstraintLayout itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout playerMiniLayout;

  /**
   * A SeekBar. The view under player_mini_sb_seekbar must be of that type, or the typed lookup
   * fails with ClassCastException.
   */
  @NonNull
  public final SeekBar playerMiniSbSeekbar;

  @NonNull
  public final TextView playerMiniTvNick;

  @NonNull
  public final TextView playerMiniTvTitle;

  /**
   * Private, so bind is the only caller. The arguments arrive already checked against null.
   */
  private PlayerMiniBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton playerMiniBtnList, @NonNull ImageButton playerMiniBtnNext,
      @NonNull ImageButton playerMiniBtnPlay, @NonNull ImageButton playerMiniBtnPrev,
      @NonNull ImageView playerMiniIvProfile, @NonNull ConstraintLayout playerMiniLayout,
      @NonNull SeekBar playerMiniSbSeekbar, @NonNull TextView playerMiniTvNick,
      @NonNull TextView playerMiniTvTitle) {
    this.rootView = rootView;
    this.playerMiniBtnList = playerMiniBtnList;
    this.playerMiniBtnNext = playerMiniBtnNext;
    this.playerMiniBtnPlay = playerMiniBtnPlay;
    this.playerMiniBtnPrev = playerMiniBtnPrev;
    this.playerMiniIvProfile = playerMiniIvProfile;
    this.playerMiniLayout = playerMiniLayout;
    this.playerMiniSbSeekbar = playerMiniSbSeekbar;
    this.playerMiniTvNick = playerMiniTvNick;
    this.playerMiniTvTitle = playerMiniTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerMiniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerMiniBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    // The checks follow the order below. If both player_mini_btn_list and player_mini_tv_title are
    // absent, the error names player_mini_btn_list.
    missingId: {
      id = R.id.player_mini_btn_list;
      ImageButton playerMiniBtnList = ViewBindings.findChildViewById(rootView, id);
      if (playerMiniBtnList == null) {
        break missingId;
      }

      id = R.id.player_mini_btn_next;
      ImageButton playerMiniBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (playerMiniBtnNext == null) {
        break missingId;
      }

      id = R.id.player_mini_btn_play;
      ImageButton playerMiniBtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (playerMiniBtnPlay == null) {
        break missingId;
      }

      id = R.id.player_mini_btn_prev;
      ImageButton playerMiniBtnPrev = ViewBindings.findChildViewById(rootView, id);
      if (playerMiniBtnPrev == null) {
        break missingId;
      }

      id = R.id.player_mini_iv_profile;
      ImageView playerMiniIvProfile = ViewBindings.findChildViewById(rootView, id);
      if (playerMiniIvProfile == null) {
        break missingId;
      }

      // The root is cast without touching id. A root of another type throws ClassCastException,
      // not the missing-view exception.
      ConstraintLayout playerMiniLayout = (ConstraintLayout) rootView;

      id = R.id.player_mini_sb_seekbar;
      SeekBar playerMiniSbSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (playerMiniSbSeekbar == null) {
        break missingId;
      }

      id = R.id.player_mini_tv_nick;
      TextView playerMiniTvNick = ViewBindings.findChildViewById(rootView, id);
      if (playerMiniTvNick == null) {
        break missingId;
      }

      id = R.id.player_mini_tv_title;
      TextView playerMiniTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerMiniTvTitle == null) {
        break missingId;
      }

      return new PlayerMiniBinding((ConstraintLayout) rootView, playerMiniBtnList,
          playerMiniBtnNext, playerMiniBtnPlay, playerMiniBtnPrev, playerMiniIvProfile,
          playerMiniLayout, playerMiniSbSeekbar, playerMiniTvNick, playerMiniTvTitle);
    }
    // Builds the message from the resource name of the last id assigned, which is the one whose
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
