/*
 * Binds room messages into ranking rows: a rounded profile image loaded by Glide, the nickname, a
 * number chosen by the menu key, and a medal badge for adapter positions 0 to 2. Each bind reads
 * the current menu key, so setMenu belongs before the list is filled; changing it does not rebind
 * rows already shown. A row tap asks the host to open that customer's profile, but only when a
 * callback is set and the item's customer number is positive.
 */
package app.adapter;

import app.R;
import app.model.RoomMessage;
import app.ui.binding.UserProfileItemBinding;
import app.util2.StoryRequests;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Leaderboard rows of LiveUserListDialog (viewers, donors, likes). The menu key picks the value
 * shown: the donated total for "dona", the count otherwise. The first three rows get a medal.
 */
public final class UserListAdapter3 extends RecyclerView.Adapter<UserListAdapter3.UserViewHolder> {
    /**
     * Glide requests are tied to this activity, so image loads follow its lifecycle.
     */
    private final Activity activity;
    private final List<RoomMessage> items;
    private StoryRequests.ActionCallback adaptCallback;
    /**
     * Starts empty, and setMenu turns null into empty, so the equals call in setItem never meets
     * null.
     */
    private String menu = "";

    public UserListAdapter3(@NonNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.items = new ArrayList<>();
    }

    public final void addAll(@Nullable List<RoomMessage> list) {
        // New rows are announced from the old end of the list; a null list is ignored.
        int oldSize = this.items.size();
        if (list != null) {
            this.items.addAll(list);
            this.notifyItemRangeInserted(oldSize, list.size());
        }
    }

    public final void clear() {
        int oldSize = this.items.size();
        this.items.clear();
        this.notifyItemRangeRemoved(0, oldSize);
    }

    public final void setMenu(@Nullable String menu) {
        this.menu = menu == null ? "" : menu;
    }

    public int getItemCount() {
        return this.items.size();
    }

    public final void setAdaptCallback(@Nullable StoryRequests.ActionCallback callback) {
        this.adaptCallback = callback;
    }

    public void onBindViewHolder(UserListAdapter3.UserViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setItem(position);
    }

    @Override
    public @NonNull
    UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        UserProfileItemBinding binding = UserProfileItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new UserListAdapter3.UserViewHolder(binding);
    }

    public final class UserViewHolder extends RecyclerView.ViewHolder {
        private final ImageView profileImage;
        private final ImageView topBadge;
        private final TextView nickView;
        private final TextView valueView;

        public UserViewHolder(@NonNull UserProfileItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.profileImage = binding.ivProfile;
            this.topBadge = binding.ivTopBadge;
            this.nickView = binding.tvNick;
            this.valueView = binding.tvValue;
        }

        public final void setItem(int position) {
            final RoomMessage item = items.get(position);
            // default_profile_image shows while the image loads and also if it fails; the corner
            // radius is 33.3 dp, converted to pixels for this activity.
            Glide.with(activity)
                .load(item.getImg_src())
                .apply(new RequestOptions().placeholder(R.drawable.default_profile_image).error(R.drawable.default_profile_image))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(
                    StoryRequests.convertDpToPixels(activity, 33.3f)))).into(profileImage);
            nickView.setText(item.getNickname());
            // Only the exact key dona shows total_cash; any other key, including the empty
            // default, shows cnt.
            if (menu.equals("dona")) {
                valueView.setText(String.valueOf(item.getTotal_cash()));
            } else {
                valueView.setText(String.valueOf(item.getCnt()));
            }
            // Medals follow adapter position, not a value in the item, so the ranking shown is the
            // order in which the list was given.
            if (position == 0) {
                topBadge.setVisibility(View.VISIBLE);
                topBadge.setImageResource(R.drawable.rank_gold);
            } else if (position == 1) {
                topBadge.setVisibility(View.VISIBLE);
                topBadge.setImageResource(R.drawable.rank_silver);
            } else if (position == 2) {
                topBadge.setVisibility(View.VISIBLE);
                topBadge.setImageResource(R.drawable.rank_bronze);
            } else {
                // The badge is hidden explicitly because holders are recycled: a holder that
                // showed silver at position 1 may be reused for position 7.
                topBadge.setVisibility(View.GONE);
            }
            // The listener is set again on every bind, so a recycled row reports the customer it
            // now shows.
            itemView.setOnClickListener(view -> {
                // Items with a customer number of 0 or less produce no callback, so such rows do
                // nothing when tapped.
                if (adaptCallback != null && item.getCustomer_num() > 0) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("customer_num", String.valueOf(item.getCustomer_num()));
                    adaptCallback.dalvoiceCallBack("callback_type_move_profile", params);
                }
            });
        }
    }
}
