/*
 * Gathers the views of the live settings layout into one object whose public fields are typed
 * references, so screen code reads and writes widgets directly rather than looking them up by id.
 * Both inflate overloads end in bind, and bind is the only path to the private constructor. bind
 * resolves 53 child ids in a fixed sequence, stops at the first one that is absent and throws with
 * its resource name. A binding therefore either has every field filled or is never created, and
 * its final fields are never reassigned after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiveSettingBinding implements ViewBinding {
  /**
   * Root of the inflated layout, cast from the view handed to bind; getRoot returns it, and bind
   * does not search for it by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of four ImageButton fields. This and every other public field is final and non-null
   * after construction, so callers need no null checks.
   */
  @NonNull
  public final ImageButton btnChatting;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton btnGoal;

  @NonNull
  public final ImageButton btnManager;

  @NonNull
  public final Button btnOk;

  /**
   * Named like a button but held as a CheckBox, matching the type bind assigns the btn_reserve
   * view to; its checked state is read through CheckBox methods.
   */
  @NonNull
  public final CheckBox btnReserve;

  /**
   * First of nine CheckBox fields, check1 to check9, each resolved by its own id in bind; all nine
   * are required, so a layout lacking any one of them fails binding.
   */
  @NonNull
  public final CheckBox check1;

  @NonNull
  public final CheckBox check2;

  @NonNull
  public final CheckBox check3;

  @NonNull
  public final CheckBox check4;

  @NonNull
  public final CheckBox check5;

  @NonNull
  public final CheckBox check6;

  @NonNull
  public final CheckBox check7;

  @NonNull
  public final CheckBox check8;

  @NonNull
  public final CheckBox check9;

  /**
   * Held as a TextView rather than an EditText, unlike etNotice through etTitle; bind assigns the
   * view found under et_live_date_reserve to a TextView, so any TextView subclass in the layout is
   * accepted.
   */
  @NonNull
  public final TextView etLiveDateReserve;

  /**
   * Also a TextView, for the same reason as etLiveDateReserve.
   */
  @NonNull
  public final TextView etLiveTimeReserve;

  @NonNull
  public final EditText etNotice;

  @NonNull
  public final EditText etPw;

  @NonNull
  public final EditText etTag1;

  @NonNull
  public final EditText etTag2;

  @NonNull
  public final EditText etTag3;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivBg;

  /**
   * Typed ImageButton although the iv prefix is shared with the ImageView fields ivBg and
   * ivListBg; the same holds for ivListDelete.
   */
  @NonNull
  public final ImageButton ivDelete;

  @NonNull
  public final ImageView ivListBg;

  @NonNull
  public final ImageButton ivListDelete;

  @NonNull
  public final LinearLayout layoutReserve;

  /**
   * The group and its three radio buttons are bound as separate fields; each button is found by
   * its own id from the root, not through the group.
   */
  @NonNull
  public final RadioGroup rgRange;

  @NonNull
  public final RadioButton rgRangeAll;

  @NonNull
  public final RadioButton rgRangeFriend;

  @NonNull
  public final RadioButton rgRangePrivate;

  @NonNull
  public final RadioButton rgSet1;

  @NonNull
  public final RadioButton rgSet2;

  @NonNull
  public final RadioButton rgSetDef;

  /**
   * Grouped with rgSet1, rgSet2 and rgSetDef by name only. The code never links these fields, so
   * the buttons this group contains are decided by the layout.
   */
  @NonNull
  public final RadioGroup rgSetting;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Typed as plain View, so bind accepts any widget under title_bottom and callers get only View
   * methods; viewTitle is typed the same way.
   */
  @NonNull
  public final View titleBottom;

  @NonNull
  public final TextView tvBg;

  @NonNull
  public final TextView tvListBg;

  @NonNull
  public final TextView tvLiveNotice;

  @NonNull
  public final TextView tvLiveRange;

  @NonNull
  public final TextView tvNoticeCnt;

  @NonNull
  public final TextView tvRangePw;

  @NonNull
  public final TextView tvReserve;

  @NonNull
  public final TextView tvReserveTitle;

  @NonNull
  public final TextView tvSubCnt;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTagCnt;

  @NonNull
  public final TextView tvTaste;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewTitle;

  /**
   * Private so that only bind can build an instance, after all 53 views have been found. Argument
   * order must match the call in bind position by position: many neighbouring parameters share a
   * type, so a swap would still compile but wire the wrong widget to a field.
   */
  private LiveSettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnChatting,
      @NonNull ImageButton btnClose, @NonNull ImageButton btnGoal, @NonNull ImageButton btnManager,
      @NonNull Button btnOk, @NonNull CheckBox btnReserve, @NonNull CheckBox check1,
      @NonNull CheckBox check2, @NonNull CheckBox check3, @NonNull CheckBox check4,
      @NonNull CheckBox check5, @NonNull CheckBox check6, @NonNull CheckBox check7,
      @NonNull CheckBox check8, @NonNull CheckBox check9, @NonNull TextView etLiveDateReserve,
      @NonNull TextView etLiveTimeReserve, @NonNull EditText etNotice, @NonNull EditText etPw,
      @NonNull EditText etTag1, @NonNull EditText etTag2, @NonNull EditText etTag3,
      @NonNull EditText etTitle, @NonNull ImageView ivBg, @NonNull ImageButton ivDelete,
      @NonNull ImageView ivListBg, @NonNull ImageButton ivListDelete,
      @NonNull LinearLayout layoutReserve, @NonNull RadioGroup rgRange,
      @NonNull RadioButton rgRangeAll, @NonNull RadioButton rgRangeFriend,
      @NonNull RadioButton rgRangePrivate, @NonNull RadioButton rgSet1, @NonNull RadioButton rgSet2,
      @NonNull RadioButton rgSetDef, @NonNull RadioGroup rgSetting, @NonNull ScrollView scrollView,
      @NonNull View titleBottom, @NonNull TextView tvBg, @NonNull TextView tvListBg,
      @NonNull TextView tvLiveNotice, @NonNull TextView tvLiveRange, @NonNull TextView tvNoticeCnt,
      @NonNull TextView tvRangePw, @NonNull TextView tvReserve, @NonNull TextView tvReserveTitle,
      @NonNull TextView tvSubCnt, @NonNull TextView tvSubTitle, @NonNull TextView tvTag,
      @NonNull TextView tvTagCnt, @NonNull TextView tvTaste, @NonNull TextView tvTitle,
      @NonNull View viewTitle) {
    this.rootView = rootView;
    this.btnChatting = btnChatting;
    this.btnClose = btnClose;
    this.btnGoal = btnGoal;
    this.btnManager = btnManager;
    this.btnOk = btnOk;
    this.btnReserve = btnReserve;
    this.check1 = check1;
    this.check2 = check2;
    this.check3 = check3;
    this.check4 = check4;
    this.check5 = check5;
    this.check6 = check6;
    this.check7 = check7;
    this.check8 = check8;
    this.check9 = check9;
    this.etLiveDateReserve = etLiveDateReserve;
    this.etLiveTimeReserve = etLiveTimeReserve;
    this.etNotice = etNotice;
    this.etPw = etPw;
    this.etTag1 = etTag1;
    this.etTag2 = etTag2;
    this.etTag3 = etTag3;
    this.etTitle = etTitle;
    this.ivBg = ivBg;
    this.ivDelete = ivDelete;
    this.ivListBg = ivListBg;
    this.ivListDelete = ivListDelete;
    this.layoutReserve = layoutReserve;
    this.rgRange = rgRange;
    this.rgRangeAll = rgRangeAll;
    this.rgRangeFriend = rgRangeFriend;
    this.rgRangePrivate = rgRangePrivate;
    this.rgSet1 = rgSet1;
    this.rgSet2 = rgSet2;
    this.rgSetDef = rgSetDef;
    this.rgSetting = rgSetting;
    this.scrollView = scrollView;
    this.titleBottom = titleBottom;
    this.tvBg = tvBg;
    this.tvListBg = tvListBg;
    this.tvLiveNotice = tvLiveNotice;
    this.tvLiveRange = tvLiveRange;
    this.tvNoticeCnt = tvNoticeCnt;
    this.tvRangePw = tvRangePw;
    this.tvReserve = tvReserve;
    this.tvReserveTitle = tvReserveTitle;
    this.tvSubCnt = tvSubCnt;
    this.tvSubTitle = tvSubTitle;
    this.tvTag = tvTag;
    this.tvTagCnt = tvTagCnt;
    this.tvTaste = tvTaste;
    this.tvTitle = tvTitle;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received, the same object the inflater produced or
    // the caller passed in.
    return rootView;
  }

  @NonNull
  public static LiveSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and stays
    // unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; the explicit addView below does that, so bind always
    // receives the inflated root rather than the parent an attaching inflate would return. parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_live_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveSettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; its id is then reported.
    int id;
    missingId: {
      // Lookups run in this fixed order, and id is set before each one so that a break leaves it
      // naming the missing view. If both btn_close and tv_title are absent, the message names
      // btn_close because it is checked first.
      id = R.id.btn_chatting;
      // findChildViewById is generic, so the returned view is cast to the declared type on
      // assignment. A view under this id of another class throws ClassCastException instead of
      // breaking out of the block.
      ImageButton btnChatting = ViewBindings.findChildViewById(rootView, id);
      if (btnChatting == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_goal;
      ImageButton btnGoal = ViewBindings.findChildViewById(rootView, id);
      if (btnGoal == null) {
        break missingId;
      }

      id = R.id.btn_manager;
      ImageButton btnManager = ViewBindings.findChildViewById(rootView, id);
      if (btnManager == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      // A Button is required here, unlike the ImageButton lookups above; an ImageButton under
      // btn_ok is not a Button and would fail the cast.
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_reserve;
      CheckBox btnReserve = ViewBindings.findChildViewById(rootView, id);
      if (btnReserve == null) {
        break missingId;
      }

      id = R.id.check1;
      CheckBox check1 = ViewBindings.findChildViewById(rootView, id);
      if (check1 == null) {
        break missingId;
      }

      id = R.id.check2;
      CheckBox check2 = ViewBindings.findChildViewById(rootView, id);
      if (check2 == null) {
        break missingId;
      }

      id = R.id.check3;
      CheckBox check3 = ViewBindings.findChildViewById(rootView, id);
      if (check3 == null) {
        break missingId;
      }

      id = R.id.check4;
      CheckBox check4 = ViewBindings.findChildViewById(rootView, id);
      if (check4 == null) {
        break missingId;
      }

      id = R.id.check5;
      CheckBox check5 = ViewBindings.findChildViewById(rootView, id);
      if (check5 == null) {
        break missingId;
      }

      id = R.id.check6;
      CheckBox check6 = ViewBindings.findChildViewById(rootView, id);
      if (check6 == null) {
        break missingId;
      }

      id = R.id.check7;
      CheckBox check7 = ViewBindings.findChildViewById(rootView, id);
      if (check7 == null) {
        break missingId;
      }

      id = R.id.check8;
      CheckBox check8 = ViewBindings.findChildViewById(rootView, id);
      if (check8 == null) {
        break missingId;
      }

      id = R.id.check9;
      CheckBox check9 = ViewBindings.findChildViewById(rootView, id);
      if (check9 == null) {
        break missingId;
      }

      id = R.id.et_live_date_reserve;
      // Assigned to a TextView, so an EditText in the layout also passes, since EditText extends
      // TextView.
      TextView etLiveDateReserve = ViewBindings.findChildViewById(rootView, id);
      if (etLiveDateReserve == null) {
        break missingId;
      }

      id = R.id.et_live_time_reserve;
      TextView etLiveTimeReserve = ViewBindings.findChildViewById(rootView, id);
      if (etLiveTimeReserve == null) {
        break missingId;
      }

      id = R.id.et_notice;
      EditText etNotice = ViewBindings.findChildViewById(rootView, id);
      if (etNotice == null) {
        break missingId;
      }

      id = R.id.et_pw;
      EditText etPw = ViewBindings.findChildViewById(rootView, id);
      if (etPw == null) {
        break missingId;
      }

      id = R.id.et_tag1;
      EditText etTag1 = ViewBindings.findChildViewById(rootView, id);
      if (etTag1 == null) {
        break missingId;
      }

      id = R.id.et_tag2;
      EditText etTag2 = ViewBindings.findChildViewById(rootView, id);
      if (etTag2 == null) {
        break missingId;
      }

      id = R.id.et_tag3;
      EditText etTag3 = ViewBindings.findChildViewById(rootView, id);
      if (etTag3 == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageButton ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_list_bg;
      ImageView ivListBg = ViewBindings.findChildViewById(rootView, id);
      if (ivListBg == null) {
        break missingId;
      }

      id = R.id.iv_list_delete;
      ImageButton ivListDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivListDelete == null) {
        break missingId;
      }

      id = R.id.layout_reserve;
      // Bound as a LinearLayout, so the layout must use that class or a subclass of it for
      // layout_reserve.
      LinearLayout layoutReserve = ViewBindings.findChildViewById(rootView, id);
      if (layoutReserve == null) {
        break missingId;
      }

      id = R.id.rg_range;
      RadioGroup rgRange = ViewBindings.findChildViewById(rootView, id);
      if (rgRange == null) {
        break missingId;
      }

      id = R.id.rg_range_all;
      // Group and buttons are independent lookups, so nothing checks that rg_range actually
      // contains this button.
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

      id = R.id.rg_set1;
      RadioButton rgSet1 = ViewBindings.findChildViewById(rootView, id);
      if (rgSet1 == null) {
        break missingId;
      }

      id = R.id.rg_set2;
      RadioButton rgSet2 = ViewBindings.findChildViewById(rootView, id);
      if (rgSet2 == null) {
        break missingId;
      }

      id = R.id.rg_set_def;
      RadioButton rgSetDef = ViewBindings.findChildViewById(rootView, id);
      if (rgSetDef == null) {
        break missingId;
      }

      id = R.id.rg_setting;
      // Checked after rgSet1, rgSet2 and rgSetDef; if those buttons and this group are all absent,
      // the error names rg_set1.
      RadioGroup rgSetting = ViewBindings.findChildViewById(rootView, id);
      if (rgSetting == null) {
        break missingId;
      }

      // Uses the id scrollView exactly as written in resources, unlike the snake_case ids around
      // it.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_bottom;
      // Any View subclass satisfies this lookup, so only a missing id, never a type mismatch, can
      // stop binding at title_bottom.
      View titleBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom == null) {
        break missingId;
      }

      id = R.id.tv_bg;
      TextView tvBg = ViewBindings.findChildViewById(rootView, id);
      if (tvBg == null) {
        break missingId;
      }

      id = R.id.tv_list_bg;
      TextView tvListBg = ViewBindings.findChildViewById(rootView, id);
      if (tvListBg == null) {
        break missingId;
      }

      id = R.id.tv_live_notice;
      TextView tvLiveNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveNotice == null) {
        break missingId;
      }

      id = R.id.tv_live_range;
      TextView tvLiveRange = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveRange == null) {
        break missingId;
      }

      id = R.id.tv_notice_cnt;
      TextView tvNoticeCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeCnt == null) {
        break missingId;
      }

      id = R.id.tv_range_pw;
      TextView tvRangePw = ViewBindings.findChildViewById(rootView, id);
      if (tvRangePw == null) {
        break missingId;
      }

      id = R.id.tv_reserve;
      TextView tvReserve = ViewBindings.findChildViewById(rootView, id);
      if (tvReserve == null) {
        break missingId;
      }

      id = R.id.tv_reserve_title;
      TextView tvReserveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReserveTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_cnt;
      TextView tvSubCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvSubCnt == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_tag_cnt;
      TextView tvTagCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvTagCnt == null) {
        break missingId;
      }

      id = R.id.tv_taste;
      TextView tvTaste = ViewBindings.findChildViewById(rootView, id);
      if (tvTaste == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_title;
      // Last lookup; reaching the constructor below means all 53 views were found.
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a layout whose root has another class throws
      // ClassCastException here, after all child lookups have already succeeded.
      return new LiveSettingBinding((ConstraintLayout) rootView, btnChatting, btnClose, btnGoal,
          btnManager, btnOk, btnReserve, check1, check2, check3, check4, check5, check6, check7,
          check8, check9, etLiveDateReserve, etLiveTimeReserve, etNotice, etPw, etTag1, etTag2,
          etTag3, etTitle, ivBg, ivDelete, ivListBg, ivListDelete, layoutReserve, rgRange,
          rgRangeAll, rgRangeFriend, rgRangePrivate, rgSet1, rgSet2, rgSetDef, rgSetting, scrollView,
          titleBottom, tvBg, tvListBg, tvLiveNotice, tvLiveRange, tvNoticeCnt, tvRangePw, tvReserve,
          tvReserveTitle, tvSubCnt, tvSubTitle, tvTag, tvTagCnt, tvTaste, tvTitle, viewTitle);
    }
    // Reached only by a break; getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding with a null field is ever returned; the message carries the
    // name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
