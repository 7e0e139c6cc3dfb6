/*
 * Shows a list of ChannelInfo entries in a RecyclerView, each row with a circular avatar loaded by
 * Glide, a title and a clickable layout. The owner fills the list with addAll or empties it with
 * clear, and both report exact ranges so RecyclerView can animate the change. Two flags set by the
 * owner, goStoryList and goldStroke, change how rows are drawn and which event a click sends. They
 * are read when a row is bound or clicked, so they should be set before binding or followed by a
 * refresh. A row click builds a parameter map and hands it to the ActionCallback, if one was set.
 */
package app.adapter;

import app.R;
import app.model.ChannelInfo;
import app.ui.binding.ChannelItemBinding;
import app.util2.StoryRequests;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ChannelListAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    /**
     * Backing list in display order; every position RecyclerView passes in is used directly as an
     * index into it.
     */
    private final List items = new ArrayList();
    private boolean goStoryList;
    private boolean goldStroke;
    private StoryRequests.ActionCallback adaptCallback;

    public ChannelListAdapter(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    public final ChannelInfo getItem(int index) {
        // Returns null instead of throwing for any index outside 0..size-1, so both -1 and size
        // itself give null.
        return !(index > -1) || !(index < this.items.size()) ? null : (ChannelInfo)this.items.get(index);
    }

    public final void addAll(List<ChannelInfo> data) {
        // The size is read before adding so the inserted range starts right after the old last
        // row: with 3 rows and 2 new items, positions 3 and 4 are announced. A null list changes
        // nothing and sends no notification.
        int count = this.items.size();
        if (data != null) {
            this.items.addAll(data);
            notifyItemRangeInserted(count, data.size());
        }

    }

    public final void clear() {
        // The old size is kept because the list is empty after clear; clearing 5 rows announces
        // positions 0 to 4 as removed.
        int count = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, count);
    }

    /**
     * Only asks RecyclerView to rebind that row, which reruns setItem on the ChannelInfo object
     * already held in items.
     */
    public final void updateItem(int index) {
        this.notifyItemChanged(index);
    }

    /**
     * With no callback set, row clicks do nothing.
     */
    public final void setAdaptCallback(StoryRequests.ActionCallback callback) {
        this.adaptCallback = callback;
    }

    public final void setGoStoryList(boolean goStory) {
        this.goStoryList = goStory;
    }

    public final void setGoldStroke(boolean gold) {
        this.goldStroke = gold;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // Raw adapter entry point; forwards to the typed overload.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ChannelViewHolder instances.
        onBindViewHolder((ChannelListAdapter.ChannelViewHolder) holder, position);
    }

    public void onBindViewHolder(ChannelListAdapter.ChannelViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setItem(position);
    }

    @Override
    public ChannelListAdapter.ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row view to the parent itself.
        ChannelItemBinding binding = ChannelItemBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new ChannelListAdapter.ChannelViewHolder(binding);
    }

    /**
     * Caches the four views of one row from the binding once, so each rebind only updates their
     * content.
     */
    public final class ChannelViewHolder extends RecyclerView.ViewHolder {
        private ImageView profileImage;
        private View goldView;
        private TextView titleText;
        private LinearLayout linearLayout;

        public final ImageView getProfile() {
            return this.profileImage;
        }

        public final View getGold() {
            return this.goldView;
        }

        public final TextView getTitle() {
            return this.titleText;
        }

        public final LinearLayout getLinear() {
            return this.linearLayout;
        }

        public final void setProfile(ImageView profile) {
            Intrinsics.checkNotNullParameter(profile, "<set-?>");
            this.profileImage = profile;
        }

        public final void setGold(View gold) {
            Intrinsics.checkNotNullParameter(gold, "<set-?>");
            this.goldView = gold;
        }

        public final void setTitle(TextView title) {
            Intrinsics.checkNotNullParameter(title, "<set-?>");
            this.titleText = title;
        }

        public final void setLinear(LinearLayout linear) {
            Intrinsics.checkNotNullParameter(linear, "<set-?>");
            this.linearLayout = linear;
        }

        public ChannelViewHolder(ChannelItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            ImageView imageView = binding.ivProfile;
            Intrinsics.checkNotNullExpressionValue(imageView, "ivProfile");
            this.profileImage = imageView;
            View view = binding.view;
            Intrinsics.checkNotNullExpressionValue(view, "view");
            this.goldView = view;
            TextView textView = binding.tvTitle;
            Intrinsics.checkNotNullExpressionValue(textView, "tvTitle");
            this.titleText = textView;
            LinearLayout linearLayout = binding.linear;
            Intrinsics.checkNotNullExpressionValue(linearLayout, "linear");
            this.linearLayout = linearLayout;
        }

        /**
         * The adapter flags are read at click time, not bind time. In story-list mode only
         * customer_num is sent with callback_type_move_story_channel. Otherwise view=channel and
         * channel_type are added and the event is callback_type_move_profile.
         */
        private static final void onChannelClicked(ChannelListAdapter adapter, ChannelInfo item, View it) {
            if (adapter.adaptCallback != null) {
                HashMap params = new HashMap();
                String value = String.valueOf(item.getCustomer_num());
                params.put("customer_num", value);
                if (adapter.goStoryList) {
                    StoryRequests.ActionCallback callback = adapter.adaptCallback;

                    if (callback != null) {
                        callback.dalvoiceCallBack("callback_type_move_story_channel", params);
                    }
                } else {
                    params.put("view", "channel");
                    value = item.getChannel_type();
                    params.put("channel_type", value);
                    StoryRequests.ActionCallback callback = adapter.adaptCallback;

                    if (callback != null) {
                        callback.dalvoiceCallBack("callback_type_move_profile", params);
                    }
                }
            }

        }

        public final void setItem(int arg) {
            // get throws for an out-of-range position, unlike getItem.
            ChannelInfo item = (ChannelInfo)ChannelListAdapter.this.items.get(arg);
            String path = item.getImg_src();
            if (ChannelListAdapter.this.goStoryList) {
                this.linearLayout.setBackgroundResource(R.color.selector_channel);
            }

            // With goldStroke the row shows the gold view and the nickname; without it, the
            // channel name is shown.
            if (ChannelListAdapter.this.goldStroke) {
                this.goldView.setVisibility(View.VISIBLE);
                this.titleText.setText(item.getNickname());
            } else {
                this.titleText.setText(item.getChannel_name());
            }

            // Prefer the thumbnail, fall back to the full image.
            String thumbPath = item.getThumbnail_src();
            // Both a null and a zero-length thumbnail path fall back to img_src.
            if (thumbPath == null || thumbPath.length() <= 0) {
                thumbPath = path;
            }

            // The avatar drawable is shown while the image loads and when the load fails, and
            // circleCrop makes the result round.
            Glide.with(itemView.getContext()).load(thumbPath).apply(((RequestOptions)(new RequestOptions()).placeholder(R.drawable.profile_avatar)).error(R.drawable.profile_avatar).circleCrop()).into(this.profileImage);
            // The listener is replaced on every bind so a recycled holder acts on the item it now
            // shows, not the one it showed before.
            this.linearLayout.setOnClickListener((it) -> {
                onChannelClicked(ChannelListAdapter.this, item, it);
            });
        }
    }
}
