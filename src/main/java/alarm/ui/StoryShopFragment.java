/*
 * Shows a paged list of stories for one shop in a RecyclerView, loaded 30 at a time from the
 * storyLists API. loadStories builds the query and sets loading, and StoryListCallback fills the
 * adapter, sets loadedCount and totalCount and clears loading. The scroll listener asks for the
 * next page when the last row is fully visible and more remain. onStart, swipe-to-refresh and tab
 * reselection also start loads. Adapter actions travel through ShopCallbackRelay to the static
 * callbackHandler.
 */
package alarm.ui;

import kr.co.rendarix.dalvoice.R;
import app.adapter.StoryListAdapter3;

import app.model.SearchResponse;

import app.ui.binding.ShopFragmentBinding;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 스토리 샵 목록 탭
 */
public final class StoryShopFragment extends Fragment {

    /**
     * Companion instance used by newInstance to build fragments.
     */
    public static final StoryShopFragmentFactory Companion = new StoryShopFragmentFactory(null);

    private ShopFragmentBinding binding;
    /**
     * Sent as limit for onStart and scroll loads.
     */
    private final int pageSize = 30;
    StoryListAdapter3 adapter;
    /**
     * True while a request is in flight; loadStories returns early while it is set, and
     * StoryListCallback clears it.
     */
    boolean loading;
    /**
     * Number of rows now in the adapter, used as the offset of the next page.
     */
    int loadedCount;
    /**
     * Total reported by the server; it stays 0 until the first reply, which keeps the scroll
     * listener from paging.
     */
    int totalCount;
    /**
     * Sent as the shop value and also picks the background in onStart, so setShop must run before
     * onStart to affect the first load.
     */
    private String shop = "goodmorning"; // 기본값 goodmorning
    /**
     * Static, so every instance shares one handler and the last setDalvoiceCallBackHandler call
     * wins.
     */
    static StoryRequests.ActionCallback callbackHandler;

    // 어댑터 콜백을 외부 dalvoice 콜백으로 전달
    private final ShopCallbackRelay relay = new ShopCallbackRelay();

    // === 초기화 ===
    private void init() {
        // Skips all wiring when the fragment has no activity, context or view.
        if (getActivity() == null || getContext() == null || getView() == null) {
            return;
        }

        // SwipeRefresh
        binding.swipeRefreshStoryShopListView.setOnRefreshListener(() -> {
            onSwipeRefresh(this);
        });

        // Adapter / RecyclerView 초기화
        adapter = new StoryListAdapter3(requireActivity());
        // The adapter reports to the relay, which looks up callbackHandler on each call.
        adapter.setAdaptCallback(relay);

        Context context = getContext();
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        binding.storyShopListView.setLayoutManager(llm);
        binding.storyShopListView.setAdapter(adapter);

        binding.storyShopListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() != null) {
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    Integer lastVisibleItem = (lm != null) ? lm.findLastCompletelyVisibleItemPosition() : null;

                    if (recyclerView.getAdapter() != null) {
                        Integer totalItemCount = null;
                        RecyclerView.Adapter<?> baseAdapter = recyclerView.getAdapter();
                        if (baseAdapter != null) {
                            // Index of the last row, e.g. 30 rows give 29.
                            totalItemCount = baseAdapter.getItemCount() - 1;
                        }

                        if (totalItemCount != null) {
                            // Example: 30 of 75 stories loaded and row 29 fully visible, so
                            // loadStories(30, 30) runs. totalItemCount > 0 needs at least two
                            // rows, and totalCount > loadedCount stops paging once everything is
                            // loaded.
                            if (totalCount > 0
                                    && lastVisibleItem != null
                                    && lastVisibleItem.equals(totalItemCount)
                                    && totalItemCount > 0
                                    && totalCount > loadedCount
                                    && !loading) {
                                loadStories(loadedCount, pageSize);
                            }
                        }
                    }
                }
            }
        });
    }

    @NonNull
    private ShopFragmentBinding getBinding() {
        ShopFragmentBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    /**
     * The spinner stops as soon as the request is sent, not when the reply arrives.
     */
    private static void onSwipeRefresh(StoryShopFragment fragment) {
        fragment.refresh();
        fragment.getBinding().swipeRefreshStoryShopListView.setRefreshing(false);
    }

    /**
     * API 호출 (전체 리스트 조회)
     */
    private void loadStories(int offset, int limit) {
        // Drops the call while another request is in flight, so overlapping scroll events and
        // refreshes cannot send the same page twice.
        if (getActivity() == null || getContext() == null || loading) {
            return;
        }
        loading = true;

        PrefStore prefs = PrefStore.INSTANCE;
        String mac = "";
        long time = 0;
        // The customer_num, time and mac fields are only sent when the stored customer number is
        // above 0.
        int customerNum = prefs.get(getActivity(), "PREF_CUSTOMER_NUM", 0);

        HashMap<String, String> options = new HashMap<>();
        if (customerNum > 0) {
            time = System.currentTimeMillis();
            // The mac is CryptoUtil.AES_Base64Encode of a string such as
            // customer_num=12&time=1000&, and the same time is sent next to it.
            String contents = "customer_num=" + customerNum + "&time=" + time + "&";
            mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", contents);
            options.put("customer_num", String.valueOf(customerNum));
            options.put("time", String.valueOf(time));
            options.put("mac", mac);
        }

        options.put("shop", shop);

        // adult=n is added when PREF_ADULT is n (its default) or PREF_ADULT_VIEW is true;
        // otherwise the key is left out.
        if (Intrinsics.areEqual(prefs.get(getActivity(), "PREF_ADULT", "n"), "n")
                || prefs.get(getContext(), "PREF_ADULT_VIEW", false)) {
            options.put("adult", "n");
        }

        options.put("gender", prefs.get(getContext(), "PREF_ADULT_TYPE", ""));
        options.put("offset", String.valueOf(offset));
        options.put("limit", String.valueOf(limit));
        options.put("country", StoryRequests.getLanguage(getContext()));
        options.put("container", "android");

        // Runs asynchronously; the callback keeps the offset so it knows whether to clear the list
        // first.
        Call<SearchResponse> call = ApiClient.INSTANCE.getApiService().storyLists("all", options);
        if (call != null) {
            call.enqueue(new StoryListCallback(offset, this));
        }
    }

    // === 라이프사이클 ===
    @NonNull
    public static StoryShopFragment newInstance() {
        return Companion.newInstance();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The binding exists from here until onDestroyView; getBinding throws once it has been
        // cleared.
        this.binding = ShopFragmentBinding.inflate(inflater, container, false);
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
        Context context = getContext();
        if (context != null) {
            if (Intrinsics.areEqual(shop, "goodnight")) {
                binding.ivBg.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg));
            } else {
                binding.ivBg.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_moning_shop));
            }
        }
        // Runs on every start: the first start asks for offset 0, and later starts ask from
        // loadedCount.
        loadStories(loadedCount, pageSize);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    // === 리프레시 로직 ===
    public final void refresh() {
        // With loadedCount reset, the request uses offset 0, so StoryListCallback clears the
        // adapter before adding rows. The request is dropped if one is already in flight.
        loadedCount = 0;
        binding.storyShopListView.smoothScrollToPosition(0);
        loadStories(0, loadedCount);
    }

    // === 탭 재선택 콜백 ===
    public final void reselectThisFragmentTab() {
        // Ignored while a load is running, since loadStories would drop it anyway.
        if (!loading) {
            refresh();
        }
    }

    // === 콜백 주입 ===
    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback c01) {
        // Writes the shared static field that ShopCallbackRelay reads on each adapter action.
        callbackHandler = c01;
    }

    /**
     * 샵 종류 설정
     */
    public final void setShop(@NotNull String shop) {
        Intrinsics.checkNotNullParameter(shop, "shop");
        this.shop = shop;
    }

    /* ==========================================================
       Companion Factory
       ========================================================== */
    public static final class StoryShopFragmentFactory {
        /**
         * The marker is unused; it only lets the companion be built with a null argument.
         */
        public StoryShopFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }

        private StoryShopFragmentFactory() { }

        @NonNull
        public final StoryShopFragment newInstance() {
            return new StoryShopFragment();
        }
    }
}
