/*
 * Shows one of seven home lists in a single RecyclerView, swapping adapter, layout manager,
 * divider and header text when a tab icon is tapped, and pages data from the server 30 items at a
 * time. selectTab sets currentTab and resets loadedCount, then loadList dispatches on currentTab
 * to one of five request methods. Each of these raises the shared loading flag, shows one
 * LoadingDialog and enqueues a Retrofit call. The response handlers here and in the play-history,
 * recommend and scrap callback classes clear the adapter when the offset was 0, append the page,
 * and update loadedCount and totalCount, which the scroll listener reads to fetch the next page.
 * Adapter callbacks all go through callbackListener, which handles delete confirmations itself and
 * forwards every other type to an outer handler.
 */
package kr.co.rendarix.dalvoice.main;

import app.adapter.ProfileAdapter2;
import app.adapter.ScrapStoryAdapter;
import app.adapter.StoryAdapter3;
import app.adapter.StoryListAdapter;
import app.adapter.StoryListAdapter2;

import app.model.CategoryListResponse;
import app.model.PointResponse;
import app.model.SearchResponse;
import app.model.ChannelSearchResponse;
import app.model.StoryListResponse2;
import app.model.StorySearchResponse;

import app.ui.binding.RecommendTabsBinding;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.DrawableDividerDecoration;
import app.util2.LoadingDialog;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kr.co.rendarix.dalvoice.R;

import retrofit2.Call;
import retrofit2.Response;

public final class HomeListFragment extends Fragment {

    /**
     * Kotlin-style companion holder whose only job is creating fragments; callers reach it through
     * the static Companion field.
     */
    public static final class Factory {
        /**
         * Public entry that ignores the marker argument and delegates to the private constructor,
         * so outside code can build the single Companion instance only through this path.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {
        }

        /**
         * Returns a fresh fragment with no arguments Bundle; all setup happens later in
         * onViewCreated and onStart.
         */
        public HomeListFragment newInstance() {
            return new HomeListFragment();
        }
    }

    public static final Factory Companion = new Factory(null);

    /**
     * Selected tab, 0 to 6; read by loadList to pick the request, by the scroll listener to skip
     * paging on tab 3, and by the channel callback at response time.
     */
    private int currentTab;

    /**
     * True from the moment a request starts until its callback runs, success or failure; blocks
     * the scroll listener and reselectThisFragmentTab from starting a second load.
     */
    boolean loading;
    /**
     * Server-reported total for the current list, set by response handlers; 0 or less stops the
     * scroll listener from paging.
     */
    int totalCount;
    /**
     * Number of items the visible adapter holds, which is also the offset of the next page; set
     * back to 0 by refresh and selectTab so the next load replaces the list.
     */
    int loadedCount;
    /**
     * Page size sent as the limit parameter of every list request.
     */
    private final int pageSize = 30;

    /**
     * Shared by tabs 0 and 6, so switching between them reuses the same item list until the next
     * response clears it.
     */
    private StoryListAdapter channelAdapter;
    /**
     * Shared by tabs 1 and 2.
     */
    StoryAdapter3 storyAdapter;
    ScrapStoryAdapter scrapAdapter;
    StoryListAdapter2 playHistoryAdapter;
    ProfileAdapter2 recommendAdapter;

    /**
     * At most one dialog at a time: request methods create it only when null, and callbacks
     * dismiss it and set it back to null.
     */
    LoadingDialog loadingDialog;
    /**
     * Created once in init and added or removed by selectTab, so the list never holds two copies
     * of this divider.
     */
    private DrawableDividerDecoration itemDecoration;

    /**
     * Outer receiver for any callback type that callbackListener does not handle itself; may stay
     * null.
     */
    private StoryRequests.ActionCallback callbackHandler;
    private RecommendTabsBinding binding;
    /**
     * Set in init and consumed in onStart, so the first load runs once the fragment is started
     * rather than during view creation.
     */
    private boolean pendingLoad;

    /**
     * Registered with every adapter; handles the play-history and scrap delete flows here and
     * passes every other type on to callbackHandler.
     */
    private final StoryRequests.ActionCallback callbackListener = new StoryRequests.ActionCallback() {
        @Override
        public void dalvoiceCallBack(String callbackType, HashMap<String, String> params) {
            String type = callbackType;
            // Switching on a null String throws NullPointerException, so a null type is mapped to
            // the empty string, which falls to the default branch.
            if (type == null) {
                type = "";
            }

            switch (type) {
                case "callback_type_delete_play": {
                    if (params != null) {
                        // The adapter sends the history number as a string in params; it is
                        // converted once here so the confirm button's lambda can capture it as a
                        // final int.
                        final int storyPlayHistoryNum = StoryRequests.INSTANCE.stringToInt(params.get("story_play_history_num"));
                        if (getContext() != null) {
                            // Asks for confirmation before deleting; the dialog is skipped when
                            // the fragment has no context, since the builder needs one.
                            AlertDialog.Builder ad = new AlertDialog.Builder(getContext())
                                    .setMessage(R.string.play_history_delete_alert_msg1)
                                    .setPositiveButton(R.string.play_history_delete, (dialog, which) ->
                                            deletePlayHistory(storyPlayHistoryNum))
                                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                    });
                            Dialog alertDialog = ad.create();
                            alertDialog.show();
                        }
                    }
                    break;
                }

                case "callback_type_delete_scrap_story_complete": {
                    // refresh ends in loadList, which touches binding, so the reload is skipped
                    // after onDestroyView has cleared it.
                    if (binding != null) refresh();
                    break;
                }

                case "callback_type_delete_scrap_story": {
                    if (params != null) {
                        final int storyScrapNum = StoryRequests.INSTANCE.stringToInt(params.get("story_scrap_num"));
                        if (getContext() != null) {
                            AlertDialog.Builder ad = new AlertDialog.Builder(getContext())
                                    .setMessage(R.string.play_history_delete_alert_msg1)
                                    .setPositiveButton(R.string.play_history_delete, (dialog, which) -> {
                                        FragmentActivity activity = getActivity();
                                        // Throws if the fragment was detached while the dialog was
                                        // open, since deleteScrap needs an activity.
                                        Intrinsics.checkNotNull(activity);
                                        // Passing callbackListener routes any callback that
                                        // deleteScrap makes back through this same switch.
                                        StoryRequests.deleteScrap(activity, storyScrapNum, 0, callbackListener);
                                    })
                                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                    });
                            Dialog alertDialog = ad.create();
                            alertDialog.show();
                        }
                    }
                    break;
                }

                default: {
                    // Reads the field into a local so the null check and the call use the same
                    // reference.
                    if (callbackHandler != null) {
                        StoryRequests.ActionCallback it = callbackHandler;
                        if (it != null) {
                            it.dalvoiceCallBack(callbackType, params);
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Restarts the current tab from offset 0; the response handler sees offset 0 and clears the
     * adapter before adding the new page.
     */
    public final void refresh() {
        this.loadedCount = 0;
        loadList();
    }

    /**
     * Does nothing while a request is in flight, so a repeated tab tap cannot stack loads;
     * otherwise reloads and scrolls back to the top.
     */
    public final void reselectThisFragmentTab() {
        if (!this.loading) {
            refresh();
            binding.recommendListView.smoothScrollToPosition(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field because click listeners, the scroll listener and the load
        // methods all reach views through it.
        binding = RecommendTabsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding here is what the binding != null checks in the delete callbacks
        // rely on.
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only when init asked for it, so returning to a started fragment does not reload on
        // every onStart.
        if (pendingLoad) {
            pendingLoad = false;
            loadList();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, because init reads getView and attaches listeners to the
        // bound views.
        init();
    }

    /**
     * May be called before or after the view is created; callbackListener reads the field on each
     * callback.
     */
    public final void setDalvoiceCallBackHandler(@Nullable StoryRequests.ActionCallback handler) {
        this.callbackHandler = handler;
    }

    private void init() {
        // Without an activity, context or view the adapters and dividers cannot be built, so setup
        // is skipped entirely and no load is scheduled.
        if (getActivity() == null || getContext() == null || getView() == null) return;

        // Marks that the first list must be fetched on the next onStart; counts start at zero so
        // the scroll listener does not page before the first reply.
        pendingLoad = true;
        totalCount = 0;
        loadedCount = 0;

        binding.swipeRefreshRecommendListView.setOnRefreshListener(() -> {
            refresh();
            // The swipe spinner is hidden right away; request progress is shown by the
            // LoadingDialog instead.
            binding.swipeRefreshRecommendListView.setRefreshing(false);
        });

        channelAdapter = new StoryListAdapter();
        channelAdapter.setAdaptCallback(callbackListener);

        storyAdapter = new StoryAdapter3(requireActivity());
        storyAdapter.setAdaptCallback(callbackListener);

        scrapAdapter = new ScrapStoryAdapter(requireActivity());
        scrapAdapter.setAdaptCallback(callbackListener);

        playHistoryAdapter = new StoryListAdapter2(requireActivity());
        playHistoryAdapter.setAdaptCallback(callbackListener);
        // Play-history rows are shown without their tag.
        if (playHistoryAdapter != null) playHistoryAdapter.setShowTag(false);

        recommendAdapter = new ProfileAdapter2(requireActivity());
        recommendAdapter.setAdaptCallback(callbackListener);

        Context context = getContext();
        int divRes = R.drawable.m_divider;
        itemDecoration = new DrawableDividerDecoration(context, divRes);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.recommendListView.setLayoutManager(layoutManager);
        // The divider is added once here; selectTab adds it again only when the list has no
        // decorations, which avoids doubled dividers.
        binding.recommendListView.addItemDecoration(this.itemDecoration);
        binding.recommendListView.setAdapter(channelAdapter);

        // loads the next page once the last item is fully visible
        binding.recommendListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Tab 3 shows the recommend grid and is never paged by scrolling; it gets only the
                // first page.
                if (currentTab == 3) return;

                Integer lastVisibleIndex = null;
                if (recyclerView.getLayoutManager() != null) {
                    // findLastCompletelyVisibleItemPosition returns -1 when no item is fully
                    // visible, which never matches lastItemIndex. The cast also works for the
                    // grid, since GridLayoutManager extends LinearLayoutManager.
                    lastVisibleIndex = ((LinearLayoutManager) recyclerView.getLayoutManager())
                            .findLastCompletelyVisibleItemPosition();
                }

                Integer lastItemIndex = null;
                if (recyclerView.getAdapter() != null) {
                    lastItemIndex = recyclerView.getAdapter().getItemCount() - 1;
                }

                // A totalCount of 0 or less means no reply has arrived yet for this list, or the
                // list is empty, so there is nothing more to fetch.
                if (lastItemIndex == null || totalCount <= 0) return;

                // Example: 30 rows loaded, totalCount 75, last row index 29 fully visible and not
                // loading, so loadList runs with offset 30; after 75 rows totalCount is no longer
                // greater and paging stops. lastItemIndex > 0 requires at least two rows.
                if (Objects.equals(lastVisibleIndex, lastItemIndex)
                        && lastItemIndex > 0
                        && totalCount > loadedCount
                        && !loading) {
                    loadList();
                }
            }
        });

        // selectTab is skipped when the tab is already current, but refresh always runs, so
        // tapping the active tab reloads it from the top.
        binding.ivTab0.setOnClickListener(v -> {
            if (currentTab != 0) selectTab(0);
            refresh();
        });

        binding.ivTab1.setOnClickListener(v -> {
            if (currentTab != 1) selectTab(1);
            refresh();
        });

        binding.ivTab2.setOnClickListener(v -> {
            if (currentTab != 2) selectTab(2);
            refresh();
        });

        // Tab 2's icon is hidden, so it cannot be tapped.
        binding.ivTab2.setVisibility(View.GONE);

        binding.ivTab3.setOnClickListener(v -> {
            if (currentTab != 3) selectTab(3);
            refresh();
        });

        binding.ivTab4.setOnClickListener(v -> {
            if (currentTab != 4) selectTab(4);
            refresh();
        });

        binding.ivTab5.setOnClickListener(v -> {
            if (currentTab != 5) selectTab(5);
            refresh();
        });

        binding.ivTab6.setOnClickListener(v -> {
            if (currentTab != 6) selectTab(6);
            refresh();
        });

        // Sets the initial adapter and header; the data itself comes from the onStart load
        // scheduled above.
        selectTab(0);
    }

    /**
     * Switches the single RecyclerView to the list for the given tab and resets loadedCount, but
     * does not load; callers follow it with refresh.
     */
    private void selectTab(int tab) {
        if (getView() == null) return;

        // All icons go back to their unselected image first, and the chosen tab's icon is then
        // swapped to its selected variant.
        binding.ivTab0.setImageResource(R.drawable.tab1);
        binding.ivTab1.setImageResource(R.drawable.tab2);
        binding.ivTab2.setImageResource(R.drawable.tab3);
        binding.ivTab3.setImageResource(R.drawable.tab4);
        binding.ivTab4.setImageResource(R.drawable.tab5);
        binding.ivTab5.setImageResource(R.drawable.tab6);
        binding.ivTab6.setImageResource(R.drawable.tab7);

        // New managers are built on every call because a LayoutManager can be attached to only one
        // RecyclerView; only one of the two is used.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);

        switch (tab) {
            case 0: {
                currentTab = 0;
                binding.ivTab0.setImageResource(R.drawable.tab1_2);
                binding.tvTitle.setText(getString(R.string.recommend_title0));
                // Tab 0's subtitle is the current date and time in Date.toString form.
                binding.tvDesc.setText(new Date().toString());

                // Tab 3 removes the divider, so it is put back only when the list has none.
                if (binding.recommendListView.getItemDecorationCount() == 0) {
                    DrawableDividerDecoration dec = itemDecoration;
                    if (dec != null) binding.recommendListView.addItemDecoration(dec);
                }

                binding.recommendListView.setLayoutManager(layoutManager);
                binding.recommendListView.setAdapter(channelAdapter);
                this.loadedCount = 0;
                break;
            }

            case 1: {
                currentTab = 1;
                binding.ivTab1.setImageResource(R.drawable.tab2_2);
                binding.tvTitle.setText(getString(R.string.recommend_title1));
                binding.tvDesc.setText(getString(R.string.recommend_desc1));

                if (binding.recommendListView.getItemDecorationCount() == 0) {
                    DrawableDividerDecoration dec = itemDecoration;
                    if (dec != null) binding.recommendListView.addItemDecoration(dec);
                }

                binding.recommendListView.setLayoutManager(layoutManager);
                // Tabs 1 and 2 use the same adapter and, in loadStories, the same request
                // parameters.
                binding.recommendListView.setAdapter(storyAdapter);
                loadedCount = 0;
                break;
            }

            case 2: {
                currentTab = 2;
                binding.ivTab2.setImageResource(R.drawable.tab3_2);
                binding.tvTitle.setText(getString(R.string.recommend_title2));
                binding.tvDesc.setText(getString(R.string.recommend_desc2));

                if (binding.recommendListView.getItemDecorationCount() == 0) {
                    DrawableDividerDecoration dec = itemDecoration;
                    if (dec != null) binding.recommendListView.addItemDecoration(dec);
                }

                binding.recommendListView.setLayoutManager(layoutManager);
                binding.recommendListView.setAdapter(storyAdapter);
                loadedCount = 0;
                break;
            }

            case 3: {
                currentTab = 3;
                binding.ivTab3.setImageResource(R.drawable.tab4_2);
                binding.tvTitle.setText(getString(R.string.recommend_title3));
                binding.tvDesc.setText("");

                // The recommend grid is shown without the divider.
                if (binding.recommendListView.getItemDecorationCount() > 0) {
                    DrawableDividerDecoration dec = itemDecoration;
                    if (dec != null) binding.recommendListView.removeItemDecoration(dec);
                }

                binding.recommendListView.setLayoutManager(gridLayoutManager);
                // Tab 3 shows the recommend adapter in a three-column grid.
                binding.recommendListView.setAdapter(recommendAdapter);
                loadedCount = 0;
                break;
            }

            case 4: {
                currentTab = 4;
                binding.ivTab4.setImageResource(R.drawable.tab5_2);
                binding.tvTitle.setText(getString(R.string.recommend_title4));
                binding.tvDesc.setText("");

                if (binding.recommendListView.getItemDecorationCount() == 0) {
                    DrawableDividerDecoration dec = itemDecoration;
                    if (dec != null) binding.recommendListView.addItemDecoration(dec);
                }

                binding.recommendListView.setLayoutManager(layoutManager);
                binding.recommendListView.setAdapter(scrapAdapter);
                loadedCount = 0;
                break;
            }

            case 5: {
                currentTab = 5;
                binding.ivTab5.setImageResource(R.drawable.tab6_2);
                binding.tvTitle.setText(getString(R.string.recommend_title5));
                binding.tvDesc.setText(getString(R.string.recommend_desc5));

                if (binding.recommendListView.getItemDecorationCount() == 0) {
                    DrawableDividerDecoration dec = itemDecoration;
                    if (dec != null) binding.recommendListView.addItemDecoration(dec);
                }

                binding.recommendListView.setLayoutManager(layoutManager);
                binding.recommendListView.setAdapter(playHistoryAdapter);
                loadedCount = 0;
                break;
            }

            case 6: {
                currentTab = 6;
                binding.ivTab6.setImageResource(R.drawable.tab7_2);
                binding.tvTitle.setText(getString(R.string.list_adult_channel));
                binding.tvDesc.setText("");

                if (binding.recommendListView.getItemDecorationCount() == 0) {
                    DrawableDividerDecoration dec = itemDecoration;
                    if (dec != null) binding.recommendListView.addItemDecoration(dec);
                }

                binding.recommendListView.setLayoutManager(layoutManager);
                binding.recommendListView.setAdapter(channelAdapter);
                loadedCount = 0;
                break;
            }

            default: {
                currentTab = 0;
                binding.ivTab0.setImageResource(R.drawable.tab1_2);
                binding.tvTitle.setText(getString(R.string.recommend_title0));
                binding.tvDesc.setText(new Date().toString());

                if (binding.recommendListView.getItemDecorationCount() == 0) {
                    DrawableDividerDecoration dec = itemDecoration;
                    if (dec != null) binding.recommendListView.addItemDecoration(dec);
                }

                binding.recommendListView.setLayoutManager(layoutManager);
                binding.recommendListView.setAdapter(channelAdapter);
                loadedCount = 0;
                break;
            }
        }
    }

    /**
     * Updates the adult tab's visibility, then fetches one page for currentTab starting at
     * loadedCount.
     */
    private void loadList() {
        // The adult tab shows only when PREF_ADULT is not "n" and PREF_ADULT_VIEW is false;
        // loadChannelList uses the same test to decide the adult parameter.
        if (!"n".equals(PrefStore.INSTANCE.get(getActivity(), "PREF_ADULT", "n"))
                && !PrefStore.INSTANCE.get(getContext(), "PREF_ADULT_VIEW", false)) {
            binding.ivTab6.setVisibility(View.VISIBLE);
        } else {
            binding.ivTab6.setVisibility(View.GONE);
        }

        // Tab 6 and unknown tabs both use loadChannelList; only tab 6 changes its sort and adult
        // values.
        switch (currentTab) {
            case 0: {
                loadChannelList(this.loadedCount, this.pageSize);
                break;
            }
            case 1:
            case 2: {
                loadStories(this.loadedCount, this.pageSize);
                break;
            }
            case 3: {
                loadRecommendList(this.loadedCount, this.pageSize);
                break;
            }
            case 4: {
                loadScrapList(this.loadedCount, this.pageSize);
                break;
            }
            case 5: {
                loadPlayHistory(this.loadedCount, this.pageSize);
                break;
            }
            case 6: {
                loadChannelList(this.loadedCount, this.pageSize);
                break;
            }
            default: {
                loadChannelList(this.loadedCount, this.pageSize);
                break;
            }
        }
    }

    /**
     * Fetches a page of channels for tab 0 (sort "best") or tab 6 (sort "random", adult "y") and
     * handles the reply inline instead of in a separate callback class.
     */
    private void loadChannelList(int offset, int size) {
        if (getActivity() != null && getContext() != null) {
            loading = true;
            // A dialog left open by an earlier request is reused, so overlapping loads show only
            // one.
            if (this.loadingDialog == null) {
                Context context = requireContext();
                this.loadingDialog = new LoadingDialog(context);
                this.loadingDialog.show();
            }

            int customerNum = PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0);

            String sort = "best";
            String isAdult = "";
            if (currentTab == 6) {
                sort = "random";
                isAdult = "y";
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("customer_num", String.valueOf(customerNum));
            // Forced to "n" whenever the adult tab is hidden by the prefs; otherwise "" for tab 0
            // and "y" for tab 6.
            String adult = "n".equals(PrefStore.INSTANCE.get(getActivity(), "PREF_ADULT", "n"))
                    || PrefStore.INSTANCE.get(getContext(), "PREF_ADULT_VIEW", false)
                    ? "n" : isAdult;
            params.put("type", "");
            params.put("sort", sort);
            params.put("adult", adult);
            params.put("offset", String.valueOf(offset));
            params.put("limit", String.valueOf(size));
            params.put("country", StoryRequests.getLanguage(getContext()));
            params.put("container", "android");

            Call<ChannelSearchResponse> call = ApiClient.INSTANCE.getApiService().storyChannelLists(params);

            Intrinsics.checkNotNull(call);
            call.enqueue(new retrofit2.Callback<ChannelSearchResponse>() {
                @Override
                public void onResponse(@NonNull Call<ChannelSearchResponse> call, @NonNull Response<ChannelSearchResponse> response) {
                    // currentTab is read when the reply arrives, not when the request was sent, so
                    // a tab switch in between changes which mode the adapter gets.
                    if (currentTab == 6) {
                        if (channelAdapter != null) channelAdapter.setGoStoryList(true);
                    } else {
                        if (channelAdapter != null) channelAdapter.setGoStoryList(false);
                    }

                    if (response.isSuccessful()) {
                        ChannelSearchResponse result = response.body();
                        if (result != null) {
                            // The offset captured by this request decides the mode: 0 replaces the
                            // list, any other value appends.
                            if (offset == 0 && channelAdapter != null) {
                                channelAdapter.clear();
                            }

                            if (channelAdapter != null) channelAdapter.addAll(result.getData());

                            // The next offset comes from the adapter's real size rather than
                            // adding pageSize, so a short page still leaves a correct offset: 30,
                            // then 60, then 75.
                            loadedCount = channelAdapter != null ? channelAdapter.getItemCount() : 0;
                            totalCount = result.getTotalCount();
                        }
                    }

                    // The dialog is dismissed only when showing, and the field is cleared so the
                    // next request creates a new one.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        if (loadingDialog != null) loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    loading = false;
                }

                @Override
                public void onFailure(@NonNull Call<ChannelSearchResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        if (loadingDialog != null) loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    loading = false;
                }
            });
        }
    }

    /**
     * Fetches a page of stories by play count over the "play_day" period for tabs 1 and 2; the
     * reply goes to StoryListCallback with this request's offset.
     */
    private void loadStories(int offset, int size) {
        if (getActivity() != null && getContext() != null) {
            loading = true;
            if (this.loadingDialog == null) {
                Context context = requireContext();
                this.loadingDialog = new LoadingDialog(context);
                this.loadingDialog.show();
            }

            int customerNum = PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
            String sort = "play";
            String period = "play_day";
            // "n" when adult content is off by the prefs; otherwise an empty value.
            String isAdult = "n".equals(PrefStore.INSTANCE.get(getActivity(), "PREF_ADULT", "n"))
                    || PrefStore.INSTANCE.get(getContext(), "PREF_ADULT_VIEW", false)
                    ? "n" : "";

            switch (currentTab) {
                case 1: {
                    break;
                }
                case 2: {
                    break;
                }
                case 6: {
                    sort = "channel";
                    period = "all";
                    isAdult = "y";
                    break;
                }
                default: {
                    break;
                }
            }

            HashMap<String, String> params = new HashMap<>();
            // The signed fields are sent only when a customer number is stored; guests send the
            // list request without them.
            if (customerNum > 0) {
                // request signature over customer number and time
                long timestamp = System.currentTimeMillis();
                // Example: customer 42 at time T gives "customer_num=42&time=T&", which is encoded
                // into mac; the same customer number and time are sent alongside it.
                String qs = "customer_num=" + customerNum + "&time=" + timestamp + "&";
                String mac = CryptoUtil.INSTANCE.AES_Base64Encode(
                        "CHANGE_ME_32_BYTE_AES_KEY_000000", qs);
                params.put("customer_num", String.valueOf(customerNum));
                params.put("time", String.valueOf(timestamp));
                params.put("mac", mac);
            }

            params.put("sort", sort);
            params.put("adult", isAdult);
            params.put("gender", PrefStore.INSTANCE.get(getContext(), "PREF_ADULT_TYPE", ""));
            params.put("offset", String.valueOf(offset));
            params.put("limit", String.valueOf(size));
            params.put("country", StoryRequests.getLanguage(getContext()));
            params.put("container", "android");

            // The period goes to storyLists as its own argument, apart from the query map.
            Call<SearchResponse> call = ApiClient.INSTANCE.getApiService().storyLists(period, params);

            Intrinsics.checkNotNull(call);
            call.enqueue(new StoryListCallback(offset, this));
        }
    }

    /**
     * Fetches the user's scrapped stories newest first; the reply goes to ScrapListCallback with
     * this request's offset.
     */
    private void loadScrapList(int offset, int size) {
        if (getActivity() != null && getContext() != null) {
            loading = true;
            if (this.loadingDialog == null) {
                Context context = requireContext();
                this.loadingDialog = new LoadingDialog(context);
                this.loadingDialog.show();
            }

            HashMap<String, String> params;
            int customerNum = PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
            params = new HashMap<>();
            if (customerNum > 0) {
                long timestamp = System.currentTimeMillis();
                String qs = "customer_num=" + customerNum + "&time=" + timestamp + "&";
                String mac = CryptoUtil.INSTANCE.AES_Base64Encode(
                        "CHANGE_ME_32_BYTE_AES_KEY_000000", qs);
                params.put("customer_num", String.valueOf(customerNum));
                params.put("time", String.valueOf(timestamp));
                params.put("mac", mac);
            }
            params.put("sort", "new");
            params.put("offset", String.valueOf(offset));
            params.put("limit", String.valueOf(size));
            params.put("country", StoryRequests.getLanguage(getContext()));
            params.put("container", "android");

            Call<StoryListResponse2> call = ApiClient.INSTANCE.getApiService().storyScrapLists(params);

            Intrinsics.checkNotNull(call);
            call.enqueue(new ScrapListCallback(offset, this));
        }
    }

    /**
     * Fetches the user's play history with no sort parameter; the reply goes to
     * PlayHistoryCallback with this request's offset.
     */
    private void loadPlayHistory(int offset, int size) {
        if (getActivity() != null && getContext() != null) {
            loading = true;
            if (this.loadingDialog == null) {
                Context context = requireContext();
                this.loadingDialog = new LoadingDialog(context);
                this.loadingDialog.show();
            }

            HashMap<String, String> params;
            int customerNum = PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
            params = new HashMap<>();
            if (customerNum > 0) {
                long timestamp = System.currentTimeMillis();
                String qs = "customer_num=" + customerNum + "&time=" + timestamp + "&";
                String mac = CryptoUtil.INSTANCE.AES_Base64Encode(
                        "CHANGE_ME_32_BYTE_AES_KEY_000000", qs);
                params.put("customer_num", String.valueOf(customerNum));
                params.put("time", String.valueOf(timestamp));
                params.put("mac", mac);
            }
            params.put("offset", String.valueOf(offset));
            params.put("limit", String.valueOf(size));
            params.put("country", StoryRequests.getLanguage(getContext()));
            params.put("container", "android");

            Call<StorySearchResponse> call = ApiClient.INSTANCE.getApiService().storyPlayLists(params);

            Intrinsics.checkNotNull(call);
            call.enqueue(new PlayHistoryCallback(offset, this));
        }
    }

    /**
     * Deletes one play-history entry for the logged-in customer; unlike the list loads, it shows
     * no loading dialog and does not touch the loading flag.
     */
    private void deletePlayHistory(int storyPlayHistoryNum) {
        int customerNum = PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
        // A stored customer number of 0 or less means no login, so the user is told to log in and
        // no request is sent.
        if (customerNum <= 0) {
            Toast.makeText(getActivity(), this.getString(R.string.toast_login), Toast.LENGTH_SHORT).show();
            return;
        }

        long timestamp = System.currentTimeMillis();
        String qs = "customer_num=" + customerNum + "&time=" + timestamp + "&";
        String mac = CryptoUtil.INSTANCE.AES_Base64Encode("CHANGE_ME_32_BYTE_AES_KEY_000000", qs);

        HashMap<String, String> params = new HashMap<>();
        params.put("customer_num", String.valueOf(customerNum));
        params.put("time", String.valueOf(timestamp));
        params.put("mac", mac);
        params.put("story_play_history_num", String.valueOf(storyPlayHistoryNum));

        Call<PointResponse> call = ApiClient.INSTANCE.getApiService().storyPlayDel(params);

        Intrinsics.checkNotNull(call);
        call.enqueue(new retrofit2.Callback<PointResponse>() {
            @Override
            public void onResponse(@NonNull Call<PointResponse> call, @NonNull Response<PointResponse> response) {
                if (response.isSuccessful()) {
                    PointResponse body = response.body();
                    if (body != null) {
                        if (getActivity() != null) Toast.makeText(getActivity(), body.getMsg(), Toast.LENGTH_SHORT).show();
                        // The server message is always shown, but the list reloads from offset 0
                        // only when the result flag is true and the view still exists.
                        if (body.getResult() && binding != null) refresh();
                    }
                }
            }

            // A failed delete is ignored: no message is shown and the list is not reloaded.
            @Override
            public void onFailure(@NonNull Call<PointResponse> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Fetches recommended users ordered by follower count for the tab 3 grid; the reply goes to
     * RecommendListCallback with this request's offset.
     */
    private void loadRecommendList(int offset, int size) {
        if (getActivity() != null && getContext() != null) {
            loading = true;
            if (this.loadingDialog == null) {
                Context context = requireContext();
                this.loadingDialog = new LoadingDialog(context);
                this.loadingDialog.show();
            }

            HashMap<String, String> params;
            int customerNum = PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
            params = new HashMap<>();
            // This request sends the customer number without time or mac, and omits it for guests.
            if (customerNum > 0) {
                params.put("customer_num", String.valueOf(customerNum));
            }
            params.put("sort", "follower");
            params.put("offset", String.valueOf(offset));
            params.put("limit", String.valueOf(size));
            params.put("country", StoryRequests.getLanguage(getContext()));
            params.put("container", "android");

            Call<CategoryListResponse> call = ApiClient.INSTANCE.getApiService().userRecommendLIst(params);

            Intrinsics.checkNotNull(call);
            call.enqueue(new RecommendListCallback(offset, this));
        }
    }
}
