/*
 * Holds typed references to the views of the home layout, whose root is a ScrollView. Callers get
 * an instance from inflate, which inflates the layout and hands its root to bind, or from bind on
 * a view already inflated. bind looks each id up beneath the root in a fixed order and stops at
 * the first one not found, throwing with that id's resource name. Only when every lookup succeeds
 * does it call the private constructor, so each public field is non-null once an instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Implements ViewBinding so generic code can reach the inflated tree through getRoot without
 * knowing the concrete view types.
 */
public final class HomeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, taken by casting the view passed to bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView adultChannelList;

  @NonNull
  public final LinearLayout adultChannelListBox;

  /**
   * alarmList, bannerList, chartList and hotNewList are ViewPager2 pagers, while adultChannelList,
   * channelList, liveList and themeList are RecyclerViews; the declared type decides which adapter
   * API a caller can use without casting.
   */
  @NonNull
  public final ViewPager2 alarmList;

  @NonNull
  public final LinearLayout alarmView;

  @NonNull
  public final ViewPager2 bannerList;

  @NonNull
  public final LinearLayout bannerView;

  @NonNull
  public final ImageView btnAudioDrama;

  @NonNull
  public final ImageView btnDallaView;

  @NonNull
  public final ImageView btnFirstCharge;

  @NonNull
  public final ImageView btnViewChart;

  @NonNull
  public final RecyclerView channelList;

  @NonNull
  public final ViewPager2 chartList;

  @NonNull
  public final LinearLayout chartView;

  /**
   * Typed as the appcompat SwitchCompat, so the layout element with this id must be that class or
   * a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SwitchCompat followListCheck;

  @NonNull
  public final ViewPager2 hotNewList;

  @NonNull
  public final LinearLayout hotNewListBox;

  @NonNull
  public final LinearLayout hotNewView;

  @NonNull
  public final LinearLayout layoutChartTitle;

  @NonNull
  public final RecyclerView liveList;

  @NonNull
  public final LinearLayout liveListBox;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root rather than by an id
   * lookup, since the lookup searches only below the root.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TabLayout tabLayoutAlarm;

  @NonNull
  public final TabLayout tabLayoutChart;

  @NonNull
  public final TabLayout tabLayoutHotNew;

  @NonNull
  public final RecyclerView themeList;

  @NonNull
  public final LinearLayout themeListBox;

  @NonNull
  public final TextView tvAdultChannelMore;

  @NonNull
  public final TextView tvChannelMore;

  @NonNull
  public final TextView tvChartMore;

  @NonNull
  public final TextView tvFollowTitle;

  @NonNull
  public final TextView tvHotNewListMore;

  @NonNull
  public final TextView tvLiveListMore;

  @NonNull
  public final TextView tvRecommendTitle;

  @NonNull
  public final TextView tvThemeListMore;

  /**
   * Private so instances come only from bind, which has already checked every view; the parameter
   * order must match the argument list in bind exactly, and since many parameters share a type, a
   * swap would compile and silently bind the wrong view.
   */
  private HomeBinding(@NonNull ScrollView rootView, @NonNull RecyclerView adultChannelList,
      @NonNull LinearLayout adultChannelListBox, @NonNull ViewPager2 alarmList,
      @NonNull LinearLayout alarmView, @NonNull ViewPager2 bannerList,
      @NonNull LinearLayout bannerView, @NonNull ImageView btnAudioDrama,
      @NonNull ImageView btnDallaView, @NonNull ImageView btnFirstCharge,
      @NonNull ImageView btnViewChart, @NonNull RecyclerView channelList,
      @NonNull ViewPager2 chartList, @NonNull LinearLayout chartView,
      @NonNull SwitchCompat followListCheck, @NonNull ViewPager2 hotNewList,
      @NonNull LinearLayout hotNewListBox, @NonNull LinearLayout hotNewView,
      @NonNull LinearLayout layoutChartTitle, @NonNull RecyclerView liveList,
      @NonNull LinearLayout liveListBox, @NonNull ScrollView scrollView,
      @NonNull TabLayout tabLayout, @NonNull TabLayout tabLayoutAlarm,
      @NonNull TabLayout tabLayoutChart, @NonNull TabLayout tabLayoutHotNew,
      @NonNull RecyclerView themeList, @NonNull LinearLayout themeListBox,
      @NonNull TextView tvAdultChannelMore, @NonNull TextView tvChannelMore,
      @NonNull TextView tvChartMore, @NonNull TextView tvFollowTitle,
      @NonNull TextView tvHotNewListMore, @NonNull TextView tvLiveListMore,
      @NonNull TextView tvRecommendTitle, @NonNull TextView tvThemeListMore) {
    this.rootView = rootView;
    this.adultChannelList = adultChannelList;
    this.adultChannelListBox = adultChannelListBox;
    this.alarmList = alarmList;
    this.alarmView = alarmView;
    this.bannerList = bannerList;
    this.bannerView = bannerView;
    this.btnAudioDrama = btnAudioDrama;
    this.btnDallaView = btnDallaView;
    this.btnFirstCharge = btnFirstCharge;
    this.btnViewChart = btnViewChart;
    this.channelList = channelList;
    this.chartList = chartList;
    this.chartView = chartView;
    this.followListCheck = followListCheck;
    this.hotNewList = hotNewList;
    this.hotNewListBox = hotNewListBox;
    this.hotNewView = hotNewView;
    this.layoutChartTitle = layoutChartTitle;
    this.liveList = liveList;
    this.liveListBox = liveListBox;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.tabLayoutAlarm = tabLayoutAlarm;
    this.tabLayoutChart = tabLayoutChart;
    this.tabLayoutHotNew = tabLayoutHotNew;
    this.themeList = themeList;
    this.themeListBox = themeListBox;
    this.tvAdultChannelMore = tvAdultChannelMore;
    this.tvChannelMore = tvChannelMore;
    this.tvChartMore = tvChartMore;
    this.tvFollowTitle = tvFollowTitle;
    this.tvHotNewListMore = tvHotNewListMore;
    this.tvLiveListMore = tvLiveListMore;
    this.tvRecommendTitle = tvRecommendTitle;
    this.tvThemeListMore = tvThemeListMore;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same root view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached; the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because a true value calls
   * parent.addView.
   */
  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind needs; passing
    // true would make inflate return parent instead, while parent is still used to build the
    // root's layout params.
    View root = inflater.inflate(R.layout.home, parent, false);
    // Attaching after inflation gives the same end result as attaching during inflation while
    // still binding against the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a view inflated from the home layout, or one with the same ids and a ScrollView root;
   * the binding is built only if all lookups succeed.
   */
  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups run in the order written and the first failure wins: if adult_channel_list and
    // adult_channel_list_box are found but alarm_list is not, the third check breaks with id equal
    // to R.id.alarm_list. Later ids are never searched, so one exception reports one missing view
    // even when several are absent.
    missingId: {
      id = R.id.adult_channel_list;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when nothing matches.
      RecyclerView adultChannelList = ViewBindings.findChildViewById(rootView, id);
      if (adultChannelList == null) {
        break missingId;
      }

      id = R.id.adult_channel_list_box;
      LinearLayout adultChannelListBox = ViewBindings.findChildViewById(rootView, id);
      if (adultChannelListBox == null) {
        break missingId;
      }

      id = R.id.alarm_list;
      ViewPager2 alarmList = ViewBindings.findChildViewById(rootView, id);
      if (alarmList == null) {
        break missingId;
      }

      id = R.id.alarm_view;
      LinearLayout alarmView = ViewBindings.findChildViewById(rootView, id);
      if (alarmView == null) {
        break missingId;
      }

      id = R.id.banner_list;
      ViewPager2 bannerList = ViewBindings.findChildViewById(rootView, id);
      if (bannerList == null) {
        break missingId;
      }

      id = R.id.banner_view;
      LinearLayout bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.btn_audio_drama;
      ImageView btnAudioDrama = ViewBindings.findChildViewById(rootView, id);
      if (btnAudioDrama == null) {
        break missingId;
      }

      id = R.id.btn_dalla_view;
      ImageView btnDallaView = ViewBindings.findChildViewById(rootView, id);
      if (btnDallaView == null) {
        break missingId;
      }

      id = R.id.btn_first_charge;
      ImageView btnFirstCharge = ViewBindings.findChildViewById(rootView, id);
      if (btnFirstCharge == null) {
        break missingId;
      }

      id = R.id.btn_view_chart;
      ImageView btnViewChart = ViewBindings.findChildViewById(rootView, id);
      if (btnViewChart == null) {
        break missingId;
      }

      id = R.id.channel_list;
      RecyclerView channelList = ViewBindings.findChildViewById(rootView, id);
      if (channelList == null) {
        break missingId;
      }

      id = R.id.chart_list;
      ViewPager2 chartList = ViewBindings.findChildViewById(rootView, id);
      if (chartList == null) {
        break missingId;
      }

      id = R.id.chart_view;
      LinearLayout chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.follow_list_check;
      SwitchCompat followListCheck = ViewBindings.findChildViewById(rootView, id);
      if (followListCheck == null) {
        break missingId;
      }

      id = R.id.hot_new_list;
      ViewPager2 hotNewList = ViewBindings.findChildViewById(rootView, id);
      if (hotNewList == null) {
        break missingId;
      }

      id = R.id.hot_new_list_box;
      LinearLayout hotNewListBox = ViewBindings.findChildViewById(rootView, id);
      if (hotNewListBox == null) {
        break missingId;
      }

      id = R.id.hot_new_view;
      LinearLayout hotNewView = ViewBindings.findChildViewById(rootView, id);
      if (hotNewView == null) {
        break missingId;
      }

      id = R.id.layout_chart_title;
      LinearLayout layoutChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutChartTitle == null) {
        break missingId;
      }

      id = R.id.live_list;
      RecyclerView liveList = ViewBindings.findChildViewById(rootView, id);
      if (liveList == null) {
        break missingId;
      }

      id = R.id.live_list_box;
      LinearLayout liveListBox = ViewBindings.findChildViewById(rootView, id);
      if (liveListBox == null) {
        break missingId;
      }

      // The root gets no lookup of its own because the search skips it; this cast fails with
      // ClassCastException if the root is not a ScrollView, after the lookups above have
      // succeeded.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_alarm;
      TabLayout tabLayoutAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutAlarm == null) {
        break missingId;
      }

      id = R.id.tab_layout_chart;
      TabLayout tabLayoutChart = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutChart == null) {
        break missingId;
      }

      id = R.id.tab_layout_hot_new;
      TabLayout tabLayoutHotNew = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutHotNew == null) {
        break missingId;
      }

      id = R.id.theme_list;
      RecyclerView themeList = ViewBindings.findChildViewById(rootView, id);
      if (themeList == null) {
        break missingId;
      }

      id = R.id.theme_list_box;
      LinearLayout themeListBox = ViewBindings.findChildViewById(rootView, id);
      if (themeListBox == null) {
        break missingId;
      }

      id = R.id.tv_adult_channel_more;
      TextView tvAdultChannelMore = ViewBindings.findChildViewById(rootView, id);
      if (tvAdultChannelMore == null) {
        break missingId;
      }

      id = R.id.tv_channel_more;
      TextView tvChannelMore = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelMore == null) {
        break missingId;
      }

      id = R.id.tv_chart_more;
      TextView tvChartMore = ViewBindings.findChildViewById(rootView, id);
      if (tvChartMore == null) {
        break missingId;
      }

      id = R.id.tv_follow_title;
      TextView tvFollowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowTitle == null) {
        break missingId;
      }

      id = R.id.tv_hot_new_list_more;
      TextView tvHotNewListMore = ViewBindings.findChildViewById(rootView, id);
      if (tvHotNewListMore == null) {
        break missingId;
      }

      id = R.id.tv_live_list_more;
      TextView tvLiveListMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveListMore == null) {
        break missingId;
      }

      id = R.id.tv_recommend_title;
      TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      id = R.id.tv_theme_list_more;
      TextView tvThemeListMore = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeListMore == null) {
        break missingId;
      }

      // rootView is passed twice, once cast for the root field and once as scrollView, so
      // getRoot() and scrollView return the same view.
      return new HomeBinding((ScrollView) rootView, adultChannelList, adultChannelListBox, alarmList,
          alarmView, bannerList, bannerView, btnAudioDrama, btnDallaView, btnFirstCharge,
          btnViewChart, channelList, chartList, chartView, followListCheck, hotNewList, hotNewListBox,
          hotNewView, layoutChartTitle, liveList, liveListBox, scrollView, tabLayout, tabLayoutAlarm,
          tabLayoutChart, tabLayoutHotNew, themeList, themeListBox, tvAdultChannelMore, tvChannelMore,
          tvChartMore, tvFollowTitle, tvHotNewListMore, tvLiveListMore, tvRecommendTitle,
          tvThemeListMore);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown here even though nothing was dereferenced; callers catching a
    // layout mismatch should expect this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
