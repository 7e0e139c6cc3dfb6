/*
 * Shows the user's block list as a paged, scrolling list, reusing a follow/channel layout with the
 * channel parts hidden and the follow title and empty text set. onCreateView inflates the binding,
 * and onViewCreated runs init to wire the adapter, pull-to-refresh and scroll listener and to set
 * needsLoad; onStart then sends the first request once. loadBlockList sets isLoading, shows a
 * shared loading dialog and sends the stored customer number, offset, limit, language and
 * platform. BlockListCallback then fills the adapter, updates loadedCount, lastTotal and the empty
 * text, and clears isLoading. Scrolling the last row fully into view loads pageSize more items
 * from loadedCount while lastTotal exceeds the item count, and a reload callback from the adapter
 * refreshes the list.
 */
package kr.co.rendarix.dalvoice.main;

import app.adapter.ProfileAdapter3;

import app.model.CustomerListResponse;

import app.ui.binding.FollowChannelListBinding;

import app.util2.ApiClient;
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

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kr.co.rendarix.dalvoice.R;

import retrofit2.Call;

public final class FollowListFragment extends Fragment {
    /**
     * Companion object that holds the factory; the static newInstance forwards to it.
     */
    public static final FollowListFragmentCompanion Companion = new FollowListFragmentCompanion((DefaultConstructorMarker) null);
    /**
     * Non-null only between onCreateView and onDestroyView; getBinding fails its null check
     * outside that window.
     */
    private FollowChannelListBinding binding;
    /**
     * Package-private like isLoading, loadingDialog, lastTotal and loadedCount, so
     * BlockListCallback can write these fields when a response arrives.
     */
    ProfileAdapter3 adapter;
    boolean isLoading;
    LoadingDialog loadingDialog;
    /**
     * Set by init and consumed once by onStart, so the first page is requested only after the view
     * exists.
     */
    private boolean needsLoad;
    /**
     * Limit for the first load and for each scroll-triggered page.
     */
    private final int pageSize = 40;
    // Reloads the list on request and passes every other callback on to the handler
    private final StoryRequests.ActionCallback adapterCallback = new StoryRequests.ActionCallback() {
        @Override
        public void dalvoiceCallBack(String type, HashMap<String, String> params) {
            // Null types are ignored, and callback_type_reload is handled here without being
            // forwarded to the handler; a reload is not gated by isLoading.
            if (type != null) {
                if (Intrinsics.areEqual(type, "callback_type_reload")) {
                    FollowListFragment.this.refresh();
                    return;
                }
                StoryRequests.ActionCallback handler = FollowListFragment.this.dalvoiceCallBackHandler;
                if (handler != null) {
                    handler.dalvoiceCallBack(type, params);
                }
            }
        }
    };
    private StoryRequests.ActionCallback dalvoiceCallBackHandler;
    /**
     * Total reported by the server and converted from a string by the callback; it stays 0 until
     * the first response, so no paging happens before then.
     */
    int lastTotal;
    /**
     * Adapter item count after the last response; it is the offset for the next page and the limit
     * for refresh.
     */
    int loadedCount;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        init();
    }
    private final void init() {
        if (getActivity() != null && getContext() != null && getView() != null) {
            // These fields are set only when the fragment is attached and has a view; otherwise
            // needsLoad stays unset and onStart sends no request.
            this.needsLoad = true;
            this.loadedCount = 0;
            this.lastTotal = 0;
            getBinding().tvEmpty.setText(R.string.follow_list_empty);
            // 8 is View.GONE: the channel message and channel list of the shared layout are
            // hidden, leaving only the follow list.
            getBinding().tvChannelMsg.setVisibility(8);
            getBinding().swipeRefreshChannelListView.setVisibility(8);
            getBinding().followTitle.setText(R.string.follow_title);
            // The pull-to-refresh spinner is stopped as soon as the reload is enqueued.
            getBinding().swipeRefreshFollowListView.setOnRefreshListener(() -> onRefreshPulled(this));
            Context context = getContext();
            FollowListFragment followListFragment = this;
            // 1 is LinearLayoutManager.VERTICAL, laid out top to bottom without reversing.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, 1, false);
            getBinding().followListView.setLayoutManager(layoutManager);
            FragmentActivity requireActivity = followListFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
            followListFragment.adapter = new ProfileAdapter3(requireActivity);
            followListFragment.adapter.setAdaptCallback(followListFragment.adapterCallback);
            followListFragment.adapter.checkBlock();
            followListFragment.getBinding().followListView.setAdapter(followListFragment.adapter);
            followListFragment.getBinding().followListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.getLayoutManager() != null) {
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        Integer lastVisible = manager != null
                                ? Integer.valueOf(manager.findLastCompletelyVisibleItemPosition()) : null;
                        if (recyclerView.getAdapter() != null) {
                            RecyclerView.Adapter<?> listAdapter = recyclerView.getAdapter();
                            Integer lastIndex;
                            if (listAdapter != null) {
                                lastIndex = listAdapter.getItemCount() - 1;
                            } else {
                                lastIndex = null;
                            }
                            // Load the next page once the last item is fully visible and more items remain
                            if (lastIndex != null && FollowListFragment.this.lastTotal > 0
                                    && Intrinsics.areEqual(lastVisible, lastIndex) && lastIndex.intValue() > 0) {
                                // lastIndex > 0 requires at least two rows, so a single blocked
                                // user never triggers paging.
                                int total = FollowListFragment.this.lastTotal;
                                ProfileAdapter3 profileAdapter = FollowListFragment.this.adapter;
                                // Example: with lastTotal 50, 40 rows loaded and row 39 fully
                                // visible, this loads offset 40 with limit 40; once 50 rows are
                                // loaded, 50 > 50 fails and paging stops.
                                if (total > (profileAdapter != null ? profileAdapter.getItemCount() : 0)
                                        && !FollowListFragment.this.isLoading) {
                                    FollowListFragment.this.loadBlockList(FollowListFragment.this.loadedCount,
                                            FollowListFragment.this.pageSize);
                                }
                            }
                        }
                    }
                }
            });
            // Close goes through the activity's back dispatcher, so it acts like a back press.
            getBinding().ibClose.setOnClickListener(view -> onCloseClicked(this, view));
        }
    }

    final FollowChannelListBinding getBinding() {
        FollowChannelListBinding followChannelListBinding = this.binding;
        Intrinsics.checkNotNull(followChannelListBinding);
        return followChannelListBinding;
    }
    private static final void onRefreshPulled(FollowListFragment fragment) {
        fragment.refresh();
        fragment.getBinding().swipeRefreshFollowListView.setRefreshing(false);
    }

    private static final void onCloseClicked(FollowListFragment fragment, View v) {
        fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    private final void loadBlockList(int offset, int count) {
        // Does nothing while detached, and isLoading keeps its previous value.
        if (getActivity() != null && getContext() != null) {
            this.isLoading = true;
            // Only one dialog is kept: a load that starts while a dialog is still stored reuses it
            // without calling show again.
            if (this.loadingDialog == null) {
                Context requireContext = requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                this.loadingDialog = new LoadingDialog(requireContext);
                this.loadingDialog.show();
            }
            HashMap<String, String> params = new HashMap<>();
            FragmentActivity activity = getActivity();
            // Customer number read from PrefStore under PREF_CUSTOMER_NUM and sent as a string
            // together with the paging values.
            params.put("customer_num", String.valueOf(PrefStore.INSTANCE.get(activity, "PREF_CUSTOMER_NUM", 0)));
            params.put("offset", String.valueOf(offset));
            params.put("limit", String.valueOf(count));
            // Every request also carries the language from StoryRequests.getLanguage and the fixed
            // container value android.
            params.put("country", StoryRequests.getLanguage(getContext()));
            params.put("container", "android");

            Call<CustomerListResponse> user_block_list = ApiClient.INSTANCE.getApiService().userBlockList(params);
            if (user_block_list != null) {
                // The callback gets the offset, so a request at offset 0 replaces the list instead
                // of appending to it.
                user_block_list.enqueue(new BlockListCallback(offset, this));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching it to the container; the fragment manager attaches the
        // returned root.
        this.binding = FollowChannelListBinding.inflate(inflater, container, false);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the destroyed view hierarchy is not kept alive by the fragment.
        this.binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.needsLoad) {
            // needsLoad limits this automatic request to once per init, not once per restart.
            this.needsLoad = false;
            loadBlockList(this.loadedCount, this.pageSize);
        }
    }

    public final void refresh() {
        // Reloads from offset 0 with loadedCount as the limit, so the callback clears the adapter
        // and refills as many rows as were loaded; for example, after two pages, 80 rows are
        // requested again.
        loadBlockList(0, this.loadedCount);
    }

    public final void reselectThisFragmentTab() {
        // Ignored while a load is running, so the list is neither refreshed nor scrolled.
        if (!this.isLoading) {
            refresh();
            getBinding().followListView.smoothScrollToPosition(0);
        }
    }

    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback handler) {
        // Receives every adapter callback other than reload; while it is null those callbacks are
        // dropped.
        this.dalvoiceCallBackHandler = handler;
    }

    public static final FollowListFragment newInstance() {
        return Companion.newInstance();
    }

    public static final class FollowListFragmentCompanion {
        private FollowListFragmentCompanion() {
        }

        public FollowListFragmentCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            // The marker parameter only selects this constructor and is passed as null.
            this();
        }

        public final FollowListFragment newInstance() {
            return new FollowListFragment();
        }
    }
}
