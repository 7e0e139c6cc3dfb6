/*
 * Shows ChannelInfo rows as a circular image above a nickname, and turns taps on either into
 * profile-navigation requests sent through the callback. Rows are appended by addAll and removed
 * together by clear, and each call tells RecyclerView the affected range. Binding reads the row by
 * position from the shared items list.
 */
package app.adapter;

import app.util2.StoryRequests;

import app.ui.binding.ProfileItemBinding2;

import app.model.ChannelInfo;

import com.bumptech.glide.request.RequestOptions;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ProfileListAdapter extends RecyclerView.Adapter<ProfileListAdapter.ProfileViewHolder> {
    private final List<ChannelInfo> items = new ArrayList<>();
    private StoryRequests.ActionCallback callback;

    /**
     * The old size marks where the inserted range starts; a null list is skipped with no
     * notification.
     */
    public final void addAll(List<ChannelInfo> list) {
        int positionStart = items.size();
        if (list != null) {
            items.addAll(list);
            notifyItemRangeInserted(positionStart, list.size());
        }
    }

    /**
     * This is read before clearing, since it is the number of rows reported removed.
     */
    public final void clear() {
        int positionStart = items.size();
        items.clear();
        notifyItemRangeRemoved(0, positionStart);
    }

    public final ChannelInfo getItem(int location) {
        // Unlike the getters of the other list adapters, this has no range check: a position
        // outside the list throws IndexOutOfBoundsException from ArrayList.get.
        return items.get(location);
    }

    public final void updateItem(int location) {
        notifyItemChanged(location);
    }

    @Override
    public ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProfileViewHolder(ProfileItemBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ProfileViewHolder holder, int position) {
        holder.setItem(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class ProfileViewHolder extends RecyclerView.ViewHolder {
        private ImageView profileImage;
        private TextView nickText;

        public ProfileViewHolder(ProfileItemBinding2 binding) {
            super(binding.getRoot());
            profileImage = binding.ivProfile;
            nickText = binding.tvNick;
        }

        public final void setItem(int position) {
            ChannelInfo item = items.get(position);

            String imgUrl = item.getImg_src();
            // circleCrop crops the loaded image to a circle, and the default thumbnail stands in
            // while loading or when the load fails.
            Glide.with(itemView.getContext())
                .load(imgUrl)
                .apply(new RequestOptions().placeholder(R.drawable.img_thumb_default).error(R.drawable.img_thumb_default).circleCrop())
                .into(profileImage);

            // Both listeners send the same message with customer_num converted to text and
            // channel_type as given. The callback is looked up when tapped, so one set after
            // binding still applies, and taps do nothing while it is null.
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

            nickText.setText(item.getNickname());
        }
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback callback) {
        this.callback = callback;
    }
}
