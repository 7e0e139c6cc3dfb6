/*
 * Displays a vertically scrolling, paged list of stories under tabs, loads each page from the
 * story-list API and forwards adapter actions to a handler set by the host. init runs from
 * onViewCreated. It wires the swipe-refresh, list, scroll and tab listeners and arms initialLoad,
 * so the next onStart requests the first 30 items; later starts, swipes and tab changes call
 * refresh, which asks again from offset 0. loadStories builds the query from the selected tab,
 * stored preferences and the optional search_word and type arguments, sets loading, and hands the
 * reply to StoryListCallback with the requested offset.
 */
package kr.co.rendarix.dalvoice.main;

import kr.co.rendarix.dalvoice.R;
import app.adapter.StoryListAdapter5;

import app.model.SearchResponse;

import app.ui.binding.ChartStoryListBinding;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.DrawableDividerDecoration;
import app.util2.LoadingDialog;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.BaseBundle;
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

import retrofit2.Call;

public final class ChartFragment extends Fragment {

    public static final Companion Companion = new Companion(null);

    /**
     * Non-null only between onCreateView and onDestroyView; code reads it through getBinding,
     * which throws outside that window.
     */
    private ChartStoryListBinding binding;
    StoryListAdapter5 adapter;
    LoadingDialog loadingDialog;
    /**
     * searchWord and type come from the fragment arguments in onViewCreated; searchWord is sent as
     * search_word when set, and type replaces the default 'all' list ending on the ranked tabs.
     */
    private String searchWord;
    private String type;
    /**
     * totalCount, nextOffset and loading have package access, so StoryListCallback, which is
     * handed this fragment, can reach them; within this class totalCount is only ever set to zero,
     * and nextOffset is written only by init, refresh and the tab listener.
     */
    int totalCount;
    int nextOffset;
    boolean loading;
    /**
     * Set by init and cleared by the next onStart, so the first start after a view is created
     * loads a full page rather than calling refresh.
     */
    private boolean initialLoad;
    private final int pageSize = 30;
    /**
     * Host-supplied receiver for adapter actions; while it is null, actions are dropped.
     */
    private StoryRequests.ActionCallback callBackHandler;
    private final StoryRequests.ActionCallback callback = new StoryRequests.ActionCallback() {
        @Override
        public void dalvoiceCallBack(String tag, HashMap<String, String> arg) {
            // callBackHandler is read at call time, so a handler set after the adapter was built
            // still gets actions; a null tag is dropped.
            StoryRequests.ActionCallback callback = ChartFragment.this.callBackHandler;
            if (tag != null && callback != null) {
                callback.dalvoiceCallBack(tag, arg);
            }

        }
    };

    /**
     * The new fragment has no arguments, so searchWord and type stay null unless arguments are
     * attached before onViewCreated.
     */
    public static final ChartFragment newInstance() {
        return Companion.newInstance();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment keeps no reference to the destroyed views; getBinding throws until
        // onCreateView inflates a new binding.
        this.binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first start after init requests offset nextOffset, which init set to 0, with a full
        // page of 30; later starts go through refresh.
        if (this.initialLoad) {
            this.initialLoad = false;
            this.loadStories(this.nextOffset, this.pageSize);
            return;
        }
        this.refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            this.searchWord = arguments.getString("search_word");
            this.type = arguments.getString("type");
        }
        this.init();
    }

    /**
     * Kotlin's checkNotNull throws a NullPointerException when binding is null, so callers must
     * run while the view exists.
     */
    private final ChartStoryListBinding getBinding() {
        ChartStoryListBinding current = this.binding;
        Intrinsics.checkNotNull(current);
        return current;
    }

    private final void init() {
        // Setup is skipped unless the fragment has an activity, a context and a view; it runs on
        // each onViewCreated, so a recreated view gets new listeners, a new adapter and reset
        // paging state.
        if (this.getActivity() != null) {
            if (this.getContext() != null) {
                if (this.getView() != null) {
                    this.initialLoad = true;
                    this.totalCount = 0;
                    this.nextOffset = 0;
                    final ChartFragment fragment = this;
                    this.getBinding().swipeRefreshChartStoryListView.setOnRefreshListener(() -> refreshFromSwipe(fragment));
                    FragmentActivity activity = this.requireActivity();
                    this.adapter = new StoryListAdapter5(activity);
                    StoryListAdapter5 storyAdapter = this.adapter;
                    // Adapter actions go through the callback field, which forwards them to
                    // callBackHandler.
                    storyAdapter.setAdaptCallback(this.callback);
                    Context context = this.getContext();

                    // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, 1, false);
                    this.getBinding().chartStoryListView.setLayoutManager(layoutManager);
                    RecyclerView listView = this.getBinding().chartStoryListView;
                    Context dividerContext = this.getContext();
                    listView.addItemDecoration(new DrawableDividerDecoration(dividerContext, R.drawable.list_divider));
                    this.getBinding().chartStoryListView.setAdapter(this.adapter);
                    // Load the next page once the last item is fully visible
                    this.getBinding().chartStoryListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            if (recyclerView.getLayoutManager() != null) {
                                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                Integer lastVisible = manager != null ? manager.findLastCompletelyVisibleItemPosition() : null;
                                if (recyclerView.getAdapter() != null) {
                                    RecyclerView.Adapter listAdapter = recyclerView.getAdapter();
                                    Integer lastIndex = listAdapter != null ? listAdapter.getItemCount() - 1 : null;
                                    if (lastIndex != null) {
                                        // Requires a known total, the last completely visible
                                        // position equal to the last adapter index, and that index
                                        // above 0, so at least two rows exist; lastVisible is -1
                                        // when no row is fully shown and then never matches.
                                        // Example: 30 rows, totalCount 95, nextOffset 30: reaching
                                        // row 29 calls loadStories(30, 30).
                                        if (ChartFragment.this.totalCount > 0 && Intrinsics.areEqual(lastVisible, lastIndex) && lastIndex > 0) {
                                            // Paging stops once nextOffset reaches totalCount; the
                                            // loading check skips the call while a request is in
                                            // flight.
                                            if (ChartFragment.this.totalCount > ChartFragment.this.nextOffset) {
                                                if (!ChartFragment.this.loading) {
                                                    ChartFragment.this.loadStories(ChartFragment.this.nextOffset, ChartFragment.this.pageSize);
                                                }
                                            }
                                        }

                                    }
                                }
                            }

                        }
                    });
                    this.getBinding().tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            ChartFragment.this.nextOffset = ChartFragment.this.pageSize;
                            // refresh sets nextOffset back to 0 and reloads; loadStories reads the
                            // newly selected tab to pick the sort and the ranking display.
                            ChartFragment.this.refresh();
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                            // Tapping the current tab reloads it from offset 0.
                            ChartFragment.this.refresh();
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                        }
                    });
                }
            }
        }
    }

    private static final void refreshFromSwipe(ChartFragment fragment) {
        fragment.refresh();
        // enqueue returns before the reply arrives, so the swipe spinner is hidden as soon as the
        // request is issued, not when it completes.
        fragment.getBinding().swipeRefreshChartStoryListView.setRefreshing(false);
    }

    private final void loadStories(int offset, int limit) {
        if (this.getActivity() != null) {
            if (this.getContext() != null) {
                // loading is set before the request, so overlapping calls from scrolling, tabs or
                // onStart are ignored until it is cleared.
                if (!this.loading) {
                    this.loading = true;
                    // A dialog is created and shown only when none is held; while one is held,
                    // later loads reuse it without calling show.
                    if (this.loadingDialog == null) {
                        Context context = this.requireContext();
                        this.loadingDialog = new LoadingDialog(context);
                        LoadingDialog dialog = this.loadingDialog;
                        if (dialog != null) {
                            dialog.show();
                        }
                    }

                    String sort = "play";
                    String ending = "all";
                    String selectedType;
                    // Position 1 sorts by 'new', hides ranking and keeps the ending 'all';
                    // position 0 and every other position sort by 'play', show ranking and use the
                    // type argument as the ending when it is set. Example: type 'abc' on tab 0
                    // gives ending 'abc' with sort 'play'.
                    switch (this.getBinding().tabs.getSelectedTabPosition()) {
                        case 0:
                            StoryListAdapter5 adapter = this.adapter;
                            if (adapter != null) {
                                adapter.setShowRanking(true);
                            }

                            selectedType = this.type;
                            if (selectedType != null) {
                                ending = selectedType;
                            }
                            break;
                        case 1:
                            sort = "new";
                            adapter = this.adapter;
                            if (adapter != null) {
                                adapter.setShowRanking(false);
                            }
                            break;
                        default:
                            adapter = this.adapter;
                            if (adapter != null) {
                                adapter.setShowRanking(true);
                            }

                            selectedType = this.type;
                            if (selectedType != null) {
                                ending = selectedType;
                            }
                            break;
                    }

                    HashMap<String, String> params = new HashMap<>();
                    // Customer number 0, the default when none is stored, sends the request
                    // without customer_num, time or mac.
                    int customer = PrefStore.INSTANCE.get(this.getActivity(), "PREF_CUSTOMER_NUM", 0);
                    // Signed parameters for a logged-in customer
                    if (customer > 0) {
                        long time = System.currentTimeMillis();
                        CryptoUtil crypto = CryptoUtil.INSTANCE;
                        String key = "AES_KEY_PLACEHOLDER";
                        // Example: customer 42 at time 1700000000000 gives the message
                        // 'customer_num=42&time=1700000000000&'; its encoded form is sent as mac
                        // next to both raw values.
                        String message = "customer_num=" + customer + "&time=" + time + "&";
                        String mac = crypto.AES_Base64Encode(key, message);
                        params.put("customer_num", String.valueOf(customer));
                        params.put("time", String.valueOf(time));
                        params.put("mac", mac);
                    }

                    if (this.searchWord != null) {
                        String word = this.searchWord;
                        Intrinsics.checkNotNull(word);
                        params.put("search_word", word);
                    }

                    params.put("sort", sort);
                    // adult=n is added when PREF_ADULT is 'n', which is also its default, or when
                    // PREF_ADULT_VIEW is true; otherwise the adult parameter is left out.
                    if (Intrinsics.areEqual(PrefStore.INSTANCE.get(this.getActivity(), "PREF_ADULT", "n"), "n") || PrefStore.INSTANCE.get(this.getContext(), "PREF_ADULT_VIEW", false)) {
                        params.put("adult", "n");
                    }

                    // gender is an empty string when PREF_ADULT_TYPE is unset.
                    params.put("gender", PrefStore.INSTANCE.get(this.getActivity(), "PREF_ADULT_TYPE", ""));
                    params.put("offset", String.valueOf(offset));
                    params.put("limit", String.valueOf(limit));
                    params.put("country", StoryRequests.getLanguage(this.getContext()));
                    params.put("container", "android");
                    // ending selects the list variant, and the same map carries paging, filters
                    // and the optional signature.
                    Call<SearchResponse> req = ApiClient.INSTANCE.getApiService().storyLists(ending, params);
                    if (req != null) {
                        // StoryListCallback receives the requested offset and this fragment to
                        // apply the reply.
                        req.enqueue(new StoryListCallback(offset, this));
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        this.binding = ChartStoryListBinding.inflate(inflater, container, false);
        ConstraintLayout root = this.getBinding().getRoot();
        return root;
    }

    /**
     * Reloads from the start with offset 0 and limit 0; loadStories ignores the call while another
     * load is in flight.
     */
    public final void refresh() {
        this.nextOffset = 0;
        this.loadStories(this.nextOffset, 0);
    }

    /**
     * The callback field reads this on each action, so it may be set or replaced at any time.
     */
    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback handler) {
        this.callBackHandler = handler;
    }

    /**
     * Factory holder behind the static newInstance; the marker constructor only delegates to the
     * private one.
     */
    public static final class Companion {
        public final ChartFragment newInstance() {
            return new ChartFragment();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
