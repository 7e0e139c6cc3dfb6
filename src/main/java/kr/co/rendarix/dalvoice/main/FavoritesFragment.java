/*
 * Shows a paged list of stories fetched from the server with Retrofit, and a switch that chooses
 * between two feed types and stores the choice in preferences. onViewCreated runs init, which
 * wires up swipe-to-refresh, the switch, the adapter and scroll-based paging. onStart then makes
 * the first request, and refresh restarts from offset 0. The fields offset, totalCount, loading
 * and loadingDialog are shared between the request builders and their asynchronous callbacks.
 * Actions raised by the story items come through adaptCallback: deleting a story the user owns is
 * handled here, and every other action is passed on to the host's handler.
 */
package kr.co.rendarix.dalvoice.main;

import app.adapter.StoryFeedAdapter;

import app.model.SearchResponse;
import app.model.ChannelSearchResponse;
import app.model.PointResponse;
import app.model.StoryInfo;

import app.ui.binding.StoryListBinding;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.LoadingDialog;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import kr.co.rendarix.dalvoice.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FavoritesFragment extends Fragment {
    public static final Companion Companion = new Companion();

    /**
     * normalLimit, adultLimit and defaultLimit are all 30, so a channel request and a story page
     * both ask for 30 items.
     */
    private final int normalLimit = 30;
    private final int adultLimit = 30;
    private StoryListBinding binding;
    private boolean firstLoad;
    private final int defaultLimit = 30;
    /**
     * offset, totalCount, adapter, loadingDialog, loading and showAdult are package-visible, so
     * other classes in this package can read and update them.
     */
    int offset;
    int totalCount;
    StoryFeedAdapter adapter;
    private StoryRequests.ActionCallback callBackHandler;
    LoadingDialog loadingDialog;
    boolean loading;
    boolean showAdult;
    /**
     * Nothing is handled until a host handler has been set, and that includes delete requests. A
     * delete only opens a confirmation when params is non-null and the story's customer_num equals
     * the logged-in customer number, which must be positive. A delete that fails these checks is
     * dropped and not forwarded.
     */
    private final StoryRequests.ActionCallback adaptCallback = new StoryRequests.ActionCallback() {
        @Override
        public void dalvoiceCallBack(String type, HashMap<String, String> params) {
            if (null != callBackHandler) {
                if ("callback_type_delete_story".equals(type)) {
                    if (null != params) {
                        int user_customer_num = PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
                        int customer_num = StoryRequests.INSTANCE.stringToInt(params.get("customer_num"));
                        int storyNum = StoryRequests.INSTANCE.stringToInt(params.get("story_num"));
                        // Example: if the stored customer is 12 and params carries customer_num
                        // "12", the dialog is shown. If either value is 0 or they differ, nothing
                        // happens.
                        if (0 < user_customer_num && user_customer_num == customer_num) {
                            if (null != getContext()) {
                                AlertDialog.Builder alt_bld = new AlertDialog.Builder(getContext());
                                alt_bld.setMessage(R.string.delete_story_confirm)
                                    .setPositiveButton(R.string.popup_option_delete, (dialog, id) ->
                                        deleteStory(storyNum)
                                    ).setNegativeButton(R.string.str_dlg_btn_cancel
                                        , (dialog, id) -> { });
                                AlertDialog dialog = alt_bld.create();
                                dialog.show();
                            }
                            return;
                        }
                    }
                } else {
                    callBackHandler.dalvoiceCallBack(type, params);
                }
            }
        }
    };

    private void init() {
        // init runs on every onViewCreated, so this flag makes each new view load its first page
        // in the following onStart.
        firstLoad = true;
        totalCount = 0;
        offset = 0;

        getBinding().swipeRefreshStoryListView.setOnRefreshListener(() -> {
            refresh();
            // The swipe spinner is hidden at once, and progress is shown by the LoadingDialog that
            // loadStories opens instead.
            getBinding().swipeRefreshStoryListView.setRefreshing(false);
        });

        // Same default as loadStories (feed of followed channels), so the first start's label matches the list.
        getBinding().scType.setChecked(PrefStore.INSTANCE.get(getContext(), "PREF_FEED_TYPE", true));
        if (getBinding().scType.isChecked()) {
            getBinding().tvType.setText(R.string.subscription_feed);
        } else {
            getBinding().tvType.setText(R.string.hot_feed);
        }
        // Every switch toggle saves the new value and reloads from the start through saveFeedType.
        getBinding().scType.setOnCheckedChangeListener((buttonView, isChecked) ->
            saveFeedType()
        );

        adapter = new StoryFeedAdapter(requireActivity());
        adapter.setAdaptCallback(adaptCallback);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        getBinding().storyListView.setLayoutManager(mLayoutManager);
        getBinding().storyListView.setAdapter(adapter);
        getBinding().storyListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (null != recyclerView.getLayoutManager()) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    Integer lastVisibleItemPosition = layoutManager != null
                            ? Integer.valueOf(layoutManager.findLastCompletelyVisibleItemPosition()) : null;
                    if (null != recyclerView.getAdapter()) {
                        RecyclerView.Adapter<?> listAdapter = recyclerView.getAdapter();
                        // total is the index of the last adapter row, which equals itemCount minus
                        // one.
                        Integer total = listAdapter != null ? Integer.valueOf(listAdapter.getItemCount() - 1) : null;
                        if (null != total) {
                            // Example: with totalCount 75 and 30 stories loaded, fully showing the
                            // last row requests the next 30 from the current offset. Once the
                            // adapter holds 75, or while loading is true, no request is made.
                            if (0 < totalCount &&
                                null != lastVisibleItemPosition &&
                                lastVisibleItemPosition.equals(total) &&
                                0 < total) {
                                // Load the next page once the last item is fully visible
                                if (totalCount > adapter.getCount() && !loading) {
                                    loadStories(offset, defaultLimit);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * A login is required. When customer_num is 0 or less, the user gets a toast and no request is
     * sent.
     */
    private void deleteStory(int number) {
        int customer_num = PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
        if (0 >= customer_num) {
            Toast.makeText(getActivity(), getString(R.string.need_login_for_action), Toast.LENGTH_SHORT).show();
            return;
        }
        long time = System.currentTimeMillis();
        String check_str = "customer_num=" + customer_num + "&time=" + time + "&";
        // Request MAC over customer number and time
        String mac = CryptoUtil.INSTANCE.AES_Base64Encode("MAC_SECRET_KEY_PLACEHOLDER", check_str);
        HashMap<String, String> params = new HashMap<>();
        params.put("customer_num", String.valueOf(customer_num));
        params.put("time", String.valueOf(time));
        params.put("mac", mac);
        params.put("story_num", String.valueOf(number));
        Call<PointResponse> deleteCall = ApiClient.INSTANCE.getApiService().storyDel(params);
        if (deleteCall != null) {
            deleteCall.enqueue(new Callback<PointResponse>() {
                @Override
                public void onResponse(Call<PointResponse> call, Response<PointResponse> response) {
                    if (response.isSuccessful()) {
                        PointResponse result = response.body();
                        if (null != result) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                            if (result.getResult()) {
                                refresh();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<PointResponse> call, Throwable t) { }
            });
        }
    }

    /**
     * Returns null between onDestroyView and the next onCreateView, so it is only valid while the
     * view exists.
     */
    final StoryListBinding getBinding() {
        return binding;
    }

    /**
     * Sets loading to true and shows one shared LoadingDialog, reusing it if one is already open.
     * Clearing the flag and closing the dialog for story pages is left to the StoryListCallback,
     * which receives this fragment and the requested offset.
     */
    private void loadStories(int offset, int limit) {
        if (getActivity() == null || getContext() == null) {
            return;
        }
        loading = true;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireContext());
            loadingDialog.show();
        }
        // The path segment is "feed" when the switch preference is on, and an empty string
        // otherwise.
        String feedType = PrefStore.INSTANCE.get(getActivity(), "PREF_FEED_TYPE", true) ? "feed" : "";
        int customer_num = PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
        HashMap<String, String> params = new HashMap<>();
        // Signed identity fields are added only for a logged-in customer, so anonymous requests
        // carry no customer_num, time or mac.
        if (0 < customer_num) {
            long time = System.currentTimeMillis();
            String check_str = "customer_num=" + customer_num + "&time=" + time + "&";
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("MAC_SECRET_KEY_PLACEHOLDER", check_str);
            params.put("customer_num", String.valueOf(customer_num));
            params.put("time", String.valueOf(time));
            params.put("mac", mac);
        }
        params.put("sort", "new");
        String adult = PrefStore.INSTANCE.get(getActivity(), "PREF_ADULT", "n");
        boolean adultView = PrefStore.INSTANCE.get(getContext(), "PREF_ADULT_VIEW", false);
        // Adult content is filtered out with adult=n when the account's adult flag is "n" or the
        // adult-view preference is on. Otherwise the parameter is left out. Example: adult "y"
        // with adultView false sends no adult key and sets showAdult to true.
        if ("n".equals(adult) || adultView) {
            params.put("adult", "n");
        }
        params.put("gender", PrefStore.INSTANCE.get(getContext(), "PREF_ADULT_TYPE", ""));
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        params.put("country", StoryRequests.getLanguage(getContext()));
        params.put("container", "android");
        showAdult = !("n".equals(adult) || adultView);
        Call<SearchResponse> listCall = ApiClient.INSTANCE.getApiService().storyLists(feedType, params);
        if (listCall != null) {
            listCall.enqueue(new StoryListCallback(offset, this));
        }
    }

    /**
     * Unlike loadStories, this always sends customer_num, even 0, and sends no signature. Results
     * are added to the adapter as a header row.
     */
    final void loadChannels(String type) {
        if (getActivity() == null || getContext() == null) {
            return;
        }
        // The value is "y" for the "adult" type and empty otherwise, and the preference check
        // below can override it to "n".
        String adultYn = null != type && "adult".equals(type) ? "y" : "";
        String adult = PrefStore.INSTANCE.get(getActivity(), "PREF_ADULT", "n");
        int customer_num = PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
        HashMap<String, String> params = new HashMap<>();
        params.put("customer_num", String.valueOf(customer_num));
        if ("n".equals(adult) || PrefStore.INSTANCE.get(getContext(), "PREF_ADULT_VIEW", false)) {
            adultYn = "n";
        }
        params.put("type", "");
        params.put("sort", "random");
        params.put("adult", adultYn);
        params.put("offset", "0");
        if (null != type && "adult".equals(type)) {
            params.put("limit", String.valueOf(adultLimit));
        } else {
            params.put("limit", String.valueOf(normalLimit));
        }
        params.put("country", StoryRequests.getLanguage(getContext()));
        params.put("container", "android");
        Call<ChannelSearchResponse> channelCall = ApiClient.INSTANCE.getApiService().storyChannelLists(params);
        if (channelCall != null) {
            channelCall.enqueue(new Callback<ChannelSearchResponse>() {
                @Override
                public void onFailure(Call<ChannelSearchResponse> call, Throwable t) {
                    t.printStackTrace();
                    if (null != loadingDialog) {
                        if (null != loadingDialog && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                    // Both callbacks close the shared dialog and clear loading, so a story request
                    // that is still running can be unblocked when these results arrive.
                    loading = false;
                }

                @Override
                public void onResponse(Call<ChannelSearchResponse> call, Response<ChannelSearchResponse> response) {
                    if (response.isSuccessful()) {
                        ChannelSearchResponse result = response.body();
                        if (null != result) {
                            if (null != adapter) {
                                adapter.addHeaderItem(result.getData());
                            }
                        }
                    }
                    if (null != loadingDialog) {
                        if (null != loadingDialog && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                    loading = false;
                }
            });
        }
        // This scroll happens right after the request is queued, not when its response comes back.
        getBinding().storyListView.scrollToPosition(0);
    }

    private void saveFeedType() {
        PrefStore.INSTANCE.put(requireContext(), "PREF_FEED_TYPE", getBinding().scType.isChecked());
        if (getBinding().scType.isChecked()) {
            getBinding().tvType.setText(R.string.subscription_feed);
        } else {
            getBinding().tvType.setText(R.string.hot_feed);
        }
        refresh();
    }

    /**
     * Despite its name, position is matched against each story's story number, not a list index.
     * When the adapter reports more rows than stories, a header row comes first, so the adapter
     * position is shifted by one. Example: a match at data index 2 with a header gives position 3.
     * Returns null when no story matches or its row is not laid out.
     */
    public final RecyclerView.ViewHolder getViewHolder(int position) {
        int adapterCount = adapter.getCount();
        for (int pos = 0; pos < adapterCount; pos++) {
            if (null != adapter) {
                StoryInfo o = adapter.getItem(pos);
                if (null != o && o.getStory_num() == position) {
                    if (adapter.getItemCount() > adapter.getCount()) {
                        return getBinding().storyListView.findViewHolderForAdapterPosition(pos + 1);
                    } else {
                        return getBinding().storyListView.findViewHolderForAdapterPosition(pos);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        binding = StoryListBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released here so the fragment does not keep the destroyed view hierarchy.
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (firstLoad) {
            firstLoad = false;
            // Runs only once after each view creation, not on every return to the foreground.
            loadStories(offset, defaultLimit);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    public final void refresh() {
        offset = 0;
        // A limit of 0 is sent on refresh instead of defaultLimit.
        loadStories(0, 0);
    }

    public final void reselectThisFragmentTab() {
        // Ignored while a request is running, so repeated taps on the tab do not stack reloads.
        if (!loading) {
            refresh();
            getBinding().storyListView.smoothScrollToPosition(0); //Initially sets position to the first item
        }
    }

    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback actionCallback) {
        callBackHandler = actionCallback;
    }

    /**
     * Delegates to Companion, which creates a fragment with no arguments.
     */
    public static final FavoritesFragment newInstance() {
        return Companion.newInstance();
    }

    public static final class Companion {
        private Companion() {}

        public final FavoritesFragment newInstance() {
            return new FavoritesFragment();
        }
    }
}
