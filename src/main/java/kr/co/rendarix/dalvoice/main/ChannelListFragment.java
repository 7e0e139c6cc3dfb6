/*
 * Shows one genre's channels as a vertical list that loads more pages as the user reaches its end,
 * under a swipeable banner of genres. onViewCreated reads the genre and the starting banner
 * position from the arguments and wires up the views in init; the first onStart after that
 * requests the first page and the banner list. requestChannels builds the query and hands the
 * reply to ChannelListCallback. That callback fills channelAdapter and updates loadedCount,
 * totalCount and isLoading, which the scroll listener reads to decide on the next request.
 * Selecting another banner page switches genreNum and, once banners have loaded, reloads the list
 * from offset 0.
 */
package kr.co.rendarix.dalvoice.main;

import app.adapter.GenreListAdapter;
import app.adapter.ProfileAdapter;
import app.model.GenreItem;
import app.model.ItemListResponse;
import app.model.ChannelSearchResponse;
import app.ui.binding.BannerChannelBinding;
import app.util2.ApiClient;
import app.util2.DrawableDividerDecoration;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kr.co.rendarix.dalvoice.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

public final class ChannelListFragment extends Fragment {
    public static final Companion Companion = new Companion(null);

    private BannerChannelBinding binding;

    /**
     * Total items the server reports for the current genre; it stays 0 until the first page
     * arrives, which keeps the scroll listener from paging.
     */
    int totalCount;
    /**
     * Number of items currently in channelAdapter, written by ChannelListCallback and used as the
     * offset of the next page.
     */
    int loadedCount;
    /**
     * Items asked for per page; the constructor sets it to 40.
     */
    private final int pageSize;
    /**
     * Set while a list request is out, so scroll events do not ask for the same page again;
     * ChannelListCallback clears it.
     */
    boolean isLoading;
    private int genreNum;
    private String genreName = "";
    private String genreNameSub = "";
    /**
     * Banner page to show first, read from the itemPosition argument and applied when the banner
     * list first loads.
     */
    private int bannerStartPosition;
    /**
     * Set after the first banner load; before that, banner page changes update the titles and
     * genre but do not reload the list.
     */
    private boolean bannerInitialized;
    /**
     * Set by init and cleared by the first onStart, so the initial load runs once per created view
     * and not on every return to the foreground.
     */
    private boolean firstStart;

    private StoryRequests.ActionCallback dalvoiceCallBack;
    /**
     * One callback handed to both adapters; it forwards to dalvoiceCallBack at call time, so a
     * handler set later or replaced still receives item actions, and actions are dropped while
     * none is set.
     */
    private final StoryRequests.ActionCallback channelCallback;

    ProfileAdapter channelAdapter;
    private GenreListAdapter bannerAdapter;

    public ChannelListFragment() {
        pageSize = 40;
        channelCallback = new StoryRequests.ActionCallback() {
            @Override
            public void dalvoiceCallBack(String type, HashMap<String, String> params) {
                if (ChannelListFragment.this.dalvoiceCallBack != null) {
                    ChannelListFragment.this.dalvoiceCallBack.dalvoiceCallBack(type, params);
                }
            }
        };
    }

    public static final ChannelListFragment newInstance() {
        return Companion.newInstance();
    }

    /**
     * Throws a NullPointerException once onDestroyView has cleared binding, so code that may run
     * after that, such as a network reply, checks binding first.
     */
    private final BannerChannelBinding getBinding() {
        BannerChannelBinding b = binding;
        Intrinsics.checkNotNull(b);
        return b;
    }

    private final void init() {
        firstStart = true;
        totalCount = 0;
        loadedCount = 0;

        // Pull-to-refresh starts a reload and hides the spinner at once, not when the reply
        // arrives.
        getBinding().swipeRefreshChannelListView.setOnRefreshListener(() -> {
            refresh();
            getBinding().swipeRefreshChannelListView.setRefreshing(false);
        });

        channelAdapter = new ProfileAdapter();
        channelAdapter.setAdaptCallback(channelCallback);

        DrawableDividerDecoration divider =
                new DrawableDividerDecoration(getContext(), R.drawable.divider);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        getBinding().channelListView.setLayoutManager(layoutManager);
        getBinding().channelListView.addItemDecoration(divider);
        getBinding().channelListView.setAdapter(channelAdapter);
        getBinding().channelListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                super.onScrolled(recyclerView, dx, dy);

                Integer lastVisiblePosition = null;
                if (recyclerView.getLayoutManager() != null) {
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (lm != null) {
                        lastVisiblePosition = lm.findLastCompletelyVisibleItemPosition();
                    }
                }

                // Load the next page once the last item is fully visible
                if (recyclerView.getAdapter() != null) {
                    Integer lastPosition = recyclerView.getAdapter().getItemCount() - 1;
                    if (lastPosition != null) {
                        // Paging starts only after a first page has set totalCount and when the
                        // list has at least two items. It stops once loadedCount reaches
                        // totalCount and while a request is out. With totalCount 100 and
                        // loadedCount 40, it asks for offset 40.
                        if (totalCount > 0) {
                            if (Intrinsics.areEqual(lastVisiblePosition, lastPosition) && lastPosition > 0) {
                                if (totalCount > loadedCount && !isLoading) {
                                    loadList();
                                }
                            }
                        }
                    }
                }
            }
        });

        getBinding().tvBannerTitle.setText(genreName);
        getBinding().tvBannerTitleSub.setText(genreNameSub);

        bannerAdapter = new GenreListAdapter();
        bannerAdapter.setAdaptCallback(channelCallback);
        getBinding().bannerList.setOffscreenPageLimit(1);
        getBinding().bannerList.setAdapter(bannerAdapter);
        getBinding().bannerList.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                GenreItem item = bannerAdapter != null ? bannerAdapter.getItem(position) : null;
                // Each banner page carries its genre; a null item sets genreNum to 0.
                genreNum = item != null ? item.getGenre_num() : 0;
                item = bannerAdapter != null ? bannerAdapter.getItem(position) : null;
                getBinding().tvBannerTitle.setText(item != null ? item.getGenre_name() : null);
                item = bannerAdapter != null ? bannerAdapter.getItem(position) : null;
                getBinding().tvBannerTitleSub.setText(item != null ? item.getGenre_name_sub() : null);
                if (bannerInitialized) {
                    // Offset 0 makes ChannelListCallback clear the previous genre's channels
                    // before adding the new ones.
                    requestChannels(0, pageSize);
                }
                super.onPageSelected(position);
            }
        });
    }

    /**
     * Requests up to 30 genres for the banner pager, sorted by best. adult is n when the stored
     * adult flag is n or the adult-view preference is set, and y otherwise.
     */
    private final void loadGenreBanners() {
        int customer_num = PrefStore.INSTANCE.get(getActivity(),
                "PREF_CUSTOMER_NUM", 0);

        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("customer_num", String.valueOf(customer_num));

        String adult = "y";
        if (Intrinsics.areEqual(
                PrefStore.INSTANCE.get(getActivity(), "PREF_ADULT", "n"), "n") ||
                PrefStore.INSTANCE.get(getContext(), "PREF_ADULT_VIEW", false)) {
            adult = "n";
        }

        reqMap.put("sort", "best");
        reqMap.put("type", "");
        reqMap.put("adult", adult);
        reqMap.put("offset", "0");
        reqMap.put("limit", "30");
        reqMap.put("country", StoryRequests.getLanguage(getContext()));
        reqMap.put("container", "android");

        Call<ItemListResponse> itemCall = ApiClient.INSTANCE.getApiService().storyChannelGenreLists(reqMap);
        if (itemCall != null) {
            itemCall.enqueue(new Callback<ItemListResponse>() {
                @Override
                public void onFailure(Call<ItemListResponse> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    Log.d("test", "onFailure");
                }

                @Override
                public void onResponse(Call<ItemListResponse> call, Response<ItemListResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    // binding is checked because the reply may arrive after the view has been
                    // destroyed.
                    if (binding != null && response.isSuccessful()) {
                        ItemListResponse result = response.body();
                        if (result != null && result.getResult()) {
                            if (bannerAdapter != null) {
                                bannerAdapter.clear();
                            }
                            if (bannerAdapter != null) {
                                bannerAdapter.addAll(result.getData());
                            }
                            // The start position from the arguments is applied once; setting
                            // bannerInitialized afterwards lets later page changes reload the
                            // list.
                            if (!bannerInitialized) {
                                getBinding().bannerList.setCurrentItem(bannerStartPosition);
                                bannerInitialized = true;
                            }
                        }
                    }
                }
            });
        }
    }

    private final void loadList() {
        requestChannels(loadedCount, pageSize);
    }

    /**
     * Does nothing when the fragment is not attached to an activity or context. The query asks for
     * channels of the current genreNum, sorted by best. adult is n under the same preference rule
     * as the banner request and empty otherwise.
     */
    private final void requestChannels(int offset, int limit) {
        if (getActivity() == null || getContext() == null) {
            return;
        }
        int customer_num = PrefStore.INSTANCE.get(getActivity(),
                "PREF_CUSTOMER_NUM", 0);
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("customer_num", String.valueOf(customer_num));
        String adult = "";
        if (Intrinsics.areEqual(
                PrefStore.INSTANCE.get(getActivity(), "PREF_ADULT", "n"), "n") ||
                PrefStore.INSTANCE.get(getContext(), "PREF_ADULT_VIEW", false)) {
            adult = "n";
        }
        reqMap.put("type", "genre");
        reqMap.put("sort", "best");
        reqMap.put("adult", adult);
        reqMap.put("offset", String.valueOf(offset));
        reqMap.put("limit", String.valueOf(limit));
        reqMap.put("country", StoryRequests.getLanguage(getContext()));
        reqMap.put("container", "android");
        reqMap.put("genre_num", String.valueOf(genreNum));

        Call<ChannelSearchResponse> itemCall = ApiClient.INSTANCE.getApiService().storyChannelLists(reqMap);
        if (itemCall != null) {
            // isLoading is raised only when a call exists, and the callback built with this offset
            // clears it.
            isLoading = true;
            itemCall.enqueue(new ChannelListCallback(offset, this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        binding = BannerChannelBinding.inflate(inflater, container, false);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (firstStart) {
            firstStart = false;
            // The channel page and the banners are requested independently, so their replies may
            // arrive in either order.
            loadList();
            loadGenreBanners();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // A missing key leaves genreNum and bannerStartPosition at 0 and the names empty.
        if (bundle != null) {
            genreNum = bundle.getInt("genre_num");
            String tempGenreName = bundle.getString("genre_name");
            genreName = tempGenreName != null ? tempGenreName : "";
            String tempGenreNameSub = bundle.getString("genre_name_sub");
            genreNameSub = tempGenreNameSub != null ? tempGenreNameSub : "";
            bannerStartPosition = bundle.getInt("itemPosition");
        }

        // init copies the genre names read above into the title views, so it must run after them.
        init();
    }

    public final void refresh() {
        // Resets loadedCount and requests from offset 0, so the callback replaces the list instead
        // of appending.
        loadedCount = 0;
        requestChannels(0, 0);
    }

    public final void reselectThisFragmentTab() {
        // A reselected tab is ignored while a request is out; otherwise the list reloads and
        // scrolls back to the top.
        if (!isLoading) {
            refresh();
            getBinding().channelListView.smoothScrollToPosition(0);
        }
    }

    /**
     * Receives item actions from both adapters through channelCallback; it may be set before or
     * after the view exists.
     */
    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback actionCallback) {
        dalvoiceCallBack = actionCallback;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final ChannelListFragment newInstance() {
            return new ChannelListFragment();
        }
    }
}
