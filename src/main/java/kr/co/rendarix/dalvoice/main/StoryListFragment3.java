/*
 * Shows a tabbed story chart list, where each tab chooses a sort, a period and filters, and pages
 * it from the API. onViewCreated reads the starting tab from the "pageIndex" argument and then
 * runs init. init wires refresh, the adapter, the scroll pager and the tab listener, drops the
 * fifth tab when adult content is off, and selects the starting tab. loadStoryList builds each
 * request from the selected tab and the stored preferences, and remembers the call in currentCall.
 * A reply from any other call is discarded before it reaches StoryListCallback. The loader, the
 * scroll listener and the tab listener share isLoading, totalCount and loadedCount.
 */
package kr.co.rendarix.dalvoice.main;

import app.adapter.StoryAdapter3;
import app.ui.binding.ChartListBinding;
import app.model.SearchResponse;
import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.DrawableDividerDecoration;
import app.util2.LoadingDialog;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kr.co.rendarix.dalvoice.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StoryListFragment3 extends Fragment {

    public static final StoryListFragmentCompanion Companion = new StoryListFragmentCompanion(null);

    public static final class StoryListFragmentCompanion {
        private StoryListFragmentCompanion() {
        }

        public StoryListFragmentCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final StoryListFragment3 newInstance() {
            return new StoryListFragment3();
        }
    }

    private ChartListBinding binding;
    private StoryRequests.ActionCallback callBackHandler;
    /**
     * Checked by loadStoryList itself, so a request made while one is running is ignored; only tab
     * selection cancels the running call and clears the flag.
     */
    boolean isLoading = false;
    private final int pageSize = 30;
    StoryAdapter3 listAdapter;
    LoadingDialog loadingDialog;
    private boolean pendingInitialLoad;
    /**
     * The call most recently enqueued; the response wrapper compares each reply against it, so
     * only the latest request's results get through.
     */
    private Call<SearchResponse> currentCall;
    int totalCount = 0;
    int loadedCount = 0;
    /**
     * Unlike the channel list, drops actions whose mode is null as well as actions that arrive
     * when no handler is set.
     */
    private final StoryRequests.ActionCallback adaptCallback = new StoryRequests.ActionCallback() {
        @Override
        public void dalvoiceCallBack(String mode, HashMap<String, String> params) {
            if (mode != null && StoryListFragment3.this.callBackHandler != null) {
                StoryRequests.ActionCallback actionCallback = StoryListFragment3.this.callBackHandler;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack(mode, params);
                    return;
                }
                return;
            }
        }
    };
    /**
     * Read from the "pageIndex" argument before init runs; defaults to the first tab.
     */
    private int initialTabIndex = 0;

    private final void init() {
        // Has no null guard and uses requireActivity, so it must run while the fragment is
        // attached and has its view, as onViewCreated provides.
        this.pendingInitialLoad = true;
        this.totalCount = 0;
        this.loadedCount = 0;

        final StoryListFragment3 fragment = this;

        // Clears the spinner as soon as the reload starts.
        getBinding().swipeRefreshChartListView.setOnRefreshListener(() -> {
            fragment.refresh();
            fragment.getBinding().swipeRefreshChartListView.setRefreshing(false);
        });

        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");

        this.listAdapter = new StoryAdapter3(activity);
        this.listAdapter.setAdaptCallback(this.adaptCallback);

        Context context = getContext();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
        );

        getBinding().chartListView.setLayoutManager(linearLayoutManager);

        Context context2 = getContext();

        DrawableDividerDecoration decoration = new DrawableDividerDecoration(
                context2,
                R.drawable.boxline_1px
        );

        getBinding().chartListView.addItemDecoration(decoration);
        getBinding().chartListView.setAdapter(this.listAdapter);

        // Loads the next page once the last item is fully visible
        getBinding().chartListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                super.onScrolled(recyclerView, dx, dy);

                if (recyclerView.getLayoutManager() == null) {
                    return;
                }

                Integer lastVisible = null;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                }

                if (recyclerView.getAdapter() == null) {
                    return;
                }

                Integer idx = null;
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    idx = adapter.getItemCount() - 1;
                }

                if (idx == null || fragment.totalCount <= 0) {
                    return;
                }

                if (!Intrinsics.areEqual(lastVisible, idx)) {
                    return;
                }

                // Same paging rule as the channel list; for example, 45 items and totalCount 100
                // fetch offset loadedCount with limit 30 once item 44 is fully visible.
                if (idx > 0
                        && fragment.totalCount > fragment.loadedCount
                        && !fragment.isLoading) {
                    fragment.loadStoryList(
                            fragment.loadedCount,
                            fragment.pageSize
                    );
                }
            }
        });
        // Reselecting a tab only reloads, while selecting a new tab first cancels any running
        // request.
        getBinding().tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
                fragment.refresh();
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
                // refresh below sets this back to 0 before the request is built.
                fragment.loadedCount = fragment.pageSize;
                // Without cancelling the call and clearing the flag, loadStoryList's isLoading
                // guard would return at once and the new tab would show no fresh data; once
                // refresh stores its new call in currentCall, the cancelled call's failure no
                // longer matches it and is discarded.
                if (fragment.isLoading && fragment.currentCall != null) {
                    fragment.currentCall.cancel();
                    fragment.isLoading = false;
                }
                fragment.refresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
            }
        });

        // With adult content off (PREF_ADULT is "n", or PREF_ADULT_VIEW is true), the tab at index
        // 4 is removed; that is the position whose switch case sends adult "y".
        if (Intrinsics.areEqual("n", PrefStore.INSTANCE.get(getContext(), "PREF_ADULT", "n"))
                || PrefStore.INSTANCE.get(getContext(), "PREF_ADULT_VIEW", false)) {
            getBinding().tabs.removeTabAt(4);
        }

        // The listener is already attached, so this select loads the list through onTabSelected,
        // or through onTabReselected if the tab is already selected; getTabAt returns null for an
        // index out of range, for example 4 after the removal, and then nothing is selected here.
        TabLayout.Tab selectedTab = getBinding().tabs.getTabAt(initialTabIndex);
        if (selectedTab != null) {
            selectedTab.select();
        }
    }

    private final ChartListBinding getBinding() {
        ChartListBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    private final void loadStoryList(int offset, int limit) {
        // Also returns while a request is running, which makes overlapping loads no-ops.
        if (getActivity() == null || getContext() == null || isLoading) {
            return;
        }

        this.isLoading = true;

        if (loadingDialog == null) {
            Context context = requireContext();
            LoadingDialog dialog = new LoadingDialog(context);
            loadingDialog = dialog;
            dialog.show();
        }

        // The adult preferences are read through getContext, while the channel list reads some of
        // them through getActivity.
        String pref_adult = PrefStore.INSTANCE.get(getContext(), "PREF_ADULT", "n");
        int customerNum = PrefStore.INSTANCE.get(getContext(), "PREF_CUSTOMER_NUM", 0);

        String adult = "";

        String sortMode = "play";
        String type = "play_day";
        String isChannel = "n";
        String isShop = "";

        // adult is "n" when adult content is off and empty otherwise; only tab 4 forces "y".
        if (Intrinsics.areEqual("n", pref_adult) || PrefStore.INSTANCE.get(getContext(), "PREF_ADULT_VIEW", false)) {
            adult = "n";
        } else {
            adult = "";
        }

        // Each tab picks its own chart period and filters
        switch (getBinding().tabs.getSelectedTabPosition()) {
            case 0:
                isChannel = "y";
                break;
            case 1:
                break;
            case 2:
                sortMode = "new";
                type = "all";
                isChannel = "y";
                break;
            case 3:
                type = "play_week";
                isChannel = "";
                isShop = "all";
                break;
            case 4:
                type = "play_month";
                adult = "y";
                break;
            default:
                isChannel = "y";
                break;
        }

        HashMap<String, String> params = new HashMap<>();

        // Logged-in requests are signed with the customer number and the current time
        if (customerNum > 0) {
            long curTime = System.currentTimeMillis();
            String str = "customer_num=" + customerNum + "&time=" + curTime + "&";
            String salt = "YOUR_AES_KEY";
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode(salt, str);

            params.put("customer_num", String.valueOf(customerNum));
            params.put("time", String.valueOf(curTime));
            params.put("mac", mac);
        }

        params.put("sort", sortMode);
        params.put("channel", isChannel);
        params.put("shop", isShop);
        params.put("adult", adult);
        params.put("gender", PrefStore.INSTANCE.get(getContext(), "PREF_ADULT_TYPE", ""));
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        params.put("country", StoryRequests.getLanguage(getContext()));
        params.put("container", "android");

        // The chart type is passed as its own argument, separate from the query map.
        Call<SearchResponse> call = ApiClient.INSTANCE.getApiService().storyLists(type, params);

        if (call != null) {
            final Callback<SearchResponse> handler = new StoryListCallback(offset, this);
            this.currentCall = call;
            // The wrapper passes a reply on to StoryListCallback only when the answering call is
            // still currentCall, so replies from superseded or cancelled calls are dropped.
            call.enqueue(new Callback<SearchResponse>() {
                @Override
                public void onResponse(Call<SearchResponse> c, Response<SearchResponse> r) {
                    if (c == StoryListFragment3.this.currentCall) {
                        handler.onResponse(c, r);
                    }
                }

                @Override
                public void onFailure(Call<SearchResponse> c, Throwable t) {
                    if (c == StoryListFragment3.this.currentCall) {
                        handler.onFailure(c, t);
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = ChartListBinding.inflate(inflater, container, false);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The first start after init loads from loadedCount with pageSize; if init's tab selection
        // already started a request that has not finished, isLoading makes this call return at
        // once. Every later start refreshes.
        if (this.pendingInitialLoad) {
            this.pendingInitialLoad = false;
            loadStoryList(this.loadedCount, this.pageSize);
        } else {
            refresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Missing arguments leave the default first tab.
        Bundle args = getArguments();
        if (args != null) {
            initialTabIndex = args.getInt("pageIndex", 0);
        }

        init();
    }

    /**
     * Restarts from offset 0 with a full page of 30 for the selected tab.
     */
    public final void refresh() {
        this.loadedCount = 0;
        loadStoryList(this.loadedCount, this.pageSize);
    }

    public final void reselectThisFragmentTab() {
        // Skips the reload and scroll-to-top while a request is running.
        if (!this.isLoading) {
            refresh();
            getBinding().chartListView.smoothScrollToPosition(0);
        }
    }

    /**
     * The handler receives adapter actions through adaptCallback; null disables forwarding.
     */
    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback dalvoiceCallBackHandler) {
        this.callBackHandler = dalvoiceCallBackHandler;
    }

    public static final StoryListFragment3 newInstance() {
        return Companion.newInstance();
    }
}
