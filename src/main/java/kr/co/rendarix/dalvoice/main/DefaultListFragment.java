/*
 * Builds and fills a home screen of several independent sections: top banners, a hot/new carousel,
 * themes, an alarm pager, recommended or followed channels, adult channels, live rooms and a chart
 * pager. The view is inflated in onCreateView, onViewCreated wires every adapter and listener in
 * init and raises the needsLoad flag, and the next onStart runs loadList. loadList reads the
 * stored adult, rank and first-charge preferences to pick which sections are visible, then starts
 * one asynchronous Retrofit request per section. Each response clears and refills its section's
 * adapter. Every adapter reports user actions through callbackRelay to the host's callback, and a
 * main-thread handler auto-advances the top banner while the fragment is resumed.
 */
package kr.co.rendarix.dalvoice.main;

import app.adapter.AlarmTimerAdapter;
import app.adapter.ChannelListAdapter;
import app.adapter.ChannelListAdapter3;
import app.adapter.ChartPageAdapter;
import app.adapter.GenreListAdapter2;
import app.adapter.PageAdapter;
import app.adapter.RoomListAdapter;
import app.adapter.ThumbnailLinkAdapter;

import app.model.BannerListResponse;
import app.model.ItemListResponse;
import app.model.LiveRoomListResponse;
import app.model.ChannelSearchResponse;
import app.model.UserListResponse;

import app.ui.binding.HomeBinding;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.HashMap;

/**
 * Created through Companion.newInstance; the host must call setDalvoiceCallBackHandler for clicks
 * and adapter events to reach it, since every path checks the callback for null and otherwise
 * drops the event.
 */
public final class DefaultListFragment extends Fragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Non-null only between onCreateView and onDestroyView; network callbacks that touch views
     * check it first, because getBinding throws once it is cleared.
     */
    private HomeBinding binding;
    /**
     * Host receiver for navigation events; it may stay null, in which case every event is silently
     * dropped.
     */
    private StoryRequests.ActionCallback callback;
    /**
     * Set by init on each view creation and cleared by onStart, so a full load runs once per
     * created view, after all adapters exist.
     */
    private boolean needsLoad;
    /**
     * Bound to the main looper so the banner runnable can touch views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PageAdapter bannerAdapter;
    private ThumbnailLinkAdapter hotNewAdapter;
    private GenreListAdapter2 themeAdapter;
    private AlarmTimerAdapter alarmAdapter;
    /**
     * Package-private rather than private because StoryChannelCallback writes the loaded channel
     * rows into it from outside this class.
     */
    ChannelListAdapter channelAdapter;
    /**
     * Also package-private for StoryChannelCallback, which fills it when the request type is
     * "adult".
     */
    ChannelListAdapter adultChannelAdapter;
    private ChannelListAdapter3 followAdapter;
    private ChartPageAdapter chartAdapter;
    private RoomListAdapter liveAdapter;
    /**
     * Index of the banner page to show next; written both by the page-change listener and by
     * advanceBanner, so a manual swipe moves where auto-scroll continues.
     */
    private int bannerPosition;
    /**
     * Row count of the last follow-list response; updateFollowTab only shows the follow list when
     * this is positive.
     */
    private int followCount;
    private final String adultFlag = "n";
    private final int normalLimit = 30;
    private final int adultLimit = 30;
    /**
     * Cached customer number, refreshed in loadList only while the fragment is attached, and sent
     * by loadStoryChannels.
     */
    private int customerNum;
    /**
     * Posted by onResume and reposted by advanceBanner itself, which makes a repeating banner
     * timer.
     */
    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public final void run() {
            advanceBanner();
        }
    };
    /**
     * Adapters receive this relay rather than the callback itself, because it reads the callback
     * field at call time, so a handler set after init still gets their events; with no handler the
     * event is ignored.
     */
    private final StoryRequests.ActionCallback callbackRelay = new StoryRequests.ActionCallback() {
        @Override
        public void dalvoiceCallBack(String callbackName, HashMap<String, String> hashMap) {
            if (DefaultListFragment.this.callback != null) {
                StoryRequests.ActionCallback actionCallback = DefaultListFragment.this.callback;
                if (actionCallback == null) {
                    return;
                }
                actionCallback.dalvoiceCallBack(callbackName, hashMap);
                return;
            }
        }
    };

    /**
     * Throws through Intrinsics.checkNotNull when called before onCreateView or after
     * onDestroyView.
     */
    private final HomeBinding getBinding() {
        HomeBinding homeBinding = this.binding;
        Intrinsics.checkNotNull(homeBinding);
        return homeBinding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to the container, as the fragment framework adds the returned
        // root itself.
        this.binding = HomeBinding.inflate(inflater, container, false);
        ScrollView root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed view hierarchy is not held; later getBinding
        // calls would throw.
        this.binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops banner auto-scroll while the fragment is not in the foreground.
        this.handler.removeCallbacks(this.autoScrollRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first banner step comes 10 seconds after resuming; advanceBanner then reschedules
        // itself every 7 seconds.
        this.handler.postDelayed(this.autoScrollRunnable, 10000L);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only true after a new view was set up in init, so returning from the background reuses
        // the loaded data instead of reloading.
        if (this.needsLoad) {
            this.needsLoad = false;
            loadList();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Asks the host to refresh user status before the sections are built; with no callback
        // set, init still runs.
        if (this.callback != null) {
            StoryRequests.ActionCallback actionCallback = this.callback;
            if (actionCallback == null) {
                return;
            }
            actionCallback.dalvoiceCallBack("callback_type_user_status_update", null);
        }
        init();
    }

    /**
     * Public entry for a full reload; it reruns visibility rules and every section request.
     */
    public final void refresh() {
        loadList();
    }

    /**
     * Builds a fresh ChartPageAdapter and a new TabLayoutMediator so the chart pages are recreated
     * from scratch.
     */
    public final void refreshChart() {
        FragmentActivity fragmentActivityRequireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity, "requireActivity(...)");
        ChartPageAdapter chartPageAdapter = new ChartPageAdapter(fragmentActivityRequireActivity);
        this.chartAdapter = chartPageAdapter;
        chartPageAdapter.setAdaptCallback(this.callbackRelay);
        // Keeps one page on each side alive so neighbouring chart pages are ready while swiping.
        getBinding().chartList.setOffscreenPageLimit(1);
        getBinding().chartList.setAdapter(this.chartAdapter);
        TabLayout tabLayoutChart = getBinding().tabLayoutChart;
        ViewPager2 chartList = getBinding().chartList;
        new TabLayoutMediator(tabLayoutChart, chartList, (tab, position) -> configureRefreshedChartTab(tab, position)).attach();
    }

    /**
     * Reloads everything and scrolls the channel list and the whole page back to the start.
     */
    public final void reselectThisFragmentTab() {
        refresh();
        getBinding().channelList.smoothScrollToPosition(0);
        getBinding().scrollView.smoothScrollTo(0, 0);
        PrefStore prefStore = PrefStore.INSTANCE;
        // The adult channel list is scrolled back only in adult mode, i.e. PREF_ADULT is not "n"
        // and PREF_ADULT_VIEW is false; otherwise that list is hidden and is left alone.
        if (!Intrinsics.areEqual(prefStore.get(getActivity(), "PREF_ADULT", "n"), "n")) {
            if (prefStore.get(getActivity(), "PREF_ADULT_VIEW", false)) {
                return;
            }
            getBinding().adultChannelList.smoothScrollToPosition(0);
        }
    }

    /**
     * Stored as is; the relay, the click handlers and onViewCreated read this field whenever they
     * fire.
     */
    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Creates every adapter, attaches it to its view and installs listeners; it must run before
     * loadList, whose responses write into these adapters.
     */
    private final void init() {
        // Requests a data load on the following onStart.
        this.needsLoad = true;
        PrefStore prefStore = PrefStore.INSTANCE;
        // Maps the stored flag to AppCompat night modes: true (the default) gives MODE_NIGHT_YES
        // (2), false gives MODE_NIGHT_NO (1).
        AppCompatDelegate.setDefaultNightMode(prefStore.get(getContext(), "DARK_MODE", true) ? 2 : 1);
        FragmentActivity fragmentActivityRequireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity, "requireActivity(...)");
        PageAdapter pageAdapter = new PageAdapter(fragmentActivityRequireActivity);
        this.bannerAdapter = pageAdapter;
        pageAdapter.setAdaptCallback(this.callbackRelay);
        getBinding().bannerList.setOffscreenPageLimit(1);
        getBinding().bannerList.setAdapter(this.bannerAdapter);
        // Keeps bannerPosition in step with manual swipes so the timer continues from the page the
        // user chose.
        getBinding().bannerList.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                DefaultListFragment.this.bannerPosition = position;
                super.onPageSelected(position);
            }
        });
        TabLayout tabLayout = getBinding().tabLayout;
        ViewPager2 bannerList = getBinding().bannerList;
        // The mediator creates one tab per banner page; configureBannerTab sets nothing on it.
        new TabLayoutMediator(tabLayout, bannerList, (tab, position) -> configureBannerTab(tab, position)).attach();
        GenreListAdapter2 genreListAdapter2 = new GenreListAdapter2();
        this.themeAdapter = genreListAdapter2;
        genreListAdapter2.setAdaptCallback(this.callbackRelay);
        getBinding().themeList.setAdapter(this.themeAdapter);
        FragmentActivity fragmentActivityRequireActivity2 = requireActivity();
        Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity2, "requireActivity(...)");
        ThumbnailLinkAdapter thumbnailLinkAdapter = new ThumbnailLinkAdapter(fragmentActivityRequireActivity2);
        this.hotNewAdapter = thumbnailLinkAdapter;
        thumbnailLinkAdapter.setAdaptCallback(this.callbackRelay);
        getBinding().hotNewList.setAdapter(this.hotNewAdapter);
        TabLayout tabLayoutHotNew = getBinding().tabLayoutHotNew;
        ViewPager2 hotNewList = getBinding().hotNewList;
        new TabLayoutMediator(tabLayoutHotNew, hotNewList, (tab, position) -> configureHotNewTab(tab, position)).attach();
        // Offscreen limit 1 keeps the neighbouring pages laid out so the translation from
        // transformHotNewPage shows them peeking beside the current card.
        getBinding().hotNewList.setOffscreenPageLimit(1);
        getBinding().hotNewList.setPageTransformer((page, position) -> transformHotNewPage(this, page, position));
        AlarmTimerAdapter alarmTimerAdapter = new AlarmTimerAdapter();
        this.alarmAdapter = alarmTimerAdapter;
        alarmTimerAdapter.setAdaptCallback(this.callbackRelay);
        getBinding().alarmList.setOffscreenPageLimit(1);
        getBinding().alarmList.setAdapter(this.alarmAdapter);
        TabLayout tabLayoutAlarm = getBinding().tabLayoutAlarm;
        ViewPager2 alarmList = getBinding().alarmList;
        new TabLayoutMediator(tabLayoutAlarm, alarmList, (tab, position) -> configureAlarmTab(tab, position)).attach();
        String str = prefStore.get(getActivity(), "PREF_ADULT", "n");
        if (!prefStore.get(getActivity(), "PREF_ADULT_VERIFI", false)) {
            // The comparison result is not used.
            Intrinsics.areEqual(str, "y");
        }
        getBinding().tvLiveListMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onLiveMoreClick(DefaultListFragment.this, view);
            }
        });
        getBinding().btnFirstCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onFirstChargeClick(DefaultListFragment.this, view);
            }
        });
        getBinding().tvThemeListMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onThemeMoreClick(DefaultListFragment.this, view);
            }
        });
        getBinding().tvHotNewListMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onHotNewMoreClick(DefaultListFragment.this, view);
            }
        });
        // Orientation 0 is LinearLayoutManager.HORIZONTAL; channel, theme and live rows all scroll
        // sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), 0, false);
        getBinding().channelList.setLayoutManager(linearLayoutManager);
        getBinding().themeList.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        getBinding().liveList.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        FragmentActivity fragmentActivityRequireActivity3 = requireActivity();
        Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity3, "requireActivity(...)");
        // The follow and recommended adapters are created here but only attached to channelList by
        // loadList, loadFollowList or updateFollowTab.
        this.channelAdapter = new ChannelListAdapter(fragmentActivityRequireActivity3);
        this.followAdapter = new ChannelListAdapter3();
        // Removes the listener before restoring the saved check state, so the restore does not
        // fire onFollowCheckChanged and rewrite the preference or swap adapters.
        getBinding().followListCheck.setOnCheckedChangeListener(null);
        // The follow list is preferred by default; the two drawables mark the checked and
        // unchecked look.
        if (prefStore.get(getActivity(), "PREF_FOLLOW_LIST", true)) {
            getBinding().followListCheck.setBackgroundResource(kr.co.rendarix.dalvoice.R.drawable.channel_check1);
            getBinding().followListCheck.setChecked(true);
        } else {
            getBinding().followListCheck.setBackgroundResource(kr.co.rendarix.dalvoice.R.drawable.channel_check2);
            getBinding().followListCheck.setChecked(false);
        }
        // From here on, every user toggle goes through updateFollowTab.
        getBinding().followListCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                onFollowCheckChanged(DefaultListFragment.this, compoundButton, isChecked);
            }
        });
        getBinding().tvAdultChannelMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callbackRelay.dalvoiceCallBack("callback_type_move_channellist", null);
            }
        });
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), 0, false);
        getBinding().adultChannelList.setLayoutManager(linearLayoutManager2);
        FragmentActivity fragmentActivityRequireActivity4 = requireActivity();
        Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity4, "requireActivity(...)");
        ChannelListAdapter channelListAdapter = new ChannelListAdapter(fragmentActivityRequireActivity4);
        this.adultChannelAdapter = channelListAdapter;
        channelListAdapter.setAdaptCallback(this.callbackRelay);
        getBinding().adultChannelList.setAdapter(this.adultChannelAdapter);
        // Unlike the recommended and follow adapters, the adult channel adapter is set with
        // setGoStoryList(true).
        ChannelListAdapter channelListAdapter4 = this.adultChannelAdapter;
        if (channelListAdapter4 != null) {
            channelListAdapter4.setGoStoryList(true);
        }
        getBinding().btnAudioDrama.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onAudioDramaClick(DefaultListFragment.this, view);
            }
        });
        // 0 is View.VISIBLE.
        getBinding().btnDallaView.setVisibility(0);
        getBinding().btnDallaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onGalleryClick(DefaultListFragment.this, view);
            }
        });
        getBinding().btnViewChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onChartStoryClick(DefaultListFragment.this, view);
            }
        });
        FragmentActivity fragmentActivityRequireActivity5 = requireActivity();
        Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity5, "requireActivity(...)");
        ChartPageAdapter chartPageAdapter = new ChartPageAdapter(fragmentActivityRequireActivity5);
        this.chartAdapter = chartPageAdapter;
        chartPageAdapter.setAdaptCallback(this.callbackRelay);
        getBinding().chartList.setOffscreenPageLimit(1);
        getBinding().chartList.setAdapter(this.chartAdapter);
        View chartList = getBinding().chartList;
        Context context2 = requireContext();
        Intrinsics.checkNotNullExpressionValue(context2, "requireContext(...)");
        // Fixes the chart pager at full width (-1 is MATCH_PARENT) and 420 dp high.
        int convertDpToPixels = StoryRequests.convertDpToPixels(context2, 420.0f);
        chartList.setLayoutParams(new LinearLayout.LayoutParams(-1, convertDpToPixels));
        TabLayout tabLayoutChart = getBinding().tabLayoutChart;
        ViewPager2 chartList2 = getBinding().chartList;
        new TabLayoutMediator(tabLayoutChart, chartList2, (tab, position) -> configureChartTab(tab, position)).attach();
        ChannelListAdapter3 channelListAdapter32 = this.followAdapter;
        if (channelListAdapter32 != null) {
            channelListAdapter32.setAdaptCallback(this.callbackRelay);
        }
        ChannelListAdapter3 channelListAdapter33 = this.followAdapter;
        if (channelListAdapter33 != null) {
            channelListAdapter33.setGoStoryList(false);
        }
        // These null checks never fail here since both adapters were just assigned above.
        ChannelListAdapter channelListAdapter5 = this.channelAdapter;
        if (channelListAdapter5 != null) {
            channelListAdapter5.setAdaptCallback(this.callbackRelay);
        }
        ChannelListAdapter channelListAdapter6 = this.channelAdapter;
        if (channelListAdapter6 != null) {
            channelListAdapter6.setGoStoryList(false);
        }
        FragmentActivity fragmentActivityRequireActivity6 = requireActivity();
        Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity6, "requireActivity(...)");
        RoomListAdapter roomListAdapter = new RoomListAdapter(fragmentActivityRequireActivity6);
        this.liveAdapter = roomListAdapter;
        roomListAdapter.setAdaptCallback(this.callbackRelay);
        getBinding().liveList.setAdapter(this.liveAdapter);
    }

    /**
     * Each call decides section visibility first, then fires independent asynchronous requests
     * whose responses can arrive in any order.
     */
    private final void loadList() {
        PrefStore prefStore = PrefStore.INSTANCE;
        String str = prefStore.get(getActivity(), "PREF_ADULT", "n");
        // Adult mode is off when PREF_ADULT is "n" or PREF_ADULT_VIEW is true; then live, adult
        // channels and chart are GONE (8) and the theme list, hot/new tabs and chart button are
        // shown.
        if (Intrinsics.areEqual(str, "n") || prefStore.get(getActivity(), "PREF_ADULT_VIEW", false)) {
            getBinding().liveListBox.setVisibility(8);
            getBinding().liveList.setVisibility(8);
            getBinding().adultChannelListBox.setVisibility(8);
            getBinding().tvAdultChannelMore.setVisibility(8);
            getBinding().adultChannelList.setVisibility(8);
            getBinding().layoutChartTitle.setVisibility(8);
            getBinding().chartView.setVisibility(8);
            getBinding().themeListBox.setVisibility(0);
            getBinding().themeList.setVisibility(0);
            getBinding().tabLayoutHotNew.setVisibility(0);
            getBinding().btnViewChart.setVisibility(0);
        } else {
            getBinding().liveListBox.setVisibility(0);
            getBinding().liveList.setVisibility(0);
            getBinding().adultChannelListBox.setVisibility(0);
            getBinding().tvAdultChannelMore.setVisibility(0);
            getBinding().adultChannelList.setVisibility(0);
            getBinding().tabLayoutHotNew.setVisibility(8);
            getBinding().layoutChartTitle.setVisibility(0);
            getBinding().chartView.setVisibility(0);
            getBinding().themeListBox.setVisibility(8);
            getBinding().themeList.setVisibility(8);
            getBinding().btnViewChart.setVisibility(8);
            // In adult mode PREF_RANK_HIDDEN picks between the chart section and the theme list
            // plus chart button, overriding the visibility set just above.
            if (prefStore.get(getActivity(), "PREF_RANK_HIDDEN", false)) {
                getBinding().layoutChartTitle.setVisibility(8);
                getBinding().chartView.setVisibility(8);
                getBinding().themeListBox.setVisibility(0);
                getBinding().themeList.setVisibility(0);
                getBinding().btnViewChart.setVisibility(0);
            } else {
                getBinding().layoutChartTitle.setVisibility(0);
                getBinding().chartView.setVisibility(0);
                getBinding().themeListBox.setVisibility(8);
                getBinding().themeList.setVisibility(8);
                getBinding().btnViewChart.setVisibility(8);
            }
        }
        // Without an activity the earlier PREF_ADULT value and the old customerNum stay in use.
        if (getActivity() != null) {
            str = prefStore.get(getActivity(), "PREF_ADULT", "n");
            this.customerNum = prefStore.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
        }
        // Picks the channel source from the current check state; loadFollowList may replace it
        // once the follow count is known.
        if (getBinding().followListCheck.isChecked()) {
            getBinding().channelList.setAdapter(this.followAdapter);
        } else {
            getBinding().channelList.setAdapter(this.channelAdapter);
        }
        // The first-charge button shows only when PREF_FIRST_CHARGE is exactly "y".
        if (Intrinsics.areEqual(prefStore.get(getActivity(), "PREF_FIRST_CHARGE", "n"), "y")) {
            getBinding().btnFirstCharge.setVisibility(0);
        } else {
            getBinding().btnFirstCharge.setVisibility(8);
        }
        // Main banners, hot/new, themes and recommended channels load in every mode; adult
        // channels and live rooms load only in adult mode.
        loadMainBanners();
        loadBanners();
        loadGenres();
        loadStoryChannels("normal");
        if (!Intrinsics.areEqual(str, "n") && !prefStore.get(getActivity(), "PREF_ADULT_VIEW", false)) {
            loadStoryChannels("adult");
            loadLiveLists();
        }
        // Runs last but, being asynchronous, its response may still land before the others.
        loadFollowList();
    }

    /**
     * Loads the hot/new carousel from the "mobile_hot_new" banner list.
     */
    private final void loadBanners() {
        PrefStore prefStore = PrefStore.INSTANCE;
        long jCurrentTimeMillis = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<>();
        // Current time in milliseconds goes with every banner request.
        map.put("time", String.valueOf(jCurrentTimeMillis));
        map.put("gender", prefStore.get(getContext(), "PREF_ADULT_TYPE", ""));
        int customerNumber = prefStore.get(getContext(), "PREF_CUSTOMER_NUM", 0);
        // The customer number is sent only for a logged-in (positive) number.
        if (customerNumber > 0) {
            map.put("customer_num", String.valueOf(customerNumber));
        }
        // The "adult" key is added only as "n" when adult mode is off; in adult mode it is left
        // out of the request.
        if (Intrinsics.areEqual(prefStore.get(getContext(), "PREF_ADULT", "n"), "n") || prefStore.get(getContext(), "PREF_ADULT_VIEW", false)) {
            map.put("adult", "n");
        }
        ApiClient.INSTANCE.getApiService().bannerList("mobile_hot_new", map).enqueue(new retrofit2.Callback<BannerListResponse>() {
            @Override
            public void onResponse(retrofit2.Call<BannerListResponse> call, retrofit2.Response<BannerListResponse> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // Failed HTTP responses or an empty body leave the previous carousel items
                // unchanged.
                if (!response.isSuccessful()) {
                    return;
                }
                BannerListResponse bodyData = response.body();
                if (bodyData == null) {
                    return;
                }
                // Clear then addAll replaces the rows instead of appending, so repeated refreshes
                // do not duplicate items.
                ThumbnailLinkAdapter thumbnailLinkAdapter = DefaultListFragment.this.hotNewAdapter;
                if (thumbnailLinkAdapter != null) {
                    thumbnailLinkAdapter.clear();
                }
                ThumbnailLinkAdapter thumbnailLinkAdapter2 = DefaultListFragment.this.hotNewAdapter;
                if (thumbnailLinkAdapter2 != null) {
                    thumbnailLinkAdapter2.addAll(bodyData.getData());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<BannerListResponse> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                t.printStackTrace();
            }
        });
    }

    /**
     * Loads the top pager from the "mobile_main_top" banner list and hides the whole banner block
     * when it comes back empty.
     */
    private final void loadMainBanners() {
        PrefStore prefStore = PrefStore.INSTANCE;
        long jCurrentTimeMillis = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<>();
        map.put("time", String.valueOf(jCurrentTimeMillis));
        map.put("gender", prefStore.get(getContext(), "PREF_ADULT_TYPE", ""));
        int customerNumber = prefStore.get(getContext(), "PREF_CUSTOMER_NUM", 0);
        if (customerNumber > 0) {
            map.put("customer_num", String.valueOf(customerNumber));
        }
        // Unlike loadBanners, "adult" is always sent: "n" when adult mode is off, an empty string
        // otherwise.
        map.put("adult", (Intrinsics.areEqual(prefStore.get(getContext(), "PREF_ADULT", "n"), "n") || prefStore.get(getActivity(), "PREF_ADULT_VIEW", false)) ? "n" : "");
        ApiClient.INSTANCE.getApiService().bannerList("mobile_main_top", map).enqueue(new retrofit2.Callback<BannerListResponse>() {
            @Override
            public void onResponse(retrofit2.Call<BannerListResponse> call, retrofit2.Response<BannerListResponse> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // The binding check is needed here because the response toggles bannerView, which
                // would throw after the view is destroyed.
                if (DefaultListFragment.this.binding == null || !response.isSuccessful()) {
                    return;
                }
                BannerListResponse bodyData = response.body();
                if (bodyData == null) {
                    return;
                }
                PageAdapter pageAdapter = DefaultListFragment.this.bannerAdapter;
                if (pageAdapter != null) {
                    pageAdapter.clear();
                }
                PageAdapter pageAdapter2 = DefaultListFragment.this.bannerAdapter;
                if (pageAdapter2 != null) {
                    pageAdapter2.addAll(bodyData.getData());
                }
                // bannerAdapter is set in init before any load, so checkNotNull passes; zero items
                // make bannerView GONE, any items make it VISIBLE.
                PageAdapter pageAdapter3 = DefaultListFragment.this.bannerAdapter;
                Integer numValueOf = pageAdapter3 != null ? Integer.valueOf(pageAdapter3.getItemCount()) : null;
                Intrinsics.checkNotNull(numValueOf);
                if (numValueOf.intValue() > 0) {
                    DefaultListFragment.this.getBinding().bannerView.setVisibility(0);
                } else {
                    DefaultListFragment.this.getBinding().bannerView.setVisibility(8);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<BannerListResponse> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
            }
        });
    }

    /**
     * Requests a random set of story channels; stb "adult" selects the adult list and the 30-row
     * adult limit, anything else the normal list.
     */
    private final void loadStoryChannels(String stb) {
        // Starts as "y" only for stb "adult" and "n" for null or any other value.
        String str = (stb != null && Intrinsics.areEqual(stb, "adult")) ? "y" : "n";
        HashMap<String, String> map = new HashMap<>();
        map.put("customer_num", String.valueOf(this.customerNum));
        int limit = this.normalLimit;
        if (Intrinsics.areEqual(this.adultFlag, "n") || PrefStore.INSTANCE.get(getContext(), "PREF_ADULT_VIEW", false)) {
            str = "n";
        }
        map.put("type", "");
        map.put("sort", "random");
        map.put("adult", str);
        map.put("offset", "0");
        // Both limits are 30, so this branch keeps the same count.
        if (stb != null && Intrinsics.areEqual(stb, "adult")) {
            limit = this.adultLimit;
        }
        map.put("limit", String.valueOf(limit));
        map.put("country", StoryRequests.getLanguage(getContext()));
        map.put("container", "android");
        // The callback object carries stb so the response is written into the matching adapter.
        retrofit2.Call<ChannelSearchResponse> storyChannelCall = ApiClient.INSTANCE.getApiService().storyChannelLists(map);
        Intrinsics.checkNotNull(storyChannelCall);
        storyChannelCall.enqueue(new StoryChannelCallback(stb, this));
    }

    /**
     * Loads the five newest live rooms, with a signed customer block when the user is logged in.
     */
    private final void loadLiveLists() {
        PrefStore prefStore = PrefStore.INSTANCE;
        int customerNumber = prefStore.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
        HashMap<String, String> map = new HashMap<>();
        // Same adult-mode rule as loadList: "n" when PREF_ADULT is "n" or PREF_ADULT_VIEW is true,
        // else "y".
        String str = (Intrinsics.areEqual(prefStore.get(getActivity(), "PREF_ADULT", "n"), "n") || prefStore.get(getContext(), "PREF_ADULT_VIEW", false)) ? "n" : "y";
        // customer_num, time and mac are sent only for a positive customer number; for 0 the
        // request goes out without them.
        if (customerNumber > 0) {
            long jCurrentTimeMillis = System.currentTimeMillis();
            CryptoUtil cryptoUtil = CryptoUtil.INSTANCE;
            StringBuilder sb = new StringBuilder("customer_num=");
            sb.append(customerNumber);
            sb.append("&time=");
            sb.append(jCurrentTimeMillis);
            sb.append("&");
            // The mac is computed over the exact query-like string, e.g. customer 42 at time T
            // gives "customer_num=42&time=T&"; the same number and time are sent in plain so both
            // sides can rebuild that text.
            String strAES_Base64Encode = cryptoUtil.AES_Base64Encode("CIPHER_KEY_PLACEHOLDER", sb.toString());
            map.put("customer_num", String.valueOf(customerNumber));
            map.put("time", String.valueOf(jCurrentTimeMillis));
            map.put("mac", strAES_Base64Encode);
        }
        map.put("type", "");
        map.put("adult", str);
        map.put("sort", "new");
        map.put("search_word", "");
        map.put("offset", "0");
        map.put("limit", "5");
        map.put("country", StoryRequests.getLanguage(getContext()));
        map.put("container", "android");
        map.put("gender", prefStore.get(getContext(), "PREF_ADULT_TYPE", "a"));
        retrofit2.Call<LiveRoomListResponse> liveListsCall = ApiClient.INSTANCE.getApiService().liveLists(map);
        // A null call means nothing is requested and the live list keeps its old rows.
        if (liveListsCall != null) {
            liveListsCall.enqueue(new retrofit2.Callback<LiveRoomListResponse>() {
                @Override
                public void onResponse(retrofit2.Call<LiveRoomListResponse> call, retrofit2.Response<LiveRoomListResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    if (DefaultListFragment.this.binding == null || !response.isSuccessful()) {
                        return;
                    }
                    LiveRoomListResponse bodyData = response.body();
                    // Besides HTTP success the body's own result flag must be true before the rows
                    // are replaced.
                    if (bodyData == null || !bodyData.getResult()) {
                        return;
                    }
                    RoomListAdapter roomListAdapter = DefaultListFragment.this.liveAdapter;
                    if (roomListAdapter != null) {
                        roomListAdapter.clear();
                    }
                    RoomListAdapter roomListAdapter2 = DefaultListFragment.this.liveAdapter;
                    if (roomListAdapter2 != null) {
                        roomListAdapter2.addAll(bodyData.getData());
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<LiveRoomListResponse> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "p0");
                    Intrinsics.checkNotNullParameter(t, "t");
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Loads up to 30 theme rows into the theme adapter; like live rooms it needs both HTTP success
     * and a true result flag.
     */
    private final void loadGenres() {
        PrefStore prefStore = PrefStore.INSTANCE;
        int customerNumber = prefStore.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
        HashMap<String, String> map = new HashMap<>();
        map.put("customer_num", String.valueOf(customerNumber));
        String str = (Intrinsics.areEqual(prefStore.get(getActivity(), "PREF_ADULT", "n"), "n") || prefStore.get(getContext(), "PREF_ADULT_VIEW", false)) ? "n" : "y";
        map.put("type", "");
        map.put("adult", str);
        map.put("offset", "0");
        map.put("limit", "30");
        map.put("country", StoryRequests.getLanguage(getContext()));
        map.put("container", "android");
        retrofit2.Call<ItemListResponse> genreListsCall = ApiClient.INSTANCE.getApiService().storyChannelGenreLists(map);
        // Failures are ignored without logging, leaving the old theme rows in place.
        if (genreListsCall != null) {
            genreListsCall.enqueue(new retrofit2.Callback<ItemListResponse>() {
                @Override
                public void onResponse(retrofit2.Call<ItemListResponse> call, retrofit2.Response<ItemListResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    if (response.isSuccessful()) {
                        ItemListResponse bodyData = response.body();
                        if (bodyData == null || !bodyData.getResult()) {
                            return;
                        }
                        GenreListAdapter2 genreListAdapter2 = DefaultListFragment.this.themeAdapter;
                        if (genreListAdapter2 != null) {
                            genreListAdapter2.clear();
                        }
                        GenreListAdapter2 genreListAdapter22 = DefaultListFragment.this.themeAdapter;
                        if (genreListAdapter22 != null) {
                            genreListAdapter22.addAll(bodyData.getData());
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ItemListResponse> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                }
            });
        }
    }

    /**
     * Loads up to 40 followed users and then decides whether the channel row shows the follow list
     * or recommended channels.
     */
    private final void loadFollowList() {
        // Both are needed for the preference read and the language lookup below; when detached no
        // request is sent.
        if (getActivity() == null || getContext() == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        int number = PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
        // owner_num is always sent encrypted, even for customer number 0, while the plain
        // customer_num is added only when positive.
        map.put("owner_num", CryptoUtil.INSTANCE.AES_Base64Encode("CIPHER_KEY_PLACEHOLDER", String.valueOf(number)));
        if (number > 0) {
            map.put("customer_num", String.valueOf(number));
        }
        map.put("offset", "0");
        map.put("limit", "40");
        map.put("country", StoryRequests.getLanguage(getContext()));
        map.put("container", "android");
        retrofit2.Call<UserListResponse> followListCall = ApiClient.INSTANCE.getApiService().userFollowList("following", map);
        Intrinsics.checkNotNull(followListCall);
        followListCall.enqueue(new retrofit2.Callback<UserListResponse>() {
            @Override
            public void onResponse(retrofit2.Call<UserListResponse> call, retrofit2.Response<UserListResponse> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // Skips updates once the view is gone, since the branches below change several
                // views.
                if (DefaultListFragment.this.binding == null || !response.isSuccessful()) {
                    return;
                }
                UserListResponse bodyData = response.body();
                if (bodyData == null) {
                    return;
                }
                ChannelListAdapter3 channelListAdapter3 = DefaultListFragment.this.followAdapter;
                if (channelListAdapter3 != null) {
                    channelListAdapter3.clear();
                }
                ChannelListAdapter3 channelListAdapter32 = DefaultListFragment.this.followAdapter;
                if (channelListAdapter32 != null) {
                    channelListAdapter32.addAll(bodyData.getData());
                }
                // followCount is taken from the adapter after the refill, so it counts the rows
                // actually stored there.
                ChannelListAdapter3 channelListAdapter33 = DefaultListFragment.this.followAdapter;
                DefaultListFragment.this.followCount = channelListAdapter33 != null ? channelListAdapter33.getItemCount() : 0;
                // With no follows the checkbox and follow title become INVISIBLE (4), keeping
                // their space, and the recommended adapter and title are forced regardless of the
                // stored choice.
                if (DefaultListFragment.this.followCount <= 0) {
                    DefaultListFragment.this.getBinding().followListCheck.setVisibility(4);
                    DefaultListFragment.this.getBinding().tvFollowTitle.setVisibility(4);
                    DefaultListFragment.this.getBinding().channelList.setAdapter(DefaultListFragment.this.channelAdapter);
                    DefaultListFragment.this.getBinding().tvRecommendTitle.setText(kr.co.rendarix.dalvoice.R.string.home_channel_name);
                    return;
                }
                // With follows present the saved check state chooses between the follow list and
                // recommended channels and their titles.
                DefaultListFragment.this.getBinding().followListCheck.setVisibility(0);
                DefaultListFragment.this.getBinding().tvFollowTitle.setVisibility(0);
                if (DefaultListFragment.this.getBinding().followListCheck.isChecked()) {
                    DefaultListFragment.this.getBinding().tvRecommendTitle.setText(kr.co.rendarix.dalvoice.R.string.home_follow_user_channel_name);
                    DefaultListFragment.this.getBinding().channelList.setAdapter(DefaultListFragment.this.followAdapter);
                } else {
                    DefaultListFragment.this.getBinding().tvRecommendTitle.setText(kr.co.rendarix.dalvoice.R.string.home_channel_name);
                    DefaultListFragment.this.getBinding().channelList.setAdapter(DefaultListFragment.this.channelAdapter);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<UserListResponse> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                t.printStackTrace();
            }
        });
    }

    /**
     * Runs on each checkbox toggle; it saves the choice to PREF_FOLLOW_LIST and swaps the channel
     * row adapter and titles.
     */
    private final void updateFollowTab() {
        // The follow list is used only when checked and followCount is positive; a checked box
        // with zero follows still stores false and falls back to recommended channels.
        if (!getBinding().followListCheck.isChecked() || this.followCount <= 0) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                PrefStore.INSTANCE.put(activity, "PREF_FOLLOW_LIST", false);
            }
            getBinding().tvFollowTitle.setText(kr.co.rendarix.dalvoice.R.string.home_follow_channel_empty_name);
            getBinding().tvRecommendTitle.setText(kr.co.rendarix.dalvoice.R.string.home_channel_name);
            getBinding().channelList.setAdapter(this.channelAdapter);
            return;
        }
        FragmentActivity activity2 = getActivity();
        if (activity2 != null) {
            PrefStore.INSTANCE.put(activity2, "PREF_FOLLOW_LIST", true);
        }
        getBinding().tvFollowTitle.setText(kr.co.rendarix.dalvoice.R.string.home_follow_channel_name);
        getBinding().tvRecommendTitle.setText(kr.co.rendarix.dalvoice.R.string.home_follow_user_channel_name);
        getBinding().channelList.setAdapter(this.followAdapter);
    }

    /**
     * One timer step: shows bannerPosition, advances it and reschedules itself.
     */
    private final void advanceBanner() {
        // Removing the pending post first keeps a single timer running even if a step was also
        // posted from onResume.
        this.handler.removeCallbacks(this.autoScrollRunnable);
        int position = this.bannerPosition;
        PageAdapter pageAdapter = this.bannerAdapter;
        // Wraps after the last page, e.g. with 3 banners the steps show pages 0, 1, 2 and then
        // bannerPosition 3 equals the count and resets to 0; with no adapter the count is taken as
        // 0.
        if (position == (pageAdapter != null ? pageAdapter.getItemCount() : 0)) {
            this.bannerPosition = 0;
        }
        // Smooth scrolling fires onPageSelected, which also writes bannerPosition before the
        // increment below.
        getBinding().bannerList.setCurrentItem(this.bannerPosition, true);
        this.bannerPosition++;
        // Later steps come every 7 seconds, shorter than the 10-second first delay from onResume.
        this.handler.postDelayed(this.autoScrollRunnable, 7000L);
    }

    /**
     * Sets no text or icon on the tab, so each tab only marks a page position; the four methods
     * below do the same for their pagers.
     */
    private static final void configureBannerTab(TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(tab, "<unused var>");
    }

    private static final void configureHotNewTab(TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(tab, "<unused var>");
    }

    private static final void configureChartTab(TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(tab, "<unused var>");
    }

    private static final void configureAlarmTab(TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(tab, "<unused var>");
    }

    private static final void configureRefreshedChartTab(TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(tab, "<unused var>");
    }

    /**
     * Shifts each hot/new page left by 20 dp plus 20 dp per page of offset, e.g. if 20 dp converts
     * to 60 px, position 0 gives -60 px, position 1 gives -120 px and position -1 gives 0 px.
     */
    private static final void transformHotNewPage(DefaultListFragment fragment, View page, float position) {
        Intrinsics.checkNotNullParameter(page, "page");
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        float offset = position * -StoryRequests.convertDpToPixels(activity, 20.0f);
        FragmentActivity activity2 = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity2, "requireActivity(...)");
        page.setTranslationX(offset - StoryRequests.convertDpToPixels(activity2, 20.0f));
    }

    /**
     * Sends the audio drama move with the customer number and type "following"; nothing happens
     * unless a customer number is stored.
     */
    private static final void onAudioDramaClick(DefaultListFragment fragment, View view) {
        int number = PrefStore.INSTANCE.get(fragment.getContext(), "PREF_CUSTOMER_NUM", 0);
        if (number > 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("customer_num", String.valueOf(number));
            map.put("type", "following");
            StoryRequests.ActionCallback actionCallback = fragment.callback;
            if (actionCallback != null) {
                actionCallback.dalvoiceCallBack("callback_type_move_audio_drama", map);
            }
        }
    }

    /**
     * Like the audio drama click, this fires only for a positive stored customer number.
     */
    private static final void onGalleryClick(DefaultListFragment fragment, View view) {
        int number = PrefStore.INSTANCE.get(fragment.getContext(), "PREF_CUSTOMER_NUM", 0);
        if (number > 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("customer_num", String.valueOf(number));
            StoryRequests.ActionCallback actionCallback = fragment.callback;
            if (actionCallback != null) {
                actionCallback.dalvoiceCallBack("callback_type_move_gallery_list", map);
            }
        }
    }

    /**
     * Sends an empty, non-null map, unlike the live-list and first-charge clicks, which pass null.
     */
    private static final void onChartStoryClick(DefaultListFragment fragment, View view) {
        HashMap<String, String> map = new HashMap<>();
        StoryRequests.ActionCallback actionCallback = fragment.callback;
        if (actionCallback != null) {
            actionCallback.dalvoiceCallBack("callback_type_move_chartstorylist", map);
        }
    }

    private static final void onLiveMoreClick(DefaultListFragment fragment, View view) {
        StoryRequests.ActionCallback actionCallback = fragment.callback;
        if (actionCallback != null) {
            actionCallback.dalvoiceCallBack("callback_type_move_live_list", null);
        }
    }

    private static final void onFirstChargeClick(DefaultListFragment fragment, View view) {
        StoryRequests.ActionCallback actionCallback = fragment.callback;
        if (actionCallback != null) {
            actionCallback.dalvoiceCallBack("callback_type_view_honey_shop", null);
        }
    }

    private static final void onThemeMoreClick(DefaultListFragment fragment, View view) {
        HashMap<String, String> map = new HashMap<>();
        StoryRequests.ActionCallback actionCallback = fragment.callback;
        if (actionCallback != null) {
            actionCallback.dalvoiceCallBack("callback_type_move_theme_list", map);
        }
    }

    private static final void onHotNewMoreClick(DefaultListFragment fragment, View view) {
        HashMap<String, String> map = new HashMap<>();
        StoryRequests.ActionCallback actionCallback = fragment.callback;
        if (actionCallback != null) {
            actionCallback.dalvoiceCallBack("callback_type_move_hot_newlist", map);
        }
    }

    /**
     * The button and new state are not used; updateFollowTab reads the state from the binding
     * itself.
     */
    private static final void onFollowCheckChanged(DefaultListFragment fragment, CompoundButton button, boolean isChecked) {
        fragment.updateFollowTab();
    }

    /**
     * Holds the factory; the marker constructor only forwards to the private no-argument one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns a fresh fragment with no arguments; the host sets the callback afterwards.
         */
        public final DefaultListFragment newInstance() {
            return new DefaultListFragment();
        }

        private Companion() {
        }
    }
}
