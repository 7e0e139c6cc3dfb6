/*
 * Shows a list of ChannelInfo entries in a RecyclerView as rows with a rounded thumbnail, the
 * channel name and the owner's nickname. addAll and clear change the adapter's items list and
 * notify RecyclerView, and onBindViewHolder passes each position to the holder's setItem, which
 * reads the entry from that list. A tap on a row sends the channel owner's customer number to the
 * ActionCallback. The goStoryList flag, read when the tap happens, decides whether the event asks
 * to open the story channel or the profile.
 */
package app.adapter;

import app.R;

import app.util2.StoryRequests;
import app.util2.StoryRequests.ActionCallback;

import app.model.ChannelInfo;

import app.ui.binding.ProfileItemBinding4;

import com.bumptech.glide.request.RequestOptions;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StoryListAdapter extends RecyclerView.Adapter<StoryListAdapter.StoryViewHolder> {
    private ActionCallback adaptCallback;
    private final List<ChannelInfo> items = new ArrayList<>();

    /**
     * It is read inside the click listener, so changing it affects rows that are already bound,
     * with no rebind needed.
     */
    private boolean goStoryList;

    public final void addAll(List<ChannelInfo> list) {
        // New rows start at the old size; a null list is ignored and sends no notice.
        int startPosition = items.size();
        if (list != null) {
            items.addAll(list);
            notifyItemRangeInserted(startPosition, list.size());
        }
    }

    public final void clear() {
        // The size is read before clearing so that every old position is reported as removed.
        int startPosition = items.size();
        items.clear();
        notifyItemRangeRemoved(0, startPosition);
    }

    /**
     * An out-of-range position, including -1, returns null instead of throwing.
     */
    public final ChannelInfo getItem(int position) {
        if (position > -1 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void setAdaptCallback(ActionCallback adaptCallback) {
        this.adaptCallback = adaptCallback;
    }

    public final void setGoStoryList(boolean go) {
        goStoryList = go;
    }

    /**
     * This only sends a notice and does not touch the entry, so a change made to the ChannelInfo
     * object beforehand appears once RecyclerView rebinds that index.
     */
    public final void updateItem(int index) {
        notifyItemChanged(index);
    }

    @Override
    public void onBindViewHolder(StoryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setItem(position);
    }

    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row view itself.
        ProfileItemBinding4 inflate = ProfileItemBinding4.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new StoryViewHolder(inflate);
    }

    public final class StoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView profile;
        private TextView title;
        private TextView desc;
        private LinearLayout linear;
        public StoryViewHolder(ProfileItemBinding4 binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.profile = binding.ivProfile;
            this.title = binding.tvTitle;
            this.desc = binding.tvDesc;
            this.linear = binding.linear;
        }

        public final TextView getDesc() {
            return desc;
        }

        public final LinearLayout getLinear() {
            return linear;
        }

        public final ImageView getProfile() {
            return profile;
        }

        public final TextView getTitle() {
            return title;
        }

        public final void setDesc(TextView desc) {
            Intrinsics.checkNotNullParameter(desc, "<set-?>");
            this.desc = desc;
        }

       public final void setItem(final int i) {
            final ChannelInfo channelInfo = items.get(i);

            String imageUrl = channelInfo.getImg_src();
            String thumbnailUrl = channelInfo.getThumbnail_src();
            // A null or empty thumbnail URL falls back to the full image URL. Glide loads it with
            // user_default as the placeholder and error image, and rounds the corners by 3.3dp.
            if (thumbnailUrl == null || thumbnailUrl.length() <= 0) {
                thumbnailUrl = imageUrl;
            }
            Glide.with(itemView.getContext())
                    .load(thumbnailUrl)
                    .apply(new RequestOptions()
                            .placeholder((int) R.drawable.user_default)
                            .error((int) R.drawable.user_default))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(itemView.getContext(), 3.3f))))
                    .into(profile);
            title.setText(channelInfo.getChannel_name());
            // desc is emptied before the append so a reused holder does not keep the previous
            // nickname.
            desc.setText("");
            desc.append(StoryRequests.INSTANCE.getTextStyle(channelInfo.getNickname(), "#3c9acb", false));

            // The listener captures this bind's channelInfo. adaptCallback is checked at tap time,
            // and a null callback makes the tap do nothing.
            linear.setOnClickListener(view -> {
                if (adaptCallback != null) {
                    HashMap<String,String> event = new HashMap<>();
                    event.put("customer_num",String.valueOf(channelInfo.getCustomer_num()));
                    if (goStoryList) {
                        // 스토리 채널 목록으로 이동
                        if (adaptCallback != null)
                            adaptCallback.dalvoiceCallBack(
                                    "callback_type_move_story_channel",event
                            );
                    } else {
                        // 스토리 채널 목록 외
                        event.put("view","channel");
                        // Only the profile route carries view and channel_type; the story channel
                        // route sends customer_num alone.
                        event.put("channel_type",channelInfo.getChannel_type());
                        if (adaptCallback != null)
                            adaptCallback.dalvoiceCallBack(
                                    "callback_type_move_profile",event
                            );

                    }
                }
            });

        }

        public final void setLinear(LinearLayout linear) {
            Intrinsics.checkNotNullParameter(linear, "<set-?>");
            this.linear = linear;
        }

        public final void setProfile(ImageView profile) {
            Intrinsics.checkNotNullParameter(profile, "<set-?>");
            this.profile = profile;
        }

        public final void setTitle(TextView title) {
            Intrinsics.checkNotNullParameter(title, "<set-?>");
            this.title = title;
        }
    }
}
