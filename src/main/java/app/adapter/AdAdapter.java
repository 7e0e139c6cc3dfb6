/*
 * Shows a list of ads, capped at six rows, and turns taps on each row into callbacks or into an
 * outside link. The adapter owns a plain list that addAll and clear change, and it tells the
 * RecyclerView each time. Each AdViewHolder reads its row from that list in setItem. An ad already
 * done shows the more button, and a ready ad shows the OK button. The OK tap sends a parameter map
 * to the callback set through setAdaptCallback. The more tap copies the search word and opens the
 * check URL.
 */
package app.adapter;

import app.util2.StoryRequests;
import app.util2.Analytics;

import app.model.AdItem;

import app.ui.binding.ProfileDialogBinding2;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AdAdapter extends RecyclerView.Adapter {

    /**
     * Holds AdItem objects. It can hold more than six entries, but getItemCount exposes only the
     * first six to the RecyclerView.
     */
    private final List items;
    /**
     * Stays null until setAdaptCallback is called. OK taps made before then do nothing.
     */
    private StoryRequests.ActionCallback adaptCallback;
    private final Activity activity;

    public AdAdapter(Activity act) {
        Intrinsics.checkNotNullParameter(act, "activity");
        activity = act;
        items = new ArrayList();
    }

    /**
     * The inserted range comes from the capped count. For example, with 4 items and a 5-item list,
     * last is 4 and the new count is 6, so only 2 rows are reported as inserted. A null list
     * changes nothing.
     */
    public final void addAll(List<AdItem> adList) {
        int last = getItemCount();

        if (adList != null) {
            items.addAll(adList);
            notifyItemRangeInserted(last, getItemCount() - last);
        }
    }

    /**
     * The removed count is read before clearing and is capped at six. This matches the number of
     * rows the RecyclerView was showing.
     */
    public final void clear() {
        int last = getItemCount();
        items.clear();
        notifyItemRangeRemoved(0, last);
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback actionCallback) {
        adaptCallback = actionCallback;
    }

    // Shows at most six ads
    @Override
    public int getItemCount() {
        // Because of this cap, setItem is only ever asked for positions 0 to 5.
        if (items.size() < 6) {
            return items.size();
        } else {
            return 6;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        onBindViewHolder((AdViewHolder) holder, i);
    }

    public void onBindViewHolder(AdViewHolder adViewHolder, int i) {
        Intrinsics.checkNotNullParameter(adViewHolder, "holder");
        adViewHolder.setItem(i);
    }

    @Override
    public AdAdapter.AdViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflates without attaching to the parent, because the RecyclerView attaches the item
        // view itself.
        ProfileDialogBinding2 binding = ProfileDialogBinding2.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");

        return new AdViewHolder(binding);
    }

    public final class AdViewHolder extends RecyclerView.ViewHolder {

        private ImageView profileImage;
        private ImageView moreButton;
        private TextView descText;
        private TextView titleText;
        private Button okButton;
        /**
         * Holds the URL of the last bound ad. It starts empty, and setItem sets it to the check
         * URL or the search URL, depending on state.
         */
        private String searchUrl;

        public AdViewHolder(ProfileDialogBinding2 profileDialogBinding) {
            super(profileDialogBinding.getRoot());
            Intrinsics.checkNotNullParameter(profileDialogBinding, "binding");
            ImageView ivProfile = profileDialogBinding.ivProfile;
            Intrinsics.checkNotNullExpressionValue(ivProfile, "ivProfile");
            profileImage = ivProfile;
            TextView tvTitle = profileDialogBinding.tvTitle;
            Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
            titleText = tvTitle;
            TextView tvDesc = profileDialogBinding.tvDesc;
            Intrinsics.checkNotNullExpressionValue(tvDesc, "tvDesc");
            descText = tvDesc;
            Button btnOK = profileDialogBinding.btnOk;
            Intrinsics.checkNotNullExpressionValue(btnOK, "btnOk");
            okButton = btnOK;
            ImageView ivMore = profileDialogBinding.btnMore;
            Intrinsics.checkNotNullExpressionValue(ivMore, "btnMore");
            moreButton = ivMore;
            searchUrl = "";
        }

        /**
         * Every view that the two states change is set in both branches. This way a recycled
         * holder never keeps the look of the ad it showed before.
         */
        public final void setItem(int i) {
            AdItem adItem = (AdItem) items.get(i);

            titleText.setText(adItem.getAd_title());
            // A positive history count marks the ad as done. Zero or less means it is still ready
            // to search.
            if (adItem.getAd_history_num() > 0) {
                profileImage.setImageResource(R.drawable.ic_ad_done);
                okButton.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
                descText.setText(activity.getString(R.string.ad_place_done));
                searchUrl = String.valueOf(adItem.getCheck_url());
            } else {
                profileImage.setImageResource(R.drawable.ic_ad_ready);
                okButton.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.GONE);
                descText.setText(activity.getString(R.string.ad_place_search));
                searchUrl = String.valueOf(adItem.getSearch_url());
            }

            // Listeners are replaced on every bind so they capture the current item. The OK button
            // is visible only in the ready state, so searchUrl holds the search URL when it is
            // tapped.
            okButton.setOnClickListener(view -> onFreeChargeClick(adItem, AdViewHolder.this, AdAdapter.this, view));
            moreButton.setOnClickListener(view -> copySearchAndOpen(adItem, AdAdapter.this, view));
        }

        /**
         * Sends the ad number, search word, current searchUrl and price as strings under the
         * move-free-charge type.
         */
        private static final void onFreeChargeClick(AdItem adItem, AdAdapter.AdViewHolder adViewHolder, AdAdapter adAdapter, View view) {
            HashMap hashMap = new HashMap();
            hashMap.put("ad_num", String.valueOf(adItem.getAd_num()));
            hashMap.put("search_word", String.valueOf(adItem.getSearch_word()));
            hashMap.put("search_url", adViewHolder.searchUrl);
            hashMap.put("pay_price", String.valueOf(adItem.getPay_price()));

            if (adAdapter.adaptCallback != null) {
                StoryRequests.ActionCallback actionCallback = adAdapter.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_move_free_charge", hashMap);
                }
            }
        }

        // Copies the search word to the clipboard and opens the check URL
        private static final void copySearchAndOpen(AdItem adItem, AdAdapter adAdapter, View view) {
            // The analytics event is sent before the clipboard and link work. It is logged even if
            // opening the link later fails.
            Analytics.INSTANCE.sendEvent("ad_place", "search", String.valueOf(adItem.getAd_num()));
            ClipData clipData = ClipData.newPlainText("Text", adItem.getSearch_word());
            ClipboardManager clipMan = (ClipboardManager)ContextCompat.getSystemService(adAdapter.activity, ClipboardManager.class);

            // If no clipboard service is returned, the copy is skipped, but the link is still
            // opened.
            if (clipMan != null) {
                clipMan.setPrimaryClip(clipData);
            }
            // Opens the check URL with a VIEW intent. If no app can handle it, startActivity
            // throws ActivityNotFoundException.
            adAdapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(adItem.getCheck_url())));
        }
    }
}
