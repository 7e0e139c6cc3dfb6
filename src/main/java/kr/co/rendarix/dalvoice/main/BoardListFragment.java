/*
 * Shows a paged, scrolling list of board entries requested with type notice; it closes through the
 * back dispatcher and reloads on pull-to-refresh or tab reselection. onCreateView inflates the
 * binding, and onViewCreated runs init to build the adapter, divider and scroll listener and to
 * set needsLoad; onStart then sends the first request once. loadBoardList sets isLoading, shows a
 * shared loading dialog and enqueues the call, and BoardListCallback fills the adapter, updates
 * loadedCount and lastTotal, and clears isLoading. When the last row is fully visible and fewer
 * than lastTotal items are loaded, the scroll listener asks for pageSize more items starting at
 * loadedCount.
 */
package kr.co.rendarix.dalvoice.main;

import app.adapter.BoardListAdapter;

import app.ui.binding.BoardListBinding;

import app.model.BoardListResponse;

import app.util2.ApiClient;
import app.util2.DrawableDividerDecoration;
import app.util2.LoadingDialog;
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

public final class BoardListFragment extends Fragment {
    /**
     * Companion object that holds the factory; the static newInstance forwards to it.
     */
    public static final BoardListFragmentCompanion Companion = new BoardListFragmentCompanion((DefaultConstructorMarker) null);
    /**
     * adapter and loadingDialog, like lastTotal, isLoading and loadedCount below, are
     * package-private so BoardListCallback can update them.
     */
    BoardListAdapter adapter;
    LoadingDialog loadingDialog;
    /**
     * Non-null only between onCreateView and onDestroyView; getBinding fails its null check
     * outside that window.
     */
    private BoardListBinding binding;
    /**
     * Set by init and consumed once by onStart, so the first page is requested only after the view
     * exists and the fragment has started.
     */
    private boolean needsLoad;
    /**
     * Limit for the first load and for each scroll-triggered page.
     */
    private final int pageSize = 40;
    // Passes adapter callbacks on to the handler
    private final StoryRequests.ActionCallback adapterCallback = new StoryRequests.ActionCallback() {
        @Override
        public void dalvoiceCallBack(String type, HashMap<String, String> params) {
            // Callbacks with a null type, or any that arrive before a handler is set through
            // setDalvoiceCallBackHandler, are dropped.
            if (type != null && BoardListFragment.this.dalvoiceCallBackHandler != null) {
                StoryRequests.ActionCallback handler = BoardListFragment.this.dalvoiceCallBackHandler;
                if (handler != null) {
                    handler.dalvoiceCallBack(type, params);
                }
            }
        }
    };
    private StoryRequests.ActionCallback dalvoiceCallBackHandler;
    /**
     * Total item count reported by the server; it stays 0 until the first response, which keeps
     * the scroll listener from paging.
     */
    int lastTotal;
    /**
     * True while a request is in flight; it blocks scroll paging and tab-reselect refreshes.
     */
    boolean isLoading;
    /**
     * Number of items in the adapter after the last response, used as the offset of the next page.
     */
    int loadedCount;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        init();
    }
    private final void init() {
        // When the fragment is detached or has no view, nothing is wired up and needsLoad is not
        // set, so onStart sends no request.
        if (getActivity() != null && getContext() != null && getView() != null) {
            this.needsLoad = true;
            this.loadedCount = 0;
            this.lastTotal = 0;
            FragmentActivity requireActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
            this.adapter = new BoardListAdapter(requireActivity);
            this.adapter.setAdaptCallback(this.adapterCallback);
            Context context = getContext();
            // 1 is LinearLayoutManager.VERTICAL, laid out top to bottom without reversing.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, 1, false);
            getBinding().boardListView.setLayoutManager(layoutManager);
            RecyclerView recyclerView = this.getBinding().boardListView;
            Context context2 = getContext();
            recyclerView.addItemDecoration(new DrawableDividerDecoration(context2, R.drawable.horizontal_divider));
            getBinding().boardListView.setAdapter(this.adapter);
            getBinding().boardListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                            if (lastIndex != null && BoardListFragment.this.lastTotal > 0
                                    && Intrinsics.areEqual(lastVisible, lastIndex) && lastIndex.intValue() > 0) {
                                // lastIndex > 0 requires at least two rows, so a list holding a
                                // single item never pages.
                                int total = BoardListFragment.this.lastTotal;
                                BoardListAdapter boardAdapter = BoardListFragment.this.adapter;
                                // Example: with lastTotal 95 and 40 rows loaded, fully showing row
                                // 39 loads offset 40 with limit 40; at 80 rows the next load asks
                                // from offset 80; at 95 rows, 95 > 95 fails and paging stops.
                                if (total > (boardAdapter != null ? boardAdapter.getItemCount() : 0)
                                        && !BoardListFragment.this.isLoading) {
                                    BoardListFragment.this.loadBoardList(BoardListFragment.this.loadedCount,
                                            BoardListFragment.this.pageSize);
                                }
                            }
                        }
                    }
                }
            });
            // Close is routed through the activity's back dispatcher, so it behaves like a back
            // press.
            getBinding().ibClose.setOnClickListener(view -> onCloseClicked(this, view));
            getBinding().swipeRefreshBoardListView.setOnRefreshListener(() -> onRefreshPulled(this));
        }
    }

    private final BoardListBinding getBinding() {
        BoardListBinding boardListBinding = this.binding;
        Intrinsics.checkNotNull(boardListBinding);
        return boardListBinding;
    }
    private static final void onCloseClicked(BoardListFragment fragment, View v) {
        fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    private static final void onRefreshPulled(BoardListFragment fragment) {
        // The spinner is stopped straight after the request is enqueued; the loading dialog shows
        // progress from then on.
        fragment.refresh();
        fragment.getBinding().swipeRefreshBoardListView.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching it to the container; the fragment manager attaches the
        // returned root.
        this.binding = BoardListBinding.inflate(inflater, container, false);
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
        // needsLoad limits this automatic request to once per init, not once per restart.
        if (this.needsLoad) {
            this.needsLoad = false;
            loadBoardList(this.loadedCount, this.pageSize);
        }
    }

    public final void refresh() {
        // Starting from offset 0 makes BoardListCallback clear the adapter before it adds the
        // response.
        this.loadedCount = 0;
        loadBoardList(0, 0);
    }

    public final void reselectThisFragmentTab() {
        // Ignored while a load is running, so the list is neither refreshed nor scrolled.
        if (!this.isLoading) {
            refresh();
            getBinding().boardListView.smoothScrollToPosition(0);
        }
    }

    /**
     * Receives the adapter's callbacks; while it is null those callbacks are dropped.
     */
    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback handler) {
        this.dalvoiceCallBackHandler = handler;
    }

    private final void loadBoardList(int offset, int count) {
        // Does nothing while detached, and isLoading keeps its previous value.
        if (getActivity() != null && getContext() != null) {
            this.isLoading = true;
            // Only one dialog is kept: a load that starts while a dialog is still stored reuses it
            // and does not call show again.
            if (this.loadingDialog == null) {
                Context requireContext = requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                this.loadingDialog = new LoadingDialog(requireContext);
                this.loadingDialog.show();
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "notice");
            params.put("offset", String.valueOf(offset));
            params.put("limit", String.valueOf(count));

            Call<BoardListResponse> board_list = ApiClient.INSTANCE.getApiService().boardList(params);
            if (board_list != null) {
                // Enqueued asynchronously; Retrofit on Android delivers the callback on the main
                // thread, where it touches the adapter.
                board_list.enqueue(new BoardListCallback(offset, this));
            }
        }
    }

    public static final BoardListFragment newInstance() {
        return Companion.newInstance();
    }

    public static final class BoardListFragmentCompanion {
        private BoardListFragmentCompanion() {
        }

        /**
         * The marker parameter only selects this constructor and is passed as null.
         */
        public BoardListFragmentCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final BoardListFragment newInstance() {
            return new BoardListFragment();
        }
    }
}
