/*
 * Binds the views of the create_vote layout to typed fields, so callers can reach them without
 * their own lookups. Either inflate overload builds the view tree from R.layout.create_vote,
 * optionally adds it to a parent, and hands the root to bind. bind looks up 58 views by id in a
 * fixed order and stops at the first one that is absent. Otherwise it passes every found view to
 * the private constructor, which only stores them. The resulting object holds no state beyond
 * these final references, and getRoot returns the root it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private. Every public field is final and is set once there.
 */
public final class CreateVoteBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the given view to ConstraintLayout before it is stored
   * here, and getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final CheckBox checkDouble;

  @NonNull
  public final CheckBox checkPrivate;

  @NonNull
  public final LinearLayout endLayout;

  /**
   * Ten text fields, etDesc1 through etDesc10. They are declared in name order as strings, so
   * etDesc10 comes right after etDesc1, not after etDesc9.
   */
  @NonNull
  public final EditText etDesc1;

  @NonNull
  public final EditText etDesc10;

  @NonNull
  public final EditText etDesc2;

  @NonNull
  public final EditText etDesc3;

  @NonNull
  public final EditText etDesc4;

  @NonNull
  public final EditText etDesc5;

  @NonNull
  public final EditText etDesc6;

  @NonNull
  public final EditText etDesc7;

  @NonNull
  public final EditText etDesc8;

  @NonNull
  public final EditText etDesc9;

  /**
   * Declared as TextView although the name starts with et, so EditText-only methods are not
   * reachable through this field or etLiveTimeReserve without a cast.
   */
  @NonNull
  public final TextView etLiveDateReserve;

  @NonNull
  public final TextView etLiveTimeReserve;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final View etTitleBottom;

  @NonNull
  public final ImageButton ibLiveRoulette;

  @NonNull
  public final ImageButton ibLiveVote;

  /**
   * Nine delete buttons numbered 2 to 10. No field with number 1 exists, unlike the etDesc fields,
   * which run from 1 to 10.
   */
  @NonNull
  public final ImageButton ivDelete10;

  @NonNull
  public final ImageButton ivDelete2;

  @NonNull
  public final ImageButton ivDelete3;

  @NonNull
  public final ImageButton ivDelete4;

  @NonNull
  public final ImageButton ivDelete5;

  @NonNull
  public final ImageButton ivDelete6;

  @NonNull
  public final ImageButton ivDelete7;

  @NonNull
  public final ImageButton ivDelete8;

  @NonNull
  public final ImageButton ivDelete9;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * A TextView despite the Layout suffix; the same holds for voteLayout.
   */
  @NonNull
  public final TextView rouletteLayout;

  @NonNull
  public final Spinner selectAlign;

  @NonNull
  public final Spinner selectEnd;

  @NonNull
  public final LinearLayout selectEndDate;

  /**
   * The only EditText among the select fields; the others are Spinners or, for selectEndDate, a
   * LinearLayout.
   */
  @NonNull
  public final EditText selectEndNum;

  @NonNull
  public final Spinner selectVote;

  @NonNull
  public final View tableBottom;

  @NonNull
  public final TableLayout tablelayout;

  @NonNull
  public final View titleBottom;

  @NonNull
  public final TextView tvAddCategory;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvNoticeMsg1;

  @NonNull
  public final TextView tvSubCnt;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewTitle;

  /**
   * Nine table rows numbered 2 to 10, again with no row 1 field and with vote10 ordered first.
   */
  @NonNull
  public final TableRow vote10;

  @NonNull
  public final TableRow vote2;

  @NonNull
  public final TableRow vote3;

  @NonNull
  public final TableRow vote4;

  @NonNull
  public final TableRow vote5;

  @NonNull
  public final TableRow vote6;

  @NonNull
  public final TableRow vote7;

  @NonNull
  public final TableRow vote8;

  @NonNull
  public final TableRow vote9;

  @NonNull
  public final View voteInfoBottom;

  @NonNull
  public final TextView voteLayout;

  /**
   * Takes every view by position. Many neighbouring parameters share a type, such as the ten
   * EditTexts, so a swapped argument in bind would compile and quietly bind the wrong view. It
   * performs no checks and relies on bind for non-null values.
   */
  private CreateVoteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnClose,
      @NonNull Button btnOk, @NonNull CheckBox checkDouble, @NonNull CheckBox checkPrivate,
      @NonNull LinearLayout endLayout, @NonNull EditText etDesc1, @NonNull EditText etDesc10,
      @NonNull EditText etDesc2, @NonNull EditText etDesc3, @NonNull EditText etDesc4,
      @NonNull EditText etDesc5, @NonNull EditText etDesc6, @NonNull EditText etDesc7,
      @NonNull EditText etDesc8, @NonNull EditText etDesc9, @NonNull TextView etLiveDateReserve,
      @NonNull TextView etLiveTimeReserve, @NonNull EditText etTitle, @NonNull View etTitleBottom,
      @NonNull ImageButton ibLiveRoulette, @NonNull ImageButton ibLiveVote,
      @NonNull ImageButton ivDelete10, @NonNull ImageButton ivDelete2,
      @NonNull ImageButton ivDelete3, @NonNull ImageButton ivDelete4,
      @NonNull ImageButton ivDelete5, @NonNull ImageButton ivDelete6,
      @NonNull ImageButton ivDelete7, @NonNull ImageButton ivDelete8,
      @NonNull ImageButton ivDelete9, @NonNull LinearLayout layoutContent,
      @NonNull TextView rouletteLayout, @NonNull Spinner selectAlign, @NonNull Spinner selectEnd,
      @NonNull LinearLayout selectEndDate, @NonNull EditText selectEndNum,
      @NonNull Spinner selectVote, @NonNull View tableBottom, @NonNull TableLayout tablelayout,
      @NonNull View titleBottom, @NonNull TextView tvAddCategory, @NonNull TextView tvNotice,
      @NonNull TextView tvNoticeMsg1, @NonNull TextView tvSubCnt, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle, @NonNull View viewTitle, @NonNull TableRow vote10,
      @NonNull TableRow vote2, @NonNull TableRow vote3, @NonNull TableRow vote4,
      @NonNull TableRow vote5, @NonNull TableRow vote6, @NonNull TableRow vote7,
      @NonNull TableRow vote8, @NonNull TableRow vote9, @NonNull View voteInfoBottom,
      @NonNull TextView voteLayout) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.checkDouble = checkDouble;
    this.checkPrivate = checkPrivate;
    this.endLayout = endLayout;
    this.etDesc1 = etDesc1;
    this.etDesc10 = etDesc10;
    this.etDesc2 = etDesc2;
    this.etDesc3 = etDesc3;
    this.etDesc4 = etDesc4;
    this.etDesc5 = etDesc5;
    this.etDesc6 = etDesc6;
    this.etDesc7 = etDesc7;
    this.etDesc8 = etDesc8;
    this.etDesc9 = etDesc9;
    this.etLiveDateReserve = etLiveDateReserve;
    this.etLiveTimeReserve = etLiveTimeReserve;
    this.etTitle = etTitle;
    this.etTitleBottom = etTitleBottom;
    this.ibLiveRoulette = ibLiveRoulette;
    this.ibLiveVote = ibLiveVote;
    this.ivDelete10 = ivDelete10;
    this.ivDelete2 = ivDelete2;
    this.ivDelete3 = ivDelete3;
    this.ivDelete4 = ivDelete4;
    this.ivDelete5 = ivDelete5;
    this.ivDelete6 = ivDelete6;
    this.ivDelete7 = ivDelete7;
    this.ivDelete8 = ivDelete8;
    this.ivDelete9 = ivDelete9;
    this.layoutContent = layoutContent;
    this.rouletteLayout = rouletteLayout;
    this.selectAlign = selectAlign;
    this.selectEnd = selectEnd;
    this.selectEndDate = selectEndDate;
    this.selectEndNum = selectEndNum;
    this.selectVote = selectVote;
    this.tableBottom = tableBottom;
    this.tablelayout = tablelayout;
    this.titleBottom = titleBottom;
    this.tvAddCategory = tvAddCategory;
    this.tvNotice = tvNotice;
    this.tvNoticeMsg1 = tvNoticeMsg1;
    this.tvSubCnt = tvSubCnt;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.viewTitle = viewTitle;
    this.vote10 = vote10;
    this.vote2 = vote2;
    this.vote3 = vote3;
    this.vote4 = vote4;
    this.vote5 = vote5;
    this.vote6 = vote6;
    this.vote7 = vote7;
    this.vote8 = vote8;
    this.vote9 = vote9;
    this.voteInfoBottom = voteInfoBottom;
    this.voteLayout = voteLayout;
  }

  /**
   * Narrows ViewBinding.getRoot to ConstraintLayout, so callers get the root type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attaching. With a null parent the
   * inflater has no parent from which to build layout params for the root.
   */
  @NonNull
  public static CreateVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot always false, so parent is used only for layout params, then adds
   * the root itself when asked. Passing attachToParent true with a null parent fails at addView
   * with a NullPointerException.
   */
  @NonNull
  public static CreateVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_vote, parent, false);
    if (attachToParent) {
      // This runs before bind, so if bind then throws for a missing view, the root stays attached
      // to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that holds every required id, whether inflated here or elsewhere. It either
   * returns a fully populated binding or throws; it never returns null.
   */
  @NonNull
  public static CreateVoteBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so when the block breaks, id names the view
      // that failed. Lookups run in field order, so only the first absent view is reported: with
      // btn_ok and vote9 both absent, the message names btn_ok.
      id = R.id.btn_close;
      // findChildViewById searches below rootView and yields null when no view has the id. Its
      // generic return type is cast implicitly at this assignment, so a view of another class with
      // this id throws ClassCastException here instead of breaking out.
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.check_double;
      CheckBox checkDouble = ViewBindings.findChildViewById(rootView, id);
      if (checkDouble == null) {
        break missingId;
      }

      id = R.id.check_private;
      CheckBox checkPrivate = ViewBindings.findChildViewById(rootView, id);
      if (checkPrivate == null) {
        break missingId;
      }

      id = R.id.end_layout;
      LinearLayout endLayout = ViewBindings.findChildViewById(rootView, id);
      if (endLayout == null) {
        break missingId;
      }

      // The ten etDesc lookups follow field order 1, 10, 2 through 9, so a missing et_desc10 is
      // reported before a missing et_desc2.
      id = R.id.et_desc1;
      EditText etDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (etDesc1 == null) {
        break missingId;
      }

      id = R.id.et_desc10;
      EditText etDesc10 = ViewBindings.findChildViewById(rootView, id);
      if (etDesc10 == null) {
        break missingId;
      }

      id = R.id.et_desc2;
      EditText etDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (etDesc2 == null) {
        break missingId;
      }

      id = R.id.et_desc3;
      EditText etDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (etDesc3 == null) {
        break missingId;
      }

      id = R.id.et_desc4;
      EditText etDesc4 = ViewBindings.findChildViewById(rootView, id);
      if (etDesc4 == null) {
        break missingId;
      }

      id = R.id.et_desc5;
      EditText etDesc5 = ViewBindings.findChildViewById(rootView, id);
      if (etDesc5 == null) {
        break missingId;
      }

      id = R.id.et_desc6;
      EditText etDesc6 = ViewBindings.findChildViewById(rootView, id);
      if (etDesc6 == null) {
        break missingId;
      }

      id = R.id.et_desc7;
      EditText etDesc7 = ViewBindings.findChildViewById(rootView, id);
      if (etDesc7 == null) {
        break missingId;
      }

      id = R.id.et_desc8;
      EditText etDesc8 = ViewBindings.findChildViewById(rootView, id);
      if (etDesc8 == null) {
        break missingId;
      }

      id = R.id.et_desc9;
      EditText etDesc9 = ViewBindings.findChildViewById(rootView, id);
      if (etDesc9 == null) {
        break missingId;
      }

      // Looked up as TextView, so an EditText or any other TextView subclass with this id is
      // accepted.
      id = R.id.et_live_date_reserve;
      TextView etLiveDateReserve = ViewBindings.findChildViewById(rootView, id);
      if (etLiveDateReserve == null) {
        break missingId;
      }

      id = R.id.et_live_time_reserve;
      TextView etLiveTimeReserve = ViewBindings.findChildViewById(rootView, id);
      if (etLiveTimeReserve == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      // Typed as plain View, so any view with this id satisfies the lookup; the same holds for
      // tableBottom, titleBottom, viewTitle and voteInfoBottom.
      id = R.id.et_title_bottom;
      View etTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (etTitleBottom == null) {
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

      // Delete-button lookups start at iv_delete10 for the same ordering reason. They expect
      // ImageButton, so a plain ImageView with this id throws ClassCastException.
      id = R.id.iv_delete10;
      ImageButton ivDelete10 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete10 == null) {
        break missingId;
      }

      id = R.id.iv_delete2;
      ImageButton ivDelete2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete2 == null) {
        break missingId;
      }

      id = R.id.iv_delete3;
      ImageButton ivDelete3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete3 == null) {
        break missingId;
      }

      id = R.id.iv_delete4;
      ImageButton ivDelete4 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete4 == null) {
        break missingId;
      }

      id = R.id.iv_delete5;
      ImageButton ivDelete5 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete5 == null) {
        break missingId;
      }

      id = R.id.iv_delete6;
      ImageButton ivDelete6 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete6 == null) {
        break missingId;
      }

      id = R.id.iv_delete7;
      ImageButton ivDelete7 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete7 == null) {
        break missingId;
      }

      id = R.id.iv_delete8;
      ImageButton ivDelete8 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete8 == null) {
        break missingId;
      }

      id = R.id.iv_delete9;
      ImageButton ivDelete9 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete9 == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.rouletteLayout;
      TextView rouletteLayout = ViewBindings.findChildViewById(rootView, id);
      if (rouletteLayout == null) {
        break missingId;
      }

      id = R.id.select_align;
      Spinner selectAlign = ViewBindings.findChildViewById(rootView, id);
      if (selectAlign == null) {
        break missingId;
      }

      id = R.id.select_end;
      Spinner selectEnd = ViewBindings.findChildViewById(rootView, id);
      if (selectEnd == null) {
        break missingId;
      }

      id = R.id.select_end_date;
      LinearLayout selectEndDate = ViewBindings.findChildViewById(rootView, id);
      if (selectEndDate == null) {
        break missingId;
      }

      id = R.id.select_end_num;
      EditText selectEndNum = ViewBindings.findChildViewById(rootView, id);
      if (selectEndNum == null) {
        break missingId;
      }

      id = R.id.select_vote;
      Spinner selectVote = ViewBindings.findChildViewById(rootView, id);
      if (selectVote == null) {
        break missingId;
      }

      id = R.id.table_bottom;
      View tableBottom = ViewBindings.findChildViewById(rootView, id);
      if (tableBottom == null) {
        break missingId;
      }

      // Found as TableLayout. The vote rows below are looked up from rootView, not from this
      // table, so they are found wherever they sit under the root.
      id = R.id.tablelayout;
      TableLayout tablelayout = ViewBindings.findChildViewById(rootView, id);
      if (tablelayout == null) {
        break missingId;
      }

      id = R.id.title_bottom;
      View titleBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom == null) {
        break missingId;
      }

      id = R.id.tvAddCategory;
      TextView tvAddCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCategory == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_notice_msg1;
      TextView tvNoticeMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeMsg1 == null) {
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

      // Row lookups follow field order, so a missing vote10 is reported even when vote2 is also
      // missing.
      id = R.id.vote10;
      TableRow vote10 = ViewBindings.findChildViewById(rootView, id);
      if (vote10 == null) {
        break missingId;
      }

      id = R.id.vote2;
      TableRow vote2 = ViewBindings.findChildViewById(rootView, id);
      if (vote2 == null) {
        break missingId;
      }

      id = R.id.vote3;
      TableRow vote3 = ViewBindings.findChildViewById(rootView, id);
      if (vote3 == null) {
        break missingId;
      }

      id = R.id.vote4;
      TableRow vote4 = ViewBindings.findChildViewById(rootView, id);
      if (vote4 == null) {
        break missingId;
      }

      id = R.id.vote5;
      TableRow vote5 = ViewBindings.findChildViewById(rootView, id);
      if (vote5 == null) {
        break missingId;
      }

      id = R.id.vote6;
      TableRow vote6 = ViewBindings.findChildViewById(rootView, id);
      if (vote6 == null) {
        break missingId;
      }

      id = R.id.vote7;
      TableRow vote7 = ViewBindings.findChildViewById(rootView, id);
      if (vote7 == null) {
        break missingId;
      }

      id = R.id.vote8;
      TableRow vote8 = ViewBindings.findChildViewById(rootView, id);
      if (vote8 == null) {
        break missingId;
      }

      id = R.id.vote9;
      TableRow vote9 = ViewBindings.findChildViewById(rootView, id);
      if (vote9 == null) {
        break missingId;
      }

      id = R.id.vote_info_bottom;
      View voteInfoBottom = ViewBindings.findChildViewById(rootView, id);
      if (voteInfoBottom == null) {
        break missingId;
      }

      // Last of the 58 lookups; getting past this check means every required view was found.
      id = R.id.voteLayout;
      TextView voteLayout = ViewBindings.findChildViewById(rootView, id);
      if (voteLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The cast of rootView is the
      // only check left: a root that is not a ConstraintLayout throws ClassCastException even
      // though every child was found.
      return new CreateVoteBinding((ConstraintLayout) rootView, btnClose, btnOk, checkDouble,
          checkPrivate, endLayout, etDesc1, etDesc10, etDesc2, etDesc3, etDesc4, etDesc5, etDesc6,
          etDesc7, etDesc8, etDesc9, etLiveDateReserve, etLiveTimeReserve, etTitle, etTitleBottom,
          ibLiveRoulette, ibLiveVote, ivDelete10, ivDelete2, ivDelete3, ivDelete4, ivDelete5,
          ivDelete6, ivDelete7, ivDelete8, ivDelete9, layoutContent, rouletteLayout, selectAlign,
          selectEnd, selectEndDate, selectEndNum, selectVote, tableBottom, tablelayout, titleBottom,
          tvAddCategory, tvNotice, tvNoticeMsg1, tvSubCnt, tvSubTitle, tvTitle, viewTitle, vote10,
          vote2, vote3, vote4, vote5, vote6, vote7, vote8, vote9, voteInfoBottom, voteLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, with package, type and entry, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException whose message ends, for example, in id/btn_ok, instead of
    // building a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
