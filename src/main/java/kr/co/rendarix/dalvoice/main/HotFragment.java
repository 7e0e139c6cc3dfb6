/*
 * Shows a vertical list of banner items from the mobile_hot_new placement, with pull-to-refresh
 * and a tab-reselect refresh, and passes item actions to a handler the host sets. onViewCreated
 * calls init, which builds the PhotoAdapter and its listeners and sets pendingLoad. onStart then
 * sends the first request from offset with page size 30. Each successful response clears the
 * adapter and adds the returned items. The loading flag, set before each request and cleared by
 * both callbacks, gates the scroll-end trigger and tab reselection.
 */
package kr.co.rendarix.dalvoice.main;

import app.adapter.PhotoAdapter;
import app.model.BannerListResponse;
import app.ui.binding.BannerListBinding;
import app.util2.ApiClient;
import app.util2.LoadingDialog;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "mobile_hot_new" 배너 리스트 fragment.
 *
 * - 리스트 로딩&페이징 처리.
 * - RecyclerView + PhotoAdapter 사용
 */
public final class HotFragment extends Fragment {
    /**
     * Shared factory holder; the static newInstance delegates to it and returns a new fragment
     * with no arguments set.
     */
    public static final Companion Companion = new Companion();

    private BannerListBinding binding;
    private LoadingDialog loadingDialog;
    private StoryRequests.ActionCallback callBackHandler;

    /** 배너 아이템 목록 어댑터 */
    private PhotoAdapter adapter;

    /** 초기 렌더 보장용 플래그 */
    private boolean pendingLoad;

    /** 페이지 사이즈 */
    private final int pageSize = 30;
    /**
     * init and refresh set this to 0, and each request sends it as the start position.
     */
    private int offset;

    /**
     * Set by fetchHotList and cleared by either callback. The scroll listener and
     * reselectThisFragmentTab both skip their work while it is true.
     */
    private boolean loading;
    private int totalCount;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding is set here and cleared in onDestroyView; outside that window getBinding returns
        // null.
        binding = BannerListBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /** 초기 UI/콜백 세팅 */
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing the flag first means the initial request is sent only once for each init.
        if (pendingLoad) {
            pendingLoad = false;

            /** 화면을 처음 로드 */
            fetchHotList(offset, pageSize);
        }
    }

    /**
     * 초기 UI/콜백 세팅
     * - Pull-to-Refresh
     * - RecyclerView & 어댑터
     * - Callback -> Activity로 전달
     */
    private void init() {
        if (getActivity() == null || getContext() == null) return;
        if (getView() == null) return;

        // Counters are reset before onStart reads pendingLoad, so the first request always starts
        // at offset 0.
        pendingLoad = true;
        totalCount = 0;
        offset = 0;

        /** Pull-to-Refresh 콜백 */
        getBinding().swipeRefreshBannerListView.setOnRefreshListener(() -> {
            // The swipe spinner stops at once; the LoadingDialog then shows progress until the
            // response arrives.
            refresh();
            getBinding().swipeRefreshBannerListView.setRefreshing(false);
        });

        /** RecyclerView 초기화 */
        final Context context = getContext();

        /** 페이징 처리를 위한 현재 바인딩 */
        final LinearLayoutManager manager = new LinearLayoutManager(context,RecyclerView.VERTICAL ,false);
        getBinding().bannerListView.setLayoutManager(manager);
        adapter = new PhotoAdapter(requireActivity());
        adapter.setAdaptCallback(adaptCallback);
        getBinding().bannerListView.setAdapter(adapter);

        /** 그 다음 페이지를 로드하는 경우 */
        getBinding().bannerListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // A request is sent only when the last adapter item is completely visible, totalCount
            // is positive, the list has more than one item, fewer items than totalCount are shown
            // and no request is in flight.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() == null) return;
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                Integer lastVisibleItemPosition = null;
                if (llm != null) {
                    lastVisibleItemPosition = llm.findLastCompletelyVisibleItemPosition();
                }

                if (recyclerView.getAdapter() != null) {
                    Integer itemTotalCount = null;
                    if (recyclerView.getAdapter() != null) {
                        itemTotalCount = recyclerView.getAdapter().getItemCount() - 1;
                    }
                    /** 현재 바인딩된 항목이 전체 항목보다 작고, 스크롤이 끝에 도달 했을 때만 다음 페이지 로드 */
                    if (itemTotalCount == null || totalCount <= 0) return;
                    if (!Objects.equals(lastVisibleItemPosition, itemTotalCount) || itemTotalCount <= 0) return;
                    if (totalCount <= (adapter != null ? adapter.getItemCount() : 0)) return;
                    if (loading) return;
                    fetchHotList(offset, pageSize);
                }
            }
        });
    }

    @NonNull
    private BannerListBinding getBinding() {
        return binding;
    }

    /**
     * Resets offset, then requests from offset 0 with a limit of 0.
     */
    public void refresh() {
        offset = 0;
        fetchHotList(0, 0);
    }

    /**
     * 탭 재선택(다시 눌렀을 때) 처리
     * - 현재 로딩 중이 아니면 새로고침 + 리스트 맨 위로 스무스 스크롤
     */
    public void reselectThisFragmentTab() {
        // Does nothing while a request is in flight, so the refresh and the scroll to the top
        // happen together or not at all.
        if (!loading) {
            refresh();
            getBinding().bannerListView.smoothScrollToPosition(0);
        }
    }

    private void fetchHotList(int offset, int limit) {
        if(getActivity() == null || getContext() == null ) return;

        // A dialog is created only when none exists, so overlapping requests share one dialog, and
        // the first callback to finish dismisses it.
        loading = true;
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(requireContext());
            loadingDialog.show();
        }
        // The current milliseconds make each query string differ from the last.
        long time = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<>();
        params.put("time", String.valueOf(time));
        params.put("gender", PrefStore.INSTANCE.get(getContext(), "PREF_ADULT_TYPE", ""));

        // 옵션: 특정 고객 번호만
        final int customerNum = PrefStore.INSTANCE.get(getContext(), "PREF_CUSTOMER_NUM", 0);
        if (customerNum > 0) {
            params.put("customer_num", String.valueOf(customerNum));
        }

        // adult is sent as "n" only when PREF_ADULT is "n" (also its default) or PREF_ADULT_VIEW
        // is true; otherwise the key is left out.
        if("n".equals(PrefStore.INSTANCE.get(getContext(), "PREF_ADULT", "n"))
                || PrefStore.INSTANCE.get(getContext(), "PREF_ADULT_VIEW", false)){
            params.put("adult", "n");
        }
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));

        // 서버 호출
        ApiClient.INSTANCE.getApiService().bannerList("mobile_hot_new", params).enqueue(new Callback<BannerListResponse>() {
            // A successful body always replaces the whole list (clear, then addAll), whatever
            // offset was requested. The dialog and the loading flag are reset for every status,
            // successful or not.
            @Override
            public void onResponse(@NonNull Call<BannerListResponse> call, @NonNull Response<BannerListResponse> response) {
                if (response.isSuccessful()) {
                    BannerListResponse dataResponse = response.body();
                    if ( dataResponse != null) {
                        if (adapter != null) adapter.clear();
                        if (adapter != null) adapter.addAll(dataResponse.getData());
                    }
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    if(loadingDialog != null)loadingDialog.dismiss();
                    loadingDialog = null;
                }
                loading = false;
            }

            // Performs the same reset as onResponse, so a later refresh or scroll can send a new
            // request.
            @Override
            public void onFailure(@NonNull Call<BannerListResponse> call, @NonNull Throwable t) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    if(loadingDialog != null)loadingDialog.dismiss();
                    loadingDialog = null;
                }
                loading = false;
            }
        });
    }

    /** 어댑터의 UI 콜백을 수신해서 상위에 전달 */
    private final StoryRequests.ActionCallback adaptCallback = new StoryRequests.ActionCallback() {
        // The adapter's item actions are relayed to the host's handler; they are dropped while no
        // handler is set.
        @Override
        public void dalvoiceCallBack(String buttonstate, HashMap<String, String> info) {
            if (callBackHandler != null) {
                callBackHandler.dalvoiceCallBack(buttonstate, info);
            }
        }
    };

    /** setDalvoiceCallBackHandler() -> 외부(액티비티)에서 상호작용 콜백을 설정하셔서 전달 */
    public void setDalvoiceCallBackHandler(StoryRequests.ActionCallback callBackHandler) {
        // Can be set at any time, because adaptCallback reads this field when each action occurs.
        this.callBackHandler = callBackHandler;
    }

    public static HotFragment newInstance() {
        return Companion.newInstance();
    }

    public static final class Companion {
        private Companion() {}

        public HotFragment newInstance() {
            return new HotFragment();
        }
    }
}
