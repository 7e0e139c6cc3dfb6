/*
 * Shows a list of ad items together with the signed-in member's point balance, loading both from
 * the server. init sets up the RecyclerView with a divider and the ad adapter and sends the first
 * two requests. onStart and onResume each call refresh again, and the swipe gesture and the
 * refresh button do the same. When a member number is stored, each request carries it with a
 * timestamp and a "mac" value encrypted from both. Reload actions from the adapter re-run refresh,
 * and other actions go up to the handler the parent set.
 */
package kr.co.rendarix.dalvoice.main;

import app.adapter.AdAdapter;

import app.ui.binding.FreeListBinding;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.DrawableDividerDecoration;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import app.model.AdItem;
import app.model.AdListResponse;
import app.model.CustomerInfoResponse;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kr.co.rendarix.dalvoice.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FreeListFragment extends Fragment {
    @NotNull
    public static final Factory Companion = new Factory(null);

    /**
     * Holds the ad rows; its contents are replaced on each successful ad response.
     */
    @Nullable
    private AdAdapter freeAdapter;
    /**
     * Parent receiver for actions the list does not handle; null drops them.
     */
    @Nullable
    private StoryRequests.ActionCallback callbackHandler;
    /**
     * Set in onCreateView and nulled in onDestroyView; the response callbacks check it before
     * touching views.
     */
    @Nullable
    private FreeListBinding binding;

    public FreeListFragment() {
    }

    @Override
    @NotNull
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = FreeListBinding.inflate(inflater, container, false);
        return this.getBinding().getRoot();
    }

    /**
     * Only valid while the view exists, between onCreateView and onDestroyView.
     */
    private final FreeListBinding getBinding() {
        FreeListBinding it = this.binding;
        assert it != null;
        return it;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("test", "onDestroy");
        // Late callbacks see the null binding and skip their view updates.
        this.binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("test", "onStart");
        // init has already loaded once, and onStart and onResume both refresh, so opening the
        // screen can send each request more than once. Each ad response replaces the list, so rows
        // do not pile up.
        this.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("test", "onResume");
        this.refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("test", "onPause");
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.init();
    }

    public final void init() {
        // Every step below needs the binding or requireActivity, so a detached or view-less
        // fragment does nothing.
        if (this.getActivity() == null || this.getContext() == null || this.getView() == null) {
            return;
        }

        this.getBinding().swipeRefreshChannelListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                FreeListFragment.refreshOnSwipe(FreeListFragment.this);
            }
        });

        this.freeAdapter = new AdAdapter(this.requireActivity());
        if (this.freeAdapter != null) {
            // Lets the ad rows ask for a reload or pass actions upward through dalvoiceListener.
            this.freeAdapter.setAdaptCallback(this.dalvoiceListener);
        }

        Context context = this.getContext();
        // The divider drawable is drawn between the ad rows.
        DrawableDividerDecoration decoration = new DrawableDividerDecoration(context, R.drawable.part_devider_bg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
        this.getBinding().freeListView.addItemDecoration(decoration);
        this.getBinding().freeListView.setLayoutManager(layoutManager);
        this.getBinding().freeListView.setAdapter(this.freeAdapter);
        // 광고목록 가져오기
        this.loadList();
        // Points are requested on their own; neither request waits for the other.
        this.loadUserPoints();
        this.getBinding().btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                FreeListFragment.onRefreshClicked(FreeListFragment.this, v);
            }
        });
    }

    /**
     * 광고목록 가져오기 & 리스트에 적용
     */
    public final void loadList() {
        // 광고목록 가져오도록 한다.
        HashMap<String, String> params = new HashMap<>();
        // 회원넘버 추가
        int customerNum = PrefStore.INSTANCE.get(this.getActivity(), "PREF_CUSTOMER_NUM", 0);
        // With no stored member number (default 0), only country, container and sort are sent.
        // Otherwise the mac encrypts the same number and timestamp that are sent in plain: member
        // 12 at time t gives the text "customer_num=12&time=t&".
        if (customerNum > 0) {
            // 회원정보 가져오는거 - AES 암호화 값 넘겨주기
            long ts = System.currentTimeMillis();
            String strEnc = "customer_num=" + customerNum + "&time=" + ts + "&";
            String enc = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", strEnc);
            params.put("customer_num", String.valueOf(customerNum));
            params.put("time", String.valueOf(ts));
            params.put("mac", enc);
        }

        // 언어 가져오기
        params.put("country", StoryRequests.getLanguage(this.getActivity()));
        params.put("container", "android");

        params.put("sort", "random");

        Call<AdListResponse> uploadCall = ApiClient.INSTANCE.getApiService().adPlaceLists(params);
        if (uploadCall != null) {
            uploadCall.enqueue(new Callback<AdListResponse>() {
                @Override
                public void onFailure(@NotNull Call<AdListResponse> call, @NotNull Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    t.printStackTrace();
                }

                @Override
                public void onResponse(@NotNull Call<AdListResponse> call, @NotNull Response<AdListResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    // The response can arrive after onDestroyView; with no binding there is
                    // nothing to update.
                    if (FreeListFragment.this.binding == null) {
                        return;
                    }

                    if (response.isSuccessful()) {
                        AdListResponse adList = response.body();
                        if (adList != null) {
                            // When result is false, the current rows stay and only the server
                            // message is logged.
                            if (adList.getResult()) {
                                AdAdapter adapter = FreeListFragment.this.freeAdapter;
                                if (adapter != null) {
                                    adapter.clear();
                                }

                                adapter = FreeListFragment.this.freeAdapter;
                                if (adapter != null) {
                                    adapter.addAll(adList.getData());
                                }

                                List<AdItem> data = adList.getData();
                                // The empty text shows only for a non-null empty list; a null data
                                // list goes to the else branch and leaves the list visible.
                                if (data != null && data.isEmpty()) {
                                    FreeListFragment.this.getBinding().tvEmpty.setVisibility(View.VISIBLE);
                                    FreeListFragment.this.getBinding().freeListView.setVisibility(View.GONE);
                                } else {
                                    FreeListFragment.this.getBinding().tvEmpty.setVisibility(View.GONE);
                                    FreeListFragment.this.getBinding().freeListView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                Log.d("test","api false msg:"+adList.getMsg());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 보유 포인트 가져오기 & 적용
     */
    private final void loadUserPoints() {
        // 회원상태 데이터 가져오기
        Context context = this.getContext();
        HashMap<String, String> params = new HashMap<>();
        // Builds the same member parameters as loadList, but sends no country, container or sort.
        int customerNum = PrefStore.INSTANCE.get(context, "PREF_CUSTOMER_NUM", 0);
        if (customerNum > 0) {
            // 회원정보 가져오는거 - AES 암호화 값 넘겨주기
            long ts = System.currentTimeMillis();
            String strEnc = "customer_num=" + customerNum + "&time=" + ts + "&";
            String enc = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", strEnc);
            params.put("customer_num", String.valueOf(customerNum));
            params.put("time", String.valueOf(ts));
            params.put("mac", enc);
        }

        Call<CustomerInfoResponse> uploadCall = ApiClient.INSTANCE.getApiService().userState(params);
        assert uploadCall != null;

        uploadCall.enqueue(new Callback<CustomerInfoResponse>() {
            @Override
            public void onFailure(@NotNull Call<CustomerInfoResponse> call, @NotNull Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                t.printStackTrace();
            }

            @Override
            public void onResponse(@NotNull Call<CustomerInfoResponse> call, @NotNull Response<CustomerInfoResponse> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // Only a successful response with result true updates the text, showing the number
                // followed by "P", so 1200 becomes "1200P".
                if (FreeListFragment.this.binding != null && response.isSuccessful()) {
                    CustomerInfoResponse customerInfo = response.body();
                    if (customerInfo != null && customerInfo.getResult()) {
                        FreeListFragment.this.getBinding().tvPoint.setText(customerInfo.getPoint() + "P");
                    }
                }
            }
        });
    }

    /**
     * Reloads the ad list and the points together, with two independent requests.
     */
    public final void refresh() {
        this.loadList();
        this.loadUserPoints();
    }

    /**
     * 콜백 핸들러 등록
     */
    public final void setDalvoiceCallBackHandler(@Nullable StoryRequests.ActionCallback actionCallback) {
        // Receives the actions dalvoiceListener does not handle; null turns forwarding off.
        this.callbackHandler = actionCallback;
    }

    /**
     * 콜백 처리 핸들러
     */
    @NotNull
    private final StoryRequests.ActionCallback dalvoiceListener = new StoryRequests.ActionCallback() {
        @Override
        public void dalvoiceCallBack(@Nullable String action, @Nullable HashMap<String, String> charSequences) {
            // A null action has nothing to route, so it is ignored.
            if (action == null) {
                return;
            }
            // Only the reload action is handled here; it re-runs both requests through refresh.
            if (Intrinsics.areEqual(action, "callback_type_reload")) {
                // 하위에서 목록 새로고침 필요한경우 한다.
                refresh();
            } else {
                // 처리 못하는것은 상위로 올린다.
                if (FreeListFragment.this.callbackHandler == null) {
                    return;
                }
                StoryRequests.ActionCallback it = FreeListFragment.this.callbackHandler;
                if (it != null) {
                    it.dalvoiceCallBack(action, charSequences);
                }
            }
        }
    };

    @NotNull
    public static final FreeListFragment newInstance() {
        return Companion.newInstance();
    }

    /**
     * Holds the no-argument newInstance used by the static one.
     */
    public static final class Factory {
        private Factory() {
        }
        @NotNull
        public final FreeListFragment newInstance() {
            return new FreeListFragment();
        }

        /**
         * The marker argument is ignored; the constructor only forwards to the private one.
         */
        public Factory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Stops the spinner as soon as the requests are sent, not when they complete.
     */
    private static final void refreshOnSwipe(FreeListFragment fragment) {
        fragment.refresh();
        fragment.getBinding().swipeRefreshChannelListView.setRefreshing(false);
    }

    /**
     * Does the same reload as the swipe gesture, minus the spinner handling.
     */
    private static final void onRefreshClicked(FreeListFragment fragment, View view) {
        fragment.refresh();

    }
}
