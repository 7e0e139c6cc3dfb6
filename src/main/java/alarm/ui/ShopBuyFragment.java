/*
 * Shows a paged list of purchasable stories for one shop inside a fragment, with swipe-to-refresh
 * and more items loaded as the user scrolls to the end. onViewCreated builds the adapter and
 * listeners. onStart sets the shop's background and requests a page, and loadStories sends a
 * signed request whose asynchronous reply fills the adapter. The fields loading, loadedCount and
 * totalCount are shared by the scroll listener, refresh and the response callbacks; they keep to
 * one request at a time and stop paging once every item is loaded. Adapter actions reach the
 * static handler through CallBackForwarder.
 */
package alarm.ui;

import kr.co.rendarix.dalvoice.R;
import app.adapter.StoryListAdapter3;

import app.ui.binding.ShopBuyFragmentBinding;

import app.model.SearchResponse;
import app.model.StoryInfo;

import app.util2.ApiClient;
import app.util2.PrefStore;
import app.util2.CryptoUtil;
import app.util2.StoryRequests;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ShopBuyFragment extends Fragment {

    /**
     * Static and package-visible so that CallBackForwarder can read it. The handler set through
     * any instance applies to all instances.
     */
    static StoryRequests.ActionCallback dalvoiceCallBackHandler;
    public static final Companion Companion;

    private ShopBuyFragmentBinding binding;
    private StoryListAdapter3 adapter;
    /**
     * Adapter size after the last reply, used as the offset of the next page.
     */
    private int loadedCount;
    private final int pageSize = 30;
    /**
     * Total reported by the server. It stays 0 until a reply arrives, which keeps the scroll
     * listener from paging.
     */
    private int totalCount;
    /**
     * True while a request is in flight. loadStories sends nothing while it is set, and both
     * callbacks clear it.
     */
    private boolean loading;
    private String shop = "goodmorning";
    private final CallBackForwarder callBack = new CallBackForwarder();

    public final void setShop(String shop) {
        Intrinsics.checkNotNullParameter(shop, "shop");
        this.shop = shop;
    }

    public final void setDalvoiceCallBackHandler(
            StoryRequests.ActionCallback dalvoiceCallBackHandler
    ) {
        ShopBuyFragment.dalvoiceCallBackHandler = dalvoiceCallBackHandler;
    }

    /**
     * Valid only between onCreateView and onDestroyView; outside that span the not-null check
     * throws.
     */
    private final ShopBuyFragmentBinding getBinding() {
        ShopBuyFragmentBinding currentBinding = this.binding;
        Intrinsics.checkNotNull(currentBinding);
        return currentBinding;
    }

    public static final ShopBuyFragment newInstance() {
        return Companion.newInstance();
    }

    /**
     * Runs from onViewCreated, so a new adapter, layout manager and scroll listener are built each
     * time the view is recreated.
     */
    private final void init() {
        this.getBinding().swipeRefreshStoryShopBuyListView
                .setOnRefreshListener(() -> onSwipeRefresh(this) );
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        this.adapter = new StoryListAdapter3(activity);
        StoryListAdapter3 storyAdapter = this.adapter;
        if (storyAdapter != null) {
            storyAdapter.setAdaptCallback(this.callBack);
        }

        Context context = this.getContext();
        LinearLayoutManager layManager = new LinearLayoutManager(context, 1, false);
        this.getBinding().storyShopBuyListView.setLayoutManager(layManager);
        this.getBinding().storyShopBuyListView.setAdapter(this.adapter);
        this.getBinding().storyShopBuyListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                    Integer lastVisibleItem = null;
                    if (layoutManager != null) {
                        lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    }

                    if (recyclerView.getAdapter() != null) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        Integer itemCount = null;
                        if (adapter != null) {
                            // Holds the last index, not the size.
                            itemCount = adapter.getItemCount() - 1;
                        }

                        // load the next page once the last item is fully visible
                        if (itemCount != null
                                && totalCount > 0
                                && Intrinsics.areEqual(lastVisibleItem, itemCount)
                                && itemCount > 0
                                && totalCount > loadedCount
                                && !loading
                        ) {
                            // Example with pageSize 30. After the first page loadedCount is 30 and
                            // the last index is 29. When position 29 is fully visible, totalCount
                            // 75 is greater than 30 and nothing is loading, so loadStories(30, 30)
                            // runs, and the reply grows the adapter and loadedCount to 60. The
                            // itemCount > 0 test stops paging for a one-item list.
                            loadStories(loadedCount, pageSize);
                        }
                    }
                }
            }
        });
    }


    /**
     * Turns the spinner off at once; the reload that refresh starts finishes asynchronously.
     */
    private static final void onSwipeRefresh(ShopBuyFragment fragment) {
        fragment.refresh();
        fragment.getBinding().swipeRefreshStoryShopBuyListView.setRefreshing(false);
    }

    /**
     * Needs an attached activity and context, and sends nothing while another request is loading.
     * An offset of 0 marks a fresh load, which clears the adapter when the reply arrives. Signing
     * works as in ShopBuyDialog: with a stored customer number greater than 0, customer_num, time
     * and a mac are added.
     */
    private final void loadStories(int offset, int limit) {
        if (this.getActivity() != null && this.getContext() != null && !this.loading) {
            // Set at once so that scroll events arriving before the reply cannot send a duplicate
            // page request.
            this.loading = true;
            HashMap<String, String> param = new HashMap<>();
            int customerNum = PrefStore.INSTANCE.get(this.getActivity(), "PREF_CUSTOMER_NUM", 0);
            if (customerNum > 0) {
                long timeStamp = System.currentTimeMillis();
                String mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=" + customerNum + "&time=" + timeStamp + "&");
                param.put("customer_num", String.valueOf(customerNum));
                param.put("time", String.valueOf(timeStamp));
                param.put("mac", mac);
            }

            param.put("shop", this.shop);
            param.put("offset", String.valueOf(offset));
            param.put("limit", String.valueOf(limit));
            param.put("country", StoryRequests.getLanguage(this.getContext()));
            param.put("container", "android");
            Call<SearchResponse> adminCall = ApiClient.INSTANCE.getApiService().storyBuyLists(param);
            if (adminCall != null) {
                adminCall.enqueue(new Callback<SearchResponse>() {
                    @Override
                    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                        Intrinsics.checkNotNullParameter(call, "call");
                        Intrinsics.checkNotNullParameter(response, "response");
                        // The view may be destroyed before the response arrives; in that case
                        // loading is cleared and the response is dropped.
                        if (binding == null) {
                            loading = false;
                            return;
                        }

                        if (response.isSuccessful()) {
                            SearchResponse respData = response.body();
                            if (respData != null) {
                                StoryListAdapter3 storyAdapter;
                                if (offset == 0) {
                                    storyAdapter = adapter;
                                    if (storyAdapter != null) {
                                        storyAdapter.clear();
                                    }
                                }

                                List<StoryInfo> data = respData.getData();
                                if (data != null) {
                                    storyAdapter = adapter;
                                    if (storyAdapter != null) {
                                        storyAdapter.addAll(data);
                                    }
                                }

                                // loadedCount is taken from the adapter size, not from offset plus
                                // limit, so a short or empty page never pushes the next offset
                                // past what is shown.
                                StoryListAdapter3 countAdapter = adapter;
                                loadedCount = countAdapter != null ? countAdapter.getItemCount() : 0;
                                totalCount = respData.getTotalCount();
                            }
                        }

                        loading = false;
                    }

                    @Override
                    public void onFailure(Call<SearchResponse> call, Throwable t) {
                        Intrinsics.checkNotNullParameter(call, "call");
                        Intrinsics.checkNotNullParameter(t, "t");
                        // Failures are only logged. The counts and the list stay the same, so the
                        // same page is requested again on the next qualifying scroll.
                        t.printStackTrace();
                        loading = false;
                    }
                });
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = ShopBuyFragmentBinding.inflate(inflater, container, false);
        ConstraintLayout root = this.getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getBinding's check, refresh's null test and the pending-response check all rely on this
        // reset.
        this.binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.getContext() != null) {
            // Shop "goodnight" selects one gradient; every other value, including the default
            // "goodmorning", selects the other.
            if (Intrinsics.areEqual(this.shop, "goodnight")) {
                this.getBinding().ivBg.setBackground(
                        ContextCompat.getDrawable(
                                this.requireContext(),
                                R.drawable.bg_profile_gradient4
                        )
                );
            } else {
                this.getBinding().ivBg.setBackground(
                        ContextCompat.getDrawable(
                                this.requireContext(),
                                R.drawable.bg_profile_gradient2
                        )
                );
            }
        }

        // On the first start loadedCount is 0, so this fetches the first 30 items and the list is
        // cleared. On a later start it asks for the page after the items already counted.
        this.loadStories(this.loadedCount, this.pageSize);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.init();
    }

    /**
     * Does nothing without a view. It resets the offset and calls loadStories(0, 0), whose offset
     * of 0 clears the adapter when the reply arrives. If a request is already loading, loadStories
     * returns without sending.
     */
    public final void refresh() {
        if (this.binding != null) {
            this.loadedCount = 0;
            this.loadStories(0, 0);
            this.getBinding().storyShopBuyListView.smoothScrollToPosition(0);
        }
    }

    /**
     * Skips the refresh while a request is loading, so reselecting the tab mid-load does not reset
     * loadedCount.
     */
    public final void reselectThisFragmentTab() {
        if (!this.loading) {
            this.refresh();
        }

    }

    static {
        Companion = new Companion((DefaultConstructorMarker)null);
    }

    public static final class Companion {
        public final ShopBuyFragment newInstance() {
            return new ShopBuyFragment();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
