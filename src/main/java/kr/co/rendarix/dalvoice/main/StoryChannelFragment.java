/*
 * Shows a vertical list of story channels sorted by update time, fetched from the API one page at
 * a time. onViewCreated runs init, which wires swipe-to-refresh, the adapter with its divider, and
 * a scroll listener that asks for the next page. The first onStart after init loads the first
 * page, and every later onStart calls refresh. The scroll listener and the loader share
 * totalCount, loadedCount and isLoading. Each response goes to ChannelListCallback along with the
 * request offset and this fragment, and adapter actions are passed on to the handler set through
 * setDalvoiceCallBackHandler.
 */
package kr.co.rendarix.dalvoice.main;

import app.adapter.StoryListAdapter;
import app.ui.binding.ThemeChannelBinding;
import app.model.ChannelSearchResponse;
import app.util2.ApiClient;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kr.co.rendarix.dalvoice.R;

import retrofit2.Call;

public final class StoryChannelFragment extends Fragment {
    /**
     * Shared companion instance; the static newInstance at the end of the class delegates to it.
     */
    public static final StoryChannelFragmentCompanion Companion = new StoryChannelFragmentCompanion(null);

    public static final class StoryChannelFragmentCompanion {
        private StoryChannelFragmentCompanion() {
        }

        /**
         * Ignores its marker argument and runs the private constructor; the Companion field calls
         * it with null.
         */
        public StoryChannelFragmentCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final StoryChannelFragment newInstance() {
            return new StoryChannelFragment();
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding throws outside that window.
     */
    private ThemeChannelBinding binding;
    private StoryRequests.ActionCallback callBackHandler;
    StoryListAdapter channelAdapter;
    LoadingDialog loadingDialog;
    /**
     * Set by init so that the next onStart loads the first page instead of refreshing; onStart
     * clears it after that one use.
     */
    private boolean pendingInitialLoad;
    /**
     * Set to true by every loadStoryChannels call; the scroll listener starts no new page while it
     * is true.
     */
    boolean isLoading = false;
    private final int pageSize = 30;
    /**
     * Must be positive before the scroll listener will page at all; init resets it to 0.
     */
    int totalCount = 0;
    /**
     * Used as the offset of the next page request; init and refresh reset it to 0.
     */
    int loadedCount = 0;
    /**
     * Given to the adapter so item actions reach the host's handler; when no handler has been set,
     * the action is dropped.
     */
    private final StoryRequests.ActionCallback adaptCallback = new StoryRequests.ActionCallback() {
        @Override
        public void dalvoiceCallBack(String mode, HashMap<String, String> params) {
            if (StoryChannelFragment.this.callBackHandler != null) {
                StoryRequests.ActionCallback actionCallback = StoryChannelFragment.this.callBackHandler;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack(mode, params);
                    return;
                }
                return;
            }
        }
    };

    private final void init() {
        // Leaves early unless the activity, context and view all exist, because the layout
        // manager, divider and binding need them.
        if (getActivity() == null || getContext() == null || getView() == null) {
            return;
        }

        this.pendingInitialLoad = true;
        this.totalCount = 0;
        this.loadedCount = 0;

        final StoryChannelFragment fragment = this;

        // Hides the spinner right after starting the reload, without waiting for the response.
        getBinding().swipeRefreshChannelListView.setOnRefreshListener(() -> {
            fragment.refresh();
            fragment.getBinding().swipeRefreshChannelListView.setRefreshing(false);
        });

        this.channelAdapter = new StoryListAdapter();
        this.channelAdapter.setAdaptCallback(this.adaptCallback);
        this.channelAdapter.setGoStoryList(true);

        DrawableDividerDecoration decoration = new DrawableDividerDecoration(
                getContext(),
                R.drawable.boxline_1px
        );

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                getContext(),
                RecyclerView.VERTICAL,
                false
        );

        getBinding().themechannelListView.setLayoutManager(linearLayoutManager);
        getBinding().themechannelListView.addItemDecoration(decoration);
        getBinding().themechannelListView.setAdapter(this.channelAdapter);

        // Loads the next page once the last item is fully visible
        getBinding().themechannelListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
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

                Integer lastIndex = null;
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    lastIndex = adapter.getItemCount() - 1;
                }

                // No page is requested until totalCount is positive, so an empty list or one still
                // waiting for its count never pages.
                if (lastIndex == null || fragment.totalCount <= 0) {
                    return;
                }

                // Both values are boxed Integers, so they are compared with areEqual; with 30
                // items, lastIndex is 29 and paging only continues once position 29 is fully
                // visible.
                if (!Intrinsics.areEqual(lastVisible, lastIndex)) {
                    return;
                }

                // lastIndex > 0 excludes a single-item list; for example, totalCount 75,
                // loadedCount 30 and not loading requests offset 30 with limit 30.
                if (lastIndex > 0
                        && fragment.totalCount > fragment.loadedCount
                        && !fragment.isLoading) {
                    fragment.loadStoryChannels(
                            fragment.loadedCount,
                            fragment.pageSize
                    );
                }
            }
        });

        getBinding().tvTitle.setText(getString(R.string.app_name));
        // Overwrites the app name set on the line above, so the title ends up empty.
        getBinding().tvTitle.setText("");
    }

    /**
     * Throws through checkNotNull when the view is absent, that is, before onCreateView or after
     * onDestroyView.
     */
    private final ThemeChannelBinding getBinding() {
        ThemeChannelBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    /**
     * Does not check isLoading itself; only the scroll listener checks it, so refresh and onStart
     * can start a request while another is running.
     */
    private final void loadStoryChannels(int offset, int limit) {
        if (getActivity() == null || getContext() == null) {
            return;
        }

        isLoading = true;

        // The dialog is created and shown only on the first request; later requests find the field
        // set and skip this block.
        if (loadingDialog == null) {
            Context context = requireContext();
            LoadingDialog dialog = new LoadingDialog(context);
            loadingDialog = dialog;
            dialog.show();
        }

        int customerNum = PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
        String adult = "n";

        // adult becomes "y" only when PREF_ADULT is not "n" and PREF_ADULT_VIEW is false; for
        // example, "y" with false gives "y", and "y" with true gives "n".
        if (!"n".equals(PrefStore.INSTANCE.get(getActivity(), "PREF_ADULT", "n"))) {
            if (!PrefStore.INSTANCE.get(getContext(), "PREF_ADULT_VIEW", false)) {
                adult = "y";
            } else {
                adult = "n";
            }
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("customer_num", String.valueOf(customerNum));
        params.put("type", "");
        params.put("sort", "update");
        params.put("adult", adult);
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        params.put("country", StoryRequests.getLanguage(getContext()));
        params.put("container", "android");

        Call<ChannelSearchResponse> call = ApiClient.INSTANCE.getApiService().storyChannelLists(params);

        // Enqueued only when the service returns a call, and ChannelListCallback receives the
        // request offset and this fragment.
        if (call != null) {
            call.enqueue(new ChannelListCallback(offset, this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = ThemeChannelBinding.inflate(inflater, container, false);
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

        // The first start after init loads from offset 0 with pageSize; every later start, such as
        // returning from the background, refreshes instead.
        if (this.pendingInitialLoad) {
            this.pendingInitialLoad = false;
            loadStoryChannels(this.loadedCount, this.pageSize);
            return;
        }

        refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // init runs here rather than in onCreateView because it reads getView, which is only set
        // once onCreateView has returned.
        init();
    }

    /**
     * Resets loadedCount and requests from offset 0 with a limit of 0, not pageSize.
     */
    public final void refresh() {
        this.loadedCount = 0;
        loadStoryChannels(this.loadedCount, 0);
    }

    public final void reselectThisFragmentTab() {
        // Skips the reload and scroll-to-top while a request is running.
        if (!this.isLoading) {
            refresh();
            getBinding().themechannelListView.smoothScrollToPosition(0);
        }
    }

    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback dalvoiceCallBackHandler) {
        this.callBackHandler = dalvoiceCallBackHandler;
    }

    public static final StoryChannelFragment newInstance() {
        return Companion.newInstance();
    }
}
