/*
 * Shows a list of ChannelSummary rows with an image, nickname, channel name, a follower line and a
 * creator badge, and reports taps as profile-navigation requests. Rows arrive through addAll and
 * leave all at once through clear, and onBindViewHolder passes the position to
 * ChannelViewHolder.setItem, which reads the shared items list. Four views in each row send the
 * same callback message carrying the row's customer number and channel type. Nothing is sent until
 * setAdaptCallback has supplied a callback.
 */
package app.adapter;

import app.util2.StoryRequests;

import app.ui.binding.CreatorItemBinding2;

import app.model.ChannelSummary;

import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ChannelListAdapter2 extends RecyclerView.Adapter<ChannelListAdapter2.ChannelViewHolder> {
    private final Activity activity;
    private final List<ChannelSummary> items = new ArrayList<>();
    private StoryRequests.ActionCallback callback;

    public ChannelListAdapter2(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reading the size first makes the inserted range start at the old end; for example, 4 rows
     * plus 2 reports positions 4 and 5. A null list is ignored without notifying.
     */
    public final void addAll(List<ChannelSummary> list) {
        int positionStart = items.size();
        if (list != null) {
            items.addAll(list);
            notifyItemRangeInserted(positionStart, list.size());
        }
    }

    public final void clear() {
        // The old size is the removed count, so it must be read before the list is emptied.
        int positionStart = items.size();
        items.clear();
        notifyItemRangeRemoved(0, positionStart);
    }

    public final ChannelSummary getItem(int location) {
        // Returns null for any position outside the list rather than throwing.
        if (location > -1 && location < items.size()) {
            return items.get(location);
        }
        return null;
    }

    public final void updateItem(int location) {
        notifyItemChanged(location);
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(CreatorItemBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        holder.setItem(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class ChannelViewHolder extends RecyclerView.ViewHolder {
        private ImageView profileImage;
        private TextView nickText;
        private TextView channelText;
        private TextView descText;
        private ImageView creatorImage;
        private LinearLayout linearLayout;

        public ChannelViewHolder(CreatorItemBinding2 binding) {
            super(binding.getRoot());
            profileImage = binding.ivProfile;
            nickText = binding.tvNick;
            channelText = binding.tvChannel;
            descText = binding.tvDesc;
            creatorImage = binding.ivCreator;
            linearLayout = binding.linear;
        }

        public final void setItem(int position) {
            ChannelSummary item = items.get(position);

            String imgUrl = item.getImg_src();
            // The default profile image serves as placeholder and as error image, so a null or
            // unreachable URL still fills the view. Corners are rounded with the radius
            // StoryRequests.convertDpToPixels gives for 6.7f.
            Glide.with(itemView.getContext())
                .load(imgUrl)
                .apply(new RequestOptions().placeholder(R.drawable.img_profile_default).error(R.drawable.img_profile_default))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(
                    StoryRequests.convertDpToPixels(itemView.getContext(), 6.7f)))).into(profileImage);


            // The callback field is read when the tap happens, not when the row is bound, so a
            // callback set after binding still receives taps. The row object captured here is the
            // one bound at this position. Each tap builds a new map with customer_num as text and
            // channel_type as given.
            linearLayout.setOnClickListener(view -> {
                // 프로필 화면으로 이동 요청
                if (callback != null) {
                    HashMap<String, String> hashmap = new HashMap<>();
                    hashmap.put("customer_num", String.valueOf(item.getCustomer_num()));
                    hashmap.put("channel_type", item.getChannel_type());
                    callback.dalvoiceCallBack(
                        "callback_type_move_profile",
                        hashmap
                    );
                }
            });

            profileImage.setOnClickListener(view -> {
                // 프로필 화면으로 이동 요청
                if (callback != null) {
                    HashMap<String, String> hashmap = new HashMap<>();
                    hashmap.put("customer_num", String.valueOf(item.getCustomer_num()));
                    hashmap.put("channel_type", item.getChannel_type());
                    callback.dalvoiceCallBack(
                        "callback_type_move_profile",
                        hashmap
                    );
                }
            });

            nickText.setOnClickListener(view -> {
                // 프로필 화면으로 이동 요청
                if (callback != null) {
                    HashMap<String, String> hashmap = new HashMap<>();
                    hashmap.put("customer_num", String.valueOf(item.getCustomer_num()));
                    hashmap.put("channel_type", item.getChannel_type());
                    callback.dalvoiceCallBack(
                        "callback_type_move_profile",
                        hashmap
                    );
                }
            });

            descText.setOnClickListener(view -> {
                // 프로필 화면으로 이동 요청
                if (callback != null) {
                    HashMap<String, String> hashmap = new HashMap<>();
                    hashmap.put("customer_num", String.valueOf(item.getCustomer_num()));
                    hashmap.put("channel_type", item.getChannel_type());
                    callback.dalvoiceCallBack(
                        "callback_type_move_profile",
                        hashmap
                    );
                }
            });

            nickText.setText(item.getNickname());
            channelText.setText(item.getChannel_name());

            // The follower count is formatted with the default locale's NumberFormat, so 12345
            // shows as 12,345 in an English locale, and is appended to the prefix string resource.
            String desc = activity.getResources().getString(R.string.followers_prefix) +
                    NumberFormat.getInstance().format(item.getFollower_count());

            descText.setText(desc);

            // Only the exact lowercase string "y" shows the badge. Any other value, including
            // null, hides it with INVISIBLE, which keeps its space in the layout.
            if ("y".equals(item.isCreator())) {
                creatorImage.setVisibility(View.VISIBLE);
            }
            else {
                creatorImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * This can be called before or after rows are bound, since every click handler looks the field
     * up at tap time; passing null silences the taps.
     */
    public final void setAdaptCallback(StoryRequests.ActionCallback callback) {
        this.callback = callback;
    }
}
