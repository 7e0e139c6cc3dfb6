/*
 * Holds direct references to the views of the live_broadcast layout that have IDs, so callers can
 * reach them without repeated lookups. A caller gets an instance from an inflate method, which
 * inflates the layout and hands its root to bind, or by calling bind on a view tree it already
 * has. bind looks up each required child by ID in a fixed order, stops at the first one that is
 * absent and throws a NullPointerException naming that ID, and otherwise passes every view to the
 * private constructor. The object keeps no state beyond these final references, so the set of
 * bound views cannot change after binding. One child is wrapped in a nested DonaItemBinding
 * instead of being stored as a view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so code written against that interface can call getRoot on it. The
 * constructor is private, so every instance comes from bind, either directly or through inflate.
 */
public final class LiveBroadcastBinding implements ViewBinding {
  /**
   * Same object as the public layout field, because bind casts the root to ConstraintLayout for
   * both. It is kept private and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnQuick1 to btnQuick3 come from btn_quick_1 to btn_quick_3, and each of those layout elements
   * must be a Button or a subclass.
   */
  @NonNull
  public final Button btnQuick1;

  @NonNull
  public final Button btnQuick2;

  @NonNull
  public final Button btnQuick3;

  /**
   * Only the view is bound. This class sets no adapter or layout manager on it, so the list shows
   * nothing until a caller supplies them.
   */
  @NonNull
  public final RecyclerView chartList;

  /**
   * Filled from the view with ID containerLayout, not from an ID matching this field's name, so
   * searching the layout for the field name will not find it.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Holds a nested binding, not a view. bind finds the dialog_donation child and wraps it with
   * DonaItemBinding.bind, so the inner views of that child are reached through this object.
   */
  @NonNull
  public final DonaItemBinding dialogDonation;

  @NonNull
  public final EditText etComment;

  /**
   * Filled from the view with ID goal.
   */
  @NonNull
  public final ProgressBar goalBar;

  @NonNull
  public final TextView goalCnt;

  @NonNull
  public final TextView goalTotalCnt;

  @NonNull
  public final ImageView ibGoalClose;

  @NonNull
  public final ImageButton ibLiveContent;

  @NonNull
  public final ImageButton ibLiveEmoji;

  /**
   * Typed as TextView, so the ib_live_goal element must be a TextView or a subclass. Changing
   * either the layout element or this type alone makes bind throw ClassCastException at the
   * matching assignment.
   */
  @NonNull
  public final TextView ibLiveGoal;

  @NonNull
  public final ImageButton ibLiveLike;

  @NonNull
  public final ImageButton ibLiveMail;

  @NonNull
  public final ImageButton ibLiveMenu;

  @NonNull
  public final ImageButton ibLiveRoulette;

  @NonNull
  public final ImageButton ibLiveSound;

  @NonNull
  public final ImageButton ibLiveVolume;

  @NonNull
  public final ImageButton ibLiveVote;

  @NonNull
  public final ImageButton ibMail;

  @NonNull
  public final ImageButton ibMsg;

  @NonNull
  public final ImageView ibNotiClose;

  @NonNull
  public final ImageButton ibNotice;

  @NonNull
  public final ImageButton ibQuickAdd;

  @NonNull
  public final ImageButton ibSendCash;

  @NonNull
  public final TextView ibStart;

  @NonNull
  public final ImageView ibStartGuest;

  @NonNull
  public final ImageButton ibUserList;

  @NonNull
  public final ImageButton ibWhisper;

  @NonNull
  public final ImageView ivBronze;

  @NonNull
  public final ImageView ivGold;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivSilver;

  @NonNull
  public final ImageView ivSmIcon;

  @NonNull
  public final ImageView ivTopRank1;

  @NonNull
  public final ImageView ivTopRank2;

  @NonNull
  public final ImageView ivTopRank3;

  /**
   * Not looked up by ID. It is the root view itself cast to ConstraintLayout, so it refers to the
   * same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RecyclerView layoutBestCashlist;

  @NonNull
  public final LinearLayout layoutComment;

  @NonNull
  public final LinearLayout layoutGoal;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutNoti;

  @NonNull
  public final LinearLayout layoutQuick;

  @NonNull
  public final ImageView liveBackground;

  @NonNull
  public final ImageView liveBackgroundIce;

  @NonNull
  public final LinearLayout sideMenu;

  @NonNull
  public final TextView tvEditBg;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvGoalTitle;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvLiveTime;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUser;

  /**
   * view, view2 and view3 are typed only as View, so any element class with these IDs satisfies
   * bind. Callers need their own cast to use subclass methods.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final FrameLayout viewLiveRecommend;

  /**
   * Found by searching the whole tree under the root, not only inside viewLiveRecommend. It stays
   * bound even if it is moved elsewhere in the layout.
   */
  @NonNull
  public final ImageView viewLiveRecommendImage;

  @NonNull
  public final View viewTop;

  /**
   * Argument order must match the call at the end of bind exactly. Many parameters share a type,
   * so swapping two of them would still compile and would bind the wrong view to a field.
   */
  private LiveBroadcastBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnQuick1,
      @NonNull Button btnQuick2, @NonNull Button btnQuick3, @NonNull RecyclerView chartList,
      @NonNull LinearLayout contentLayout, @NonNull DonaItemBinding dialogDonation,
      @NonNull EditText etComment, @NonNull ProgressBar goalBar, @NonNull TextView goalCnt,
      @NonNull TextView goalTotalCnt, @NonNull ImageView ibGoalClose,
      @NonNull ImageButton ibLiveContent, @NonNull ImageButton ibLiveEmoji,
      @NonNull TextView ibLiveGoal, @NonNull ImageButton ibLiveLike,
      @NonNull ImageButton ibLiveMail, @NonNull ImageButton ibLiveMenu,
      @NonNull ImageButton ibLiveRoulette, @NonNull ImageButton ibLiveSound,
      @NonNull ImageButton ibLiveVolume, @NonNull ImageButton ibLiveVote,
      @NonNull ImageButton ibMail, @NonNull ImageButton ibMsg, @NonNull ImageView ibNotiClose,
      @NonNull ImageButton ibNotice, @NonNull ImageButton ibQuickAdd,
      @NonNull ImageButton ibSendCash, @NonNull TextView ibStart, @NonNull ImageView ibStartGuest,
      @NonNull ImageButton ibUserList, @NonNull ImageButton ibWhisper, @NonNull ImageView ivBronze,
      @NonNull ImageView ivGold, @NonNull ImageView ivProfile, @NonNull ImageView ivSilver,
      @NonNull ImageView ivSmIcon, @NonNull ImageView ivTopRank1, @NonNull ImageView ivTopRank2,
      @NonNull ImageView ivTopRank3, @NonNull ConstraintLayout layout,
      @NonNull RecyclerView layoutBestCashlist, @NonNull LinearLayout layoutComment,
      @NonNull LinearLayout layoutGoal, @NonNull LinearLayout layoutInfo,
      @NonNull LinearLayout layoutNoti, @NonNull LinearLayout layoutQuick,
      @NonNull ImageView liveBackground, @NonNull ImageView liveBackgroundIce,
      @NonNull LinearLayout sideMenu, @NonNull TextView tvEditBg, @NonNull TextView tvFollow,
      @NonNull TextView tvGoalTitle, @NonNull TextView tvLike, @NonNull TextView tvLiveTime,
      @NonNull TextView tvNick, @NonNull TextView tvNotice, @NonNull TextView tvSend,
      @NonNull TextView tvTitle, @NonNull TextView tvUser, @NonNull View view, @NonNull View view2,
      @NonNull View view3, @NonNull View viewBottom, @NonNull FrameLayout viewLiveRecommend,
      @NonNull ImageView viewLiveRecommendImage, @NonNull View viewTop) {
    // Only references are assigned. Changes made through these fields act on the live views in the
    // inflated tree.
    this.rootView = rootView;
    this.btnQuick1 = btnQuick1;
    this.btnQuick2 = btnQuick2;
    this.btnQuick3 = btnQuick3;
    this.chartList = chartList;
    this.contentLayout = contentLayout;
    this.dialogDonation = dialogDonation;
    this.etComment = etComment;
    this.goalBar = goalBar;
    this.goalCnt = goalCnt;
    this.goalTotalCnt = goalTotalCnt;
    this.ibGoalClose = ibGoalClose;
    this.ibLiveContent = ibLiveContent;
    this.ibLiveEmoji = ibLiveEmoji;
    this.ibLiveGoal = ibLiveGoal;
    this.ibLiveLike = ibLiveLike;
    this.ibLiveMail = ibLiveMail;
    this.ibLiveMenu = ibLiveMenu;
    this.ibLiveRoulette = ibLiveRoulette;
    this.ibLiveSound = ibLiveSound;
    this.ibLiveVolume = ibLiveVolume;
    this.ibLiveVote = ibLiveVote;
    this.ibMail = ibMail;
    this.ibMsg = ibMsg;
    this.ibNotiClose = ibNotiClose;
    this.ibNotice = ibNotice;
    this.ibQuickAdd = ibQuickAdd;
    this.ibSendCash = ibSendCash;
    this.ibStart = ibStart;
    this.ibStartGuest = ibStartGuest;
    this.ibUserList = ibUserList;
    this.ibWhisper = ibWhisper;
    this.ivBronze = ivBronze;
    this.ivGold = ivGold;
    this.ivProfile = ivProfile;
    this.ivSilver = ivSilver;
    this.ivSmIcon = ivSmIcon;
    this.ivTopRank1 = ivTopRank1;
    this.ivTopRank2 = ivTopRank2;
    this.ivTopRank3 = ivTopRank3;
    this.layout = layout;
    this.layoutBestCashlist = layoutBestCashlist;
    this.layoutComment = layoutComment;
    this.layoutGoal = layoutGoal;
    this.layoutInfo = layoutInfo;
    this.layoutNoti = layoutNoti;
    this.layoutQuick = layoutQuick;
    this.liveBackground = liveBackground;
    this.liveBackgroundIce = liveBackgroundIce;
    this.sideMenu = sideMenu;
    this.tvEditBg = tvEditBg;
    this.tvFollow = tvFollow;
    this.tvGoalTitle = tvGoalTitle;
    this.tvLike = tvLike;
    this.tvLiveTime = tvLiveTime;
    this.tvNick = tvNick;
    this.tvNotice = tvNotice;
    this.tvSend = tvSend;
    this.tvTitle = tvTitle;
    this.tvUser = tvUser;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
    this.viewBottom = viewBottom;
    this.viewLiveRecommend = viewLiveRecommend;
    this.viewLiveRecommendImage = viewLiveRecommendImage;
    this.viewTop = viewTop;
  }

  /**
   * Returns the root that was passed to bind. On the inflate paths this is the inflated layout
   * root, never the parent ViewGroup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere. The caller must place getRoot() into a hierarchy itself, for example through an
   * Activity's setContentView.
   */
  @NonNull
  public static LiveBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent together with false, so the addView branch is skipped and the null
    // parent is never dereferenced on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, even when attachToParent is true. With false,
    // LayoutInflater uses parent only to build layout params and returns the layout's own root,
    // which bind needs. With true it would return parent instead, and bind would cast and search
    // the wrong view.
    View root = inflater.inflate(R.layout.live_broadcast, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it here
    // before any binding takes place.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root rather than parent, so the root cast and every lookup run
    // over the live_broadcast tree.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a ConstraintLayout with all the listed IDs below it, not
   * only one created by inflate. It either returns a fully filled binding or throws, and never
   * builds a partial object.
   */
  @NonNull
  public static LiveBroadcastBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its ID for the error message below.
    int id;
    // Labeled block: each failed lookup breaks out of it, skipping the return at its end and
    // falling through to the throw below. The return is therefore reached only when every lookup
    // succeeded. Lookups run in this fixed order, so when several IDs are missing the message
    // names the earliest one. For example, if both btn_quick_2 and tv_user are absent, it reports
    // btn_quick_2.
    missingId: {
      id = R.id.btn_quick_1;
      // findChildViewById searches only below rootView, and the type it returns comes from this
      // assignment. If the view with this ID is not a Button, the implicit cast here throws
      // ClassCastException instead of taking the missing-ID path.
      Button btnQuick1 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick1 == null) {
        break missingId;
      }

      id = R.id.btn_quick_2;
      Button btnQuick2 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick2 == null) {
        break missingId;
      }

      id = R.id.btn_quick_3;
      Button btnQuick3 = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick3 == null) {
        break missingId;
      }

      id = R.id.chartList;
      RecyclerView chartList = ViewBindings.findChildViewById(rootView, id);
      if (chartList == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      // The containerLayout ID feeds the contentLayout field. A rename of that ID in the layout
      // must be matched here, or this lookup returns null and bind fails naming containerLayout.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dialog_donation;
      // Looked up as a plain View because it is handed to DonaItemBinding.bind rather than stored.
      // The null check must come before that call so that a missing dialog_donation is reported by
      // this method's own message.
      View dialogDonation = ViewBindings.findChildViewById(rootView, id);
      if (dialogDonation == null) {
        break missingId;
      }
      // Nothing here catches an exception thrown while binding the nested layout. Such an
      // exception propagates out of this bind unchanged and bypasses the missingId message.
      DonaItemBinding binding_dialogDonation = DonaItemBinding.bind(dialogDonation);

      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.goal;
      // Looks up the ID goal for the goalBar field, so the layout element with that ID must be a
      // ProgressBar.
      ProgressBar goalBar = ViewBindings.findChildViewById(rootView, id);
      if (goalBar == null) {
        break missingId;
      }

      id = R.id.goal_cnt;
      TextView goalCnt = ViewBindings.findChildViewById(rootView, id);
      if (goalCnt == null) {
        break missingId;
      }

      id = R.id.goal_total_cnt;
      TextView goalTotalCnt = ViewBindings.findChildViewById(rootView, id);
      if (goalTotalCnt == null) {
        break missingId;
      }

      id = R.id.ib_goal_close;
      ImageView ibGoalClose = ViewBindings.findChildViewById(rootView, id);
      if (ibGoalClose == null) {
        break missingId;
      }

      id = R.id.ib_live_content;
      ImageButton ibLiveContent = ViewBindings.findChildViewById(rootView, id);
      if (ibLiveContent == null) {
        break missingId;
      }

      id = R.id.ib_live_emoji;
      ImageButton ibLiveEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ibLiveEmoji == null) {
        break missingId;
      }

      id = R.id.ib_live_goal;
      // Assigned to a TextView even though neighbouring lookups expect ImageButton, so the element
      // with ib_live_goal must be a TextView or a subclass.
      TextView ibLiveGoal = ViewBindings.findChildViewById(rootView, id);
      if (ibLiveGoal == null) {
        break missingId;
      }

      id = R.id.ib_live_like;
      ImageButton ibLiveLike = ViewBindings.findChildViewById(rootView, id);
      if (ibLiveLike == null) {
        break missingId;
      }

      id = R.id.ib_live_mail;
      ImageButton ibLiveMail = ViewBindings.findChildViewById(rootView, id);
      if (ibLiveMail == null) {
        break missingId;
      }

      id = R.id.ib_live_menu;
      ImageButton ibLiveMenu = ViewBindings.findChildViewById(rootView, id);
      if (ibLiveMenu == null) {
        break missingId;
      }

      id = R.id.ib_live_roulette;
      ImageButton ibLiveRoulette = ViewBindings.findChildViewById(rootView, id);
      if (ibLiveRoulette == null) {
        break missingId;
      }

      id = R.id.ib_live_sound;
      ImageButton ibLiveSound = ViewBindings.findChildViewById(rootView, id);
      if (ibLiveSound == null) {
        break missingId;
      }

      id = R.id.ib_live_volume;
      ImageButton ibLiveVolume = ViewBindings.findChildViewById(rootView, id);
      if (ibLiveVolume == null) {
        break missingId;
      }

      id = R.id.ib_live_vote;
      ImageButton ibLiveVote = ViewBindings.findChildViewById(rootView, id);
      if (ibLiveVote == null) {
        break missingId;
      }

      id = R.id.ib_mail;
      ImageButton ibMail = ViewBindings.findChildViewById(rootView, id);
      if (ibMail == null) {
        break missingId;
      }

      id = R.id.ib_msg;
      ImageButton ibMsg = ViewBindings.findChildViewById(rootView, id);
      if (ibMsg == null) {
        break missingId;
      }

      id = R.id.ib_noti_close;
      ImageView ibNotiClose = ViewBindings.findChildViewById(rootView, id);
      if (ibNotiClose == null) {
        break missingId;
      }

      id = R.id.ibNotice;
      ImageButton ibNotice = ViewBindings.findChildViewById(rootView, id);
      if (ibNotice == null) {
        break missingId;
      }

      id = R.id.ib_quick_add;
      ImageButton ibQuickAdd = ViewBindings.findChildViewById(rootView, id);
      if (ibQuickAdd == null) {
        break missingId;
      }

      id = R.id.ibSendCash;
      ImageButton ibSendCash = ViewBindings.findChildViewById(rootView, id);
      if (ibSendCash == null) {
        break missingId;
      }

      id = R.id.ib_start;
      // ib_start is likewise bound as a TextView, and ib_start_guest just below is bound as an
      // ImageView. Their layout elements must keep those classes.
      TextView ibStart = ViewBindings.findChildViewById(rootView, id);
      if (ibStart == null) {
        break missingId;
      }

      id = R.id.ib_start_guest;
      ImageView ibStartGuest = ViewBindings.findChildViewById(rootView, id);
      if (ibStartGuest == null) {
        break missingId;
      }

      id = R.id.ib_user_list;
      ImageButton ibUserList = ViewBindings.findChildViewById(rootView, id);
      if (ibUserList == null) {
        break missingId;
      }

      id = R.id.ib_whisper;
      ImageButton ibWhisper = ViewBindings.findChildViewById(rootView, id);
      if (ibWhisper == null) {
        break missingId;
      }

      id = R.id.ivBronze;
      ImageView ivBronze = ViewBindings.findChildViewById(rootView, id);
      if (ivBronze == null) {
        break missingId;
      }

      id = R.id.ivGold;
      ImageView ivGold = ViewBindings.findChildViewById(rootView, id);
      if (ivGold == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ivSilver;
      ImageView ivSilver = ViewBindings.findChildViewById(rootView, id);
      if (ivSilver == null) {
        break missingId;
      }

      id = R.id.ivSmIcon;
      ImageView ivSmIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSmIcon == null) {
        break missingId;
      }

      id = R.id.ivTopRank1;
      ImageView ivTopRank1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRank1 == null) {
        break missingId;
      }

      id = R.id.ivTopRank2;
      ImageView ivTopRank2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRank2 == null) {
        break missingId;
      }

      id = R.id.ivTopRank3;
      ImageView ivTopRank3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRank3 == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, because findChildViewById looks only below
      // rootView. If the root is not a ConstraintLayout, this throws ClassCastException after the
      // earlier lookups have passed, so a missing ID later in the sequence goes unreported.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.layoutBestCashlist;
      RecyclerView layoutBestCashlist = ViewBindings.findChildViewById(rootView, id);
      if (layoutBestCashlist == null) {
        break missingId;
      }

      id = R.id.layout_comment;
      LinearLayout layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.layout_goal;
      LinearLayout layoutGoal = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoal == null) {
        break missingId;
      }

      id = R.id.layout_info;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layout_noti;
      LinearLayout layoutNoti = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoti == null) {
        break missingId;
      }

      id = R.id.layout_quick;
      LinearLayout layoutQuick = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuick == null) {
        break missingId;
      }

      id = R.id.live_background;
      ImageView liveBackground = ViewBindings.findChildViewById(rootView, id);
      if (liveBackground == null) {
        break missingId;
      }

      id = R.id.live_background_ice;
      ImageView liveBackgroundIce = ViewBindings.findChildViewById(rootView, id);
      if (liveBackgroundIce == null) {
        break missingId;
      }

      id = R.id.sideMenu;
      LinearLayout sideMenu = ViewBindings.findChildViewById(rootView, id);
      if (sideMenu == null) {
        break missingId;
      }

      id = R.id.tv_edit_bg;
      TextView tvEditBg = ViewBindings.findChildViewById(rootView, id);
      if (tvEditBg == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvGoalTitle;
      TextView tvGoalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalTitle == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_live_time;
      TextView tvLiveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTime == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.view;
      // Bound as a plain View, so this lookup can fail only when the ID is absent, never through a
      // class mismatch.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_live_recommend;
      FrameLayout viewLiveRecommend = ViewBindings.findChildViewById(rootView, id);
      if (viewLiveRecommend == null) {
        break missingId;
      }

      id = R.id.view_live_recommend_image;
      ImageView viewLiveRecommendImage = ViewBindings.findChildViewById(rootView, id);
      if (viewLiveRecommendImage == null) {
        break missingId;
      }

      id = R.id.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter. It is the same object as layout, so the
      // private rootView and the public layout field always hold the same reference.
      return new LiveBroadcastBinding((ConstraintLayout) rootView, btnQuick1, btnQuick2, btnQuick3,
          chartList, contentLayout, binding_dialogDonation, etComment, goalBar, goalCnt, goalTotalCnt,
          ibGoalClose, ibLiveContent, ibLiveEmoji, ibLiveGoal, ibLiveLike, ibLiveMail, ibLiveMenu,
          ibLiveRoulette, ibLiveSound, ibLiveVolume, ibLiveVote, ibMail, ibMsg, ibNotiClose,
          ibNotice, ibQuickAdd, ibSendCash, ibStart, ibStartGuest, ibUserList, ibWhisper, ivBronze,
          ivGold, ivProfile, ivSilver, ivSmIcon, ivTopRank1, ivTopRank2, ivTopRank3, layout,
          layoutBestCashlist, layoutComment, layoutGoal, layoutInfo, layoutNoti, layoutQuick,
          liveBackground, liveBackgroundIce, sideMenu, tvEditBg, tvFollow, tvGoalTitle, tvLike,
          tvLiveTime, tvNick, tvNotice, tvSend, tvTitle, tvUser, view, view2, view3, viewBottom,
          viewLiveRecommend, viewLiveRecommendImage, viewTop);
    }
    // id still holds the value set just before the failing lookup, because each assignment comes
    // before its lookup. getResourceName turns it into the package:type/entry form, such as a name
    // ending in id/tv_user, so the message shows the layout's ID rather than a raw integer. If no
    // resource matches, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view surfaces as a NullPointerException, so callers that catch it cannot tell
    // one missing ID from another except through the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
