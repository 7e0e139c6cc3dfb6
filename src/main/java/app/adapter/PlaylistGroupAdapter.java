/*
 * Shows playlist groups as a list of titled rows and turns a tap on a row into a request to add
 * the current story to that group. Rows report through adaptCallback: a tap sends an add event
 * carrying the adapter's story number and the group number, then a completion event. Each holder
 * also builds its own callback. That callback handles a playlist-update event by sending a signed
 * update request for one group and passes any other event on to adaptCallback. The server reply is
 * handled by PlaylistGroupUpdateCallback, which reads the adapter's activity, items and
 * adaptCallback directly.
 */
package app.adapter;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import app.model.BaseResponse;
import app.model.PlaylistGroup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PlaylistItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;

public final class PlaylistGroupAdapter extends RecyclerView.Adapter<PlaylistGroupAdapter.PlaylistGroupViewHolder> {
    /**
     * Package-private, like items and adaptCallback, because PlaylistGroupUpdateCallback reads
     * these fields directly to show toasts and report results.
     */
    final Activity activity;
    final List<PlaylistGroup> items = new ArrayList<>();
    StoryRequests.ActionCallback adaptCallback;
    /**
     * Story number put into every add-to-playlist event; it stays 0 until one of the setters below
     * is called, so it should be set before rows can be tapped.
     */
    private int storyNum;

    public PlaylistGroupAdapter(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    /**
     * Both setters write the same field, so either one may be used.
     */
    public final void setStoryNum(int i) {
        this.storyNum = i;
    }

    public final void setStory_num(int i) {
        this.storyNum = i;
    }

    /**
     * Read at tap time by each row listener, so a change made after binding still reaches later
     * taps.
     */
    public final int getStory_num() {
        return this.storyNum;
    }

    @Override
    public PlaylistGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToParent false because RecyclerView attaches the row view itself.
        PlaylistItemBinding binding = PlaylistItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new PlaylistGroupViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(PlaylistGroupViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The holder reads items by index, so position must lie in 0 until getItemCount().
        holder.setItem(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void addAll(List<PlaylistGroup> list) {
        // The start index is taken before appending, so the announced range begins at the old end:
        // with 3 items and a list of 2, rows 3 and 4 are inserted. A null list changes nothing and
        // sends no notification.
        int startIndex = items.size();
        if (list != null) {
            items.addAll(list);
            notifyItemRangeInserted(startIndex, list.size());
        }
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback callback) {
        this.adaptCallback = callback;
    }

    public final PlaylistGroup getItem(int position) {
        // Out-of-range positions, including -1, give null instead of throwing.
        if (position > -1 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public final void clear() {
        // The count is taken before clearing because afterwards the list is empty and the removed
        // range would have length zero.
        int size = items.size();
        items.clear();
        notifyItemRangeRemoved(0, size);
    }

    public final void updateItem(int position) {
        // Only asks RecyclerView to redraw the row; the stored item is not changed.
        notifyItemChanged(position);
    }

    /**
     * Holds one row's title and tappable container; the click listener is replaced on each bind,
     * so a recycled row always acts on the group it currently shows.
     */
    public final class PlaylistGroupViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private ConstraintLayout container;
        private final StoryRequests.ActionCallback callback;

        public PlaylistGroupViewHolder(PlaylistItemBinding itemBinding) {
            super(itemBinding.getRoot());
            Intrinsics.checkNotNullParameter(itemBinding, "binding");
            ConstraintLayout layout = itemBinding.layout;
            Intrinsics.checkNotNullExpressionValue(layout, "layout");
            this.container = layout;
            TextView tvTitle = itemBinding.tvTitle;
            Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
            this.titleText = tvTitle;
            // Events of type callback_type_update_playlist are handled here; every other type goes
            // on unchanged to the adapter's adaptCallback when one is set.
            this.callback = new StoryRequests.ActionCallback() {
                @Override
                public void dalvoiceCallBack(String actionType, HashMap<String, String> data) {
                    if (Intrinsics.areEqual(actionType, "callback_type_update_playlist")) {
                        String groupName = "";
                        if (data != null) {
                            // Whatever stringToInt yields for the group number is used as is; a
                            // value of 0 or less is later left out of the request.
                            int playlistGroupNum = StoryRequests.INSTANCE.stringToInt(data.get("playlist_group_num"));
                            String groupNameTemp = data.get("group_name");
                            if (groupNameTemp != null) {
                                // A missing group name stays empty, which also keeps group_name
                                // out of the request.
                                groupName = groupNameTemp;
                            }
                            updatePlaylistGroup(playlistGroupNum, groupName);
                            return;
                        }
                        // An update event that has no data is dropped and no request is sent.
                        return;
                    }
                    // The adapter's callback is read at call time, so it may be null or may have
                    // changed since this holder was built.
                    StoryRequests.ActionCallback outerCallback = adaptCallback;
                    if (outerCallback != null) {
                        outerCallback.dalvoiceCallBack(actionType, data);
                    }
                }
            };
        }

        public final void setItem(int position) {
            // The group is captured in a final local, so the listener keeps the group bound now
            // and not whatever sits at this position later.
            final PlaylistGroup playlistGroup = items.get(position);
            titleText.setText(playlistGroup.getGroup_name());
            PlaylistGroupAdapter adapter = PlaylistGroupAdapter.this;
            container.setOnClickListener(new View.OnClickListener() {
                private void onAddPlaylistClick(PlaylistGroupAdapter adapter, final PlaylistGroup group, View clicked) {
                    HashMap<String, String> data = new HashMap<>();
                    data.put("story_num", String.valueOf(adapter.getStory_num()));
                    data.put("playlist_group_num", String.valueOf(group.getPlaylist_group_num()));
                    StoryRequests.ActionCallback callback = adapter.adaptCallback;
                    if (callback != null) {
                        // Each event re-reads adaptCallback; the add event goes first with story
                        // and group numbers as strings, and the completion event follows with null
                        // data.
                        callback.dalvoiceCallBack("callback_type_add_playlist", data);
                    }
                    StoryRequests.ActionCallback callback2 = adapter.adaptCallback;
                    if (callback2 != null) {
                        callback2.dalvoiceCallBack("callback_type_add_playlist_complete", null);
                    }
                }

                @Override
                public void onClick(View view) {
                    onAddPlaylistClick(adapter, playlistGroup, view);
                }
            });
        }

        private void updatePlaylistGroup(int playlistGroupNum, String strGroupName) {
            // A customer number of 0 or less, where 0 is the default when none is stored, is
            // treated as not signed in: a toast is shown and no request is sent.
            int customer_num = PrefStore.INSTANCE.get(activity, "PREF_CUSTOMER_NUM", 0);
            if (customer_num <= 0) {
                Toast.makeText(activity, PlaylistGroupAdapter.this.activity.getString(app.R.string.must_login_), Toast.LENGTH_SHORT).show();
                return;
            }
            long time = System.currentTimeMillis();
            // The MAC input has a fixed layout, so customer 12 at time 1000 gives
            // customer_num=12&time=1000& with the trailing ampersand; the same customer_num and
            // time also go out as plain parameters, and the encoded result goes out as mac.
            String macSource = "customer_num=" + customer_num + "&time=" + time + "&";
            CryptoUtil cryptoUtil = CryptoUtil.INSTANCE;
            String aesKey = "YOUR_AES_KEY";
            String mac = cryptoUtil.AES_Base64Encode(aesKey, macSource);
            HashMap<String, String> params = new HashMap<>();
            params.put("customer_num", String.valueOf(customer_num));
            params.put("time", String.valueOf(time));
            params.put("mac", mac);
            params.put("country", StoryRequests.getLanguage(activity));
            params.put("container", "android");
            // Group number and name are optional: the number is added only when positive and the
            // name only when non-empty.
            if (playlistGroupNum > 0) {
                params.put("playlist_group_num", String.valueOf(playlistGroupNum));
            }
            if (!strGroupName.equals("")) {
                params.put("group_name", strGroupName);
            }
            Call<BaseResponse> call = ApiClient.INSTANCE.getApiService().playlistGroupUpdate(params);
            // A null call sends nothing and reports nothing; otherwise the reply arrives
            // asynchronously in PlaylistGroupUpdateCallback, which keeps the group number for
            // matching.
            if (call != null) {
                call.enqueue(new PlaylistGroupUpdateCallback(PlaylistGroupAdapter.this, playlistGroupNum));
            }
        }
    }
}
