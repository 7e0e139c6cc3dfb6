/*
 * Shows a live-rooms screen made of four sections: an auto-scrolling banner pager, a grid of top
 * live rooms, a horizontal list of picked channels, and a paged grid of new live rooms.
 * onViewCreated calls init, which builds the adapters and listeners on the view binding. onStart
 * then calls loadList, and loadData starts four separate Retrofit requests; each one refills its
 * own adapter when it answers. Paging of the new-rooms grid is driven by scrolling to the bottom,
 * and the offset and loading fields are shared between the scroll listener and the response
 * callbacks. Every response callback checks binding, because onDestroyView sets it to null.
 */
package app.live;

import app.adapter.ChannelListAdapter;
import app.adapter.PageAdapter;
import app.adapter.RoomListAdapter;
import app.adapter.RoomListAdapter2;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.LoadingDialog;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import app.ui.binding.LiveListBinding;

import app.model.BannerListResponse;
import app.model.LiveRoomListResponse;
import app.model.ChannelSearchResponse;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LiveFragment extends Fragment {
    /**
     * Bound to the main looper so the banner task runs on the UI thread, where the ViewPager2 may
     * be changed.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    /**
     * A single Runnable instance, so that removeCallbacks in autoScrollBanner and onPause cancels
     * exactly what postDelayed queued.
     */
    private final Runnable autoScrollTask = () -> autoScrollBanner();
    /**
     * Outside handler stored by setDalvoiceCallBackHandler. While it is null, forwarded events are
     * dropped.
     */
    private StoryRequests.ActionCallback callback;
    /**
     * Total count from the latest top-rooms response. init resets it to 0.
     */
    private int topLiveTotal;
    private int newLiveTotal;
    /**
     * Number of new-room items already loaded. The scroll listener passes it as the next page's
     * offset, and the new-rooms response sets it to the adapter's item count.
     */
    private int offset;
    /**
     * Sent as the limit for both the top-rooms and the new-rooms requests.
     */
    private final int pageSize = 30;
    private RoomListAdapter liveAdapter;
    private RoomListAdapter2 newLiveAdapter;
    private PageAdapter bannerAdapter;
    /**
     * True from the start of loadNewLives until its callback finishes, so that a second page
     * request is not started while one is still running.
     */
    private boolean loading;
    /**
     * Non-null only while a dialog created by loadNewLives is open. A call made while one is
     * showing does not create another.
     */
    private LoadingDialog loadingDialog;
    /**
     * Index of the current banner page. The page-change callback writes it, and autoScrollBanner
     * advances it.
     */
    private int bannerPosition;
    private ChannelListAdapter adultChannelAdapter;
    public static final Companion Companion = new Companion();
    /**
     * Final and built in the constructor, so every adapter can be given it in init even before
     * setDalvoiceCallBackHandler has been called.
     */
    private final StoryRequests.ActionCallback adaptCallback;
    private LiveListBinding binding;

    public LiveFragment() {
        super();

        // Reads the callback field each time an event arrives rather than once at construction, so
        // a handler set later still receives events from adapters that were already wired.
        StoryRequests.ActionCallback ma = new  StoryRequests.ActionCallback() {
            @Override
            public void dalvoiceCallBack(String message, HashMap<String, String> extra) {
                if ( callback != null) {
                    StoryRequests.ActionCallback cb__;
                    cb__ = callback;
                    if (cb__ != null) {
                        cb__.dalvoiceCallBack(message, extra);
                    }
                }
            }

        };

        this.adaptCallback = ma;
    }

    /**
     * Returns early when there is no host activity, context or view, because the adapters need
     * requireActivity and the binding belongs to the view. It sets up the four lists, the banner
     * pager, the bottom-of-scroll paging and the go-live button.
     */
    private final void init() {
        if (getActivity() == null) return;
        if (getContext() == null) return;
        View mview= getView();
        if (mview == null) return;
        // Pull-to-refresh reloads all four sections. The spinner is switched off at once instead
        // of waiting for the responses.
        binding.swipeRefreshLiveListView.setOnRefreshListener(() -> {
            refresh();
            binding.swipeRefreshLiveListView.setRefreshing(false);
        });
        // Paging starts again from the first page whenever the view is rebuilt.
        this.topLiveTotal = 0;
        this.offset = 0;
        RoomListAdapter roomListAdapter = new RoomListAdapter ( requireActivity() );
        this.liveAdapter = roomListAdapter;
        roomListAdapter.setAdaptCallback(adaptCallback);
        roomListAdapter.setLiveList(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager( getContext(), 2 );
        binding.liveList.setLayoutManager( gridLayoutManager );
        binding.liveList.setAdapter( roomListAdapter );
        PageAdapter bannerAd = new PageAdapter( requireActivity() );
        bannerAdapter = bannerAd;
        bannerAd.setAdaptCallback(adaptCallback);
        binding.bannerList.setOffscreenPageLimit(1);
        binding.bannerList.setAdapter(bannerAdapter);
        // Keeps bannerPosition in step with manual swipes, so auto-scroll goes on from the page
        // the user left.
        binding.bannerList.registerOnPageChangeCallback(
                new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        bannerPosition = position;
                        super.onPageSelected(position);
                    }
                });
        TabLayout tabLayout = binding.tabLayout;
        ViewPager2 viewPager2 = binding.bannerList;
        (new TabLayoutMediator(tabLayout,viewPager2, (tab, pos) -> {
        })).attach();

        ChannelListAdapter channelListAdapter = new ChannelListAdapter( requireActivity() );
        this.adultChannelAdapter = channelListAdapter;
        channelListAdapter.setAdaptCallback(adaptCallback);
        channelListAdapter.setGoStoryList(false);
        channelListAdapter.setGoldStroke(true);
        FragmentActivity activity = getActivity();
        // Orientation 0 is RecyclerView.HORIZONTAL and reverseLayout is false, so the picks scroll
        // sideways from the start.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( activity, 0, false );
        binding.adultChannelList.setLayoutManager( linearLayoutManager );
        binding.adultChannelList.setAdapter(channelListAdapter);

        RoomListAdapter2 roomLiveAdapter2 = new RoomListAdapter2(requireActivity() );
        this.newLiveAdapter = roomLiveAdapter2;
        roomLiveAdapter2.setAdaptCallback(adaptCallback);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager( getContext(), 2 );
        binding.newLiveListView.setLayoutManager( gridLayoutManager2 );
        binding.newLiveListView.setAdapter( roomLiveAdapter2);
        binding.scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {

                    // load the next page once the bottom of the scroll content is reached
                    View view2 = binding.scrollView.getChildAt(binding.scrollView.getChildCount() - 1);
                    // The difference is zero when the last child's bottom edge meets the visible
                    // bottom. For example, a child bottom of 2400, a height of 1800 and scrollY
                    // 600 give 0, which triggers a load.
                    int diff = (view2.getBottom() - (binding.scrollView.getHeight() + binding.scrollView.getScrollY()));
                    if (diff == 0 && !loading) {
                        // The loading flag stops repeated scroll events at the bottom from each
                        // starting a request.
                        loadNewLives(offset, pageSize);
                    }
        });
        binding.btnLiveOn.setOnClickListener((View view) ->{
                        // Requests microphone permission with request code 256 if it is not yet
                        // granted; the result goes to the host activity. The go-live event is
                        // forwarded either way, without waiting for the user's answer.
                        String[] permissions = {"android.permission.RECORD_AUDIO"};
                        if (ContextCompat.checkSelfPermission(requireContext(), permissions[0]) !=
                                PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(requireActivity(), permissions, 256);
                        }
                StoryRequests.ActionCallback actionCb= callback;
                if (actionCb != null) {
                    actionCb.dalvoiceCallBack("callback_type_move_live_set", null);
                }
        });
    }

    private void loadList() {
        loadData(this.offset, this.pageSize);
    }

    /**
     * Cancels any queued run first, so posting again at the end never leaves two tasks queued.
     * When the stored position equals the banner count, it wraps to 0; with no banners, the count
     * is 0, so the position is reset each time. It then shows the page, moves the position on by
     * one and schedules itself again after 5 seconds.
     */
    private void autoScrollBanner() {
        mainHandler.removeCallbacks(autoScrollTask);
        int position = bannerPosition;
        PageAdapter page = bannerAdapter;
        int count = page != null ? page.getItemCount() : 0;
        if (position == count) {
            bannerPosition  = 0;
        }
        ViewPager2 vp = binding.bannerList;
        vp.setCurrentItem(bannerPosition++, true);
        mainHandler.postDelayed(autoScrollTask, 5000L);
    }

    /**
     * Delegates to the Companion factory.
     */
    public static final LiveFragment newInstance() {
        return Companion.newInstance();
    }

    private final LiveListBinding getBinding() {
        LiveListBinding liveListBinding = this.binding;
        return liveListBinding;
    }

    /**
     * Returns when there is no host. The four requests run independently and may answer in any
     * order. The new-rooms request always asks from offset 0, so its answer replaces the grid.
     */
    private final void loadData(int offset, int limit) {
        if ( getActivity() == null) return;
        if ( getContext() == null) return;
        loadBanners();
        loadTopLives();
        loadNewLives(0, this.pageSize);
        loadLivePicks();
    }

    /**
     * Sends the time, the gender setting, the customer number when it is positive, and an adult
     * flag. The flag is "n" when PREF_ADULT is "n" or PREF_ADULT_VIEW is true, and an empty string
     * otherwise. A failure leaves the current banners in place.
     */
    private final void loadBanners() {
        long timeStamp = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<>();
        params.put("time", String.valueOf(timeStamp));
        PrefStore pref = PrefStore.INSTANCE;
        params.put( "gender", pref.get(getContext(), "PREF_ADULT_TYPE",""));
        int intValue = pref.get( getContext(), "PREF_CUSTOMER_NUM", 0 );
        if (intValue > 0) {
            params.put( "customer_num", String.valueOf( intValue));
        }
        params.put( "adult", Objects.equals( pref.get( getContext(), "PREF_ADULT", "n" ), "n" ) || pref.get( getActivity(), "PREF_ADULT_VIEW", (boolean) false ) ? "n" : "" );
        ((ApiClient.INSTANCE.getApiService()).bannerList("mobile_live_top", params)).enqueue(new Callback<BannerListResponse>() {
            @Override
            public void onFailure(Call<BannerListResponse> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<BannerListResponse> call, Response<BannerListResponse> response) {
                // The answer can arrive after onDestroyView, so a null binding means there is no
                // view to update.
                if (binding != null && response.isSuccessful()) {
                    BannerListResponse body = response.body();
                    if (body != null) {
                        PageAdapter pageAdapter = bannerAdapter;
                        if (pageAdapter != null) {
                            // Clears before adding, so every answer replaces the banner set rather
                            // than extending it.
                            pageAdapter.clear();
                        }
                        PageAdapter pageAdapter2 = bannerAdapter;
                        if (pageAdapter2 != null) {
                            pageAdapter2.addAll(body.getData());
                        }
                        PageAdapter pageAdapter3 = bannerAdapter;
                        Integer itemCount = pageAdapter3 != null ? Integer.valueOf(pageAdapter3.getItemCount()) : null;
                        if (itemCount.intValue() > 0) {
                            // Visibility 0 is VISIBLE and 8 is GONE, so the banner area is hidden
                            // when the answer holds no items.
                            binding.bannerView.setVisibility(0);
                            return;
                        }
                        binding.bannerView.setVisibility(8);
                    }
                }
            }
        });
    }

    /**
     * Sets loading and opens one loading dialog, then builds the query for the "new" sort at the
     * given offset and limit. Both callbacks close the dialog and clear loading when they finish,
     * so the next bottom-of-scroll event can ask for the next page.
     */
    private final void loadNewLives(int offset, int limit) {
        this.loading = true;
        if (this.loadingDialog == null) {
            Context context = requireContext();
            LoadingDialog loadingDialog = new LoadingDialog(context);
            this.loadingDialog = loadingDialog;
            loadingDialog.show();
        }
        int intValue = PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
        HashMap<String, String> params = new HashMap<>();
        PrefStore pref = PrefStore.INSTANCE;
        FragmentActivity activity = getActivity();
        boolean adult = Objects.equals(
                pref.get(activity, "PREF_ADULT", "n"), "n") || pref.get(getContext(), "PREF_ADULT_VIEW", false);

        // Signed only for a logged-in customer number greater than 0. The message
        // "customer_num=<n>&time=<ms>&" is encoded with CryptoUtil.AES_Base64Encode under the key
        // string and sent as mac. The same customer_num and time values travel with it, so the
        // signed message can be rebuilt from the request.
        if ( intValue > 0) {
                // request signature over customer number and time
                String contMas = "YOUR_MAC_SECRET_KEY";
                        long time = System.currentTimeMillis();
            StringBuilder objBuilder = new StringBuilder();
            objBuilder.append("customer_num=").append(intValue).append("&time=");
            objBuilder.append(time).append("&");
            String str3 = CryptoUtil.INSTANCE.AES_Base64Encode(contMas, objBuilder.toString());
            params.put("customer_num", String.valueOf(intValue));
            params.put("time", String.valueOf(time));
            params.put("mac", str3);
        }

        params.put("type", "");
        params.put("sort", "new");
        params.put("search_word", "");
        // "n" when PREF_ADULT is "n" or PREF_ADULT_VIEW is true, otherwise "y".
        params.put("adult", adult ? "n" : "y");
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        params.put("country", StoryRequests.getLanguage(getContext()));
        params.put("container", "android");
        params.put("gender", pref.get(getContext(),"PREF_ADULT_TYPE",""));

        Call<LiveRoomListResponse> roomLists = ApiClient.INSTANCE.getApiService().liveLists(params);
        if (roomLists != null) {
            roomLists.enqueue(new Callback<LiveRoomListResponse>() {
                @Override
                public void onFailure(Call<LiveRoomListResponse> call, Throwable t) {
                    t.printStackTrace();
                    // On failure the dialog is closed and set to null and loading is cleared, so
                    // scrolling to the bottom again retries the same offset.
                    if (loadingDialog != null) {
                        Dialog dialog = loadingDialog;
                        boolean z = false;
                        if (dialog != null && dialog.isShowing()) {
                            z = true;
                        }
                        if (z) {
                            LoadingDialog shownDialog = loadingDialog;
                            if (shownDialog != null) {
                                shownDialog.dismiss();
                            }
                            loadingDialog = null;
                        }
                    }
                    loading = false;
                }

                @Override
                public void onResponse(Call<LiveRoomListResponse> call, Response<LiveRoomListResponse> response) {
                    // With no view there is nothing to update. onDestroyView already dismissed the
                    // dialog, so only loading is cleared.
                    if (binding == null) {
                        loading = false;
                        return;
                    }
                    if (response.isSuccessful()) {
                        LiveRoomListResponse body = response.body();
                        if (body != null) {
                            // This offset is the method parameter captured by the callback. A
                            // request for the first page clears the grid first, and later pages
                            // append.
                            if (offset == 0) {
                                RoomListAdapter2 roomListAdapter2 = newLiveAdapter;
                                if (roomListAdapter2 != null) {
                                    roomListAdapter2.clear();
                                }
                            }
                            RoomListAdapter2 roomListAdapter22 = newLiveAdapter;
                            if (roomListAdapter22 != null) {
                                roomListAdapter22.addAll(body.getData());
                            }
                            RoomListAdapter2 roomListAdapter23 = newLiveAdapter;
                            // Next offset equals the items now held. For example, a first page of
                            // 30 gives 30, and the next page of 30 gives 60, which the scroll
                            // listener sends next.
                            LiveFragment.this.offset = roomListAdapter23 != null ? roomListAdapter23.getItemCount() : 0;
                            newLiveTotal = body.getTotalCount();
                            CharSequence charSequence = String.valueOf(body.isLiveRoomMakeAble());
                            // The flag is turned into a string and compared with "y". The go-live
                            // button shows only for that value and is GONE otherwise.
                            if (Objects.equals(charSequence, "y")) {
                                binding.btnLiveOn.setVisibility(0);
                            } else {
                                binding.btnLiveOn.setVisibility(8);
                            }
                        }
                    }
                    // Runs whether or not the response succeeded or had a body, so a dialog never
                    // stays open after an answer, and the next call can open a fresh one.
                    if (loadingDialog != null) {
                        Dialog dialog = loadingDialog;
                        boolean z = false;
                        if (dialog != null && dialog.isShowing()) {
                            z = true;
                        }
                        if (z) {
                            LoadingDialog shownDialog = loadingDialog;
                            if (shownDialog != null) {
                                shownDialog.dismiss();
                            }
                            loadingDialog = null;
                        }
                    }
                    loading = false;
                }
            });
        }
    }

    /**
     * Asks for type "live", sorted "best", always from offset 0 and limited to pageSize. It uses
     * the same adult flag and the same signing as loadNewLives. Each answer replaces the whole top
     * list, and a failure is only logged.
     */
    private final void loadTopLives() {
        int intValue = PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
        HashMap<String, String> params = new HashMap<>();
        PrefStore pref = PrefStore.INSTANCE;
        FragmentActivity activity = getActivity();
        boolean adult = Objects.equals( pref.get(activity, "PREF_ADULT", "n" ), "n" ) || pref.get(getContext(), "PREF_ADULT_VIEW", false);
        if (intValue > 0) {
            // request signature over customer number and time
            String contMas = "YOUR_MAC_SECRET_KEY";
                    long time = System.currentTimeMillis();
            StringBuilder objBuilder = new StringBuilder();
            objBuilder.append("customer_num=").append(intValue).append("&time=");
            objBuilder.append(time).append("&");
            String str3 = CryptoUtil.INSTANCE.AES_Base64Encode(contMas, objBuilder.toString());
            params.put("customer_num", String.valueOf(intValue));
            params.put("time", String.valueOf(time));
            params.put("mac", str3);
        }
        params.put("type", "live");

        params.put("sort", "best");
        params.put("search_word", "");
        params.put("adult", adult ? "n" : "y");
        params.put("offset", "0");
        params.put("limit", String.valueOf(pageSize));
        params.put("country", StoryRequests.getLanguage(getContext()));
        params.put("container", "android");
        params.put("gender", pref.get(getContext(),"PREF_ADULT_TYPE",""));

        Call<LiveRoomListResponse> liveRoomList = ApiClient.INSTANCE.getApiService().liveLists(params);
        if (liveRoomList != null) {
            liveRoomList.enqueue(new Callback<LiveRoomListResponse>() {
                @Override
                public void onFailure(Call<LiveRoomListResponse> call, Throwable t) {
                    t.printStackTrace();
                }

                @Override
                public void onResponse(Call<LiveRoomListResponse> call, Response<LiveRoomListResponse> response) {
                    if (binding != null && response.isSuccessful()) {
                            LiveRoomListResponse body = response.body();
                        if (body != null) {
                            RoomListAdapter roomListAdapter = liveAdapter;
                            if (roomListAdapter != null) {
                                roomListAdapter.clear();
                            }
                            RoomListAdapter roomListAdapter2 = liveAdapter;
                            if (roomListAdapter2 != null) {
                                roomListAdapter2.addAll(body.getData());
                            }
                            // Stored as received; the list itself holds only the first page.
                            topLiveTotal = body.getTotalCount();
                            RoomListAdapter roomListAdapter4 = liveAdapter;
                            // An empty top list hides the section, and a non-empty one shows it.
                            if (roomListAdapter4 != null && roomListAdapter4.getItemCount() == 0) {
                                binding.layoutNowLive.setVisibility(8);
                            } else {
                                binding.layoutNowLive.setVisibility(0);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the time, the gender setting, the customer number when it is positive, the language
     * and the container, without a mac. The channel list is replaced only when the body reports a
     * true result, so a false result keeps the previous picks.
     */
    private final void loadLivePicks() {
        long timeStamp = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<>();
        params.put("time", String.valueOf(timeStamp));
       PrefStore pref = PrefStore.INSTANCE;
        params.put("gender", pref.get( getContext(), "PREF_ADULT_TYPE", "" ));

        int customerNum = pref.get( getContext(), "PREF_CUSTOMER_NUM", 0 );
        if (customerNum > 0) {
            params.put("customer_num", String.valueOf(customerNum));
        }
        params.put("country", StoryRequests.getLanguage(getContext()));
        params.put("container", "android");
        params.put("gender", pref.get(getContext(),"PREF_ADULT_TYPE",""));

        Call<ChannelSearchResponse> pickLists = ApiClient.INSTANCE.getApiService().livePickLists(params);

        if (pickLists != null) {
            pickLists.enqueue(new Callback<ChannelSearchResponse>() {
                @Override
                public void onFailure(Call<ChannelSearchResponse> call, Throwable t) {
                    t.printStackTrace();
                }

                @Override
                public void onResponse(Call<ChannelSearchResponse> call, Response<ChannelSearchResponse> response) {
                    if (binding != null && response.isSuccessful()) {
                        ChannelSearchResponse body = response.body();
                        if (body != null && body.getResult()) {
                            ChannelListAdapter channelAdapter = adultChannelAdapter;
                            if (channelAdapter != null) {
                                channelAdapter.clear();
                            }
                            ChannelListAdapter channelListAdapter = adultChannelAdapter;
                            if (channelListAdapter != null) {
                                channelListAdapter.addAll(body.getData());
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView( LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // root itself.
        this.binding = LiveListBinding.inflate(layoutInflater, container, false);
        View resView = getBinding().getRoot();
        return resView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the dialog so that it does not outlive the view. Setting binding to null is what
        // lets late network callbacks see that there is nothing left to update.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        this.binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner from turning while the fragment is not in the foreground.
        mainHandler.removeCallbacks(autoScrollTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll starts 5 seconds after each resume. onPause always removes it first, so
        // resumes do not stack tasks.
        mainHandler.postDelayed(autoScrollTask, 5000L);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onViewCreated, so the adapters from init exist by now. Coming back to
        // a stopped fragment reloads every section.
        loadList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Resets offset first, so that after the reload the next bottom-of-scroll page follows the
     * fresh first page.
     */
    public final void refresh() {
        this.offset = 0;
        loadData(0, 0);
    }

    /**
     * Safe to call before or after the view exists, since adaptCallback reads this field at the
     * time of each event.
     */
    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback callBack) {
        this.callback = callBack;
    }

    /**
     * Static holder for the factory. newInstance returns a fragment with no arguments set.
     */
    public static final class Companion {
        private Companion() {
        }

        public final LiveFragment newInstance() {
            return new LiveFragment();
        }
    }

}
