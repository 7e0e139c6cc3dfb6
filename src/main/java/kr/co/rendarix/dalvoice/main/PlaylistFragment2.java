/*
 * Shows the items of one playlist group in a reorderable list loaded from the server, and lets the
 * user toggle an edit mode and close the screen. onViewCreated reads the group number and title
 * from the arguments and calls init. init builds the PlaylistAdapter2, attaches an ItemTouchHelper
 * driven by an ItemMoveHelper, and wires the refresh, touch and button listeners. It also sets
 * needsRefresh, so the following onStart performs the first load; later loads come from a swipe, a
 * tab reselection or a delete-complete event from the adapter. loadList sends the request
 * asynchronously and replaces the adapter's items only if the view still exists when a successful
 * response arrives.
 */
package kr.co.rendarix.dalvoice.main;

import app.adapter.PlaylistAdapter2;

import app.ui.binding.BuyPlayListBinding;

import app.model.PlaylistResponse;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.DrawableDividerDecoration;
import app.util2.ItemMoveHelper;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kr.co.rendarix.dalvoice.R;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

public final class PlaylistFragment2 extends Fragment {

    /**
     * Non-null only between onCreateView and onDestroyView; the response callback tests it
     * directly because getBinding would throw.
     */
    private BuyPlayListBinding binding;
    /**
     * While true, reselectThisFragmentTab does nothing.
     */
    private boolean isTabLocked;
    /**
     * Created in init and null before then, hence the null checks in the click handler and the
     * response callback.
     */
    private PlaylistAdapter2 adapter;
    /**
     * Set by init and cleared by the next onStart, so the first load happens once for each created
     * view.
     */
    private boolean needsRefresh;
    private String playlistTitle = "";
    /**
     * Stays 0 when the argument is missing, and then loadList sends no group filter.
     */
    private int playlistGroupNum;
    private StoryRequests.ActionCallback callbackHandler;
    /**
     * Toggled by the update button; it decides whether the adapter gets updateList or updateSave.
     */
    private boolean isEditing;

    public static final Factory Companion = new Factory(null);

    @NotNull
    public static final PlaylistFragment2 newInstance() {
        return Companion.newInstance();
    }

    private final void init() {
        this.needsRefresh = true;

        getBinding().swipeRefreshPlayListView.setOnRefreshListener(() -> onSwipeRefresh(this));

        getBinding().buyTitle.setText(playlistTitle);

        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        adapter = new PlaylistAdapter2(requireActivity);
        adapter.setPlaylistType("replaylist");
        // The adapter needs the group number and title from the arguments, so init must run after
        // onViewCreated reads them.
        adapter.setGroupNum(playlistGroupNum, playlistTitle);
        adapter.setPlaylist(true);
        // callbackListener is a field set during construction, so it is already non-null when init
        // runs.
        adapter.setAdaptCallback(callbackListener);

        ItemMoveHelper callback = new ItemMoveHelper(this.adapter);
        float totalWidth = (float) getResources().getDisplayMetrics().widthPixels;
        // Example: on a screen 1080 pixels wide, the clamp given to ItemMoveHelper is 270.
        callback.setClamp(totalWidth / 4);
        androidx.recyclerview.widget.ItemTouchHelper itemTouchHelper = new androidx.recyclerview.widget.ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(getBinding().playListView);
        // Gives the adapter a way to start a drag on a row through this helper.
        adapter.startDrag(new DragStartCallback(itemTouchHelper));
        Context context = getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        getBinding().playListView.setLayoutManager(linearLayoutManager);

        RecyclerView recyclerView = getBinding().playListView;
        Context context2 = getContext();
        recyclerView.addItemDecoration(new DrawableDividerDecoration(context2, R.drawable.drawable_divider_item));
        getBinding().playListView.setAdapter(adapter);

        getBinding().playListView.setOnTouchListener((view, motionEvent) -> onTouch(callback, this, view, motionEvent));
        getBinding().btnUpdate.setOnClickListener(view -> onUpdateClick(this, view));
        getBinding().ibClose.setOnClickListener(view -> onCloseClick(this, view));
    }

    private final void loadList() {
        // Without an activity there is no context for preferences or language, so nothing is
        // requested.
        if (getActivity() != null) {
            HashMap<String, String> params = new HashMap<>();
            int customerNum = PrefStore.INSTANCE.get(getActivity(), "PREF_CUSTOMER_NUM", 0);
            // The signed fields are added only when the stored customer number is above 0; with
            // the default 0, the request is sent without them.
            if (customerNum > 0) {
                long currentTimeMillis = System.currentTimeMillis();
                CryptoUtil aes = CryptoUtil.INSTANCE;
                // request signature over the customer number and timestamp
                StringBuilder sb = new StringBuilder();
                sb.append("customer_num=");
                sb.append(customerNum);
                sb.append("&time=");
                sb.append(currentTimeMillis);
                sb.append("&");
                // Example: customer 12 at time 5000 gives the input "customer_num=12&time=5000&",
                // including the trailing ampersand, and the same number and time are sent next to
                // the mac.
                String mac = aes.AES_Base64Encode("YOUR_MAC_SECRET_KEY", sb.toString());
                params.put("customer_num", String.valueOf(customerNum));
                params.put("time", String.valueOf(currentTimeMillis));
                params.put("mac", mac);
            }
            // Country and container are sent with every request, signed or not.
            params.put("country", StoryRequests.getLanguage(getActivity()));
            params.put("container", "android");
            int i = this.playlistGroupNum;
            if (i > 0) {
                params.put("playlist_group_num", String.valueOf(i));
            }

            Call<PlaylistResponse> call = ApiClient.INSTANCE.getApiService().playlistLists(params);
            // A null call from the service is skipped without any load.
            if (call != null) {
                call.enqueue(new Callback<PlaylistResponse>() {
                    @Override
                    public void onResponse(Call<PlaylistResponse> call, Response<PlaylistResponse> response) {
                        Intrinsics.checkNotNullParameter(call, "call");
                        Intrinsics.checkNotNullParameter(response, "response");
                        // The response can arrive after onDestroyView, so a null binding drops it;
                        // a failed status or a null body leaves the current items in place.
                        if (binding != null && response.isSuccessful()) {
                            PlaylistResponse list = response.body();
                            if (list != null) {
                                if (adapter != null) {
                                    // Clearing before addAll makes each successful load replace
                                    // the shown items.
                                    adapter.clear();
                                }
                                if (adapter != null) {
                                    adapter.addAll(list.getData());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PlaylistResponse> call, Throwable t) {
                        Intrinsics.checkNotNullParameter(call, "call");
                        Intrinsics.checkNotNullParameter(t, "t");
                        // A failure is only logged; the list keeps its previous items and the
                        // request is not retried.
                        t.printStackTrace();
                    }
                });
            }
        }
    }

    private final BuyPlayListBinding getBinding() {
        BuyPlayListBinding buyPlayListBinding = binding;
        Intrinsics.checkNotNull(buyPlayListBinding);
        return buyPlayListBinding;
    }

    /**
     * refresh only enqueues the request, so the refresh spinner stops at once, before the response
     * arrives.
     */
    private static final void onSwipeRefresh(PlaylistFragment2 fragment) {
        fragment.refresh();
        fragment.getBinding().swipeRefreshPlayListView.setRefreshing(false);
    }

    /**
     * Each touch on the list first calls removePreviousClamp; returning false leaves the event
     * unconsumed, so the list still scrolls and handles clicks.
     */
    private static final boolean onTouch(ItemMoveHelper itemMoveHelper, PlaylistFragment2 fragment, View view, MotionEvent motionEvent) {
        RecyclerView recyclerView = fragment.getBinding().playListView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "playListView");
        itemMoveHelper.removePreviousClamp(recyclerView);
        return false;
    }

    /**
     * The first tap enters edit mode, relabels the button and calls updateList; the next tap
     * leaves it, restores the label and calls updateSave. The flag flips even when adapter is
     * null.
     */
    private static final void onUpdateClick(PlaylistFragment2 fragment, View view) {
        if (!fragment.isEditing) {
            fragment.isEditing = true;
            fragment.getBinding().btnUpdate.setText(R.string.act_edit2);
            PlaylistAdapter2 playlistAdapter2 = fragment.adapter;
            if (playlistAdapter2 != null) {
                playlistAdapter2.updateList();
                return;
            }
            return;
        }
        fragment.isEditing = false;
        fragment.getBinding().btnUpdate.setText(R.string.act_edit);
        PlaylistAdapter2 playlistAdapter22 = fragment.adapter;
        if (playlistAdapter22 != null) {
            playlistAdapter22.updateSave();
        }
    }

    private static final void onCloseClick(PlaylistFragment2 fragment, View view) {
        // Closing goes through the back dispatcher, so any registered back callbacks run as they
        // would for a system back press.
        fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = BuyPlayListBinding.inflate(inflater, container, false);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads once after each init; an onStart without a new view skips the load.
        if (needsRefresh) {
            this.needsRefresh = false;
            this.refresh();
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle it = getArguments();
        if (it != null) {
            this.playlistGroupNum = it.getInt("playlist_group_num");
            String string = it.getString("playlist_title");
            if (string == null) {
                string = "";
            }
            this.playlistTitle = string;
        }
        // init must run after the arguments are read, since it passes both values to the title
        // view and the adapter.
        this.init();
    }

    public final void refresh() {
        loadList();
    }

    /**
     * Does nothing while isTabLocked is true; otherwise it reloads and scrolls to the top, which
     * needs the view to exist.
     */
    public final void reselectThisFragmentTab() {
        if (!this.isTabLocked) {
            refresh();
            getBinding().playListView.smoothScrollToPosition(0);
        }
    }

    public final void setDalvoiceCallBackHandler(@Nullable StoryRequests.ActionCallback handler) {
        callbackHandler = handler;
    }

    /**
     * Given to the adapter in init. A delete-complete event reloads the list and is then
     * forwarded; each non-null event goes to callbackHandler when one is set, and null events are
     * dropped.
     */
    private final StoryRequests.ActionCallback callbackListener = new StoryRequests.ActionCallback() {
        @Override
        public void dalvoiceCallBack(String event, HashMap<String, String> params) {
            if (event != null) {
                if (Intrinsics.areEqual(event, "callback_type_delete_playlist_complete")) {
                    loadList();
                }

                if (callbackHandler != null) {
                    StoryRequests.ActionCallback actionCallback = callbackHandler;
                    Intrinsics.checkNotNull(actionCallback);
                    actionCallback.dalvoiceCallBack(event, params);
                }
            }
        }
    };

    /**
     * Creates fragments and is reached through the Companion field; the marker constructor only
     * makes the private one reachable.
     */
    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final PlaylistFragment2 newInstance() {
            return new PlaylistFragment2();
        }
    }
}
