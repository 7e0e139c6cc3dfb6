/*
 * Shows a paged, pull-to-refresh list of genre items from the server in a RecyclerView. init
 * builds the adapter and scroll listener, and loads come from onStart, a swipe, a tab reselect or
 * scrolling to the end, all through loadGenres. Replies update the shared paging state: offset,
 * the count of items already shown, and totalCount, the count on the server. The scroll listener
 * compares these two to decide whether another page is needed, while loading keeps requests from
 * overlapping. Item events from the adapter are forwarded to the handler set through
 * setDalvoiceCallBackHandler.
 */
package kr.co.rendarix.dalvoice.main;

import app.adapter.GenreAdapter;
import app.model.ItemListResponse;
import app.ui.binding.BannerListBinding;
import app.util2.ApiClient;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BannerListFragment extends Fragment {
    public static final Companion Companion = new Companion(null);
    private BannerListBinding binding;
    /**
     * Total item count from the last successful reply; 0 until then, which keeps the scroll
     * listener from paging.
     */
    private int totalCount;
    private boolean pendingLoad;
    private GenreAdapter adapter;
    /**
     * Offset for the next page: the adapter's item count after each successful reply, reset to 0
     * by init and refresh.
     */
    private int offset;
    private final int pageSize;
    /**
     * True from enqueue until either reply callback runs; blocks scroll paging and tab reselect.
     */
    private boolean loading;

    private StoryRequests.ActionCallback callback;
    /**
     * Fixed wrapper given to the adapter; it reads callback at each event, so a handler set after
     * init still receives events.
     */
    private final StoryRequests.ActionCallback adapterCallback;

    public static final BannerListFragment newInstance() {
        return Companion.newInstance();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final BannerListFragment newInstance() {
            return new BannerListFragment();
        }
    }

    private void init() {
        if (!(getActivity() == null || getContext() == null || getView() == null)) {
            // Paging state is reset here; the first page itself is requested by onStart, which
            // sees pendingLoad.
            this.pendingLoad = true;
            this.totalCount = 0;
            this.offset = 0;
            getBinding().swipeRefreshBannerListView.setOnRefreshListener(() -> onSwipeRefresh(this));
            this.adapter = new GenreAdapter();
            GenreAdapter genreAdapter = this.adapter;
            if (genreAdapter != null) {
                genreAdapter.setAdaptCallback(this.adapterCallback);
            }
            // Orientation 1 is vertical; the scroll listener below casts the layout manager to
            // LinearLayoutManager.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), 1, false);
            getBinding().bannerListView.setLayoutManager(layoutManager);
            getBinding().bannerListView.setAdapter(this.adapter);
            getBinding().bannerListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.getLayoutManager() != null) {
                        Integer lastIndex = null;
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        // Only a completely visible last item counts, so a partly shown last row
                        // does not trigger paging.
                        Integer lastVisible = linearLayoutManager != null ? Integer.valueOf(linearLayoutManager.findLastCompletelyVisibleItemPosition()) : null;
                        if (recyclerView.getAdapter() != null) {
                            RecyclerView.Adapter adapter = recyclerView.getAdapter();
                            if (adapter != null) {
                                lastIndex = Integer.valueOf(adapter.getItemCount() - 1);
                            }
                            // Load more once the last item is fully visible and more items remain
                            if (lastIndex != null && BannerListFragment.this.totalCount > 0 && Intrinsics.areEqual((Object) lastVisible, lastIndex) && lastIndex.intValue() > 0 && BannerListFragment.this.totalCount > (BannerListFragment.this.adapter != null ? BannerListFragment.this.adapter.getItemCount() : 0) && !BannerListFragment.this.loading) {
                                // Example: 30 items shown with totalCount 75; when item 29 is
                                // fully visible, lastIndex 29 matches, 75 > 30, so this asks for
                                // loadGenres(30, 30). Requiring lastIndex > 0 means a single-item
                                // list never pages.
                                BannerListFragment.this.loadGenres(BannerListFragment.this.offset, BannerListFragment.this.pageSize);
                            }
                        }
                    }
                }
            });
        }
    }

    private final BannerListBinding getBinding() {
        BannerListBinding bannerListBinding = this.binding;
        Intrinsics.checkNotNull(bannerListBinding);
        return bannerListBinding;
    }

    private final void loadGenres(int pageOffset, int limit) {
        String adult;
        PrefStore prefStore = PrefStore.INSTANCE;
        // adult is "n" when the stored PREF_ADULT is "n" (also the default when unset) or when
        // PREF_ADULT_VIEW is true; only otherwise is it "y".
        if (Intrinsics.areEqual(prefStore.get(getActivity(), "PREF_ADULT", "n"), "n") || prefStore.get(getContext(), "PREF_ADULT_VIEW", false)) {
            adult = "n";
        } else {
            adult = "y";
        }
        // Unlike AttendanceFragment, customer_num is always sent, as 0 when none is stored.
        int customerNum = prefStore.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("customer_num", String.valueOf(customerNum));
        hashMap.put("type", "");
        hashMap.put("adult", adult);
        hashMap.put("offset", String.valueOf(pageOffset));
        hashMap.put("limit", String.valueOf(limit));
        hashMap.put("country", StoryRequests.getLanguage(getContext()));
        hashMap.put("container", "android");
        Call<ItemListResponse> storyChannelGenreLists = ApiClient.INSTANCE.getApiService().storyChannelGenreLists(hashMap);
        // With a null Call, loading is not set and nothing is sent.
        if (storyChannelGenreLists != null) {
            this.loading = true;
            storyChannelGenreLists.enqueue(new Callback<ItemListResponse>() {
                @Override
                public void onFailure(Call<ItemListResponse> call, Throwable throwable) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(throwable, "t");
                    // On failure only loading is reset; the list, offset and totalCount keep their
                    // values, so scrolling can retry the same page.
                    BannerListFragment.this.loading = false;
                    Log.d("test", "onFailure");
                }

                @Override
                public void onResponse(Call<ItemListResponse> call, Response<ItemListResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    // Reset before the success checks so an unsuccessful reply or empty body still
                    // frees later loads.
                    BannerListFragment.this.loading = false;
                    if (response.isSuccessful()) {
                        ItemListResponse body = response.body();
                        if (body != null && body.getResult()) {
                            GenreAdapter adapter = BannerListFragment.this.adapter;
                            // Offset 0 means a first page or refresh, so the old items are
                            // replaced rather than appended.
                            if (adapter != null && pageOffset == 0) {
                                adapter.clear();
                            }
                            GenreAdapter adapter2 = BannerListFragment.this.adapter;
                            if (adapter2 != null) {
                                adapter2.addAll(body.getData());
                            }
                            BannerListFragment.this.totalCount = body.getTotalCount();
                            // Taking the offset from the adapter count keeps it matched to what is
                            // shown: 30 items after the first page gives offset 30 for the next
                            // request.
                            BannerListFragment.this.offset = adapter2 != null ? adapter2.getItemCount() : 0;
                        }
                    }
                }
            });
        }
    }

    private static final void onSwipeRefresh(BannerListFragment bannerListFragment) {
        // The spinner is hidden right after the request is enqueued, not when the reply arrives.
        bannerListFragment.refresh();
        bannerListFragment.getBinding().swipeRefreshBannerListView.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = BannerListBinding.inflate(layoutInflater, viewGroup, false);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter and paging state stay in fields across view destruction; only the binding is
        // released.
        this.binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the first start after init loads; later starts keep the existing list.
        if (this.pendingLoad) {
            this.pendingLoad = false;
            loadGenres(this.offset, this.pageSize);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        init();
    }

    public final void refresh() {
        this.offset = 0;
        // Requests from offset 0 with a limit of 0; the zero offset makes a successful reply
        // replace the adapter contents.
        loadGenres(0, 0);
    }

    public final void reselectThisFragmentTab() {
        // Ignored while a load is in flight; otherwise reloads from the start and scrolls back to
        // the top.
        if (!this.loading) {
            refresh();
            getBinding().bannerListView.smoothScrollToPosition(0);
        }
    }

    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback actionCallback) {
        this.callback = actionCallback;
    }

    public BannerListFragment() {
        // Page size of 30 is used by onStart and by scroll paging.
        this.pageSize = 30;
        this.adapterCallback = new StoryRequests.ActionCallback() {
            @Override
            public void dalvoiceCallBack(String type, HashMap<String, String> data) {
                StoryRequests.ActionCallback dalvoiceCallBackHandler;
                if (BannerListFragment.this.callback != null && (dalvoiceCallBackHandler = BannerListFragment.this.callback) != null) {
                    dalvoiceCallBackHandler.dalvoiceCallBack(type, data);
                }
            }
        };
    }
}
