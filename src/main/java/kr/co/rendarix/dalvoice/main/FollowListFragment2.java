/*
 * Shows either the followers or the following list of one member, paged from the server 40 rows at
 * a time. When the following list comes back empty, a list of randomly sorted recommended channels
 * is shown in its place. onViewCreated reads the member and list type from the arguments, then
 * init wires both RecyclerViews and sets needsLoad, and onStart sends the first loadFollowList and
 * loadChannel requests. Both loaders share isLoading, which the scroll listeners check before
 * asking for more, and loadingDialog, so the two requests started together show one dialog. Reload
 * actions from either adapter run refresh, and any other action is passed up to the handler the
 * parent registered.
 */
package kr.co.rendarix.dalvoice.main;

import app.adapter.FollowAdapter;
import app.adapter.ProfileAdapter3;

import app.ui.binding.FollowChannelListBinding;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.LoadingDialog;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import app.model.ChannelSearchResponse;
import app.model.UserListResponse;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kr.co.rendarix.dalvoice.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 팔로워/팔로잉 목록 프래그먼트
 */
public final class FollowListFragment2 extends Fragment {
    /**
     * Shared factory behind the static newInstance; the null argument picks the public
     * constructor, which forwards to the private one.
     */
    @NotNull
    public static final Factory Companion = new Factory(null);

    /**
     * Fixed at "n". loadChannel compares against it, but the request it builds sends adult as the
     * literal "n".
     */
    @NotNull
    private final String adultFlag = "n";
    /**
     * Member whose list is shown, read from the "customer_num" argument. It is sent encrypted as
     * owner_num and is separate from the signed-in number that PrefStore holds.
     */
    private int customerNum;
    /**
     * List kind from the "type" argument. Only the exact value "followers" selects the follower
     * title and endpoint; any other value, null included, means following.
     */
    @Nullable
    private String listType;
    private int totalCount;      // 서버 총 개수
    /**
     * Set from the follow adapter's item count after each response, so it is also the offset of
     * the next page; after two full pages it is 80.
     */
    private int loadedCount;     // 현재까지 로드한 개수
    private final int pageSize = 40;       // 페이지당 개수
    /**
     * Set before each follow or channel request and cleared in both the failure and response
     * callbacks of that request.
     */
    private boolean isLoading;    // 중복 호출 방지
    /**
     * Created by whichever loader runs while it is null and nulled after dismissal, so onStart's
     * back-to-back calls share one dialog, which the first response to arrive dismisses.
     */
    @Nullable
    private LoadingDialog loadingDialog;
    /**
     * Holds the follower or following rows that are paged in; created in init before any load
     * runs.
     */
    @Nullable
    private ProfileAdapter3 followAdapter;
    /**
     * Holds the recommended channels shown when the following list is empty.
     */
    @Nullable
    private FollowAdapter channelAdapter;
    /**
     * Parent receiver for actions the lists do not handle themselves; while it is null, those
     * actions are dropped.
     */
    @Nullable
    private StoryRequests.ActionCallback callbackHandler;
    /**
     * Non-null only between onCreateView and onDestroyView; the follow response checks it because
     * it can arrive after the view is gone.
     */
    @Nullable
    private FollowChannelListBinding binding;

    /**
     * init 이후 onStart에서 최초 목록 로딩이 필요한지 여부
     */
    private boolean needsLoad = false;
    // 팔로잉이나 팔로워 없는 경우 대체 화면 처리하기위해 2개의 리스트를 교체하며 보여준다.
    // 팔로잉 없는 경우 추천채널 가져와서 보여줌.

    /**
     * 콜백처리시 다시 상위로 콜백
     */
    @NotNull
    private final StoryRequests.ActionCallback dalvoiceListener = new StoryRequests.ActionCallback() {
        @Override
        public void dalvoiceCallBack(@Nullable String action, @Nullable HashMap<String, String> charSequences) {
            // A null action carries nothing to route, so it is ignored.
            if (action == null) {
                return;
            }
            // Only the reload action is handled here, by re-running both the follow and channel
            // requests through refresh.
            if (Intrinsics.areEqual(action, "callback_type_reload")) {
                // 하위에서 목록 새로고침 필요한경우 한다.
                refresh();
            } else {
                // 처리 못하는것은 상위로 올린다.
                if (FollowListFragment2.this.callbackHandler == null) {
                    return;
                }
                StoryRequests.ActionCallback it = FollowListFragment2.this.callbackHandler;
                if (it != null) {
                    it.dalvoiceCallBack(action, charSequences);
                }
            }
        }
    };

    /**
     * Called from onViewCreated and returns early unless the fragment has an activity, a context
     * and a view, because every step below uses the binding or requireActivity. It resets the
     * paging counters and sets needsLoad instead of loading at once, which leaves the first
     * requests to onStart.
     */
    private final void init() {
        if (getActivity() == null || getContext() == null || getView() == null) {
            return;
        }
        this.needsLoad = true;
        this.totalCount = 0;
        this.loadedCount = 0;

        // The title follows the same rule as the endpoint: only "followers" gets the follower
        // title.
        if (Intrinsics.areEqual("followers", listType)) {
            this.getBinding().followTitle.setText(R.string.str_follower);
        } else {
            this.getBinding().followTitle.setText(R.string.str_following2);
        }

        // 팔로우용 어댑터 구성
        this.getBinding().swipeRefreshFollowListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                FollowListFragment2.refreshOnSwipe(FollowListFragment2.this);
            }
        });

        // Both adapters report back through dalvoiceListener, so a reload from either list
        // refreshes both requests.
        this.followAdapter = new ProfileAdapter3(this.requireActivity());
        if (this.followAdapter != null) {
            this.followAdapter.setAdaptCallback(dalvoiceListener);
        }

        Context context = this.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        this.getBinding().followListView.setLayoutManager(layoutManager);
        this.getBinding().followListView.setAdapter(this.followAdapter);
        // Asks for the next page when the last row is fully visible, the server total is positive,
        // fewer rows are held than that total, and no request is running. With totalCount 95 and
        // 80 rows, seeing row 79 loads offset 80 with limit 40; once 95 rows are held, the size
        // test stops further calls.
        this.getBinding().followListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NotNull RecyclerView rec, int dx, int dy) {
                Intrinsics.checkNotNullParameter(rec, "recyclerView");
                super.onScrolled(rec, dx, dy);
                LinearLayoutManager appLayoutManager;
                if (rec.getLayoutManager() != null) {
                    appLayoutManager = (LinearLayoutManager) rec.getLayoutManager();
                } else {
                    appLayoutManager = null;
                }

                Integer lastCompletelyVisibleItemPosition;
                if (appLayoutManager != null) {
                    lastCompletelyVisibleItemPosition = appLayoutManager.findLastCompletelyVisibleItemPosition();
                } else {
                    lastCompletelyVisibleItemPosition = null;
                }

                Integer itemCount;
                if (rec.getAdapter() != null) {
                    RecyclerView.Adapter adapter = rec.getAdapter();
                    if (adapter != null) {
                        // itemCount is the index of the last row, so matching the last fully
                        // visible position means the list is at its end. Requiring itemCount > 0
                        // skips lists of zero or one row.
                        itemCount = adapter.getItemCount() - 1;
                    } else {
                        itemCount = null;
                    }

                    if (itemCount != null && FollowListFragment2.this.totalCount > 0
                        && Intrinsics.areEqual(lastCompletelyVisibleItemPosition, itemCount) && itemCount > 0) {
                        if (FollowListFragment2.this.totalCount > (FollowListFragment2.this.followAdapter != null ?
                                FollowListFragment2.this.followAdapter.getItemCount() : 0) && !FollowListFragment2.this.isLoading) {
                            FollowListFragment2.this.loadFollowList(FollowListFragment2.this.loadedCount, FollowListFragment2.this.pageSize);
                        }
                    }
                }
            }
        });


        // 채널용 어댑터 구성
        this.channelAdapter = new FollowAdapter(this.requireActivity());
        if (this.channelAdapter != null) {
            this.channelAdapter.setAdaptCallback(this.dalvoiceListener);
        }

        Context context2 = this.getContext();
        LinearLayoutManager layoutManagerChannel = new LinearLayoutManager(context2, LinearLayoutManager.VERTICAL, false);
        this.getBinding().channelListView.setLayoutManager(layoutManagerChannel);
        this.getBinding().channelListView.setAdapter(this.channelAdapter);
        // Uses the same end-of-list test as the follow list, but compares the channel adapter's
        // size with totalCount, the follow list's total. When the test passes, it calls
        // loadChannel, which reloads the whole channel list from offset 0.
        this.getBinding().channelListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NotNull RecyclerView rec, int dx, int dy) {
                Intrinsics.checkNotNullParameter(rec, "recyclerView");
                super.onScrolled(rec, dx, dy);
                LinearLayoutManager mlayoutManager;
                Integer lastCompletelyVisibleItemPosition;
                if (rec.getLayoutManager() != null) {
                    mlayoutManager = (LinearLayoutManager) rec.getLayoutManager();
                    if (mlayoutManager != null) {
                        lastCompletelyVisibleItemPosition = mlayoutManager.findLastCompletelyVisibleItemPosition();
                    } else {
                        lastCompletelyVisibleItemPosition = null;
                    }
                } else {
                    lastCompletelyVisibleItemPosition = null;
                }

                Integer itemCount;
                if (rec.getAdapter() != null) {
                    RecyclerView.Adapter adapter = rec.getAdapter();
                    if (adapter != null) {
                        itemCount = adapter.getItemCount() - 1;
                    } else {
                        itemCount = null;
                    }

                    if (itemCount != null && FollowListFragment2.this.totalCount > 0
                            && Intrinsics.areEqual(lastCompletelyVisibleItemPosition, itemCount) && itemCount > 0) {
                        if (FollowListFragment2.this.totalCount > (FollowListFragment2.this.channelAdapter != null ?
                                FollowListFragment2.this.channelAdapter.getItemCount() : 0) && !FollowListFragment2.this.isLoading) {
                            FollowListFragment2.this.loadChannel();

                        }
                    }
                }
            }
        });

        // Goes through the activity's back dispatcher, so closing behaves like the system back
        // action.
        this.getBinding().ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                FollowListFragment2.onBackClicked(FollowListFragment2.this, v);
            }
        });
    }

    /**
     * Only valid between onCreateView and onDestroyView, while binding is set.
     */
    private final FollowChannelListBinding getBinding() {
        FollowChannelListBinding it = this.binding;
        assert it != null;
        return it;
    }

    /**
     * 팔로워/팔로잉 목록 가져오기
     * @param offset 시작 위치
     * @param limit 가져올 개수
     */
    private void loadFollowList(int offset, int limit) {
        // Stops only when both the activity and the context are missing.
        if (getActivity() == null && getContext() == null) {
            return;
        }
        // Set before the call so the scroll listener does not start a second page while this one
        // is in flight.
        this.isLoading = true;

        // 로딩창 띄우기
        if (this.loadingDialog == null) {
            // A dialog is made only when none exists; if loadChannel starts right after, it reuses
            // this one.
            Context context = this.requireContext();
            loadingDialog = new LoadingDialog(context);
            this.loadingDialog.show();
        }

        // Any value other than exactly "followers" requests the "following" endpoint.
        String str = this.listType;
        String actionName = "following";
        if (Intrinsics.areEqual(str, "followers")) {
            actionName = "followers";
        }

        HashMap<String, String> params = new HashMap<>();
        // The shown member's number goes encrypted as owner_num. The viewer's own number from
        // preferences goes as plain customer_num, and only when it is positive; 0, the default
        // when nothing is stored, leaves it out.
        String ownerNumEnc = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", String.valueOf(this.customerNum));
        int thisCustomerNum = PrefStore.INSTANCE.get(this.getActivity(), "PREF_CUSTOMER_NUM", 0);
        params.put("owner_num", ownerNumEnc);
        if (thisCustomerNum > 0) {
            params.put("customer_num", String.valueOf(thisCustomerNum));
        }

        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        params.put("country", StoryRequests.getLanguage(this.getContext()));
        params.put("container", "android");

        Call<UserListResponse> uploadCall = ApiClient.INSTANCE.getApiService().userFollowList(actionName, params);
        if (uploadCall != null) {
            // Copied into a local so the callback can choose the empty-state view by endpoint.
            String endpoint = actionName;
            uploadCall.enqueue(new Callback<UserListResponse>() {
                /**
                 * 통신 실패
                 */
                @Override
                public void onFailure(@NotNull Call<UserListResponse> call, @NotNull Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    t.printStackTrace();

                    // 로딩창 있는경우 종료시킨다
                    if (FollowListFragment2.this.loadingDialog != null && FollowListFragment2.this.loadingDialog.isShowing()) {
                        FollowListFragment2.this.loadingDialog.dismiss();
                        FollowListFragment2.this.loadingDialog = null;
                    }
                    FollowListFragment2.this.isLoading = false;
                }

                /**
                 * 통신 응답
                 */
                @Override
                public void onResponse(@NotNull Call<UserListResponse> call, @NotNull Response<UserListResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    // The view may have been destroyed while the call was in flight. Touching the
                    // binding after that would crash, so only the dialog and the flag are cleared.
                    if (FollowListFragment2.this.binding == null) {
                        if (FollowListFragment2.this.loadingDialog != null) {
                            FollowListFragment2.this.loadingDialog.dismiss();
                            FollowListFragment2.this.loadingDialog = null;
                        }
                        FollowListFragment2.this.isLoading = false;
                        return;
                    }

                    if (response.isSuccessful()) {
                        UserListResponse userData = response.body();
                        if (userData != null) {

                            // Offset 0 replaces the rows; any later offset appends, so pages build
                            // up in order.
                            if (offset == 0) {
                                if (FollowListFragment2.this.followAdapter != null) {
                                    FollowListFragment2.this.followAdapter.clear();
                                }
                            }

                            if (FollowListFragment2.this.followAdapter != null) {
                                FollowListFragment2.this.followAdapter.addAll(userData.getData());
                            }

                            // 로드한 개수와 총 개수 갱신
                            FollowListFragment2.this.loadedCount = FollowListFragment2.this.followAdapter != null ? FollowListFragment2.this.followAdapter.getItemCount() : 0;
                            // Takes the server's total on every response; the scroll listener
                            // compares it with the adapter size to decide whether more pages
                            // exist.
                            FollowListFragment2.this.totalCount = userData.getTotalCount();

                            // 팔로잉이나 팔로워가 0개인경우 빈화면 보여주자
                            Integer count = FollowListFragment2.this.followAdapter != null ? FollowListFragment2.this.followAdapter.getItemCount() : null;
                            // The adapter is created in init before any load, so the count is
                            // non-null here; a null count would make this check throw.
                            Intrinsics.checkNotNull(count);

                            // 팔로이나 팔로워 값 있는경우
                            if (count > 0) {
                                FollowListFragment2.this.getBinding().tvEmpty.setVisibility(View.GONE);

                                FollowListFragment2.this.getBinding().tvChannelMsg.setVisibility(View.GONE);
                                FollowListFragment2.this.getBinding().channelListView.setVisibility(View.GONE);
                                FollowListFragment2.this.getBinding().swipeRefreshChannelListView.setVisibility(View.GONE);

                                FollowListFragment2.this.getBinding().followListView.setVisibility(View.VISIBLE);
                            } else if (Intrinsics.areEqual(endpoint, "followers")) {
                                // 팔로워 없는경우
                                FollowListFragment2.this.getBinding().tvEmpty.setVisibility(View.VISIBLE);

                                FollowListFragment2.this.getBinding().tvChannelMsg.setVisibility(View.GONE);
                                FollowListFragment2.this.getBinding().channelListView.setVisibility(View.GONE);
                                FollowListFragment2.this.getBinding().swipeRefreshChannelListView.setVisibility(View.GONE);

                                FollowListFragment2.this.getBinding().followListView.setVisibility(View.VISIBLE);

                                FollowListFragment2.this.getBinding().tvEmpty.setText(R.string.str_not_follower);

                            } else {
                                // 팔로잉 없는경우
                                FollowListFragment2.this.getBinding().tvEmpty.setVisibility(View.GONE);

                                FollowListFragment2.this.getBinding().tvChannelMsg.setVisibility(View.VISIBLE);
                                FollowListFragment2.this.getBinding().channelListView.setVisibility(View.VISIBLE);
                                FollowListFragment2.this.getBinding().swipeRefreshChannelListView.setVisibility(View.VISIBLE);

                                FollowListFragment2.this.getBinding().followListView.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Reached after unsuccessful responses and empty bodies as well, so the dialog
                    // and the flag are released whatever the outcome.
                    if (FollowListFragment2.this.loadingDialog != null && FollowListFragment2.this.loadingDialog.isShowing()) {
                        FollowListFragment2.this.loadingDialog.dismiss();
                        FollowListFragment2.this.loadingDialog = null;
                    }

                    FollowListFragment2.this.isLoading = false;
                }
            });
        }
    }

    /**
     * Fetches up to 30 randomly sorted channels from offset 0 and replaces the channel adapter's
     * rows with them. It shares isLoading and the dialog with loadFollowList. onStart and refresh
     * call it with every follow-list load, whether or not the channel list ends up visible.
     */
    public final void loadChannel() {
        if (this.getActivity() == null && this.getContext() == null) {
            return;
        } else {
            this.isLoading = true;

            // 로딩창 띄우기
            if (this.loadingDialog == null) {
                Context context = this.requireContext();
                this.loadingDialog = new LoadingDialog(context);
                this.loadingDialog.show();
            }

            // The viewer number is sent unencrypted here, and 0 is sent as well when none is
            // stored.
            int thisCustomerNum = PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
            HashMap<String, String> params = new HashMap<>();

            params.put("customer_num", String.valueOf(thisCustomerNum));

            if (!Intrinsics.areEqual(adultFlag, "n")) {
                PrefStore.INSTANCE.get(getContext(), "PREF_ADULT_VIEW", false);
            }

            // The type, sort, adult flag and paging values are fixed, so each call asks for the
            // same kind of first page.
            params.put("type", "");
            params.put("sort", "random");
            params.put("adult", "n");
            params.put("offset", "0");
            params.put("limit", "30");

            // 언어 가져오기
            params.put("country", StoryRequests.getLanguage(this.getContext()));
            params.put("container", "android");

            Call<ChannelSearchResponse> uploadCall1 = ApiClient.INSTANCE.getApiService().storyChannelLists(params);
            assert uploadCall1 != null;

            uploadCall1.enqueue(new Callback<ChannelSearchResponse>() {
                @Override
                public void onFailure(@NotNull Call<ChannelSearchResponse> call, @NotNull Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    t.printStackTrace();

                    // 로딩창 있는경우 종료시킨다
                    if (FollowListFragment2.this.loadingDialog != null && FollowListFragment2.this.loadingDialog.isShowing()) {
                        FollowListFragment2.this.loadingDialog.dismiss();
                        FollowListFragment2.this.loadingDialog = null;
                    }
                    FollowListFragment2.this.isLoading = false;
                }

                @Override
                public void onResponse(@NotNull Call<ChannelSearchResponse> call, @NotNull Response<ChannelSearchResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");

                    // A successful body replaces the whole channel list, so repeated calls do not
                    // pile up rows.
                    if (response != null && response.isSuccessful()) {
                        ChannelSearchResponse channelData = response.body();
                        if (channelData != null) {

                                FollowAdapter adapter = FollowListFragment2.this.channelAdapter;
                                if (adapter != null) {
                                    adapter.clear();
                                }
                                adapter = FollowListFragment2.this.channelAdapter;
                                if (adapter != null) {
                                    adapter.addAll(channelData.getData());
                                }
                        }
                    }

                    // As in the follow loader, this runs after failed status codes and empty
                    // bodies too.
                    if (FollowListFragment2.this.loadingDialog != null && FollowListFragment2.this.loadingDialog.isShowing()) {
                        FollowListFragment2.this.loadingDialog.dismiss();
                        FollowListFragment2.this.loadingDialog = null;
                    }

                    FollowListFragment2.this.isLoading = false;
                }
            });
        }
    }

    @Override
    @NotNull
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated here and kept until onDestroyView; init and the follow callback reach it
        // through getBinding.
        this.binding = FollowChannelListBinding.inflate(inflater, container, false);
        ConstraintLayout it = this.getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(it, "getRoot(...)");

        return it;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding is what tells a follow response that is still in flight that the
        // view is gone.
        this.binding = null;
    }

    /**
     * Fragment start일때
     */
    @Override
    public void onStart() {
        super.onStart();
        // needsLoad is cleared first, so later restarts of the same view do not reload; only init
        // sets it again. After init, loadedCount is 0, so the first page starts at offset 0.
        if (needsLoad) {
            needsLoad = false;
            loadFollowList(this.loadedCount, this.pageSize);
            loadChannel();
        }

    }

    /**
     * 화면 생성시 처리
     */
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // 전달받은 인자 설정
        Bundle arguments = this.getArguments();
        // The arguments must be read before init, because init picks the title from listType.
        // Missing arguments leave customerNum at 0 and listType null, which selects following.
        if (arguments != null) {
            this.customerNum = arguments.getInt("customer_num");
            this.listType = arguments.getString("type");
        }

        this.init();
    }

    /**
     * Resets loadedCount and requests the follow list from offset 0 with limit 0, then reloads the
     * channels. totalCount keeps its old value until the response arrives.
     */
    public final void refresh() {
        this.loadedCount = 0;

        // 팔로잉목록
        loadFollowList(0, 0);
        // 팔로다가 0인경우
        loadChannel();
    }

    /**
     * 현재 탭 선택 & 목록 새로고침 처리
     */
    public final void reselectThisFragmentTab() {
        // Skipped while any request is running, so repeated tab taps do not stack requests;
        // otherwise it reloads and scrolls the follow list back to its top.
        if (!this.isLoading) {
            this.refresh();
            this.getBinding().followListView.smoothScrollToPosition(0);
        }
    }

    /**
     * 콜백핸들러 등록
     */
    public final void setDalvoiceCallBackHandler(@Nullable StoryRequests.ActionCallback actionCallback) {
        // Receives the actions dalvoiceListener does not handle; null turns forwarding off.
        this.callbackHandler = actionCallback;
    }

    @NotNull
    public static final FollowListFragment2 newInstance() {
        return Companion.newInstance();
    }

    /**
     *  단독 팔로잉
     */
    public static final class Factory {
        private Factory() {
        }
        @NotNull
        public final FollowListFragment2 newInstance() {
            return new FollowListFragment2();
        }

        public Factory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Stops the swipe spinner right after the requests start, not when they finish; the loading
     * dialog shows progress instead.
     */
    private static final void refreshOnSwipe(FollowListFragment2 fragment) {
        fragment.refresh();
        fragment.getBinding().swipeRefreshFollowListView.setRefreshing(false);
    }

    /**
     * Closes through the back dispatcher, the same path the system back action takes.
     */
    private static final void onBackClicked(FollowListFragment2 fragment, View view) {
        fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }
}
