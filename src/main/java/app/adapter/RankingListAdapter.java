/*
 * Shows a ranked list of CashHistory entries in a RecyclerView, one row per entry. Callers fill
 * the list through addAll and clear, and set the ranked customer with setTarget and the tap
 * receiver with setAdaptCallback. RecyclerView asks onCreateViewHolder for RankingViewHolder rows,
 * and onBindViewHolder hands each position to setItem. setItem reads that entry from the shared
 * items list, loads the profile picture with Glide and builds the description text. Taps on the
 * picture or the row become a map sent through the adapter's callback when one is set.
 */
package app.adapter;

import app.model.CashHistory;

import app.ui.binding.RankItemBinding3;

import app.util2.PrefStore;
import app.util2.StoryRequests;

import com.bumptech.glide.request.RequestOptions;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RankingListAdapter extends RecyclerView.Adapter {
    /**
     * Used for colour and string resources and for reading the stored customer number each time a
     * row is bound.
     */
    private final Activity activity;
    /**
     * Receives profile-move actions from row taps; it may stay null, and then taps do nothing.
     */
    private StoryRequests.ActionCallback adaptCallback;
    /**
     * Backing list that setItem reads by position; only addAll and clear change it, and each sends
     * the matching change notice.
     */
    private final List<CashHistory> items = new ArrayList<>();
    /**
     * Customer whose ranking is shown, compared with the stored customer number to decide whether
     * amounts appear; it is 0 until setTarget is called.
     */
    private int target;

    public RankingListAdapter(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Appends after the current entries and reports only the new range, e.g. with 3 rows and 2 new
     * entries it reports 2 insertions starting at position 3. A null list changes nothing and
     * sends no notice.
     */
    public final void addAll(List<CashHistory> items) {
        int firstPosition = this.items.size();
        if (items != null) {
            this.items.addAll(items);
            notifyItemRangeInserted(firstPosition, items.size());
        }
    }

    /**
     * Size is read before clearing so the removal notice covers every row that was shown; on an
     * empty list it reports a removal of 0 rows.
     */
    public final void clear() {
        int itemSize = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, itemSize);
    }

    /**
     * Same value as getItemCount, for callers outside RecyclerView.
     */
    public final int getCount() {
        return items.size();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The adapter uses the raw RecyclerView.Adapter type, so this overload receives plain holders;
     * the cast holds because onCreateViewHolder only creates RankingViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        onBindViewHolder((RankingViewHolder) holder, pos);
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback actionCallback) {
        this.adaptCallback = actionCallback;
    }

    /**
     * Only rows bound after this call use the new value; rows already on screen keep their amount
     * display until rebound.
     */
    public final void setTarget(int customerNum) {
        this.target = customerNum;
    }

    public void onBindViewHolder(RankingViewHolder holder, int pos) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setItem(pos);
    }

    @Override
    public RankingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated without attaching to parent, because RecyclerView adds the row view itself.
        RankItemBinding3 binding =
                RankItemBinding3.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new RankingViewHolder(binding);
    }

    /**
     * Holds the four views of one ranking row; it keeps no entry of its own and reads it from the
     * adapter's list each time setItem runs.
     */
    public final class RankingViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout container;
        private final TextView descText;
        private final ImageView profileImage;
        private final TextView rankText;

        public RankingViewHolder(RankItemBinding3 binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            LinearLayout linerLayout = binding.linerLayout;
            Intrinsics.checkNotNullExpressionValue(linerLayout, "linerLayout");
            this.container = linerLayout;
            ImageView ivProfile = binding.ivProfile;
            Intrinsics.checkNotNullExpressionValue(ivProfile, "ivProfile");
            this.profileImage = ivProfile;
            TextView tvDesc = binding.tvDesc;
            Intrinsics.checkNotNullExpressionValue(tvDesc, "tvDesc");
            this.descText = tvDesc;
            TextView tvRank = binding.tvRank;
            Intrinsics.checkNotNullExpressionValue(tvRank, "tvRank");
            this.rankText = tvRank;
        }

        public final void setItem(int position) {
            // Throws for a position outside the list; RecyclerView only passes positions below
            // getItemCount.
            CashHistory item = RankingListAdapter.this.items.get(position);
            CashHistory rankItem = item;
            // Rows with a ranking of 0 or less are not bound to the entry. A reused view is
            // cleared instead so it does not keep what the previous row showed.
            if (rankItem.getRanking() > 0) {
                // 0 is View.VISIBLE, undoing the GONE that a reused view may carry from a row with
                // no ranking.
                this.rankText.setVisibility(0);
                this.rankText.setText(String.valueOf(rankItem.getRanking()));
                Context context = this.itemView.getContext();
                RequestBuilder requestBuilder =
                        com.bumptech.glide.Glide
                                .with(context)
                                .load(rankItem.getTarget_img_src())
                                .apply(
                                        ((RequestOptions) new RequestOptions()
                                                .placeholder(R.drawable.img_profile_default))
                                                .error(R.drawable.img_profile_default));
                Context viewContext = this.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(viewContext, "getContext(...)");
                // 6.7 is passed as a dp value, and the result is used as the pixel radius that
                // Glide's RoundedCorners expects.
                int convertDpToPixels =
                        StoryRequests.convertDpToPixels(viewContext, 6.7f);
                requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(convertDpToPixels))).into(this.profileImage);
                // The lambda captures this row's entry, so a rebind replaces the listener instead
                // of changing what an old one sends.
                this.profileImage.setOnClickListener(
                        view -> onProfileClick(RankingListAdapter
                                .this, rankItem, view));
                // Cleared first because the description is built by appending; without it a reused
                // view would keep the previous row's text.
                this.descText.setText("");
                // toHexString of the ARGB colour int gives the colour string, e.g. an opaque
                // 0xFF112233 becomes "#ff112233".
                String nameColor = "#" + Integer.toHexString(
                        ContextCompat.getColor(RankingListAdapter.this.activity,
                                R.color.text_highlight));
                String amountColor = "#" + Integer.toHexString(
                        ContextCompat.getColor(RankingListAdapter.this.activity,
                                R.color.rank_amount_text));
                this.descText.append(
                        StoryRequests.INSTANCE.getTextStyle(
                                rankItem.getTarget_nickname(),
                                nameColor,
                                true));
                // 0 is passed as the fallback value, so when neither setTarget nor the stored
                // number gives anything else, both are 0 and the amount is shown.
                int customerNum =
                        PrefStore.INSTANCE.get(
                                RankingListAdapter.this.activity,
                                "PREF_CUSTOMER_NUM",
                                0);
                // The amount is only shown when the list belongs to the signed-in customer.
                if (RankingListAdapter.this.target == customerNum) {
                    // Math.abs drops the sign, e.g. a cash amount of -300 appends two spaces,
                    // "300", a space and the unit string.
                    this.descText.append(
                            StoryRequests.INSTANCE.getTextStyle(
                                    "  " + Math.abs(rankItem.getCash_amount()) + ' ' + RankingListAdapter.this.activity.getString(R.string.unit_honey),
                                            amountColor,
                                    false));
                }
                this.container.setOnClickListener(
                        view -> onDescClick(RankingListAdapter
                                .this, rankItem, view));
            } else {
                this.rankText.setVisibility(View.GONE);
                this.rankText.setText("");
                // Cancels any Glide load still pending for this view, so a late result from an
                // earlier row cannot fill the cleared image.
                com.bumptech.glide.Glide.with(this.itemView.getContext()).clear(this.profileImage);
                this.profileImage.setImageDrawable(null);
                this.profileImage.setOnClickListener(null);
                this.descText.setText("");
                this.container.setOnClickListener(null);
            }
        }

        /**
         * Sends a profile-move action carrying the entry's target customer number and channel type
         * as strings; with no callback set it sends nothing.
         */
        private static final void onProfileClick(RankingListAdapter it, CashHistory item, View view) {
            if (it.adaptCallback != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("customer_num", String.valueOf(item.getTarget_customer_num()));
                map.put("channel_type", item.getTarget_channel_type());
                if (it.adaptCallback != null) {
                    it.adaptCallback.dalvoiceCallBack("callback_type_move_profile", map);
                }
            }
        }

        /**
         * Sends the same action and map as onProfileClick, so a tap on the row and a tap on the
         * picture lead to the same place.
         */
        private static final void onDescClick(RankingListAdapter it, CashHistory item, View view) {
            if (it.adaptCallback != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("customer_num", String.valueOf(item.getTarget_customer_num()));
                map.put("channel_type", item.getTarget_channel_type());
                if (it.adaptCallback != null) {
                    it.adaptCallback.dalvoiceCallBack("callback_type_move_profile", map);
                }
            }
        }
    }
}
