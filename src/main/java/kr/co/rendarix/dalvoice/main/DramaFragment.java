/*
 * Shows a paged vertical list of audio-drama channels under a rotating banner pager, and passes
 * item actions from both adapters to one handler that the host sets. onViewCreated reads the
 * arguments and calls init. init builds both adapters and their listeners and sets pendingLoad, so
 * onStart runs loadList once. loadList requests one channel page starting at loadedCount and also
 * reloads the banners. ChannelListCallback applies each channel response, updating loadedCount,
 * totalCount and the loading flag; that flag gates both the scroll-triggered next page and tab
 * reselection. Banner rotation is a Handler loop that onResume posts and onPause removes.
 */
package kr.co.rendarix.dalvoice.main;

import app.adapter.ChannelAdapter;
import app.adapter.PageAdapter;
import app.model.BannerListResponse;
import app.model.ChannelSearchResponse;
import app.ui.binding.DramaListBinding;
import app.util2.ApiClient;
import app.util2.LoadingDialog;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 드라마(채널) 리스트 프래그먼트.
 *
 * <p>기능:</p>
 * <ul>
 *   <li>채널(드라마) 리스트 로딩/페이징 및 Swipe-Refresh</li>
 *   <li>상단 배너(자동 스크롤) 및 TabLayoutMediator로 점(dots) 표시</li>
 *   <li>서버로 성별/성인 여부 조건을 전달 (PrefStore 값 참조)</li>
 * </ul>
 *
 * <p>주요 UI: <code>bannerList</code>=ViewPager2/PageAdapter,
 * <code>tabLayout</code>=TabLayout, <code>dramaListView</code>=RecyclerView/ChannelAdapter</p>
 */
public final class DramaFragment extends Fragment {

    /**
     * Shared factory holder; the static newInstance delegates to it and returns a new fragment
     * with no arguments set.
     */
    public static final Companion Companion = new Companion();

    /** viewBinding */
    private DramaListBinding binding;
    /** 채널(드라마) 어댑터 */
    ChannelAdapter dramaAdapter;
    /** 배너 페이저 어댑터 */
    private PageAdapter bannerAdapter;
    /** 로딩 다이얼로그 */
    LoadingDialog loadingDialog;
    /** 페이지 사이즈 (채널 목록) */
    private final int pageSize = 40;
    /** 현재 로드된 항목 수 */
    int loadedCount;
    /** 전체 항목 수(서버가 내려주는 총합) */
    int totalCount;
    /** 로딩 중 여부 */
    boolean loading;
    /** 초기화 후 true -> onStart에서 로드 */
    private boolean pendingLoad;
    /** 클릭/상호작용 콜백(상위 Activity 전달용) */
    private StoryRequests.ActionCallback callBackHandler;

    /** 어댑터의 UI 콜백을 수신해서 상위에 전달 */
    private final StoryRequests.ActionCallback adaptCallback = new StoryRequests.ActionCallback() {
        // The channel adapter and the banner adapter both get this same relay, so actions from
        // either reach callBackHandler the same way. If no handler has been set yet, the action is
        // dropped.
        @Override
        public void dalvoiceCallBack(String buttonstate, HashMap<String, String> info) {
            if (callBackHandler != null) {
                callBackHandler.dalvoiceCallBack(buttonstate, info);
            }
        }
    };

    /** 자동 스크롤 Runnable */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single fixed instance is kept so that removeCallbacks can find and cancel exactly the
     * Runnable that was posted earlier.
     */
    private final Runnable bannerRunnable = this::autoScrollBanner;
    /** 현재 배너 페이지 인덱스 */
    private int bannerPage = 0;

    /** Bundle 수신값 */
    private int customerNum;
    /**
     * customerNum and type are filled from the arguments Bundle in onViewCreated.
     */
    private String type;

    /** 초기 UI/콜백 세팅 */
    private void init() {
        // Returns before any setup when the fragment is detached or has no view, because every
        // step below uses the binding or the activity.
        if (getActivity() == null || getContext() == null ) return;
        if (getView() == null) return;

        // onStart reads this flag and runs the first loadList only after all the setup below has
        // finished.
        pendingLoad = true;
        /** 초기 카운트 초기화 */
        loadedCount = totalCount = 0;

        /** Pull-to-Refresh 콜백 */
        getBinding().swipeRefreshFollowListView.setOnRefreshListener(() -> {
            // Refresh re-requests the list from offset 0. The swipe spinner stops at once, so the
            // LoadingDialog is the only progress indicator while the request runs.
            refresh();
            getBinding().swipeRefreshFollowListView.setRefreshing(false);
        });

        /** RecyclerView 초기화 */
        final Context context = getContext();

        /** 페이징 처리를 위한 현재 바인딩 */
        final LinearLayoutManager manager = new LinearLayoutManager(context,RecyclerView.VERTICAL ,false);
        getBinding().dramaListView.setLayoutManager(manager);
        dramaAdapter = new ChannelAdapter(requireActivity());
        dramaAdapter.setAdaptCallback(adaptCallback);
        getBinding().dramaListView.setAdapter(dramaAdapter);

        /** 그 다음 페이지를 로드하는 경우 */
        getBinding().dramaListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Next-page trigger. itemTotalCount is the last adapter index. A page is requested
            // only when that item is completely visible, the server total is known, fewer items
            // than the total are shown and no request is in flight. Example: 40 items with
            // totalCount 100 gives index 39; once item 39 is fully on screen, loadList asks for
            // offset 40 with limit 40.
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
                    // itemTotalCount <= 0 means the list holds one item or none, so no next page
                    // is requested in that case.
                    if (!Objects.equals(lastVisibleItemPosition, itemTotalCount) || itemTotalCount <= 0) return;
                    if (totalCount <= (dramaAdapter != null ? dramaAdapter.getItemCount() : 0)) return;
                    // fetchDramaList sets loading and ChannelListCallback clears it, so repeated
                    // scroll events during a request do not queue duplicates.
                    if (loading) return;
                    // loadList also re-requests the banners on every page load, which clears and
                    // refills the banner adapter.
                    loadList();
                }
            }
        });

        /** 배너 */
        bannerAdapter = new PageAdapter(requireActivity());
        bannerAdapter.setAdaptCallback(adaptCallback);
        getBinding().bannerList.setAdapter(bannerAdapter);

        getBinding().bannerList.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the rotation index in step with manual swipes, so autoScrollBanner goes on
                // from the page the user left.
                bannerPage = position;
                super.onPageSelected(position);
            }
        });
        // Links the dots TabLayout to the banner pager. The configure lambda is empty, so each tab
        // only marks a position and carries no text.
        new TabLayoutMediator(getBinding().tabLayout, getBinding().bannerList,
                (tab, position) -> {

                }
        ).attach();

        // Stays hidden until a banner response with at least one item arrives.
        getBinding().bannerView.setVisibility(View.GONE);
    }

    /** 배너 자동 스크롤 */
    private void autoScrollBanner() {
        // Removing any pending post first ensures only one rotation is ever queued, even when this
        // runs while another post is waiting.
        handler.removeCallbacks(bannerRunnable);
        // Wraps back to the first banner after the last one. Example: with 3 banners, index 3
        // resets to 0, page 0 is shown, and the post-increment leaves bannerPage at 1 for the next
        // tick.
        if(bannerPage == (bannerAdapter != null ? bannerAdapter.getItemCount() : 0)) bannerPage = 0;
        getBinding().bannerList.setCurrentItem(bannerPage++, true);
        /** 7초에 한번 씩 처리 하면서 계속 반복 */
        handler.postDelayed(bannerRunnable, 7000L);
    }

    /** 다음 페이지 및 배너 로드 */
    private void loadList() {
        // Appends the next page, starting right after the items already loaded, with the fixed
        // page size of 40.
        fetchDramaList(loadedCount, pageSize);
        fetchBanners();
    }

    /** 외부 클릭/액션 콜백을 상위 Activity로 전달 */
    public void setDalvoiceCallBackHandler(StoryRequests.ActionCallback callBackHandler) {
        // Can be set before or after the view exists, because adaptCallback reads this field at
        // the time of each action.
        this.callBackHandler = callBackHandler;
    }

    /** view(viewBinding) */
    private DramaListBinding getBinding(){
        return binding;
    }

    /** 새로 고침 (offset=0, 현재까지의 개수 유지) */
    public void refresh() {
        // Re-requests from offset 0, with a limit equal to the number of items already loaded, so
        // the refreshed list keeps its length. Because the offset is 0, ChannelListCallback clears
        // the adapter before adding the results.
        fetchDramaList(0, loadedCount);
    }

    /** 드라마 리스트 로드 */
    @SuppressWarnings("ConstantConditions")
    private void fetchDramaList(int offset, int limit) {
        if(getActivity() == null || getContext() == null ) return;

        // A dialog is created and shown only when none exists, so overlapping requests share one
        // dialog. The first callback to finish dismisses it and sets it to null.
        loading = true;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireContext());
            loadingDialog.show();
        }
        HashMap<String, String> params = new HashMap<>();

        // 옵션: 특정 고객 번호만
        final int customerNum = PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
        // The customer filter is sent only for a positive stored number; the default of 0 leaves
        // the parameter out.
        if (customerNum > 0) {
            params.put("customer_num", String.valueOf(customerNum));
        }

        // adult is true when PREF_ADULT is "n" (also its default) or PREF_ADULT_VIEW is true. In
        // that case the request sends "n"; otherwise it sends an empty string.
        boolean adult = "n".equals(PrefStore.INSTANCE.get(getActivity(), "PREF_ADULT", "n"))
                || PrefStore.INSTANCE.get(getActivity(), "PREF_ADULT_VIEW", false);
        params.put("adult", adult ? "n" : "");
        params.put("offset", String.valueOf(offset));
        params.put("limit",  String.valueOf(limit));
        params.put("country", StoryRequests.getLanguage(getContext()));
        params.put("container", "android");
        // Fixed filters for this tab's channel type and platform. The gender value comes from
        // PREF_ADULT_TYPE and is an empty string if unset.
        params.put("channel_type", "audio_drama");
        params.put("gender", PrefStore.INSTANCE.get(getContext(), "PREF_ADULT_TYPE", ""));

        // 서버 호출
        Call<ChannelSearchResponse> audioList = ApiClient.INSTANCE.getApiService().storyChannelLists(params);
        if (audioList != null) {
            // The request runs asynchronously. The callback is given this request's offset so it
            // can tell a fresh first page from an appended one.
            audioList.enqueue(new ChannelListCallback(offset, this));
        }
    }

    /** ChannelListCallback 정적 중첩 클래스
     * 채널 리스트 캘백
     */
    private static final class ChannelListCallback implements Callback<ChannelSearchResponse> {
        /**
         * The offset is captured for each request, because the fragment's counters may change
         * before the response arrives.
         */
        private final int offset;
        private final DramaFragment fragment;

        ChannelListCallback(int offset, DramaFragment fragment) {
            this.offset = offset;
            this.fragment = fragment;
        }

        /**
         * On a successful body, offset 0 replaces the list and any other offset appends to it.
         * loadedCount is then read from the adapter's item count, not computed as offset plus
         * limit, and totalCount comes from the server. The dialog and the loading flag are reset
         * whatever the outcome, including error statuses.
         */
        @Override
        public void onResponse(@NonNull Call<ChannelSearchResponse> call, @NonNull Response<ChannelSearchResponse> response) {
            if (response.isSuccessful()) {
                ChannelSearchResponse dataResponse = response.body();
                if ( dataResponse != null) {
                    if (offset == 0) {
                        if (fragment.dramaAdapter != null) fragment.dramaAdapter.clear();
                    }
                    if (fragment.dramaAdapter != null) fragment.dramaAdapter.addAll(dataResponse.getData());
                    fragment.loadedCount = fragment.dramaAdapter != null ? fragment.dramaAdapter.getItemCount() : 0;
                    fragment.totalCount = dataResponse.getTotalCount();
                }
            }
            if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
                fragment.loadingDialog = null;
            }
            fragment.loading = false;
        }

        /**
         * Performs the same reset as onResponse, so a later scroll or refresh can send a new
         * request.
         */
        @Override
        public void onFailure(@NonNull Call<ChannelSearchResponse> call, @NonNull Throwable t) {
            t.printStackTrace();
            if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                if (fragment.loadingDialog != null) fragment.loadingDialog.dismiss();
                fragment.loadingDialog = null;
            }
            fragment.loading = false;
        }
    }

    /** 배너 로드 */
    private void fetchBanners() {
        HashMap<String, String> params = new HashMap<>();
        // The time parameter carries the current milliseconds, so each banner query string differs
        // from the last.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        params.put("gender",  PrefStore.INSTANCE.get(getContext(), "PREF_ADULT_TYPE", ""));

        final int customerNum = PrefStore.INSTANCE.get(getContext(), "PREF_CUSTOMER_NUM", 0);
        if (customerNum > 0) {
            params.put("customer_num", String.valueOf(customerNum));
        }

        boolean adult = "n".equals(PrefStore.INSTANCE.get(getContext(), "PREF_ADULT", "n"))
                || PrefStore.INSTANCE.get(getContext(), "PREF_ADULT_VIEW", false);
        // Unlike the channel request, adult is sent only when the condition holds; otherwise the
        // key is left out.
        if (adult) params.put("adult", "n");

        ApiClient.ApiService audioService = ApiClient.INSTANCE.getApiService();
        if (audioService != null) {
            // Banners are requested for the placement key mobile_audiodrama_top.
            Call<BannerListResponse> audioList = audioService.bannerList("mobile_audiodrama_top", params);
            if (audioList != null) {
                audioList.enqueue(new Callback<BannerListResponse>() {
                    // Ignores responses that arrive after the view is destroyed. A successful body
                    // replaces all banners, and the container is shown only if at least one
                    // remains. Failures leave the banners and their visibility unchanged.
                    @Override
                    @SuppressWarnings("ConstantConditions")
                    public void onResponse(@NonNull Call<BannerListResponse> call, @NonNull Response<BannerListResponse> response) {
                        if (binding == null) return;
                        if (response.isSuccessful()) {
                            BannerListResponse dataResponse = response.body();
                            if ( dataResponse != null) {
                                if (bannerAdapter != null) bannerAdapter.clear();
                                if (bannerAdapter != null) bannerAdapter.addAll(dataResponse.getData());

                                if ((bannerAdapter != null ? bannerAdapter.getItemCount() : 0) > 0) {
                                    getBinding().bannerView.setVisibility(View.VISIBLE);
                                } else {
                                    /** 배너 View */
                                    getBinding().bannerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BannerListResponse> call, @NonNull Throwable t) {

                    }
                });
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding is set here and cleared in onDestroyView; outside that window getBinding returns
        // null.
        binding = DramaListBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops rotation while the fragment is paused. onResume restarts it, with the first page
        // change after 7 seconds.
        handler.removeCallbacks(bannerRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(bannerRunnable, 7000L);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs the first load only once for each init; later onStart calls without a new init do
        // nothing.
        if (pendingLoad) {
            pendingLoad = false;
            loadList();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null){
            customerNum = bundle.getInt("customer_num");
            type = bundle.getString("type");
        }

        // init runs here because it needs getView to be non-null and wires listeners on the
        // binding.
        init();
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
            getBinding().dramaListView.smoothScrollToPosition(0);
        }
    }

    public static DramaFragment newInstance() {
        return Companion.newInstance();
    }

    public static final class Companion {
        private Companion() {}

        public DramaFragment newInstance() {
            return new DramaFragment();
        }
    }

}
