/*
 * Gives typed, named access to the views of the roulette_setting layout so callers never look them
 * up by id themselves. Either inflate overload inflates that layout, attaches it to a parent only
 * when asked, and passes the root to bind. bind resolves each required id under the root in a
 * fixed order, stops at the first one it cannot find, and throws with that id's resource name. If
 * every id resolves, it builds an instance whose final fields keep those view references for as
 * long as the instance lives.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * Implements the ViewBinding contract through getRoot. Instances come only from bind, because the
 * constructor is private, so every field is non-null from the start.
 */
public final class RouletteSettingBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout. getRoot returns it, and it is the
   * view to add to a window or parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnOk;

  /**
   * There are ten etDesc fields and ten etPercent fields, numbered 1 to 10 and declared in string
   * order, so 10 follows 1. Use the number, not the position, to pair them.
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

  @NonNull
  public final EditText etPercent1;

  @NonNull
  public final EditText etPercent10;

  @NonNull
  public final EditText etPercent2;

  @NonNull
  public final EditText etPercent3;

  @NonNull
  public final EditText etPercent4;

  @NonNull
  public final EditText etPercent5;

  @NonNull
  public final EditText etPercent6;

  @NonNull
  public final EditText etPercent7;

  @NonNull
  public final EditText etPercent8;

  @NonNull
  public final EditText etPercent9;

  /**
   * Only one etPrice field exists, next to the numbered etDesc and etPercent fields.
   */
  @NonNull
  public final EditText etPrice;

  /**
   * Held as ImageButton, so click listeners and image setters apply without a cast.
   */
  @NonNull
  public final ImageButton ibLiveRoulette;

  @NonNull
  public final ImageButton ibLiveVote;

  /**
   * The ivDelete buttons are numbered only 2 to 10, and there is no ivDelete1, so index-based
   * loops over these fields must start at 2.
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

  /**
   * Typed as LinearLayout, so LinearLayout-specific methods can be called on it directly.
   */
  @NonNull
  public final LinearLayout layoutContent;

  /**
   * rgSet1, rgSet2 and rgSetDef are RadioButtons even though their names start with rg. Only
   * rgSetting is the RadioGroup, so read the declared type rather than the prefix.
   */
  @NonNull
  public final RadioButton rgSet1;

  @NonNull
  public final RadioButton rgSet2;

  @NonNull
  public final RadioButton rgSetDef;

  @NonNull
  public final RadioGroup rgSetting;

  /**
   * Like ivDelete, the roulette TableRows cover only numbers 2 to 10, and there is no roulette1
   * field.
   */
  @NonNull
  public final TableRow roulette10;

  @NonNull
  public final TableRow roulette2;

  @NonNull
  public final TableRow roulette3;

  @NonNull
  public final TableRow roulette4;

  @NonNull
  public final TableRow roulette5;

  @NonNull
  public final TableRow roulette6;

  @NonNull
  public final TableRow roulette7;

  @NonNull
  public final TableRow roulette8;

  @NonNull
  public final TableRow roulette9;

  /**
   * Despite its name this field is a TextView, not a layout container, so it has no child-view
   * methods.
   */
  @NonNull
  public final TextView rouletteLayout;

  /**
   * Typed as TableLayout. The roulette rows are separate fields, so reaching them does not require
   * walking this table.
   */
  @NonNull
  public final TableLayout tablelayout;

  /**
   * titleBottom, titleCategory, titlePrice and viewTitle are plain View, so only View methods are
   * available without a cast.
   */
  @NonNull
  public final View titleBottom;

  @NonNull
  public final View titleCategory;

  @NonNull
  public final View titlePrice;

  @NonNull
  public final TextView tvAddCategory;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvNoticeMsg1;

  @NonNull
  public final TextView tvNoticeMsg2;

  /**
   * tvNum has no number and sits beside tvNum1 through tvNum10, which makes eleven tvNum TextViews
   * in all.
   */
  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvNum1;

  @NonNull
  public final TextView tvNum10;

  @NonNull
  public final TextView tvNum2;

  @NonNull
  public final TextView tvNum3;

  @NonNull
  public final TextView tvNum4;

  @NonNull
  public final TextView tvNum5;

  @NonNull
  public final TextView tvNum6;

  @NonNull
  public final TextView tvNum7;

  @NonNull
  public final TextView tvNum8;

  @NonNull
  public final TextView tvNum9;

  @NonNull
  public final TextView tvPriceTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewTitle;

  /**
   * Like rouletteLayout, this field is a TextView in spite of its name.
   */
  @NonNull
  public final TextView voteLayout;

  /**
   * Many neighbouring parameters share a type, such as EditText or TableRow, so a swapped argument
   * still compiles but binds the wrong view. The call in bind must keep exactly this parameter
   * order.
   */
  private RouletteSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnClose, @NonNull Button btnOk, @NonNull EditText etDesc1,
      @NonNull EditText etDesc10, @NonNull EditText etDesc2, @NonNull EditText etDesc3,
      @NonNull EditText etDesc4, @NonNull EditText etDesc5, @NonNull EditText etDesc6,
      @NonNull EditText etDesc7, @NonNull EditText etDesc8, @NonNull EditText etDesc9,
      @NonNull EditText etPercent1, @NonNull EditText etPercent10, @NonNull EditText etPercent2,
      @NonNull EditText etPercent3, @NonNull EditText etPercent4, @NonNull EditText etPercent5,
      @NonNull EditText etPercent6, @NonNull EditText etPercent7, @NonNull EditText etPercent8,
      @NonNull EditText etPercent9, @NonNull EditText etPrice, @NonNull ImageButton ibLiveRoulette,
      @NonNull ImageButton ibLiveVote, @NonNull ImageButton ivDelete10,
      @NonNull ImageButton ivDelete2, @NonNull ImageButton ivDelete3, @NonNull ImageButton ivDelete4,
      @NonNull ImageButton ivDelete5, @NonNull ImageButton ivDelete6, @NonNull ImageButton ivDelete7,
      @NonNull ImageButton ivDelete8, @NonNull ImageButton ivDelete9,
      @NonNull LinearLayout layoutContent, @NonNull RadioButton rgSet1,
      @NonNull RadioButton rgSet2, @NonNull RadioButton rgSetDef, @NonNull RadioGroup rgSetting,
      @NonNull TableRow roulette10, @NonNull TableRow roulette2, @NonNull TableRow roulette3,
      @NonNull TableRow roulette4, @NonNull TableRow roulette5, @NonNull TableRow roulette6,
      @NonNull TableRow roulette7, @NonNull TableRow roulette8, @NonNull TableRow roulette9,
      @NonNull TextView rouletteLayout, @NonNull TableLayout tablelayout,
      @NonNull View titleBottom, @NonNull View titleCategory, @NonNull View titlePrice,
      @NonNull TextView tvAddCategory, @NonNull TextView tvCategory, @NonNull TextView tvNotice,
      @NonNull TextView tvNoticeMsg1, @NonNull TextView tvNoticeMsg2, @NonNull TextView tvNum,
      @NonNull TextView tvNum1, @NonNull TextView tvNum10, @NonNull TextView tvNum2,
      @NonNull TextView tvNum3, @NonNull TextView tvNum4, @NonNull TextView tvNum5,
      @NonNull TextView tvNum6, @NonNull TextView tvNum7, @NonNull TextView tvNum8,
      @NonNull TextView tvNum9, @NonNull TextView tvPriceTitle, @NonNull TextView tvTitle,
      @NonNull View viewTitle, @NonNull TextView voteLayout) {
    // Each assignment stores the reference handed in, with no null checks here. Non-null values
    // are guaranteed only because bind checks every lookup before calling.
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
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
    this.etPercent1 = etPercent1;
    this.etPercent10 = etPercent10;
    this.etPercent2 = etPercent2;
    this.etPercent3 = etPercent3;
    this.etPercent4 = etPercent4;
    this.etPercent5 = etPercent5;
    this.etPercent6 = etPercent6;
    this.etPercent7 = etPercent7;
    this.etPercent8 = etPercent8;
    this.etPercent9 = etPercent9;
    this.etPrice = etPrice;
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
    this.rgSet1 = rgSet1;
    this.rgSet2 = rgSet2;
    this.rgSetDef = rgSetDef;
    this.rgSetting = rgSetting;
    this.roulette10 = roulette10;
    this.roulette2 = roulette2;
    this.roulette3 = roulette3;
    this.roulette4 = roulette4;
    this.roulette5 = roulette5;
    this.roulette6 = roulette6;
    this.roulette7 = roulette7;
    this.roulette8 = roulette8;
    this.roulette9 = roulette9;
    this.rouletteLayout = rouletteLayout;
    this.tablelayout = tablelayout;
    this.titleBottom = titleBottom;
    this.titleCategory = titleCategory;
    this.titlePrice = titlePrice;
    this.tvAddCategory = tvAddCategory;
    this.tvCategory = tvCategory;
    this.tvNotice = tvNotice;
    this.tvNoticeMsg1 = tvNoticeMsg1;
    this.tvNoticeMsg2 = tvNoticeMsg2;
    this.tvNum = tvNum;
    this.tvNum1 = tvNum1;
    this.tvNum10 = tvNum10;
    this.tvNum2 = tvNum2;
    this.tvNum3 = tvNum3;
    this.tvNum4 = tvNum4;
    this.tvNum5 = tvNum5;
    this.tvNum6 = tvNum6;
    this.tvNum7 = tvNum7;
    this.tvNum8 = tvNum8;
    this.tvNum9 = tvNum9;
    this.tvPriceTitle = tvPriceTitle;
    this.tvTitle = tvTitle;
    this.viewTitle = viewTitle;
    this.voteLayout = voteLayout;
  }

  /**
   * Returns the same stored root on each call. It does not inflate again and does not search
   * again.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so LayoutInflater has no parent to resolve the XML root's
   * layout parameters against, and the view is left unattached.
   */
  @NonNull
  public static RouletteSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced directly to
   * add the view.
   */
  @NonNull
  public static RouletteSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. Passing true would make LayoutInflater return the
    // parent instead of the layout root, and bind needs the root. The parent still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.roulette_setting, parent, false);
    // Attaching here, after inflation, keeps root as the inflated layout while still placing it
    // inside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Can throw NullPointerException if the inflated layout lacks any required id.
    return bind(root);
  }

  /**
   * Also works on a view that was inflated elsewhere. rootView must be a ConstraintLayout, or the
   * cast before construction throws ClassCastException.
   */
  @NonNull
  public static RouletteSettingBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set, for the error below.
    int id;
    // The labeled block lets every failed lookup share one exit. Reaching the return means that
    // every lookup in the block succeeded.
    missingId: {
      // id is reassigned before every lookup, so after a break it holds exactly the id that
      // failed, not an earlier one.
      id = R.id.btn_close;
      // findChildViewById is generic, and the variable's declared type sets the cast. A view with
      // this id but a different class causes a ClassCastException instead of the missing-view
      // error.
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // Lookups run in string order of the id names rather than layout order. For example, if
      // et_desc3 and tv_title are both absent, only et_desc3 is reported.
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

      // The etPercent lookups follow the same pattern. Each one must succeed before the next runs,
      // so one absent id hides any later absences.
      id = R.id.et_percent1;
      EditText etPercent1 = ViewBindings.findChildViewById(rootView, id);
      if (etPercent1 == null) {
        break missingId;
      }

      id = R.id.et_percent10;
      EditText etPercent10 = ViewBindings.findChildViewById(rootView, id);
      if (etPercent10 == null) {
        break missingId;
      }

      id = R.id.et_percent2;
      EditText etPercent2 = ViewBindings.findChildViewById(rootView, id);
      if (etPercent2 == null) {
        break missingId;
      }

      id = R.id.et_percent3;
      EditText etPercent3 = ViewBindings.findChildViewById(rootView, id);
      if (etPercent3 == null) {
        break missingId;
      }

      id = R.id.et_percent4;
      EditText etPercent4 = ViewBindings.findChildViewById(rootView, id);
      if (etPercent4 == null) {
        break missingId;
      }

      id = R.id.et_percent5;
      EditText etPercent5 = ViewBindings.findChildViewById(rootView, id);
      if (etPercent5 == null) {
        break missingId;
      }

      id = R.id.et_percent6;
      EditText etPercent6 = ViewBindings.findChildViewById(rootView, id);
      if (etPercent6 == null) {
        break missingId;
      }

      id = R.id.et_percent7;
      EditText etPercent7 = ViewBindings.findChildViewById(rootView, id);
      if (etPercent7 == null) {
        break missingId;
      }

      id = R.id.et_percent8;
      EditText etPercent8 = ViewBindings.findChildViewById(rootView, id);
      if (etPercent8 == null) {
        break missingId;
      }

      id = R.id.et_percent9;
      EditText etPercent9 = ViewBindings.findChildViewById(rootView, id);
      if (etPercent9 == null) {
        break missingId;
      }

      // et_price is required just like the numbered fields, so a layout variant without it fails
      // binding completely.
      id = R.id.et_price;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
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

      // No lookup for iv_delete1 exists, which matches the missing field, so a layout need not
      // define that id.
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

      // The LinearLayout cast is applied here, so the layout's view with this id must be a
      // LinearLayout or a subclass of it.
      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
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

      // The RadioGroup is looked up after its buttons. The lookups are independent of each other,
      // so this order affects only which id is reported as missing.
      id = R.id.rg_setting;
      RadioGroup rgSetting = ViewBindings.findChildViewById(rootView, id);
      if (rgSetting == null) {
        break missingId;
      }

      // As with the delete buttons, only rows 2 to 10 are required, and no roulette1 id is looked
      // up.
      id = R.id.roulette10;
      TableRow roulette10 = ViewBindings.findChildViewById(rootView, id);
      if (roulette10 == null) {
        break missingId;
      }

      id = R.id.roulette2;
      TableRow roulette2 = ViewBindings.findChildViewById(rootView, id);
      if (roulette2 == null) {
        break missingId;
      }

      id = R.id.roulette3;
      TableRow roulette3 = ViewBindings.findChildViewById(rootView, id);
      if (roulette3 == null) {
        break missingId;
      }

      id = R.id.roulette4;
      TableRow roulette4 = ViewBindings.findChildViewById(rootView, id);
      if (roulette4 == null) {
        break missingId;
      }

      id = R.id.roulette5;
      TableRow roulette5 = ViewBindings.findChildViewById(rootView, id);
      if (roulette5 == null) {
        break missingId;
      }

      id = R.id.roulette6;
      TableRow roulette6 = ViewBindings.findChildViewById(rootView, id);
      if (roulette6 == null) {
        break missingId;
      }

      id = R.id.roulette7;
      TableRow roulette7 = ViewBindings.findChildViewById(rootView, id);
      if (roulette7 == null) {
        break missingId;
      }

      id = R.id.roulette8;
      TableRow roulette8 = ViewBindings.findChildViewById(rootView, id);
      if (roulette8 == null) {
        break missingId;
      }

      id = R.id.roulette9;
      TableRow roulette9 = ViewBindings.findChildViewById(rootView, id);
      if (roulette9 == null) {
        break missingId;
      }

      // Requires a TextView under this id. A container view here would fail the cast even though
      // the name suggests a layout.
      id = R.id.roulette_layout;
      TextView rouletteLayout = ViewBindings.findChildViewById(rootView, id);
      if (rouletteLayout == null) {
        break missingId;
      }

      id = R.id.tablelayout;
      TableLayout tablelayout = ViewBindings.findChildViewById(rootView, id);
      if (tablelayout == null) {
        break missingId;
      }

      // Plain View lookups accept a view of any class with this id, so these checks cannot fail on
      // type, only on absence.
      id = R.id.title_bottom;
      View titleBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom == null) {
        break missingId;
      }

      id = R.id.title_category;
      View titleCategory = ViewBindings.findChildViewById(rootView, id);
      if (titleCategory == null) {
        break missingId;
      }

      id = R.id.title_price;
      View titlePrice = ViewBindings.findChildViewById(rootView, id);
      if (titlePrice == null) {
        break missingId;
      }

      id = R.id.tv_add_category;
      TextView tvAddCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCategory == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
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

      id = R.id.tv_notice_msg2;
      TextView tvNoticeMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeMsg2 == null) {
        break missingId;
      }

      // tv_num is checked before tv_num1 because of string order. Both are needed, and either can
      // be the first one reported.
      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_num1;
      TextView tvNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum1 == null) {
        break missingId;
      }

      id = R.id.tv_num10;
      TextView tvNum10 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum10 == null) {
        break missingId;
      }

      id = R.id.tv_num2;
      TextView tvNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum2 == null) {
        break missingId;
      }

      id = R.id.tv_num3;
      TextView tvNum3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum3 == null) {
        break missingId;
      }

      id = R.id.tv_num4;
      TextView tvNum4 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum4 == null) {
        break missingId;
      }

      id = R.id.tv_num5;
      TextView tvNum5 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum5 == null) {
        break missingId;
      }

      id = R.id.tv_num6;
      TextView tvNum6 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum6 == null) {
        break missingId;
      }

      id = R.id.tv_num7;
      TextView tvNum7 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum7 == null) {
        break missingId;
      }

      id = R.id.tv_num8;
      TextView tvNum8 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum8 == null) {
        break missingId;
      }

      id = R.id.tv_num9;
      TextView tvNum9 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum9 == null) {
        break missingId;
      }

      id = R.id.tv_price_title;
      TextView tvPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // view_title is also a plain View, so this check fails only when the id is absent.
      id = R.id.view_title;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // This is the last required lookup. Passing it means all lookups succeeded and construction
      // follows.
      id = R.id.vote_layout;
      TextView voteLayout = ViewBindings.findChildViewById(rootView, id);
      if (voteLayout == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly, and the cast is what
      // fixes getRoot's ConstraintLayout type.
      return new RouletteSettingBinding((ConstraintLayout) rootView, btnClose, btnOk, etDesc1,
          etDesc10, etDesc2, etDesc3, etDesc4, etDesc5, etDesc6, etDesc7, etDesc8, etDesc9,
          etPercent1, etPercent10, etPercent2, etPercent3, etPercent4, etPercent5, etPercent6,
          etPercent7, etPercent8, etPercent9, etPrice, ibLiveRoulette, ibLiveVote, ivDelete10,
          ivDelete2, ivDelete3, ivDelete4, ivDelete5, ivDelete6, ivDelete7, ivDelete8, ivDelete9,
          layoutContent, rgSet1, rgSet2, rgSetDef, rgSetting, roulette10, roulette2, roulette3,
          roulette4, roulette5, roulette6, roulette7, roulette8, roulette9, rouletteLayout,
          tablelayout, titleBottom, titleCategory, titlePrice, tvAddCategory, tvCategory, tvNotice,
          tvNoticeMsg1, tvNoticeMsg2, tvNum, tvNum1, tvNum10, tvNum2, tvNum3, tvNum4, tvNum5,
          tvNum6, tvNum7, tvNum8, tvNum9, tvPriceTitle, tvTitle, viewTitle, voteLayout);
    }
    // Reached only through a break, so id holds the failed lookup's id. getResourceName turns the
    // int into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind's @NonNull return promise, because callers never get a partly bound
    // instance or a null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
