/*
 * Shows a list of stories, either from one user's story channel or from one genre, with
 * pull-to-refresh and further pages loaded as the user scrolls to the end. The factory's arguments
 * pick the source. On each start, when a customer or genre number is set, the server is first
 * asked for the title: a user profile, which also gives the channel number, or a genre. However
 * that request ends, refresh then asks for the list from offset 0. loadStories proceeds only once
 * a title is ready and hands each reply to StoryListCallback, while isLoading, loadedCount and
 * totalCount let the scroll listener ask for the next page only when one is due.
 */
package kr.co.rendarix.dalvoice.main;

import kr.co.rendarix.dalvoice.R;
import app.adapter.PlaylistAdapter2;

import app.model.CustomerProfileResponse2;
import app.model.Genre;
import app.model.GenreResponse;
import app.model.SearchResponse;

import app.ui.binding.StoryPageBinding;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.DrawableDividerDecoration;
import app.util2.LoadingDialog;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.TuplesKt;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StoryListFragment extends Fragment {
    /**
     * Factory used to build instances with their arguments; created in the static block below.
     */
    public static final Factory Companion;
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null while no view exists; the
     * asynchronous title methods check it before touching views for that reason.
     */
    private StoryPageBinding binding;
    /**
     * Receives adapter events through callBackRelay; stays null until setDalvoiceCallBackHandler
     * is called, and events are dropped until then.
     */
    private StoryRequests.ActionCallback callBackHandler;
    PlaylistAdapter2 adapter;
    LoadingDialog loadingDialog;
    /**
     * Set true when a title or list request starts; while it is true the scroll listener asks for
     * no further page.
     */
    boolean isLoading;
    /**
     * Copied from the arguments; above zero means the title comes from that user's profile.
     */
    private int customerNum;
    /**
     * Not an argument: filled from the profile reply in showChannelTitle and sent as
     * story_channel_num when no genre is set, so it stays 0 for genre lists.
     */
    private int storyChannelNum;
    /**
     * Above zero makes loadStories ask for the genre list, even when customerNum is also set.
     */
    private int genreNum;
    /**
     * Cleared at the start of each loadInitialData and set only by the two title methods;
     * loadStories requests no page while it is false.
     */
    private boolean isTitleReady;
    private boolean isFirstStart;
    /**
     * Reset to 0 by init; with totalCount at 0 the scroll listener never asks for a page.
     */
    int totalCount;
    int loadedCount;
    /**
     * Limit used for every page the scroll listener requests.
     */
    private final int pageSize = 30;

    public StoryListFragment() {
    }

    /**
     * Runs once per view, from onViewCreated, before onStart's first load; wires the list, its
     * adapter and both ways of loading more.
     */
    private final void init() {
        this.isFirstStart = true;
        this.totalCount = 0;
        this.loadedCount = 0;

        // Pull-to-refresh repeats the whole title-then-list sequence; the swipe spinner is hidden
        // at once, so only the loading dialog shows the wait.
        this.getBinding().swipeRefreshStoryListView.setOnRefreshListener(() -> {
            this.loadInitialData();
            this.getBinding().swipeRefreshStoryListView.setRefreshing(false);
        });

        // The adapter is set to the 'replaylist' type, has its events relayed to the host and does
        // not allow deletes.
        this.adapter = new PlaylistAdapter2(this.requireActivity());
        PlaylistAdapter2 playlistAdapter = this.adapter;
        if (playlistAdapter != null) {
            playlistAdapter.setPlaylistType("replaylist");
        }

        playlistAdapter = this.adapter;
        if (playlistAdapter != null) {
            playlistAdapter.setAdaptCallback(this.callBackRelay);
        }

        playlistAdapter = this.adapter;
        if (playlistAdapter != null) {
            playlistAdapter.setAllowDelete(false);
        }

        Context context = this.getContext();
        // Orientation 1 is vertical, and the layout is not reversed.
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager)(new LinearLayoutManager(context, 1, false));
        this.getBinding().storyListView.setLayoutManager(layoutManager);
        this.getBinding().storyListView.addItemDecoration((RecyclerView.ItemDecoration)(new DrawableDividerDecoration(this.getContext(), R.drawable.list_divider)));
        this.getBinding().storyListView.setAdapter((RecyclerView.Adapter)this.adapter);
        this.getBinding().storyListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    Integer lastVisibleItemPosition = null;
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager)layoutManager;

                    if (mLayoutManager != null) {
                        lastVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                    }

                    if (recyclerView.getAdapter() != null) {
                        RecyclerView.Adapter listAdapter = recyclerView.getAdapter();
                        Integer lastIndex;
                        if (listAdapter != null) {
                            lastIndex = listAdapter.getItemCount() - 1;
                        } else {
                            lastIndex = null;
                        }

                        // load the next page once the last item is fully visible and more items remain
                        if (lastIndex != null) {
                            StoryListFragment fragment = StoryListFragment.this;
                            if (fragment.totalCount > 0 && Intrinsics.areEqual(lastVisibleItemPosition, lastIndex)) {
                                // A list with a single row (lastIndex 0) never asks for another
                                // page.
                                if (lastIndex > 0) {
                                    fragment = StoryListFragment.this;
                                    // Example: with 30 rows shown, totalCount 75 and loadedCount
                                    // 30, fully showing row 29 calls loadStories(30, 30); once
                                    // loadedCount is 75 the check fails and no request is made.
                                    if (fragment.totalCount > fragment.loadedCount && !StoryListFragment.this.isLoading) {
                                        StoryListFragment.this.loadStories(StoryListFragment.this.loadedCount, StoryListFragment.this.pageSize);
                                    }
                                }
                            }
                        }
                    }
                }

            }
        });
        // The title stays blank until a profile or genre reply fills it.
        this.getBinding().tvTitle.setText("");
    }

    /**
     * Requests one page of the current genre or channel at the given offset and limit;
     * isTitleReady guarantees a title reply has arrived, which for channel lists also means
     * storyChannelNum is filled.
     */
    private final void loadStories(int offset, int limit) {
        String key = null;
        if (this.isTitleReady) {
            if (this.getActivity() != null && this.getContext() != null) {
                this.isLoading = true;
                // A dialog still open from loadInitialData is reused, so no second dialog is
                // stacked.
                if (this.loadingDialog == null) {
                    Context context = this.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                    this.loadingDialog = new LoadingDialog(context);
                    LoadingDialog dialog = this.loadingDialog;
                    Intrinsics.checkNotNull(dialog);
                    dialog.show();
                }

                HashMap<String, String> params = new HashMap<>();
                PrefStore prefStore = PrefStore.INSTANCE;
                FragmentActivity activity = this.getActivity();
                // The customer_num, time and mac fields are added only when a stored customer
                // number is above 0; without one the request goes out without them.
                int customerNum = prefStore.get(activity, "PREF_CUSTOMER_NUM", 0);
                int customerNum2;
                if (customerNum > 0) {
                    long nowTimeMillis = System.currentTimeMillis();
                    customerNum2 = customerNum;
                    // Example: customer 12 gives "customer_num=12&time=<current millis>&", which
                    // is AES-encoded with the fixed key and sent as mac; the same millis go in the
                    // time field.
                    String valueForMac = "customer_num=" + customerNum + "&time=" + nowTimeMillis + "&";
                    CryptoUtil crypto = CryptoUtil.INSTANCE;
                    String mac = crypto.AES_Base64Encode("AES_KEY_PLACEHOLDER_32_BYTES_XXX", valueForMac);
                    params.put("customer_num", String.valueOf(customerNum2));
                    params.put("time", String.valueOf(nowTimeMillis));
                    params.put("mac", mac);
                }

                String stroptStr;
                // The genre decides the method name: "genre" with genre_num, otherwise "channel"
                // with story_channel_num.
                if (this.genreNum > 0) {
                    params.put("genre_num", String.valueOf(this.genreNum));
                    key = "genre";
                } else {
                    params.put("story_channel_num", String.valueOf(this.storyChannelNum));
                    key = "channel";
                }

                params.put("sort", "new");
                // adult=n is sent when the stored adult setting is "n" (also its default) or adult
                // view is on; otherwise no adult field is sent.
                if (Intrinsics.areEqual(PrefStore.INSTANCE.get(this.getActivity(), "PREF_ADULT", "n"), "n") || PrefStore.INSTANCE.get(this.getContext(), "PREF_ADULT_VIEW", false)) {
                    stroptStr = "n";
                    params.put("adult", stroptStr);
                }

                // Empty gender when no adult type was ever stored.
                stroptStr = PrefStore.INSTANCE.get(this.getContext(), "PREF_ADULT_TYPE", "");
                params.put("gender", stroptStr);
                params.put("offset", String.valueOf(offset));
                params.put("limit", String.valueOf(limit));
                params.put("country", StoryRequests.getLanguage(this.getContext()));
                params.put("container", "android");
                String method = key;
                Call<SearchResponse> call = ApiClient.INSTANCE.getApiService().storyLists(method, params);
                if (call != null) {
                    // The reply goes to StoryListCallback along with the requested offset and this
                    // fragment.
                    call.enqueue(new StoryListCallback(offset, this));
                }

            }
        } else {
            // Without a title (its request failed or found nothing) there is no list to ask for,
            // so the wait that loadInitialData began ends here.
            if (this.loadingDialog != null) this.loadingDialog.dismiss();
            this.loadingDialog = null;
            this.isLoading = false;
        }
    }

    /**
     * Starts the title request for the current source; its reply, whether success or failure,
     * leads to refresh and so to the first list page. With neither number above 0 it does nothing
     * and the list stays empty.
     */
    private final void loadInitialData() {
        // Cleared first, so any loadStories call made before the new title arrives ends in its
        // else branch.
        this.isTitleReady = false;
        if (this.getActivity() != null && this.getContext() != null) {
            if (this.customerNum > 0 || this.genreNum > 0) {
                this.isLoading = true;
                if (this.loadingDialog == null) {
                    Context context = this.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                    this.loadingDialog = new LoadingDialog(context);
                    LoadingDialog dialog = this.loadingDialog;
                    Intrinsics.checkNotNull(dialog);
                    dialog.show();
                }

                HashMap<String, String> params = new HashMap<>();
                PrefStore prefStore = PrefStore.INSTANCE;
                FragmentActivity activity = this.getActivity();
                int customerNum = prefStore.get(activity, "PREF_CUSTOMER_NUM", 0);
                if (customerNum > 0) {
                    long nowTimeMillis = System.currentTimeMillis();
                    int customerNum2 = customerNum;
                    String valueForMac = "customer_num=" + customerNum + "&time=" + nowTimeMillis + "&";
                    CryptoUtil crypto = CryptoUtil.INSTANCE;
                    String mac = crypto.AES_Base64Encode("AES_KEY_PLACEHOLDER_32_BYTES_XXX", valueForMac);
                    params.put("customer_num", String.valueOf(customerNum2));
                    params.put("time", String.valueOf(nowTimeMillis));
                    params.put("mac", mac);
                }

                String stroptStr;
                // Same adult rule as in loadStories.
                if (Intrinsics.areEqual(PrefStore.INSTANCE.get(this.getActivity(), "PREF_ADULT", "n"), "n") || PrefStore.INSTANCE.get(this.getContext(), "PREF_ADULT_VIEW", false)) {
                    stroptStr = "n";
                    params.put("adult", stroptStr);
                }

                stroptStr = StoryRequests.getLanguage(this.getContext());
                params.put("country", stroptStr);
                params.put("container", "android");
                // A customer number takes priority over a genre here; its profile gives both the
                // title and the channel number.
                int num = this.customerNum;
                if (num > 0) {
                    params.put("target_num", String.valueOf(num));
                    Call<CustomerProfileResponse2> profileCall = ApiClient.INSTANCE.getApiService().userInfo(params);
                    if (profileCall != null) {
                        profileCall.enqueue(new Callback<CustomerProfileResponse2>() {
                            public void onResponse(Call call, Response response) {
                                Intrinsics.checkNotNullParameter(call, "call");
                                Intrinsics.checkNotNullParameter(response, "response");
                                if (response.isSuccessful()) {
                                    CustomerProfileResponse2 result = (CustomerProfileResponse2)response.body();
                                    if (result != null) {
                                        StoryListFragment.this.showChannelTitle(result);
                                    }
                                }
                                // Runs even for an unsuccessful or empty reply; loadStories then
                                // finds no title and closes the dialog.
                                StoryListFragment.this.refresh();
                            }

                            public void onFailure(Call call, Throwable t) {
                                Intrinsics.checkNotNullParameter(call, "call");
                                Intrinsics.checkNotNullParameter(t, "t");
                                t.printStackTrace();
                                StoryListFragment.this.refresh();
                            }
                        });
                    }
                } else {
                    num = this.genreNum;
                    if (num > 0) {
                        params.put("genre_num", String.valueOf(num));
                        Call<GenreResponse> genreCall = ApiClient.INSTANCE.getApiService().genreGet(params);
                        if (genreCall != null) {
                            genreCall.enqueue(new Callback<GenreResponse>() {
                                public void onResponse(Call call, Response response) {
                                    Intrinsics.checkNotNullParameter(call, "call");
                                    Intrinsics.checkNotNullParameter(response, "response");
                                    if (response.isSuccessful()) {
                                        GenreResponse result = (GenreResponse)response.body();
                                        if (result != null) {
                                            // A reply without genre data leaves isTitleReady
                                            // false, so the following refresh only closes the
                                            // dialog.
                                            if (result.getData() != null) {
                                                StoryListFragment fragment = StoryListFragment.this;
                                                Genre genre = result.getData();
                                                Intrinsics.checkNotNull(genre);
                                                fragment.showGenreTitle((Genre)genre);
                                            }
                                        }
                                    }
                                    StoryListFragment.this.refresh();
                                }

                                public void onFailure(Call call, Throwable t) {
                                    Intrinsics.checkNotNullParameter(call, "call");
                                    Intrinsics.checkNotNullParameter(t, "t");
                                    t.printStackTrace();
                                    StoryListFragment.this.refresh();
                                }
                            });
                        }
                    }
                }

            }
        }
    }

    /**
     * Does nothing once the fragment has no host; isTitleReady then stays false and the following
     * refresh only ends the wait.
     */
    private final void showChannelTitle(CustomerProfileResponse2 response) {
        if (this.getActivity() != null && this.getContext() != null) {
            this.storyChannelNum = response.getStory_channel_num();
            this.isTitleReady = true;
            // Nickname followed by the channel_title_suffix string resource.
            String title = response.getNickname() + this.getString(R.string.channel_title_suffix);
            if (this.binding != null) {
                this.getBinding().tvTitle.setText(title);
            }
        }
    }

    /**
     * Unlike showChannelTitle it sets the flag without checking for a host; the view is touched
     * only while a binding exists.
     */
    private final void showGenreTitle(Genre genre) {
        this.isTitleReady = true;
        if (this.binding != null) {
            this.getBinding().tvTitle.setText(genre.getGenre_name());
        }
    }

    /**
     * Intrinsics.checkNotNull throws NullPointerException when binding is null, so only code
     * running between onCreateView and onDestroyView may call this.
     */
    private final StoryPageBinding getBinding() {
        StoryPageBinding currentBinding = this.binding;
        Intrinsics.checkNotNull(currentBinding);
        return currentBinding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = StoryPageBinding.inflate(inflater, container, false);
        LinearLayout root = this.getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return (View)root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Callbacks that arrive after this see a null binding and skip their view updates.
        this.binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.isFirstStart) {
            this.isFirstStart = false;
        }

        // Runs on every start, including returns from other screens, so the title and the first
        // page are fetched again each time.
        this.loadInitialData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            Bundle bundle = args;
            // getInt gives 0 for a missing key, so absent arguments leave both numbers at 0 and
            // nothing is loaded.
            this.customerNum = bundle.getInt("customer_num");
            this.genreNum = bundle.getInt("genre_num");
        }

        // Must follow reading the arguments and come before onStart loads anything.
        this.init();
    }

    /**
     * Restarts paging from offset 0; both title callbacks call it once their request ends.
     */
    public final void refresh() {
        this.loadedCount = 0;
        this.loadStories(0, 0);
    }

    /**
     * Can be set before or after init, since the relay reads the field on each event.
     */
    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback handler) {
        this.callBackHandler = handler;
    }

    /**
     * Given to the adapter in init; forwards each event with a non-null type to the current
     * handler and drops it when the type or handler is null.
     */
    private final StoryRequests.ActionCallback callBackRelay = new StoryRequests.ActionCallback() {
        public void dalvoiceCallBack(String type, HashMap<String, String> map) {
            if (type != null && StoryListFragment.this.callBackHandler != null) {
                StoryRequests.ActionCallback handler = StoryListFragment.this.callBackHandler;
                if (handler != null) {
                    handler.dalvoiceCallBack(type, map);
                }
            }

        }
    };

    static {
        // Built once when the class loads; the null marker only selects the public constructor.
        Companion = new Factory((DefaultConstructorMarker)null);
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Stores both numbers under the keys onViewCreated reads; pass 0 for the unused one, for
         * example newInstance(42, 0) lists user 42's channel.
         */
        public final StoryListFragment newInstance(int customerNum, int genreNum) {
            StoryListFragment fragment = new StoryListFragment();
            Pair[] pairs = new Pair[]{TuplesKt.to("customer_num", Integer.valueOf(customerNum)), TuplesKt.to("genre_num", Integer.valueOf(genreNum))};
            fragment.setArguments(BundleKt.bundleOf(pairs));
            return fragment;
        }

        public Factory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
