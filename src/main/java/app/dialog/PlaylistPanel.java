/*
 * Shows a paged, pull-to-refresh list of stories in a RecyclerView and mirrors each loaded page
 * into the player service's playlist. refresh() and show() bump loadGeneration and call
 * loadPlaylist at offset 0. loadPlaylist reads playlistType, which is set through its setter
 * beforehand, and either routes to one of four request builders or clears everything when the type
 * is empty. Each builder marks isLoading, captures the current generation and sends an
 * asynchronous Retrofit request, adding signed customer parameters when a customer number is
 * stored. Its callback drops stale replies, fills the adapter and the player playlist, and updates
 * loadedCount and totalCount, which the scroll listener reads to request the next page.
 */
package app.dialog;

import app.adapter.StoryAdapter3;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.DrawableDividerDecoration;
import app.util2.LoadingDialog;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import app.ui.binding.PlayListBinding;

import app.model.PlaylistResponse;
import app.model.ScrapStory;
import app.model.StoryInfo;
import app.model.SearchResponse;
import app.model.StoryListResponse2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kr.co.rendarix.dalvoice.R;
import kr.co.rendarix.dalvoice.common.DalvoiceApplication;
import kr.co.rendarix.dalvoice.player.PlayerServiceInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PlaylistPanel {
    private final Activity activity;
    private final PlayListBinding binding;
    /**
     * Package-visible so the anonymous scroll listener and request callbacks can reach it; it is
     * created once in the constructor and reused for every list type.
     */
    final StoryAdapter3 adapter;
    /**
     * Selects the source in loadPlaylist: "buylist", "grouplist", "replaylist" or "scrap". The
     * empty string set by the constructor means no list. Any other value only reaches the adapter
     * and loads nothing.
     */
    private String playlistType;
    /**
     * Sent unchanged as playlist_group_num by loadGroupList; the group and replay callbacks also
     * parse it with stringToInt and pass it to the adapter together with playlistGroupName.
     */
    private String playlistGroupNum;
    private String playlistGroupName;
    /**
     * Only the buy-list callbacks touch this, dismissing it and setting it to null; no code in
     * this class creates or shows it.
     */
    LoadingDialog loadingDialog;
    /**
     * Fixed at 200 in the constructor and used as the limit for each offset-based request, both on
     * refresh and when paging.
     */
    private final int pageSize;
    /**
     * Rows in the adapter after the last applied reply; it becomes the offset of the next page.
     * For example, after one full page of 200 the next request asks for offset 200.
     */
    int loadedCount;
    /**
     * Whole-list size reported by the server for buy and scrap lists. For group and replay lists
     * it is set equal to loadedCount, so the scroll listener never pages them.
     */
    int totalCount;
    /**
     * Set when a request is sent and cleared by that request's callback. While it is set, the
     * scroll listener sends no further page request.
     */
    boolean isLoading;
    /**
     * Incremented by refresh. Each request captures the value at send time, and its callbacks
     * return early if it has changed, so a reply to a request made before a refresh cannot clear
     * or append to the new list.
     */
    int loadGeneration;

    //
    //    Initializer
    //

    public PlaylistPanel(Activity mActivity, PlayListBinding binding, StoryRequests.ActionCallback actionCallback) {
        // Kotlin-style checks throw a NullPointerException at once if either argument is null;
        // actionCallback is passed on to the adapter unchecked.
        Intrinsics.checkNotNullParameter(mActivity, "mActivity");
        Intrinsics.checkNotNullParameter(binding, "binding");

        this.activity = mActivity;
        this.binding = binding;
        // Starting with an empty type means a refresh before setPlaylistType empties the adapter
        // and the player playlist instead of sending a request.
        this.playlistType = "";
        this.playlistGroupNum = "";
        this.playlistGroupName = "";
        this.pageSize = 200;

        // Hidden until show(); INVISIBLE keeps the layout's space.
        this.binding.playlistLayout.setVisibility(View.INVISIBLE);
        // Pull-to-refresh restarts from offset 0. The spinner is stopped as soon as refresh()
        // returns, which is before the asynchronous reply arrives.
        this.binding.swipeRefreshPlayListView.setOnRefreshListener(() -> {
            this.refresh();
            this.binding.swipeRefreshPlayListView.setRefreshing(false);
        });

        this.adapter = new StoryAdapter3(mActivity);
        // Rows report their actions through the caller's callback; deletion is turned off and
        // ranks are hidden for this list.
        this.adapter.setAdaptCallback(actionCallback);
        this.adapter.setAllowDelete(false);
        this.adapter.disableRank();
        LinearLayoutManager manager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        this.binding.playListView.setLayoutManager(manager);
        this.binding.playListView.addItemDecoration(new DrawableDividerDecoration(mActivity, R.drawable.line_divider));
        this.binding.playListView.setAdapter(this.adapter);
        // Load the next page once the last item is fully visible and more items remain
        this.binding.playListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(layoutManager);
                    int findLastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (recyclerView.getAdapter() != null) {
                        RecyclerView.Adapter rvAdapter = recyclerView.getAdapter();
                        Intrinsics.checkNotNull(rvAdapter);
                        int lastIndex = rvAdapter.getItemCount() - 1;
                        // All five conditions must hold: the server reported a total, the last row
                        // is fully visible, the list has at least two rows, fewer rows are shown
                        // than the total, and no request is in flight. Example: totalCount 450,
                        // 200 rows shown, row 199 fully visible, so loadPlaylist(200, 200) runs.
                        if (PlaylistPanel.this.totalCount > 0 && findLastCompletelyVisibleItemPosition == lastIndex && lastIndex > 0 && PlaylistPanel.this.totalCount > PlaylistPanel.this.adapter.getItemCount() && !PlaylistPanel.this.isLoading)
                            PlaylistPanel.this.loadPlaylist(PlaylistPanel.this.loadedCount, PlaylistPanel.this.pageSize);
                    }
                }

            }
        });
    }

    //
    //    Helper methods
    //

    private void loadPlaylist(int offset, int limit) {
        StoryAdapter3 adapter = this.adapter;
        if (adapter != null) {
            // The adapter is told the current type before dispatch, even for an empty or unknown
            // type.
            adapter.setPlaylistType(this.playlistType);
        }
        // Empty type: loadedCount is reset and both the adapter and the player playlist are
        // cleared without any request; totalCount keeps its last value.
        if (Intrinsics.areEqual(this.playlistType, "")) {
            this.loadedCount = 0;
            if (adapter != null) {
                adapter.clear();
            }
            DalvoiceApplication globalApplicationContext = DalvoiceApplication.Companion.getGlobalApplicationContext();
            if (globalApplicationContext != null) {
                PlayerServiceInterface serviceInterface = globalApplicationContext.getServiceInterface();
                if (serviceInterface != null) {
                    serviceInterface.clearPlayList();
                }
            }
        } else {
            // Only the buy and scrap loaders use offset and limit. Group and replay lists are
            // fetched whole and replace the list. An unrecognized type matches no case and does
            // nothing more.
            switch (this.playlistType) {
                case "buylist":
                    loadBuyList(offset, limit);
                    return;
                case "grouplist":
                    loadGroupList();
                    return;
                case "replaylist":
                    loadReplayList();
                    return;
                case "scrap":
                    loadScrapList(offset, limit);
                    return;
            }
        }
    }

    private void loadBuyList(final int offset, final int limit) {
        // Set before the request is built so the scroll listener sends no second page while this
        // one is pending.
        this.isLoading = true;
        // Captured here and compared with the field in both callbacks, so replies that arrive
        // after a refresh are dropped.
        final int generation = this.loadGeneration;
        HashMap<String, String> map = new HashMap<>();
        // With the default 0 or any non-positive number, the request goes out without
        // customer_num, time or mac.
        int customerNum = PrefStore.INSTANCE.get(this.activity, "PREF_CUSTOMER_NUM", 0);
        if (customerNum > 0) {
            // Signed parameters for a logged-in customer
            long currentTimeMillis = System.currentTimeMillis();
            // The mac is CryptoUtil's encoding of a query string built from the exact customer_num
            // and time values put in the map below, so both fields and the mac come from the same
            // timestamp.
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=" + customerNum + "&time=" + currentTimeMillis + "&");
            map.put("customer_num", String.valueOf(customerNum));
            map.put("time", String.valueOf(currentTimeMillis));
            map.put("mac", mac);
        }
        map.put("offset", String.valueOf(offset));
        map.put("limit", String.valueOf(limit));
        map.put("country", StoryRequests.getLanguage(this.activity));
        map.put("container", "android");

        Call<SearchResponse> request = ApiClient.INSTANCE.getApiService().storyBuyLists(map);
        if (request != null) {
            request.enqueue(new Callback<SearchResponse>() {
                @Override
                public void onFailure(Call<SearchResponse> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    // A stale failure returns without touching the dialog or isLoading.
                    if (generation != PlaylistPanel.this.loadGeneration) return;
                    t.printStackTrace();
                    if (PlaylistPanel.this.loadingDialog != null) {
                        Dialog dialog = PlaylistPanel.this.loadingDialog;
                        // The dialog is dismissed and released only while it is showing; one that
                        // exists but is hidden is kept.
                        if (dialog != null && dialog.isShowing()) {
                            LoadingDialog loading = PlaylistPanel.this.loadingDialog;
                            if (loading != null) {
                                loading.dismiss();
                            }
                            PlaylistPanel.this.loadingDialog = null;
                        }
                    }
                    // loadedCount is unchanged, so the next qualifying scroll asks for the same
                    // offset again.
                    PlaylistPanel.this.isLoading = false;
                }

                @Override
                public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    if (generation != PlaylistPanel.this.loadGeneration) return;
                    // A non-2xx reply or an empty body changes no list or counter; only the dialog
                    // and isLoading are handled below.
                    if (response.isSuccessful()) {
                        SearchResponse body = response.body();
                        if (body != null) {
                            StoryAdapter3 adapter = PlaylistPanel.this.adapter;
                            // The first page replaces the list in both the adapter and the player
                            // service; later pages append. Example: refresh sends offset 0 and
                            // clears old rows, then a scroll sends offset 200 and appends.
                            if (offset == 0) {
                                if (adapter != null) {
                                    adapter.clear();
                                }
                                DalvoiceApplication globalApplicationContext = DalvoiceApplication.Companion.getGlobalApplicationContext();
                                if (globalApplicationContext != null) {
                                    PlayerServiceInterface serviceInterface = globalApplicationContext.getServiceInterface();
                                    if (serviceInterface != null) {
                                        serviceInterface.clearPlayList();
                                    }
                                }
                            }
                            if (adapter != null) {
                                adapter.setPlaylistType("buylist");
                            }
                            if (adapter != null) {
                                // The same page goes to the adapter and then to the player
                                // playlist, so the player list grows page by page along with the
                                // screen.
                                adapter.addAll(body.getData());
                            }

                            DalvoiceApplication globalApplicationContext = DalvoiceApplication.Companion.getGlobalApplicationContext();
                            if (globalApplicationContext != null) {
                                PlayerServiceInterface serviceInterface = globalApplicationContext.getServiceInterface();
                                if (serviceInterface != null) {
                                    serviceInterface.addPlayList(body.getData());
                                }
                            }

                            // Taken from the adapter's row count rather than offset plus limit, so
                            // a short page sets the next offset to the real row count, e.g. 200 +
                            // 37 = 237.
                            PlaylistPanel.this.loadedCount = adapter != null ? adapter.getItemCount() : 0;
                            // Paging stops once the adapter holds this many rows.
                            PlaylistPanel.this.totalCount = body.getTotalCount();
                        }
                    }
                    if (PlaylistPanel.this.loadingDialog != null) {
                        Dialog dialog = PlaylistPanel.this.loadingDialog;
                        if (dialog != null && dialog.isShowing()) {
                            LoadingDialog loading = PlaylistPanel.this.loadingDialog;
                            if (loading != null) {
                                loading.dismiss();
                            }
                            PlaylistPanel.this.loadingDialog = null;
                        }
                    }
                    PlaylistPanel.this.isLoading = false;
                }
            });
        }
    }

    private void loadGroupList() {
        // Same loading flag and generation capture as the buy list; this reply always replaces the
        // whole list.
        this.isLoading = true;
        final int generation = this.loadGeneration;
        int customerNum = PrefStore.INSTANCE.get(this.activity, "PREF_CUSTOMER_NUM", 0);
        HashMap<String, String> map = new HashMap<>();
        if (customerNum > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=" + customerNum + "&time=" + currentTimeMillis + "&");
            map.put("customer_num", String.valueOf(customerNum));
            map.put("time", String.valueOf(currentTimeMillis));
            map.put("mac", mac);
        }
        // The whole group comes back in one reply; no offset or limit is sent.
        map.put("playlist_group_num", this.playlistGroupNum);
        map.put("country", StoryRequests.getLanguage(this.activity));
        map.put("container", "android");

        Call<PlaylistResponse> request = ApiClient.INSTANCE.getApiService().playlistLists(map);
        // Throws a NullPointerException if the API service returns no call, whereas the buy and
        // scrap loaders skip sending in that case.
        Intrinsics.checkNotNull(request);
        request.enqueue(new Callback<PlaylistResponse>() {
            @Override
            public void onFailure(Call<PlaylistResponse> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                // A stale failure is ignored; a current one leaves the list as it was and only
                // clears isLoading.
                if (generation != PlaylistPanel.this.loadGeneration) return;
                t.printStackTrace();
                PlaylistPanel.this.isLoading = false;
            }

            @Override
            public void onResponse(Call<PlaylistResponse> call, Response<PlaylistResponse> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (generation != PlaylistPanel.this.loadGeneration) return;
                if (response.isSuccessful()) {
                    PlaylistResponse body = response.body();
                    if (body != null) {
                        StoryAdapter3 adapter = PlaylistPanel.this.adapter;
                        if (adapter != null) {
                            // Group lists are never paged, so each reply clears the adapter and
                            // the player playlist before filling them.
                            adapter.clear();
                        }

                        DalvoiceApplication.DalvoiceCompanion companion = DalvoiceApplication.Companion;
                        DalvoiceApplication globalApplicationContext = companion.getGlobalApplicationContext();
                        if (globalApplicationContext != null) {
                            PlayerServiceInterface serviceInterface = globalApplicationContext.getServiceInterface();
                            if (serviceInterface != null) {
                                serviceInterface.clearPlayList();
                            }
                        }

                        if (adapter != null) {
                            adapter.setPlaylistType("grouplist");
                        }
                        if (adapter != null) {
                            // The adapter receives the group number parsed from the string field,
                            // together with the group name.
                            adapter.setGroupNum(StoryRequests.INSTANCE.stringToInt(PlaylistPanel.this.getPlaylistGroupNum()), PlaylistPanel.this.getPlaylistGroupName());
                        }
                        if (adapter != null) {
                            adapter.setPlaylist(true);
                        }
                        List<StoryInfo> data = body.getData();
                        // A reply without a data list throws a NullPointerException here.
                        Intrinsics.checkNotNull(data);
                        if (adapter != null) {
                            adapter.addAll(data);
                        }

                        globalApplicationContext = companion.getGlobalApplicationContext();
                        if (globalApplicationContext != null) {
                            PlayerServiceInterface serviceInterface = globalApplicationContext.getServiceInterface();
                            if (serviceInterface != null) {
                                serviceInterface.addPlayList(data);
                            }
                        }

                        PlaylistPanel.this.loadedCount = adapter != null ? adapter.getItemCount() : 0;
                        // Making the total equal the loaded count keeps the scroll listener from
                        // paging this list.
                        PlaylistPanel.this.totalCount = PlaylistPanel.this.loadedCount;
                    }
                }
                PlaylistPanel.this.isLoading = false;
            }
        });

    }

    private void loadReplayList() {
        // Sends to the same endpoint as loadGroupList, but with the group number fixed.
        this.isLoading = true;
        final int generation = this.loadGeneration;
        int customerNum = PrefStore.INSTANCE.get(this.activity, "PREF_CUSTOMER_NUM", 0);
        HashMap<String, String> map = new HashMap<>();
        if (customerNum > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=" + customerNum + "&time=" + currentTimeMillis + "&");
            map.put("customer_num", String.valueOf(customerNum));
            map.put("time", String.valueOf(currentTimeMillis));
            map.put("mac", mac);
        }
        // Fixed at "0" whatever playlistGroupNum holds.
        map.put("playlist_group_num", "0");
        map.put("country", StoryRequests.getLanguage(this.activity));
        map.put("container", "android");

        Call<PlaylistResponse> request = ApiClient.INSTANCE.getApiService().playlistLists(map);
        Intrinsics.checkNotNull(request);
        request.enqueue(new Callback<PlaylistResponse>() {
            @Override
            public void onFailure(Call<PlaylistResponse> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                if (generation != PlaylistPanel.this.loadGeneration) return;
                t.printStackTrace();
                PlaylistPanel.this.isLoading = false;
            }

            @Override
            public void onResponse(Call<PlaylistResponse> call, Response<PlaylistResponse> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (generation != PlaylistPanel.this.loadGeneration) return;
                if (response.isSuccessful()) {
                    PlaylistResponse body = response.body();
                    if (body != null) {
                        StoryAdapter3 adapter = PlaylistPanel.this.adapter;
                        if (adapter != null) {
                            adapter.clear();
                        }
                        DalvoiceApplication.DalvoiceCompanion companion = DalvoiceApplication.Companion;
                        DalvoiceApplication globalApplicationContext = companion.getGlobalApplicationContext();
                        if (globalApplicationContext != null) {
                            PlayerServiceInterface serviceInterface = globalApplicationContext.getServiceInterface();
                            if (serviceInterface != null) {
                                serviceInterface.clearPlayList();
                            }
                        }
                        if (adapter != null) {
                            adapter.setPlaylistType("replaylist");
                        }
                        if (adapter != null) {
                            // The adapter still receives the stored playlistGroupNum and name, not
                            // the "0" sent in the request.
                            adapter.setGroupNum(StoryRequests.INSTANCE.stringToInt(PlaylistPanel.this.getPlaylistGroupNum()), PlaylistPanel.this.getPlaylistGroupName());
                        }
                        if (adapter != null) {
                            adapter.setPlaylist(true);
                        }
                        List<StoryInfo> data = body.getData();
                        // A reply without a data list throws a NullPointerException here.
                        Intrinsics.checkNotNull(data);
                        if (adapter != null) {
                            adapter.addAll(data);
                        }

                        globalApplicationContext = companion.getGlobalApplicationContext();
                        if (globalApplicationContext != null) {
                            PlayerServiceInterface serviceInterface = globalApplicationContext.getServiceInterface();
                            if (serviceInterface != null) {
                                serviceInterface.addPlayList(data);
                            }
                        }

                        PlaylistPanel.this.loadedCount = adapter != null ? adapter.getItemCount() : 0;
                        // Total equals the loaded count, so this list is not paged either.
                        PlaylistPanel.this.totalCount = PlaylistPanel.this.loadedCount;
                    }
                }
                PlaylistPanel.this.isLoading = false;
            }
        });
    }

    private void loadScrapList(final int offset, final int limit) {
        // Paged like the buy list, using offset, limit and the server's total, but without the
        // loading dialog.
        this.isLoading = true;
        final int generation = this.loadGeneration;
        int customerNum = PrefStore.INSTANCE.get(this.activity, "PREF_CUSTOMER_NUM", 0);
        HashMap<String, String> map = new HashMap<>();
        if (customerNum > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=" + customerNum + "&time=" + currentTimeMillis + "&");
            map.put("customer_num", String.valueOf(customerNum));
            map.put("time", String.valueOf(currentTimeMillis));
            map.put("mac", mac);
        }
        // Asks the server for newest entries first.
        map.put("sort", "new");
        map.put("offset", String.valueOf(offset));
        map.put("limit", String.valueOf(limit));
        map.put("country", StoryRequests.getLanguage(this.activity));
        map.put("container", "android");

        Call<StoryListResponse2> request = ApiClient.INSTANCE.getApiService().storyScrapLists(map);
        if (request != null) {
            request.enqueue(new Callback<StoryListResponse2>() {
                @Override
                public void onFailure(Call<StoryListResponse2> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    if (generation != PlaylistPanel.this.loadGeneration) return;
                    t.printStackTrace();
                    PlaylistPanel.this.isLoading = false;
                }

                @Override
                public void onResponse(Call<StoryListResponse2> call, Response<StoryListResponse2> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    if (generation != PlaylistPanel.this.loadGeneration) return;
                    if (response.isSuccessful()) {
                        StoryListResponse2 body = response.body();
                        if (body != null) {
                            StoryAdapter3 adapter = PlaylistPanel.this.adapter;
                            // Offset 0 replaces both lists; any other offset appends to them.
                            if (offset == 0) {
                                if (adapter != null) {
                                    adapter.clear();
                                }

                                DalvoiceApplication globalApplicationContext = DalvoiceApplication.Companion.getGlobalApplicationContext();
                                if (globalApplicationContext != null) {
                                    PlayerServiceInterface serviceInterface = globalApplicationContext.getServiceInterface();
                                    if (serviceInterface != null) {
                                        serviceInterface.clearPlayList();
                                    }
                                }
                            }
                            if (adapter != null) {
                                adapter.setPlaylistType("scrap");
                            }
                            List<ScrapStory> data = body.getData();
                            // A reply without a data list throws a NullPointerException before
                            // anything is added.
                            Intrinsics.checkNotNull(data);
                            if (adapter != null) {
                                adapter.addAll(data);
                            }

                            DalvoiceApplication globalApplicationContext = DalvoiceApplication.Companion.getGlobalApplicationContext();
                            if (globalApplicationContext != null) {
                                PlayerServiceInterface serviceInterface = globalApplicationContext.getServiceInterface();
                                if (serviceInterface != null) {
                                    serviceInterface.addPlayList(data);
                                }
                            }

                            PlaylistPanel.this.loadedCount = adapter != null ? adapter.getItemCount() : 0;
                            // The server total decides whether scrolling requests another page.
                            PlaylistPanel.this.totalCount = body.getTotalCount();
                        }
                    }
                    PlaylistPanel.this.isLoading = false;
                }
            });
        }
    }

    //
    //    Getters and Setters
    //

    public final String getPlaylistGroupName() {
        return this.playlistGroupName;
    }

    public final void setPlaylistGroupName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.playlistGroupName = str;
    }

    public final String getPlaylistGroupNum() {
        return this.playlistGroupNum;
    }

    /**
     * Read only when a group or replay request is built or answered, so set it before refresh() or
     * show().
     */
    public final void setPlaylistGroupNum(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.playlistGroupNum = str;
    }

    public final String getPlaylistType() {
        return this.playlistType;
    }

    /**
     * Only stores the type; nothing loads until refresh() or show().
     */
    public final void setPlaylistType(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.playlistType = str;
    }


    //
    //    Public methods
    //

    public final void hide() {
        // Hides the layout without cancelling requests; a later reply still updates the adapter
        // and the player playlist.
        this.binding.playlistLayout.setVisibility(View.INVISIBLE);
    }

    public final boolean isShown() {
        // View.isShown is also false when any ancestor is not visible, not only after hide().
        return this.binding.playlistLayout.isShown();
    }

    public final void refresh() {
        // Bumping the generation first makes every reply to earlier requests be ignored, so the
        // new first page starts from a clean slate.
        this.loadGeneration++;
        loadPlaylist(0, this.pageSize);
    }

    public final void show() {
        // For a non-empty type, rows from an earlier load stay on screen until the first reply
        // replaces them.
        refresh();
        this.binding.playlistLayout.setVisibility(View.VISIBLE);
    }

}
