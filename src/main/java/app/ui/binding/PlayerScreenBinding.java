/*
 * Binds the player_screen layout and exposes its many child controls as final typed fields: image
 * views, a seek bar, spinners, a button, a ViewPager2, a RecyclerView, a TabLayout and text views.
 * The inflate overloads build the view tree and pass its root to bind, and bind can also be used
 * on a tree inflated elsewhere. bind looks up each child in field order, stops at the first one
 * that is absent and throws with that id's resource name. As a result, a returned binding always
 * has every field set. The root serves both as the private rootView and as playerLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class PlayerScreenBinding implements ViewBinding {
  /**
   * getRoot returns this field. It is the exact view passed to bind, cast to ConstraintLayout, and
   * the same object as playerLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Because this field is typed as a plain View, any widget class that carries bg_bottom in the
   * layout is accepted. The same is true for bgBottomBar and viewSub.
   */
  @NonNull
  public final View bgBottom;

  @NonNull
  public final View bgBottomBar;

  @NonNull
  public final ImageView btnCc;

  @NonNull
  public final ImageView exoFfwd;

  @NonNull
  public final ImageView exoNext;

  @NonNull
  public final ImageView exoPlay;

  @NonNull
  public final ImageView exoPrev;

  /**
   * This field is a SeekBar, unlike its ImageView neighbours. The view with exo_progress must
   * therefore be a SeekBar or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SeekBar exoProgress;

  @NonNull
  public final ImageView exoRepeatToggle;

  @NonNull
  public final ImageView exoRew;

  /**
   * The layout's img_list view must be a ViewPager2 and img_listView a RecyclerView; a different
   * class with the same id fails the cast in bind.
   */
  @NonNull
  public final ViewPager2 imgList;

  @NonNull
  public final RecyclerView imgListView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImgList;

  @NonNull
  public final ImageView ivPlayList;

  @NonNull
  public final ImageView ivPlayerMenu;

  @NonNull
  public final ImageView ivScroll;

  @NonNull
  public final LinearLayout playerImgListView;

  /**
   * This is not a child view: bind fills it with the root itself, so playerLayout and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout playerLayout;

  @NonNull
  public final Spinner selectLanguage;

  @NonNull
  public final Spinner selectLanguage2;

  @NonNull
  public final Button subClose;

  /**
   * tab_layout_img must be a TabLayout, a class from the Material Components library rather than
   * the platform.
   */
  @NonNull
  public final TabLayout tabLayoutImg;

  @NonNull
  public final TextView tfSubtitle;

  @NonNull
  public final TextView tvCommentMsg;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvImgList;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvPlaytime;

  @NonNull
  public final TextView tvSendHoney;

  @NonNull
  public final TextView tvSubs;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewSub;

  /**
   * The constructor takes views that bind has already resolved. Because it is private, an instance
   * can be obtained only through bind or inflate.
   */
  private PlayerScreenBinding(@NonNull ConstraintLayout rootView, @NonNull View bgBottom,
      @NonNull View bgBottomBar, @NonNull ImageView btnCc, @NonNull ImageView exoFfwd,
      @NonNull ImageView exoNext, @NonNull ImageView exoPlay, @NonNull ImageView exoPrev,
      @NonNull SeekBar exoProgress, @NonNull ImageView exoRepeatToggle, @NonNull ImageView exoRew,
      @NonNull ViewPager2 imgList, @NonNull RecyclerView imgListView, @NonNull ImageView ivClose,
      @NonNull ImageView ivImgList, @NonNull ImageView ivPlayList, @NonNull ImageView ivPlayerMenu,
      @NonNull ImageView ivScroll, @NonNull LinearLayout playerImgListView,
      @NonNull ConstraintLayout playerLayout, @NonNull Spinner selectLanguage,
      @NonNull Spinner selectLanguage2, @NonNull Button subClose, @NonNull TabLayout tabLayoutImg,
      @NonNull TextView tfSubtitle, @NonNull TextView tvCommentMsg, @NonNull TextView tvDesc,
      @NonNull TextView tvImgList, @NonNull TextView tvLikeCount, @NonNull TextView tvNick,
      @NonNull TextView tvPlaytime, @NonNull TextView tvSendHoney, @NonNull TextView tvSubs,
      @NonNull TextView tvTag, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull View viewSub) {
    // Arguments are stored exactly as given, with no checks; the @NonNull contract depends on bind
    // passing only lookups that succeeded.
    this.rootView = rootView;
    this.bgBottom = bgBottom;
    this.bgBottomBar = bgBottomBar;
    this.btnCc = btnCc;
    this.exoFfwd = exoFfwd;
    this.exoNext = exoNext;
    this.exoPlay = exoPlay;
    this.exoPrev = exoPrev;
    this.exoProgress = exoProgress;
    this.exoRepeatToggle = exoRepeatToggle;
    this.exoRew = exoRew;
    this.imgList = imgList;
    this.imgListView = imgListView;
    this.ivClose = ivClose;
    this.ivImgList = ivImgList;
    this.ivPlayList = ivPlayList;
    this.ivPlayerMenu = ivPlayerMenu;
    this.ivScroll = ivScroll;
    this.playerImgListView = playerImgListView;
    this.playerLayout = playerLayout;
    this.selectLanguage = selectLanguage;
    this.selectLanguage2 = selectLanguage2;
    this.subClose = subClose;
    this.tabLayoutImg = tabLayoutImg;
    this.tfSubtitle = tfSubtitle;
    this.tvCommentMsg = tvCommentMsg;
    this.tvDesc = tvDesc;
    this.tvImgList = tvImgList;
    this.tvLikeCount = tvLikeCount;
    this.tvNick = tvNick;
    this.tvPlaytime = tvPlaytime;
    this.tvSendHoney = tvSendHoney;
    this.tvSubs = tvSubs;
    this.tvTag = tvTag;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewSub = viewSub;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers can
   * use ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root then has no parent-derived layout
   * params until something adds it to a parent.
   */
  @NonNull
  public static PlayerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root. With true, the
    // inflater would return parent, and bind would then search the wrong tree. Passing parent
    // still gives the root layout params that fit that parent.
    View root = inflater.inflate(R.layout.player_screen, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block is the single exit for every failure. Any null lookup breaks out, skips
    // the return and falls through to the throw below, with id still set to the lookup that
    // failed.
    missingId: {
      id = R.id.bg_bottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.bg_bottom_bar;
      View bgBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bgBottomBar == null) {
        break missingId;
      }

      id = R.id.btn_cc;
      // findChildViewById is generic, so this assignment casts the found view to ImageView. A view
      // that has the right id but the wrong class throws ClassCastException here instead of being
      // reported as missing.
      ImageView btnCc = ViewBindings.findChildViewById(rootView, id);
      if (btnCc == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageView exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_next;
      ImageView exoNext = ViewBindings.findChildViewById(rootView, id);
      if (exoNext == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageView exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_prev;
      ImageView exoPrev = ViewBindings.findChildViewById(rootView, id);
      if (exoPrev == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      SeekBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_repeat_toggle;
      ImageView exoRepeatToggle = ViewBindings.findChildViewById(rootView, id);
      if (exoRepeatToggle == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageView exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.img_list;
      ViewPager2 imgList = ViewBindings.findChildViewById(rootView, id);
      if (imgList == null) {
        break missingId;
      }

      id = R.id.img_listView;
      RecyclerView imgListView = ViewBindings.findChildViewById(rootView, id);
      if (imgListView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_img_list;
      ImageView ivImgList = ViewBindings.findChildViewById(rootView, id);
      if (ivImgList == null) {
        break missingId;
      }

      id = R.id.iv_play_list;
      ImageView ivPlayList = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayList == null) {
        break missingId;
      }

      id = R.id.iv_player_menu;
      ImageView ivPlayerMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerMenu == null) {
        break missingId;
      }

      id = R.id.iv_scroll;
      ImageView ivScroll = ViewBindings.findChildViewById(rootView, id);
      if (ivScroll == null) {
        break missingId;
      }

      id = R.id.playerImgListView;
      LinearLayout playerImgListView = ViewBindings.findChildViewById(rootView, id);
      if (playerImgListView == null) {
        break missingId;
      }

      // There is no lookup here and id is not changed. The cast throws ClassCastException if the
      // root is some other layout class.
      ConstraintLayout playerLayout = (ConstraintLayout) rootView;

      id = R.id.select_language;
      Spinner selectLanguage = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguage == null) {
        break missingId;
      }

      id = R.id.select_language2;
      Spinner selectLanguage2 = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguage2 == null) {
        break missingId;
      }

      id = R.id.sub_close;
      // sub_close must resolve to a Button. A plain TextView with that id would fail the cast,
      // even though Button extends TextView.
      Button subClose = ViewBindings.findChildViewById(rootView, id);
      if (subClose == null) {
        break missingId;
      }

      id = R.id.tab_layout_img;
      TabLayout tabLayoutImg = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutImg == null) {
        break missingId;
      }

      id = R.id.tf_subtitle;
      TextView tfSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tfSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_comment_msg;
      TextView tvCommentMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentMsg == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_img_list;
      TextView tvImgList = ViewBindings.findChildViewById(rootView, id);
      if (tvImgList == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_playtime;
      TextView tvPlaytime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaytime == null) {
        break missingId;
      }

      id = R.id.tv_send_honey;
      TextView tvSendHoney = ViewBindings.findChildViewById(rootView, id);
      if (tvSendHoney == null) {
        break missingId;
      }

      id = R.id.tv_subs;
      TextView tvSubs = ViewBindings.findChildViewById(rootView, id);
      if (tvSubs == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means every required id was found.
      id = R.id.view_sub;
      View viewSub = ViewBindings.findChildViewById(rootView, id);
      if (viewSub == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. Many neighbouring
      // parameters share a type, such as the run of TextViews, so a reordering would still compile
      // but would bind views to the wrong fields.
      return new PlayerScreenBinding((ConstraintLayout) rootView, bgBottom, bgBottomBar, btnCc,
          exoFfwd, exoNext, exoPlay, exoPrev, exoProgress, exoRepeatToggle, exoRew, imgList,
          imgListView, ivClose, ivImgList, ivPlayList, ivPlayerMenu, ivScroll, playerImgListView,
          playerLayout, selectLanguage, selectLanguage2, subClose, tabLayoutImg, tfSubtitle,
          tvCommentMsg, tvDesc, tvImgList, tvLikeCount, tvNick, tvPlaytime, tvSendHoney, tvSubs,
          tvTag, tvTime, tvTitle, viewSub);
    }
    // Control arrives here only by break missingId. If tv_nick and tv_time were both absent,
    // tv_nick would be reported, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the name from getResourceName, in
    // package:type/entry form, for example ending in id/tv_nick.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
