/*
 * Shows a list of RoomMessage rows in which the cash amount chooses a colored background for each
 * row. Rows enter through addAll and leave only all at once through clear, and each call tells
 * RecyclerView the exact range that changed so it can animate just that change. onBindViewHolder
 * passes the position to CashViewHolder.setItem. setItem reads the row from the shared items list,
 * loads the same image into a small and a large view, and asks getColorForCash for the tier name
 * that picks both drawables. Tapping the small panel shows the large one, and tapping the large
 * one hides it again.
 */
package app.adapter;

import app.util2.StoryRequests;

import app.ui.binding.UserProfileBinding;

import app.model.RoomMessage;

import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over RoomMessage rows; each row shows a small and a large profile view
 * whose background is picked by the row's cash amount.
 */
public final class CashListAdapter extends RecyclerView.Adapter<CashListAdapter.CashViewHolder> {
    private final Activity activity;
    private final List<RoomMessage> items = new ArrayList<>();
    private StoryRequests.ActionCallback callback;

    public CashListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The start position is read before appending, so the notified range begins at the old end:
     * with 5 rows and a 3-row list, rows 5 to 7 are reported inserted. A null list changes nothing
     * and sends no notification.
     */
    public final void addAll(List<RoomMessage> list) {
        int positionStart = items.size();
        if (list != null) {
            items.addAll(list);
            notifyItemRangeInserted(positionStart, list.size());
        }
    }

    public final void clear() {
        // The count is taken before clearing because it is the size of the removed range; clearing
        // an empty adapter reports a zero-length removal.
        int positionStart = items.size();
        items.clear();
        notifyItemRangeRemoved(0, positionStart);
    }

    public final RoomMessage getItem(int location) {
        // Out-of-range positions, including negative ones, return null instead of throwing.
        if (location > -1 && location < items.size()) {
            return items.get(location);
        }
        return null;
    }

    public final void updateItem(int location) {
        notifyItemChanged(location);
    }

    public final String getColor(int index) {
        // Finds the largest cash amount among rows whose customer number equals index and maps it
        // to a tier. Because cash starts at 0, no match, or only non-positive amounts, yields 0
        // and so the empty tier. For rows of customer 7 holding 25 and 120, cash ends at 120 and
        // the result is "green".
        int cash = 0;
        for (int i = 0; i < items.size(); i++) {
            if (index == items.get(i).getCustomer_num() && cash < items.get(i).getCash_amount()) {
                cash = items.get(i).getCash_amount();
            }
        }

        return getColorForCash(cash);
    }

    public final String getColorForCash(int cash) {
        // Each tier is a half-open range with the lower bound included, so 30 is "yellow" rather
        // than "sky" and 9999 is "red". Amounts below 10, negative amounts and amounts of 10000 or
        // more match no range and fall through to the empty string.
        if (10 <= cash && cash < 30) {
            return "sky";
        }
        if (30 <= cash && cash < 100) {
            return "yellow";
        }
        if (100 <= cash && cash < 500) {
            return "green";
        }
        if (500 <= cash && cash < 1000) {
            return "rightBlue";
        }
        if (1000 <= cash && cash < 3000) {
            return "blue";
        }
        if (3000 <= cash && cash < 10000) {
            return "red";
        }

        return "";
    }

    @Override
    public CashViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CashViewHolder(
            UserProfileBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
            )
        );
    }

    @Override
    public void onBindViewHolder(CashViewHolder holder, int position) {
        holder.setItem(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class CashViewHolder extends RecyclerView.ViewHolder {
        private ImageView profileImage;
        private TextView cashText;
        private LinearLayout background;
        private ImageView bigProfileImage;
        private TextView bigCashText;
        private TextView nickText;
        private LinearLayout bigBackground;
        private Drawable defaultBackground;
        private Drawable defaultBigBackground;

        public CashViewHolder(UserProfileBinding binding) {
            super(binding.getRoot());
            profileImage = binding.ivProfile;
            cashText = binding.tvCash;
            background = binding.layoutBg;
            bigProfileImage = binding.ivBigProfile;
            bigCashText = binding.tvBigCash;
            nickText = binding.tvNick;
            bigBackground = binding.layoutBigBg;
            // These are captured once, before setItem has ever replaced them, so the default
            // branch below can restore the inflated backgrounds when a recycled holder moves from
            // a colored row to an untiered one.
            defaultBackground = background.getBackground();
            defaultBigBackground = bigBackground.getBackground();
        }

        public final void setItem(int position) {
            RoomMessage item = items.get(position);
            String imgSrc = item.getImg_src();
            // Both image loads use the default thumbnail as placeholder and on error, so a missing
            // or failing URL still shows a picture. Only the corner radius passed through
            // StoryRequests.convertDpToPixels differs: 33.3f here and 3.3f for the large view.
            Glide.with(itemView.getContext())
                .load(imgSrc)
                .apply(new RequestOptions().placeholder(R.drawable.img_thumb_default).error(R.drawable.img_thumb_default))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(
                    StoryRequests.convertDpToPixels(itemView.getContext(), 33.3f)))).into(profileImage);
            cashText.setText(String.valueOf(item.getCash_amount()));
            bigCashText.setText(String.valueOf(item.getCash_amount()));
            Glide.with(itemView.getContext())
                .load(imgSrc)
                .apply(new RequestOptions().placeholder(R.drawable.img_thumb_default).error(R.drawable.img_thumb_default))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(
                    StoryRequests.convertDpToPixels(itemView.getContext(), 3.3f)))).into(bigProfileImage);
            nickText.setText(String.valueOf(item.getNickname()));

            // The default branch restores the backgrounds the layout was inflated with.
            switch (getColorForCash(item.getCash_amount())) {
                case "red":
                    background.setBackgroundResource(R.drawable.cash_bg_red);
                    bigBackground.setBackgroundResource(R.drawable.cash_bg_big_red);
                    break;
                case "blue":
                    background.setBackgroundResource(R.drawable.cash_bg_blue);
                    bigBackground.setBackgroundResource(R.drawable.cash_bg_big_blue);
                    break;
                case "green":
                    background.setBackgroundResource(R.drawable.cash_bg_green);
                    bigBackground.setBackgroundResource(R.drawable.cash_bg_big_green);
                    break;
                case "rightBlue":
                    background.setBackgroundResource(R.drawable.cash_bg_right_blue);
                    bigBackground.setBackgroundResource(R.drawable.cash_bg_big_right_blue);
                    break;
                case "yellow":
                    background.setBackgroundResource(R.drawable.cash_bg_yellow);
                    bigBackground.setBackgroundResource(R.drawable.cash_bg_big_yellow);
                    break;
                case "sky":
                    background.setBackgroundResource(R.drawable.cash_bg_sky);
                    bigBackground.setBackgroundResource(R.drawable.cash_bg_big_sky);
                    break;
                default:
                    background.setBackground(defaultBackground);
                    bigBackground.setBackground(defaultBigBackground);
                    break;
            }

            // Listeners are reassigned on every bind, replacing those from the holder's previous
            // row; they only toggle the large panel's visibility and carry no row data.
            background.setOnClickListener(view -> bigBackground.setVisibility(View.VISIBLE));

            bigBackground.setOnClickListener(view -> bigBackground.setVisibility(View.GONE));
        }
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback callback) {
        this.callback = callback;
    }
}
