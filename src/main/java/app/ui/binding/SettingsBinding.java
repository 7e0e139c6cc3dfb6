/*
 * Turns an inflated settings layout into one object whose public final fields point at its
 * widgets, so screen code can reach them without its own findViewById calls. Control runs from
 * either inflate overload into bind, which looks each id up under the root view and passes the
 * results, in a fixed positional order, to the private constructor. bind returns only when every
 * lookup succeeds. The first id that fails, in lookup order, becomes a NullPointerException
 * carrying its resource name, and a root that is not a LinearLayout fails on a cast instead. The
 * object holds nothing but these references, and getRoot hands the root back so the caller can
 * place it in a view hierarchy.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Implements the ViewBinding contract, whose single method is getRoot. Instances come only from
 * bind because the constructor is private, so every instance has passed the full set of lookups.
 */
public final class SettingsBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout so getRoot can return the narrower type. It is the same
   * object that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final and never null on an instance, because bind constructs only
   * after every lookup returned non-null. The declared type must be the class the layout uses for
   * that id, or one of its supertypes; otherwise the implicit cast on assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final TextView adult;

  @NonNull
  public final RadioButton adultAll;

  /**
   * SwitchCompat here and on the other switch fields is the appcompat class, so the layout must
   * use it or a subclass for these ids; a platform Switch is not a SwitchCompat and would fail the
   * cast in bind.
   */
  @NonNull
  public final SwitchCompat adultCheck;

  @NonNull
  public final RadioButton adultFemale;

  @NonNull
  public final RadioButton adultMale;

  /**
   * AppBarLayout is the Material Components class, so that library must be available both to the
   * layout and to this binding.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Plain View fields such as this one promise only a View, so any widget class in the layout
   * satisfies them; code that needs a narrower type has to cast it itself.
   */
  @NonNull
  public final View bar;

  @NonNull
  public final TextView centerInfo;

  @NonNull
  public final TextView channelMsg;

  @NonNull
  public final SwitchCompat darkCheck;

  @NonNull
  public final View darkCheckBar;

  @NonNull
  public final TextView darkMsg;

  @NonNull
  public final TextView darkTitle;

  @NonNull
  public final TextView disturbMsg;

  @NonNull
  public final TextView eventMsg;

  @NonNull
  public final TextView homeList;

  @NonNull
  public final SwitchCompat homeListCheck;

  @NonNull
  public final TextView homeListTitle;

  /**
   * ImageView fields accept any ImageView subclass the layout declares, such as ImageButton, since
   * the cast in bind only checks assignability.
   */
  @NonNull
  public final ImageView ibDownloadApk;

  @NonNull
  public final ImageView ibMove;

  @NonNull
  public final ImageView ibMove2;

  @NonNull
  public final ImageView ibMoveAuth;

  @NonNull
  public final ImageView ibMoveBlockList;

  @NonNull
  public final ImageView ibMoveBoard;

  @NonNull
  public final ImageView ibMoveLicense;

  @NonNull
  public final ImageView ibMovePrivacy;

  @NonNull
  public final ImageView ibMoveSignout;

  @NonNull
  public final ImageView ibMoveSystemSetting;

  @NonNull
  public final ImageView ibMoveTerm;

  @NonNull
  public final ImageView ibMoveYouth;

  @NonNull
  public final TextView notiAll;

  @NonNull
  public final TextView notiChannel;

  @NonNull
  public final TextView notiDisturb;

  @NonNull
  public final TextView notiEvent;

  @NonNull
  public final TextView notiTitle;

  @NonNull
  public final TextView rankHidden;

  @NonNull
  public final SwitchCompat rankHiddenCheck;

  /**
   * rgAdult is a RadioGroup. Whether the three adult radio button fields sit inside it is decided
   * by the layout, not by this class, which looks each of them up on its own from the root.
   */
  @NonNull
  public final RadioGroup rgAdult;

  @NonNull
  public final SwitchCompat scAll;

  @NonNull
  public final SwitchCompat scChannel;

  @NonNull
  public final SwitchCompat scDisturb;

  @NonNull
  public final SwitchCompat scEvent;

  @NonNull
  public final View systemSettingBar;

  /**
   * This is the appcompat Toolbar picked by the imports, not android.widget.Toolbar; a layout
   * using the platform class under this id fails the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvAppplus;

  @NonNull
  public final TextView tvAuth;

  @NonNull
  public final TextView tvBlockList;

  @NonNull
  public final TextView tvBoardTitle;

  @NonNull
  public final TextView tvCustomerNum;

  @NonNull
  public final TextView tvCustomerTitle;

  @NonNull
  public final TextView tvDownloadApk;

  @NonNull
  public final TextView tvLicense;

  @NonNull
  public final TextView tvLoginType;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvNewvc;

  @NonNull
  public final TextView tvNewversion;

  @NonNull
  public final TextView tvNowvc;

  @NonNull
  public final TextView tvPrivacyTitle;

  @NonNull
  public final TextView tvPwChange;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvServiceMsg;

  @NonNull
  public final TextView tvSignout;

  @NonNull
  public final TextView tvSystemSetting;

  @NonNull
  public final TextView tvTerm;

  @NonNull
  public final TextView tvTermTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvYouthTitle;

  /**
   * The view fields keep the layout's plain ids. view10 is read from the id view_10, while view2
   * to view9 have no underscore, and both the constructor and bind list view10 right after view,
   * before view2.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view10;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  @NonNull
  public final View view8;

  @NonNull
  public final View view9;

  @NonNull
  public final View viewDownloadApk;

  @NonNull
  public final View viewList;

  /**
   * Only bind calls this, so every argument is already known to be non-null. Arguments are
   * positional and many share a type, so swapping two TextView parameters here or in the call in
   * bind still compiles but binds fields to the wrong widgets; the parameter list and the argument
   * list must be edited together.
   */
  private SettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView accountTitle,
      @NonNull TextView adult, @NonNull RadioButton adultAll, @NonNull SwitchCompat adultCheck,
      @NonNull RadioButton adultFemale, @NonNull RadioButton adultMale,
      @NonNull AppBarLayout appBarLayout, @NonNull View bar, @NonNull TextView centerInfo,
      @NonNull TextView channelMsg, @NonNull SwitchCompat darkCheck, @NonNull View darkCheckBar,
      @NonNull TextView darkMsg, @NonNull TextView darkTitle, @NonNull TextView disturbMsg,
      @NonNull TextView eventMsg, @NonNull TextView homeList, @NonNull SwitchCompat homeListCheck,
      @NonNull TextView homeListTitle, @NonNull ImageView ibDownloadApk, @NonNull ImageView ibMove,
      @NonNull ImageView ibMove2, @NonNull ImageView ibMoveAuth,
      @NonNull ImageView ibMoveBlockList, @NonNull ImageView ibMoveBoard,
      @NonNull ImageView ibMoveLicense, @NonNull ImageView ibMovePrivacy,
      @NonNull ImageView ibMoveSignout, @NonNull ImageView ibMoveSystemSetting,
      @NonNull ImageView ibMoveTerm, @NonNull ImageView ibMoveYouth, @NonNull TextView notiAll,
      @NonNull TextView notiChannel, @NonNull TextView notiDisturb, @NonNull TextView notiEvent,
      @NonNull TextView notiTitle, @NonNull TextView rankHidden,
      @NonNull SwitchCompat rankHiddenCheck, @NonNull RadioGroup rgAdult,
      @NonNull SwitchCompat scAll, @NonNull SwitchCompat scChannel, @NonNull SwitchCompat scDisturb,
      @NonNull SwitchCompat scEvent, @NonNull View systemSettingBar, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvAppVersion, @NonNull TextView tvAppplus,
      @NonNull TextView tvAuth, @NonNull TextView tvBlockList, @NonNull TextView tvBoardTitle,
      @NonNull TextView tvCustomerNum, @NonNull TextView tvCustomerTitle,
      @NonNull TextView tvDownloadApk, @NonNull TextView tvLicense, @NonNull TextView tvLoginType,
      @NonNull TextView tvLogout, @NonNull TextView tvNewvc, @NonNull TextView tvNewversion,
      @NonNull TextView tvNowvc, @NonNull TextView tvPrivacyTitle, @NonNull TextView tvPwChange,
      @NonNull TextView tvService, @NonNull TextView tvServiceMsg, @NonNull TextView tvSignout,
      @NonNull TextView tvSystemSetting, @NonNull TextView tvTerm, @NonNull TextView tvTermTitle,
      @NonNull TextView tvType, @NonNull TextView tvVersion, @NonNull TextView tvYouthTitle,
      @NonNull View view, @NonNull View view10, @NonNull View view2, @NonNull View view3,
      @NonNull View view4, @NonNull View view5, @NonNull View view6, @NonNull View view7,
      @NonNull View view8, @NonNull View view9, @NonNull View viewDownloadApk,
      @NonNull View viewList) {
    // Plain stores with no checks; the non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.accountTitle = accountTitle;
    this.adult = adult;
    this.adultAll = adultAll;
    this.adultCheck = adultCheck;
    this.adultFemale = adultFemale;
    this.adultMale = adultMale;
    this.appBarLayout = appBarLayout;
    this.bar = bar;
    this.centerInfo = centerInfo;
    this.channelMsg = channelMsg;
    this.darkCheck = darkCheck;
    this.darkCheckBar = darkCheckBar;
    this.darkMsg = darkMsg;
    this.darkTitle = darkTitle;
    this.disturbMsg = disturbMsg;
    this.eventMsg = eventMsg;
    this.homeList = homeList;
    this.homeListCheck = homeListCheck;
    this.homeListTitle = homeListTitle;
    this.ibDownloadApk = ibDownloadApk;
    this.ibMove = ibMove;
    this.ibMove2 = ibMove2;
    this.ibMoveAuth = ibMoveAuth;
    this.ibMoveBlockList = ibMoveBlockList;
    this.ibMoveBoard = ibMoveBoard;
    this.ibMoveLicense = ibMoveLicense;
    this.ibMovePrivacy = ibMovePrivacy;
    this.ibMoveSignout = ibMoveSignout;
    this.ibMoveSystemSetting = ibMoveSystemSetting;
    this.ibMoveTerm = ibMoveTerm;
    this.ibMoveYouth = ibMoveYouth;
    this.notiAll = notiAll;
    this.notiChannel = notiChannel;
    this.notiDisturb = notiDisturb;
    this.notiEvent = notiEvent;
    this.notiTitle = notiTitle;
    this.rankHidden = rankHidden;
    this.rankHiddenCheck = rankHiddenCheck;
    this.rgAdult = rgAdult;
    this.scAll = scAll;
    this.scChannel = scChannel;
    this.scDisturb = scDisturb;
    this.scEvent = scEvent;
    this.systemSettingBar = systemSettingBar;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvAppVersion = tvAppVersion;
    this.tvAppplus = tvAppplus;
    this.tvAuth = tvAuth;
    this.tvBlockList = tvBlockList;
    this.tvBoardTitle = tvBoardTitle;
    this.tvCustomerNum = tvCustomerNum;
    this.tvCustomerTitle = tvCustomerTitle;
    this.tvDownloadApk = tvDownloadApk;
    this.tvLicense = tvLicense;
    this.tvLoginType = tvLoginType;
    this.tvLogout = tvLogout;
    this.tvNewvc = tvNewvc;
    this.tvNewversion = tvNewversion;
    this.tvNowvc = tvNowvc;
    this.tvPrivacyTitle = tvPrivacyTitle;
    this.tvPwChange = tvPwChange;
    this.tvService = tvService;
    this.tvServiceMsg = tvServiceMsg;
    this.tvSignout = tvSignout;
    this.tvSystemSetting = tvSystemSetting;
    this.tvTerm = tvTerm;
    this.tvTermTitle = tvTermTitle;
    this.tvType = tvType;
    this.tvVersion = tvVersion;
    this.tvYouthTitle = tvYouthTitle;
    this.view = view;
    this.view10 = view10;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
    this.view9 = view9;
    this.viewDownloadApk = viewDownloadApk;
    this.viewList = viewList;
  }

  /**
   * Returns the LinearLayout that bind received, narrowing the View return type that ViewBinding
   * declares. After inflate this class never adds or removes the root, so placing it is up to the
   * caller.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout attributes get no container to turn them
   * into layout params, and nothing is attached; the caller must add the root to a hierarchy
   * itself.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which keeps the parent-null precondition of the
    // other overload satisfied.
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is passed to the inflater only so the root's layout attributes become
   * layout params for that parent; attaching is done by hand below.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout resource of the settings screen
    View root = inflater.inflate(R.layout.settings, parent, false);
    // Attaching by hand keeps root as the layout's own root: LayoutInflater.inflate with attach
    // set to true returns the parent, which bind would then search and cast to LinearLayout. When
    // attachToParent is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required id is missing the exception is thrown after
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Looks up every required id under rootView in a fixed order and builds the binding, or throws.
   * It works on any already inflated view whose root is a LinearLayout and which contains all the
   * ids, not only on views from inflate.
   */
  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported by name
    int id;
    // The labeled block gives one shared failure exit: each null check breaks out of it to the
    // code after the block, while the success path returns from inside and never reaches that
    // code.
    missingId: {
      // For example, if the layout lacked tv_logout, every lookup through tv_login_type would
      // succeed, id would then be set to R.id.tv_logout, the null check would break, and the
      // exception message would carry that id's resource name.
      id = R.id.account_title;
      // findChildViewById searches below rootView and returns null when nothing matches; its
      // result type is inferred from the local variable, so the cast to TextView happens at this
      // assignment.
      TextView accountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      // Lookups stop at the first missing id, so when several are missing only the earliest in
      // this order is reported; once that one is added to the layout, the next run can report the
      // next one.
      id = R.id.adult;
      TextView adult = ViewBindings.findChildViewById(rootView, id);
      if (adult == null) {
        break missingId;
      }

      id = R.id.adult_all;
      RadioButton adultAll = ViewBindings.findChildViewById(rootView, id);
      if (adultAll == null) {
        break missingId;
      }

      id = R.id.adult_check;
      SwitchCompat adultCheck = ViewBindings.findChildViewById(rootView, id);
      if (adultCheck == null) {
        break missingId;
      }

      id = R.id.adult_female;
      RadioButton adultFemale = ViewBindings.findChildViewById(rootView, id);
      if (adultFemale == null) {
        break missingId;
      }

      id = R.id.adult_male;
      RadioButton adultMale = ViewBindings.findChildViewById(rootView, id);
      if (adultMale == null) {
        break missingId;
      }

      // Every lookup starts again from rootView; a view found earlier is not used to narrow later
      // searches, so the order here only decides which missing id gets reported.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.center_info;
      TextView centerInfo = ViewBindings.findChildViewById(rootView, id);
      if (centerInfo == null) {
        break missingId;
      }

      id = R.id.channel_msg;
      TextView channelMsg = ViewBindings.findChildViewById(rootView, id);
      if (channelMsg == null) {
        break missingId;
      }

      id = R.id.dark_check;
      SwitchCompat darkCheck = ViewBindings.findChildViewById(rootView, id);
      if (darkCheck == null) {
        break missingId;
      }

      id = R.id.dark_check_bar;
      View darkCheckBar = ViewBindings.findChildViewById(rootView, id);
      if (darkCheckBar == null) {
        break missingId;
      }

      id = R.id.dark_msg;
      TextView darkMsg = ViewBindings.findChildViewById(rootView, id);
      if (darkMsg == null) {
        break missingId;
      }

      id = R.id.dark_title;
      TextView darkTitle = ViewBindings.findChildViewById(rootView, id);
      if (darkTitle == null) {
        break missingId;
      }

      id = R.id.disturb_msg;
      TextView disturbMsg = ViewBindings.findChildViewById(rootView, id);
      if (disturbMsg == null) {
        break missingId;
      }

      id = R.id.event_msg;
      TextView eventMsg = ViewBindings.findChildViewById(rootView, id);
      if (eventMsg == null) {
        break missingId;
      }

      id = R.id.home_list;
      TextView homeList = ViewBindings.findChildViewById(rootView, id);
      if (homeList == null) {
        break missingId;
      }

      id = R.id.home_list_check;
      SwitchCompat homeListCheck = ViewBindings.findChildViewById(rootView, id);
      if (homeListCheck == null) {
        break missingId;
      }

      id = R.id.home_list_title;
      TextView homeListTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeListTitle == null) {
        break missingId;
      }

      id = R.id.ib_download_apk;
      ImageView ibDownloadApk = ViewBindings.findChildViewById(rootView, id);
      if (ibDownloadApk == null) {
        break missingId;
      }

      id = R.id.ib_move;
      ImageView ibMove = ViewBindings.findChildViewById(rootView, id);
      if (ibMove == null) {
        break missingId;
      }

      id = R.id.ib_move2;
      ImageView ibMove2 = ViewBindings.findChildViewById(rootView, id);
      if (ibMove2 == null) {
        break missingId;
      }

      id = R.id.ib_move_auth;
      ImageView ibMoveAuth = ViewBindings.findChildViewById(rootView, id);
      if (ibMoveAuth == null) {
        break missingId;
      }

      id = R.id.ib_move_block_list;
      ImageView ibMoveBlockList = ViewBindings.findChildViewById(rootView, id);
      if (ibMoveBlockList == null) {
        break missingId;
      }

      id = R.id.ib_move_board;
      ImageView ibMoveBoard = ViewBindings.findChildViewById(rootView, id);
      if (ibMoveBoard == null) {
        break missingId;
      }

      id = R.id.ib_move_license;
      ImageView ibMoveLicense = ViewBindings.findChildViewById(rootView, id);
      if (ibMoveLicense == null) {
        break missingId;
      }

      id = R.id.ib_move_privacy;
      ImageView ibMovePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ibMovePrivacy == null) {
        break missingId;
      }

      id = R.id.ib_move_signout;
      ImageView ibMoveSignout = ViewBindings.findChildViewById(rootView, id);
      if (ibMoveSignout == null) {
        break missingId;
      }

      id = R.id.ib_move_system_setting;
      ImageView ibMoveSystemSetting = ViewBindings.findChildViewById(rootView, id);
      if (ibMoveSystemSetting == null) {
        break missingId;
      }

      id = R.id.ib_move_term;
      ImageView ibMoveTerm = ViewBindings.findChildViewById(rootView, id);
      if (ibMoveTerm == null) {
        break missingId;
      }

      id = R.id.ib_move_youth;
      ImageView ibMoveYouth = ViewBindings.findChildViewById(rootView, id);
      if (ibMoveYouth == null) {
        break missingId;
      }

      id = R.id.noti_all;
      TextView notiAll = ViewBindings.findChildViewById(rootView, id);
      if (notiAll == null) {
        break missingId;
      }

      id = R.id.noti_channel;
      TextView notiChannel = ViewBindings.findChildViewById(rootView, id);
      if (notiChannel == null) {
        break missingId;
      }

      id = R.id.noti_disturb;
      TextView notiDisturb = ViewBindings.findChildViewById(rootView, id);
      if (notiDisturb == null) {
        break missingId;
      }

      id = R.id.noti_event;
      TextView notiEvent = ViewBindings.findChildViewById(rootView, id);
      if (notiEvent == null) {
        break missingId;
      }

      id = R.id.noti_title;
      TextView notiTitle = ViewBindings.findChildViewById(rootView, id);
      if (notiTitle == null) {
        break missingId;
      }

      id = R.id.rank_hidden;
      TextView rankHidden = ViewBindings.findChildViewById(rootView, id);
      if (rankHidden == null) {
        break missingId;
      }

      id = R.id.rank_hidden_check;
      SwitchCompat rankHiddenCheck = ViewBindings.findChildViewById(rootView, id);
      if (rankHiddenCheck == null) {
        break missingId;
      }

      id = R.id.rg_adult;
      RadioGroup rgAdult = ViewBindings.findChildViewById(rootView, id);
      if (rgAdult == null) {
        break missingId;
      }

      id = R.id.sc_all;
      SwitchCompat scAll = ViewBindings.findChildViewById(rootView, id);
      if (scAll == null) {
        break missingId;
      }

      id = R.id.sc_channel;
      SwitchCompat scChannel = ViewBindings.findChildViewById(rootView, id);
      if (scChannel == null) {
        break missingId;
      }

      id = R.id.sc_disturb;
      SwitchCompat scDisturb = ViewBindings.findChildViewById(rootView, id);
      if (scDisturb == null) {
        break missingId;
      }

      id = R.id.sc_event;
      SwitchCompat scEvent = ViewBindings.findChildViewById(rootView, id);
      if (scEvent == null) {
        break missingId;
      }

      id = R.id.system_setting_bar;
      View systemSettingBar = ViewBindings.findChildViewById(rootView, id);
      if (systemSettingBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_appplus;
      TextView tvAppplus = ViewBindings.findChildViewById(rootView, id);
      if (tvAppplus == null) {
        break missingId;
      }

      id = R.id.tv_auth;
      TextView tvAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvAuth == null) {
        break missingId;
      }

      id = R.id.tv_block_list;
      TextView tvBlockList = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockList == null) {
        break missingId;
      }

      id = R.id.tv_board_title;
      TextView tvBoardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBoardTitle == null) {
        break missingId;
      }

      id = R.id.tv_customer_num;
      TextView tvCustomerNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerNum == null) {
        break missingId;
      }

      id = R.id.tv_customer_title;
      TextView tvCustomerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerTitle == null) {
        break missingId;
      }

      id = R.id.tv_download_apk;
      TextView tvDownloadApk = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadApk == null) {
        break missingId;
      }

      id = R.id.tv_license;
      TextView tvLicense = ViewBindings.findChildViewById(rootView, id);
      if (tvLicense == null) {
        break missingId;
      }

      id = R.id.tv_login_type;
      TextView tvLoginType = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginType == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_newvc;
      TextView tvNewvc = ViewBindings.findChildViewById(rootView, id);
      if (tvNewvc == null) {
        break missingId;
      }

      id = R.id.tv_newversion;
      TextView tvNewversion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewversion == null) {
        break missingId;
      }

      id = R.id.tv_nowvc;
      TextView tvNowvc = ViewBindings.findChildViewById(rootView, id);
      if (tvNowvc == null) {
        break missingId;
      }

      id = R.id.tv_privacy_title;
      TextView tvPrivacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyTitle == null) {
        break missingId;
      }

      id = R.id.tv_pw_change;
      TextView tvPwChange = ViewBindings.findChildViewById(rootView, id);
      if (tvPwChange == null) {
        break missingId;
      }

      id = R.id.tv_service;
      TextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tv_service_msg;
      TextView tvServiceMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceMsg == null) {
        break missingId;
      }

      id = R.id.tv_signout;
      TextView tvSignout = ViewBindings.findChildViewById(rootView, id);
      if (tvSignout == null) {
        break missingId;
      }

      id = R.id.tv_system_setting;
      TextView tvSystemSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemSetting == null) {
        break missingId;
      }

      id = R.id.tv_term;
      TextView tvTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvTerm == null) {
        break missingId;
      }

      id = R.id.tv_term_title;
      TextView tvTermTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTermTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_youth_title;
      TextView tvYouthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvYouthTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Adding a required view means adding a lookup step like this one anywhere in the sequence,
      // plus a field, a constructor parameter and an argument in the matching position of the
      // constructor call.
      id = R.id.view_10;
      View view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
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

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.view9;
      View view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      id = R.id.view_download_apk;
      View viewDownloadApk = ViewBindings.findChildViewById(rootView, id);
      if (viewDownloadApk == null) {
        break missingId;
      }

      // This is the last required lookup; once it passes, every local above is non-null and the
      // constructor call below can run.
      id = R.id.view_list;
      View viewList = ViewBindings.findChildViewById(rootView, id);
      if (viewList == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; if it is not, this throws
      // ClassCastException rather than the missing-view exception, and only after all ids were
      // found. Arguments must follow the constructor's parameter order exactly.
      return new SettingsBinding((LinearLayout) rootView, accountTitle, adult, adultAll, adultCheck,
          adultFemale, adultMale, appBarLayout, bar, centerInfo, channelMsg, darkCheck, darkCheckBar,
          darkMsg, darkTitle, disturbMsg, eventMsg, homeList, homeListCheck, homeListTitle,
          ibDownloadApk, ibMove, ibMove2, ibMoveAuth, ibMoveBlockList, ibMoveBoard, ibMoveLicense,
          ibMovePrivacy, ibMoveSignout, ibMoveSystemSetting, ibMoveTerm, ibMoveYouth, notiAll,
          notiChannel, notiDisturb, notiEvent, notiTitle, rankHidden, rankHiddenCheck, rgAdult,
          scAll, scChannel, scDisturb, scEvent, systemSettingBar, toolbar, toolbarTitle, tvAppVersion,
          tvAppplus, tvAuth, tvBlockList, tvBoardTitle, tvCustomerNum, tvCustomerTitle, tvDownloadApk,
          tvLicense, tvLoginType, tvLogout, tvNewvc, tvNewversion, tvNowvc, tvPrivacyTitle, tvPwChange,
          tvService, tvServiceMsg, tvSignout, tvSystemSetting, tvTerm, tvTermTitle, tvType, tvVersion,
          tvYouthTitle, view, view10, view2, view3, view4, view5, view6, view7, view8, view9,
          viewDownloadApk, viewList);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name in
    // package:type/entry form, so the message names the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so a caller catching ClassCastException for
    // the root cast will not catch this one; after either failure no binding object exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
