/*
 * Shows a list of StoryPlayHistory entries in a RecyclerView and turns taps on a row into actions
 * for a caller-supplied callback. Callers fill the list with addAll and clear, and choose with
 * setShowTag whether tags are added to each description. Each StoryViewHolder binds one entry in
 * setItem, decides whether the row plays the story or starts a purchase check, and keeps per-row
 * recommend and scrap flags. When the holder's storyCallback gets a recommend or scrap action it
 * sends the StoryRequests call with itself as the callback, then on completion updates matching
 * entries in the shared list and redraws them. Play, profile, image and delete-play taps, and
 * actions storyCallback does not handle, go to the adapter's callback.
 */
package app.adapter;

import app.model.StoryInfo;
import app.model.StoryPlayHistory;

import app.ui.binding.VideoItemBinding;

import app.util2.StoryRequests;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.request.RequestOptions;

import kotlin.text.Regex;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class StoryListAdapter2 extends RecyclerView.Adapter {

    /**
     * Passed to StoryRequests as the context for recommend, scrap and buy-check requests.
     */
    private final Activity activity;

    /**
     * Shared by every holder: setItem reads entries by position, and storyCallback changes
     * recommend and scrap fields on entries in place before redrawing them.
     */
    private final List<StoryPlayHistory> items = new ArrayList<>();
    /**
     * When true, setItem appends the entry's comma-separated tags to the description; rows already
     * on screen change only when rebound.
     */
    private boolean showTag;
    /**
     * Receives play, profile, image and delete-play actions plus any action storyCallback does not
     * handle; while it is null those taps are dropped.
     */
    private StoryRequests.ActionCallback adaptCallback;

    public StoryListAdapter2(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Appends after the current entries and reports only the new range, e.g. 4 rows plus 3 new
     * entries gives 3 insertions from position 4. A null list is ignored.
     */
    public final void addAll(List<StoryPlayHistory> items) {
        int firstPosition = this.items.size();
        if (items != null) {
            this.items.addAll(items);
            notifyItemRangeInserted(firstPosition, items.size());
        }
    }


    /**
     * Size is read before clearing so the removal notice matches the rows that were shown.
     */
    public final void clear() {
        int itemSize = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, itemSize);
    }

    /**
     * Returns null instead of throwing for any index below 0 or at or past the end, e.g.
     * getItem(5) on a list of 5 gives null.
     */
    public final StoryPlayHistory getItem(int num) {
        if (num <= -1 || num >= this.items.size()) {
            return null;
        }
        return this.items.get(num);
    }


    public final void setAdaptCallback(StoryRequests.ActionCallback actionCallback) {
        this.adaptCallback = actionCallback;
    }

    public final void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    /**
     * Makes RecyclerView rebind that row, which reruns setItem and so resets its flags, price and
     * listeners from the changed entry.
     */
    public final void updateItem(int pos) {
        this.notifyItemChanged(pos);
    }

    /**
     * The adapter uses the raw RecyclerView.Adapter type; the cast holds because
     * onCreateViewHolder only creates StoryViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        onBindViewHolder((StoryViewHolder) holder, pos);
    }

    public void onBindViewHolder(StoryViewHolder holder, int pos) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setItem(pos);
    }

    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated without attaching to parent, because RecyclerView adds the row view itself.
        VideoItemBinding binding =
                VideoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new StoryViewHolder(binding);
    }

    /**
     * Binds one story row, keeps that row's recommend and scrap state, and owns the callback
     * through which that row's requests report back.
     */
    public final class StoryViewHolder extends RecyclerView.ViewHolder {

        private final ImageButton playButton;
        private final TextView honeyMoneyText;
        private final ImageView honeyIcon;
        private final ImageView profileImage;
        private final ImageButton moreButton;
        private final TextView titleText;
        private final TextView descText;
        private final TextView playtimeText;
        private final ImageView ccIcon;
        private final LinearLayout linearLayout;
        private final ImageView layerImage;
        /**
         * Whether the bound entry counts as recommended; set from recommend_yn on each bind and
         * turned on before a recommend request, so repeated taps send one request.
         */
        private boolean recommended;
        /**
         * Whether the bound entry counts as scrapped; set from scrap_yn on each bind and flipped
         * on every scrap request, so taps alternate between scrap and delete.
         */
        private boolean scrapped;

        // Handles the story actions itself and passes any other action on to the adapter's callback.
        private final StoryRequests.ActionCallback storyCallback =
                new StoryRequests.ActionCallback() {
                    @Override
                    public void dalvoiceCallBack(String actionType, HashMap<String, String> map) {
                        // A null action type is dropped without reaching the adapter's callback.
                        if (actionType != null) {
                            switch (actionType) {
                                // Every entry with the returned story number is marked not
                                // scrapped and redrawn, not only the row that asked, so duplicates
                                // of one story stay in step.
                                case "callback_type_delete_scrap_story_complete":
                                    // The three completion cases require a map and throw a
                                    // NullPointerException when it is null, while the two request
                                    // cases just return.
                                    Intrinsics.checkNotNull(map);
                                    int storyNum =
                                            StoryRequests.INSTANCE.stringToInt(
                                                    map.get("story_num"));
                                    int size = StoryListAdapter2.this.items.size();
                                    for (int i = 0; i < size; i++) {
                                        if (storyNum
                                                == StoryListAdapter2.this.items
                                                .get(i)
                                                .getStory_num()) {
                                            StoryListAdapter2.this.items.get(i).setScrap_yn("n");
                                            updateItem(i);
                                        }
                                    }
                                    // Each handled case returns, so only action types without a
                                    // case fall through to the forwarding at the end.
                                    return;
                                case "callback_type_recommend_story":
                                    if (map == null) {
                                        return;
                                    }
                                    int recommendStoryNum = StoryRequests.INSTANCE.stringToInt(map.get("story_num"));
                                    // Sends nothing when this row is already marked recommended.
                                    recommendCheckStory(recommendStoryNum);
                                    return;
                                case "callback_type_recommend_story_complete":
                                    Intrinsics.checkNotNull(map);
                                    int recommendedStoryNum =
                                            StoryRequests.INSTANCE.stringToInt(
                                                    map.get("story_num"));
                                    int recommendSize = StoryListAdapter2.this.items.size();
                                    for (int i = 0; i < recommendSize; i++) {
                                        if (recommendedStoryNum
                                                == StoryListAdapter2.this.items
                                                .get(i)
                                                .getStory_num()) {
                                            // Sets the flag and adds one to the count, e.g. 12
                                            // becomes 13, then rebinds so the row shows both.
                                            StoryListAdapter2.this.items.get(i).setRecommend_yn("y");
                                            StoryInfo
                                                    storyPlayHistory =
                                                    StoryListAdapter2.this.items.get(i);
                                            storyPlayHistory.setRecommend_y(
                                                    storyPlayHistory.getRecommend_y() + 1);
                                            StoryListAdapter2.this.updateItem(i);
                                        }
                                    }
                                    return;
                                case "callback_type_scrap_story":
                                    if (map == null) {
                                        return;
                                    }
                                    int scrapStoryNum = StoryRequests.INSTANCE.stringToInt(map.get("story_num"));
                                    // Whether this scraps or deletes the scrap depends on this
                                    // row's scrapped flag, not on anything in the map.
                                    scrapCheckStory(scrapStoryNum);
                                    return;
                                case "callback_type_scrap_story_complete":
                                    Intrinsics.checkNotNull(map);
                                    int scrappedStoryNum =
                                            StoryRequests.INSTANCE.stringToInt(
                                                    map.get("story_num"));
                                    int scrapSize = StoryListAdapter2.this.items.size();
                                    for (int i = 0; i < scrapSize; i++) {
                                        if (scrappedStoryNum
                                                == StoryListAdapter2.this.items
                                                .get(i)
                                                .getStory_num()) {
                                            // Marks every entry with that story number as scrapped
                                            // and redraws each one.
                                            StoryListAdapter2.this.items.get(i).setScrap_yn("y");
                                            updateItem(i);
                                        }
                                    }
                                    return;
                                case "callback_type_story_buy_complete":
                                    // Only this holder's price views change; the entry in the list
                                    // is left as it is.
                                    setBuyContent(true);
                                    return;
                            }
                            // Action types with no case above reach the adapter's callback with
                            // their map unchanged.
                            StoryRequests.ActionCallback actionCallback =
                                    StoryListAdapter2.this.adaptCallback;
                            if (actionCallback != null) {
                                actionCallback.dalvoiceCallBack(actionType, map);
                            }
                        }
                    }
                };

        /**
         * Each view of the row is looked up once here, so setItem works on the stored references.
         */
        public StoryViewHolder(VideoItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            ImageButton ivPlay = binding.ivPlay;
            Intrinsics.checkNotNullExpressionValue(ivPlay, "ivPlay");
            this.playButton = ivPlay;
            TextView tvHoneyMoney = binding.tvHoneyMoney;
            Intrinsics.checkNotNullExpressionValue(tvHoneyMoney, "tvHoneyMoney");
            this.honeyMoneyText = tvHoneyMoney;
            ImageView ivHoney = binding.ivHoney;
            Intrinsics.checkNotNullExpressionValue(ivHoney, "ivHoney");
            this.honeyIcon = ivHoney;
            ImageView ivProfile = binding.ivProfile;
            Intrinsics.checkNotNullExpressionValue(ivProfile, "ivProfile");
            this.profileImage = ivProfile;
            ImageButton btnMore = binding.btnMore;
            Intrinsics.checkNotNullExpressionValue(btnMore, "btnMore");
            this.moreButton = btnMore;
            TextView tvTitle = binding.tvTitle;
            Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
            this.titleText = tvTitle;
            TextView tvDesc = binding.tvDesc;
            Intrinsics.checkNotNullExpressionValue(tvDesc, "tvDesc");
            this.descText = tvDesc;
            TextView tvDescPlaytime = binding.tvDescPlaytime;
            Intrinsics.checkNotNullExpressionValue(tvDescPlaytime, "tvDescPlaytime");
            this.playtimeText = tvDescPlaytime;
            ImageView ivCc = binding.ivCc;
            Intrinsics.checkNotNullExpressionValue(ivCc, "ivCc");
            this.ccIcon = ivCc;
            LinearLayout linear = binding.linear;
            Intrinsics.checkNotNullExpressionValue(linear, "linear");
            this.linearLayout = linear;
            ImageView ivLayer = binding.ivLayer;
            Intrinsics.checkNotNullExpressionValue(ivLayer, "ivLayer");
            this.layerImage = ivLayer;
        }

        /**
         * Sends the customer and play-history numbers as strings under the delete-play action; the
         * list itself is not changed here.
         */
        private final void deletePlay(int customerNum, int storyPlayHistoryNum) {
            HashMap<String, String> map = new HashMap<>();
            map.put("customer_num", String.valueOf(customerNum));
            map.put("story_play_history_num", String.valueOf(storyPlayHistoryNum));
            StoryRequests.ActionCallback actionCallback =
                    StoryListAdapter2.this.adaptCallback;
            if (actionCallback != null) {
                actionCallback.dalvoiceCallBack("callback_type_delete_play", map);
            }
        }

        /**
         * 8 is View.GONE and 0 is View.VISIBLE. With bought false the price text must already hold
         * a decimal integer, which setItem writes first; e.g. "500" shows price and icon, while
         * "0" hides both.
         */
        public final void setBuyContent(boolean bought) {
            if (bought) {
                this.honeyMoneyText.setVisibility(8);
                this.honeyIcon.setVisibility(8);
            } else if (Integer.parseInt(this.honeyMoneyText.getText().toString())
                    > 0) {
                this.honeyMoneyText.setVisibility(0);
                this.honeyIcon.setVisibility(0);
            } else {
                this.honeyMoneyText.setVisibility(8);
                this.honeyIcon.setVisibility(8);
            }
        }

        private final void recommendCheckStory(int storyNum) {
            if (!this.recommended) {
                this.recommended = true;
                StoryRequests.recommendStory(StoryListAdapter2.this.activity, storyNum, this.storyCallback);
            }
        }

        /**
         * The flag is changed before the request is sent, so a second tap before any answer goes
         * the other way.
         */
        private final void scrapCheckStory(int storyNum) {
            if (!this.scrapped) {
                this.scrapped = true;
                StoryRequests.scrapStory(StoryListAdapter2.this.activity, storyNum, this.storyCallback);
            } else {
                this.scrapped = false;
                StoryRequests.deleteScrap(StoryListAdapter2.this.activity, 0, storyNum, this.storyCallback);
            }
        }

        /**
         * Sets every view and listener of the row from the entry at position, so nothing from the
         * previously shown entry survives view reuse.
         */
        public final void setItem(int position) {
            StoryPlayHistory item = StoryListAdapter2.this.items.get(position);
            StoryPlayHistory storyItem = item;
            String img_src = storyItem.getImg_src();
            String thumbnail_src = storyItem.getThumbnail_src();
            // The thumbnail is used only when it is non-null and non-empty; otherwise img_src is
            // loaded, even when it is null.
            if (thumbnail_src == null ? false : thumbnail_src.length() > 0) {
                img_src = storyItem.getThumbnail_src();
            }
            Context context = this.itemView.getContext();
            RequestBuilder requestBuilder =
                    com.bumptech.glide.Glide
                            .with(context)
                            .load(img_src)
                            .apply(
                                    ((RequestOptions) new RequestOptions()
                                            .placeholder(R.drawable.img_profile_default))
                                            .error(R.drawable.img_profile_default));
            Context viewContext = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(viewContext, "getContext(...)");
            int convertDpToPixels =
                    StoryRequests.convertDpToPixels(viewContext, 3.3f);
            requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(convertDpToPixels))).into(this.profileImage);
            this.profileImage.setOnClickListener(
                    view -> onImageClick(StoryListAdapter2.this, storyItem, view));
            this.layerImage.setVisibility(8);
            this.titleText.setOnClickListener(
                    view -> onTitleClick(StoryListAdapter2.this, storyItem, view));
            this.descText.setOnClickListener(
                    view -> onDescClick(StoryListAdapter2.this, storyItem, view));
            this.titleText.setText(storyItem.getStory_title());
            String channel_name = storyItem.getChannel_name();
            // A non-empty channel name is shown ahead of the nickname; any tags below are appended
            // after whichever was chosen.
            if ((channel_name == null ? false : channel_name.length() > 0)) {
                this.descText.setText(storyItem.getChannel_name());
            } else {
                this.descText.setText(storyItem.getNickname());
            }
            this.playtimeText.setText(storyItem.getVoice_playtime());
            // Both flags are reset on each bind so a reused holder does not keep the previous
            // row's state; any value other than "y", null included, counts as false.
            this.recommended = Intrinsics.areEqual("y", storyItem.getRecommend_yn());
            this.scrapped = Intrinsics.areEqual("y", storyItem.getScrap_yn());
            if (StoryListAdapter2.this.showTag) {
                String story_tag = storyItem.getStory_tag();
                boolean hasTag = true;
                if (story_tag == null || story_tag.length() <= 0) {
                    hasTag = false;
                }
                if (hasTag) {
                    this.descText.append(" |");
                    String story_tag2 = storyItem.getStory_tag();
                    Collection split;
                    // Splits on each comma, e.g. tags "music,night" turn a description "Name" into
                    // "Name | #music #night", each tag appended as styled text with colour
                    // #3a6eaa.
                    String[] stringArray = (story_tag2 == null || (split = new Regex(",").split(story_tag2, 0)) == null) ? null : (String[]) split.toArray(new String[0]);
                    if (stringArray != null) {
                        for (String str : stringArray) {
                            this.descText.append(" ");
                            this.descText.append(StoryRequests.getTextStyle("#" + str, "#3a6eaa", true, null));
                        }
                    }
                }
            }
            // Reset so a reused view shows no stale price; only the purchase branch writes the
            // sale price here.
            this.honeyMoneyText.setText("0");
            // A story with no channel number or a zero price plays directly; only channel stories
            // with a non-zero price reach the purchase test.
            if (storyItem.getStory_channel_num() == 0 || storyItem.getSale_price() == 0) {
                setBuyContent(true);
                this.playButton.setOnClickListener(
                        view -> onPlayClick(StoryListAdapter2.this, storyItem, view));
                this.linearLayout.setOnClickListener(
                        view -> onLayoutPlayClick(StoryListAdapter2
                                .this, storyItem, view));
            } else {
                // A priced story that is not bought and has no voice yet opens the purchase check instead of playing.
                boolean purchaseRequired = false;
                // E.g. price 500 with no buy date and no voice source shows "500" and both taps
                // start a buy check; price 500 with a buy date, or with a voice source, plays
                // instead.
                if (storyItem.getSale_price() <= 0
                        || storyItem.getBuy_date() == null
                        || storyItem.getBuy_date().length() <= 0) {
                    String voice_src = storyItem.getVoice_src();
                    if (voice_src == null || voice_src.length() <= 0) {
                        this.honeyMoneyText.setText(String.valueOf(storyItem.getSale_price()));
                        setBuyContent(false);
                        this.playButton.setOnClickListener(
                                view -> onPlayBuyClick(StoryListAdapter2
                                        .this, storyItem, this, view));
                        this.linearLayout.setOnClickListener(
                                view -> onLayoutBuyClick(StoryListAdapter2
                                        .this, storyItem, this, view));
                        purchaseRequired = true;
                    }
                }
                if (!purchaseRequired) {
                    setBuyContent(true);
                    this.playButton.setOnClickListener(
                            view -> onPlayClick(StoryListAdapter2.this, storyItem, view));
                    this.linearLayout.setOnClickListener(
                            view -> onLayoutPlayClick(StoryListAdapter2
                                    .this, storyItem, view));
                }
            }
            // Long presses on the picture, description, play button and row all report a
            // delete-play action for this entry; the title has none.
            this.profileImage.setOnLongClickListener(
                    view -> onImageLongClick(this, storyItem, view));
            this.descText.setOnLongClickListener(
                    view -> onDescLongClick(this, storyItem, view));
            this.playButton.setOnLongClickListener(
                    view -> onPlayLongClick(this, storyItem, view));
            this.linearLayout.setOnLongClickListener(
                    view -> onLayoutLongClick(this, storyItem, view));
            // The more button, like the layer image above, is hidden for every row of this list.
            this.moreButton.setVisibility(8);
            String subtitles_src = storyItem.getSubtitles_src();
            // A null subtitle source counts as empty, so the CC icon shows only for a non-empty
            // one.
            if (Intrinsics.areEqual((Object) (subtitles_src == null ? "" : subtitles_src), (Object) "")) {
                this.ccIcon.setVisibility(8);
            } else {
                this.ccIcon.setVisibility(0);
            }
        }

        /**
         * Sends the same image choice as setItem: a non-empty thumbnail, otherwise img_src with
         * null turned into an empty string.
         */
        private static final void onImageClick(StoryListAdapter2 it, StoryPlayHistory item, View view) {
            if (it.adaptCallback != null) {
                HashMap<String, String> map = new HashMap<>();
                String img_src = item.getImg_src();
                if (img_src == null) {
                    img_src = "";
                }
                CharSequence thumbnail_src = item.getThumbnail_src();
                String imageSrc = (thumbnail_src == null || thumbnail_src.length() <= 0) ? img_src : item.getThumbnail_src();
                map.put("img_src", imageSrc);
                if (it.adaptCallback != null) {
                    it.adaptCallback.dalvoiceCallBack("callback_type_view_story_image", map);
                }
            }
        }

        /**
         * Sends a profile-move action for the entry's customer number; the view entry "channel" is
         * added only when the story's channel number is above 0.
         */
        private static final void onTitleClick(StoryListAdapter2 it, StoryPlayHistory item, View view) {
            if (it.adaptCallback != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("customer_num", String.valueOf(item.getCustomer_num()));
                if (item.getStory_channel_num() > 0) {
                    map.put("view", "channel");
                }
                map.put("channel_type", item.getChannel_type());
                if (it.adaptCallback != null) {
                    it.adaptCallback.dalvoiceCallBack("callback_type_move_profile", map);
                }
            }
        }

        /**
         * Same action and map as onTitleClick, so title and description taps act alike.
         */
        private static final void onDescClick(StoryListAdapter2 it, StoryPlayHistory item, View view) {
            if (it.adaptCallback != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("customer_num", String.valueOf(item.getCustomer_num()));
                if (item.getStory_channel_num() > 0) {
                    map.put("view", "channel");
                }
                map.put("channel_type", item.getChannel_type());
                if (it.adaptCallback != null) {
                    it.adaptCallback.dalvoiceCallBack("callback_type_move_profile", map);
                }
            }
        }

        /**
         * Returning true consumes the long press, so no ordinary click on the description follows
         * it.
         */
        private static final boolean onDescLongClick(StoryViewHolder holder, StoryPlayHistory item, View view) {
            holder.deletePlay(item.getCustomer_num(), item.getStory_play_history_num());
            return true;
        }

        private static final boolean onImageLongClick(StoryViewHolder holder, StoryPlayHistory item, View view) {
            holder.deletePlay(item.getCustomer_num(), item.getStory_play_history_num());
            return true;
        }

        /**
         * Sends play-and-pause with the whole entry turned into JSON by Gson under data, beside
         * the single fields; values go into the map as they are, null included.
         */
        private static final void onPlayClick(StoryListAdapter2 it, StoryPlayHistory item, View view) {
            if (it.adaptCallback != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("customer_num", String.valueOf(item.getCustomer_num()));
                map.put("story_num", String.valueOf(item.getStory_num()));
                map.put("voice_src", item.getVoice_src());
                map.put("type", "mini");
                map.put("data", new Gson().toJson(item));
                map.put("subtitles_src", item.getSubtitles_src());
                if (it.adaptCallback != null) {
                    it.adaptCallback.dalvoiceCallBack("callback_type_play_and_pause", map);
                }
            }
        }

        /**
         * Same action and map as onPlayClick, for taps on the row body.
         */
        private static final void onLayoutPlayClick(StoryListAdapter2 it, StoryPlayHistory item, View view) {
            if (it.adaptCallback != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("customer_num", String.valueOf(item.getCustomer_num()));
                map.put("story_num", String.valueOf(item.getStory_num()));
                map.put("voice_src", item.getVoice_src());
                map.put("type", "mini");
                map.put("data", new Gson().toJson(item));
                map.put("subtitles_src", item.getSubtitles_src());
                if (it.adaptCallback != null) {
                    it.adaptCallback.dalvoiceCallBack("callback_type_play_and_pause", map);
                }
            }
        }

        /**
         * Passes the holder's storyCallback rather than the adapter's, so the answer comes back
         * through the switch above, where a buy-complete action hides the price.
         */
        private static final void onPlayBuyClick(StoryListAdapter2 it, StoryPlayHistory item, StoryViewHolder holder, View view) {
            StoryRequests.storyBuyCheck(it.activity, item.getStory_num(), holder.storyCallback);
        }

        /**
         * Same buy check as onPlayBuyClick, for taps on the row body.
         */
        private static final void onLayoutBuyClick(StoryListAdapter2 it, StoryPlayHistory item, StoryViewHolder holder, View view) {
            StoryRequests.storyBuyCheck(it.activity, item.getStory_num(), holder.storyCallback);
        }

        /**
         * Long press on the play button; returning true keeps the ordinary play click from firing
         * as well.
         */
        private static final boolean onPlayLongClick(StoryViewHolder holder, StoryPlayHistory item, View view) {
            holder.deletePlay(item.getCustomer_num(), item.getStory_play_history_num());
            return true;
        }

        /**
         * Long press on the row body; returning true consumes it like the other long-press
         * handlers.
         */
        private static final boolean onLayoutLongClick(StoryViewHolder holder, StoryPlayHistory item, View view) {
            holder.deletePlay(item.getCustomer_num(), item.getStory_play_history_num());
            return true;
        }
    }
}
