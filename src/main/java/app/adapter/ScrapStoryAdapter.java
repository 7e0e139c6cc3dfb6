/*
 * Shows a list of ScrapStory rows with a rounded thumbnail, title, channel name or nickname, play
 * time, price, creator mark and caption icon. User actions become string-keyed HashMaps that are
 * passed as typed events to the adaptCallback set by the owner, or become StoryRequests calls (buy
 * check, recommend, scrap) that reply to the row's own callback. That row callback writes
 * completion results back into the shared items list and refreshes the matching rows with
 * notifyItemChanged. Any result type it does not handle goes on to adaptCallback. Each row can
 * also open one StoryMenuDialog at a time.
 */
package app.adapter;

import app.dialog.StoryMenuDialog;

import app.model.ScrapStory;
import app.model.StoryInfo;

import app.ui.binding.StoryItemBinding;

import app.util2.StoryRequests;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ScrapStoryAdapter extends RecyclerView.Adapter<ScrapStoryAdapter.ViewHolder> {
    /**
     * Raw list of ScrapStory entries; row callbacks scan it by story_num and change entries in
     * place.
     */
    private final List items = new ArrayList();
    private final Activity activity;
    /**
     * Receives every outward event built by the row click handlers, plus result types the row
     * callbacks do not handle. Handlers that check it do nothing while it is null.
     */
    private StoryRequests.ActionCallback adaptCallback;
    /**
     * Read each time a menu dialog is opened, so changing it affects only dialogs opened
     * afterwards.
     */
    private boolean allowDelete;

    public ScrapStoryAdapter(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    public final void addAll(List<ScrapStory> list) {
        // Captures the old size so inserted rows are announced at the end of the list; a null list
        // is ignored.
        int itemCount = getItemCount();
        if (list != null) {
            this.items.addAll(list);
            notifyItemRangeInserted(itemCount, list.size());
        }
    }

    public final void clear() {
        // Size is taken before clearing so the removal notice covers every former row.
        int itemCount = getItemCount();
        this.items.clear();
        notifyItemRangeRemoved(0, itemCount);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback actionCallback) {
        this.adaptCallback = actionCallback;
    }

    /**
     * Used by the row callbacks to redraw an entry after changing its flags or counts.
     */
    public final void updateItem(int position) {
        notifyItemChanged(position);
    }

    public final ScrapStory getItem(int position) {
        // Returns null for any position below 0 or at or beyond the size, for example -1 or
        // items.size().
        if (position <= -1 || position >= this.items.size()) {
            return null;
        }
        return (ScrapStory) this.items.get(position);
    }

    public final void setAllowDelete(boolean allowDelete) {
        this.allowDelete = allowDelete;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        viewHolder.setItem(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        StoryItemBinding inflate = StoryItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new ViewHolder(inflate);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * One callback per holder. It is passed to StoryRequests and to this row's menu dialog, so
         * their results come back here.
         */
        private final StoryRequests.ActionCallback callback;
        private TextView descText;
        private TextView honeyMoneyText;
        private ImageView honeyIcon;
        /**
         * Mirrors the entry's recommend_yn at bind time and blocks a second recommend request from
         * this row.
         */
        private boolean recommended;
        /**
         * Mirrors the entry's scrap_yn at bind time; scrapCheckStory flips it to choose between
         * adding and removing a scrap.
         */
        private boolean scrapped;
        private ImageButton moreButton;
        private LinearLayout linearLayout;
        private ImageView profileImage;
        private TextView playtimeText;
        private ImageButton playButton;
        private TextView titleText;
        private ImageView creatorIcon;
        private ImageView ccIcon;
        /**
         * The menu dialog currently open for this row, if any; the buy and playlist results act on
         * it.
         */
        private StoryMenuDialog storyDialog;

        public ViewHolder(StoryItemBinding storyItemBinding) {
            super(storyItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(storyItemBinding, "binding");
            LinearLayout linearLayout2 = storyItemBinding.linear;
            Intrinsics.checkNotNullExpressionValue(linearLayout2, "linear");
            this.linearLayout = linearLayout2;
            ImageButton imageButton = storyItemBinding.ivPlay;
            Intrinsics.checkNotNullExpressionValue(imageButton, "ivPlay");
            this.playButton = imageButton;
            TextView textView = storyItemBinding.tvHoneyMoney;
            Intrinsics.checkNotNullExpressionValue(textView, "tvHoneyMoney");
            this.honeyMoneyText = textView;
            ImageView imageView = storyItemBinding.ivHoney;
            Intrinsics.checkNotNullExpressionValue(imageView, "ivHoney");
            this.honeyIcon = imageView;
            ImageView imageView2 = storyItemBinding.ivProfile;
            Intrinsics.checkNotNullExpressionValue(imageView2, "ivProfile");
            this.profileImage = imageView2;
            ImageButton imageButton2 = storyItemBinding.btnMore;
            Intrinsics.checkNotNullExpressionValue(imageButton2, "btnMore");
            this.moreButton = imageButton2;
            TextView textView2 = storyItemBinding.tvTitle;
            Intrinsics.checkNotNullExpressionValue(textView2, "tvTitle");
            this.titleText = textView2;
            TextView textView3 = storyItemBinding.tvDesc;
            Intrinsics.checkNotNullExpressionValue(textView3, "tvDesc");
            this.descText = textView3;
            TextView textView4 = storyItemBinding.tvDescPlaytime;
            Intrinsics.checkNotNullExpressionValue(textView4, "tvDescPlaytime");
            this.playtimeText = textView4;
            ImageView imageView3 = storyItemBinding.ivCreator;
            Intrinsics.checkNotNullExpressionValue(imageView3, "ivCreator");
            this.creatorIcon = imageView3;
            ImageView imageView4 = storyItemBinding.ivCc;
            Intrinsics.checkNotNullExpressionValue(imageView4, "ivCc");
            this.ccIcon = imageView4;
            // Handles results of requests started from this row; unknown types go to the adapter's callback.
            this.callback = new StoryRequests.ActionCallback() {
                @Override
                public void dalvoiceCallBack(String type, HashMap<String, String> map) {
                    if (type != null) {
                        switch (type) {
                            case "callback_type_scrap_story_complete": {
                                // A null map throws here, unlike the two request cases below,
                                // which just return.
                                Intrinsics.checkNotNull(map);
                                int storyNum = StoryRequests.INSTANCE.stringToInt(map.get("story_num"));
                                int size = ScrapStoryAdapter.this.items.size();
                                // Every entry with this story_num is updated, not only this row's,
                                // so duplicates in the list all change together.
                                for (int i = 0; i < size; i++) {
                                    if (((ScrapStory) ScrapStoryAdapter.this.items.get(i)).getStory_num() == storyNum) {
                                        ((ScrapStory) ScrapStoryAdapter.this.items.get(i)).setScrap_yn("y");
                                        ScrapStoryAdapter.this.updateItem(i);
                                    }
                                }
                                return;
                            }
                            case "callback_type_scrap_story": {
                                if (map == null) {
                                    return;
                                }
                                int storyNum = StoryRequests.INSTANCE.stringToInt(map.get("story_num"));
                                // Picks scrap or unscrap from this row's scrapped flag.
                                ViewHolder.this.scrapCheckStory(storyNum);
                                return;
                            }
                            case "callback_type_recommend_story_complete": {
                                Intrinsics.checkNotNull(map);
                                int storyNum = StoryRequests.INSTANCE.stringToInt(map.get("story_num"));
                                int size = ScrapStoryAdapter.this.items.size();
                                for (int i = 0; i < size; i++) {
                                    if (((ScrapStory) ScrapStoryAdapter.this.items.get(i)).getStory_num() == storyNum) {
                                        ((ScrapStory) ScrapStoryAdapter.this.items.get(i)).setRecommend_yn("y");
                                        StoryInfo storyInfo = (ScrapStory) ScrapStoryAdapter.this.items.get(i);
                                        // Adds one to the recommend count of the matching entry,
                                        // for example 5 becomes 6, before the row is redrawn.
                                        storyInfo.setRecommend_y(storyInfo.getRecommend_y() + 1);
                                        ScrapStoryAdapter.this.updateItem(i);
                                    }
                                }
                                return;
                            }
                            case "callback_type_recommend_story": {
                                if (map == null) {
                                    return;
                                }
                                int storyNum = StoryRequests.INSTANCE.stringToInt(map.get("story_num"));
                                // Sends a recommend request only if this row has not recommended
                                // yet.
                                ViewHolder.this.recommendCheckStory(storyNum);
                                return;
                            }
                            case "callback_type_delete_scrap_story_complete": {
                                Intrinsics.checkNotNull(map);
                                int storyNum = StoryRequests.INSTANCE.stringToInt(map.get("story_num"));
                                int size = ScrapStoryAdapter.this.items.size();
                                for (int i = 0; i < size; i++) {
                                    if (((ScrapStory) ScrapStoryAdapter.this.items.get(i)).getStory_num() == storyNum) {
                                        ((ScrapStory) ScrapStoryAdapter.this.items.get(i)).setScrap_yn("n");
                                        ScrapStoryAdapter.this.updateItem(i);
                                    }
                                }
                                return;
                            }
                            case "callback_type_story_buy_complete": {
                                StoryMenuDialog storyMenuDialog = ViewHolder.this.storyDialog;
                                if (storyMenuDialog != null) {
                                    // Lets the open dialog react to the purchase, then hides this
                                    // row's price and honey icon.
                                    storyMenuDialog.buyCheckComplete();
                                }
                                ViewHolder.this.setBuyContent(true);
                                return;
                            }
                            case "callback_type_add_playlist_complete": {
                                StoryMenuDialog storyMenuDialog = ViewHolder.this.storyDialog;
                                if (storyMenuDialog != null) {
                                    storyMenuDialog.playlistEnd();
                                }
                                Dialog dialog = ViewHolder.this.storyDialog;
                                // Closes the row's dialog once the story has been added to the
                                // playlist.
                                if (dialog != null) {
                                    dialog.dismiss();
                                    return;
                                }
                                return;
                            }
                            default:
                                break;
                        }
                        // Result types not matched above are passed to the owner unchanged.
                        if (ScrapStoryAdapter.this.adaptCallback != null) {
                            StoryRequests.ActionCallback actionCallback = ScrapStoryAdapter.this.adaptCallback;
                            if (actionCallback != null) {
                                actionCallback.dalvoiceCallBack(type, map);
                                return;
                            }
                        }
                    }
                }
            };
        }

        private static final void buyStoryFromButton(ScrapStoryAdapter scrapStoryAdapter, ScrapStory scrapStory, ViewHolder viewHolder, View view) {
            // Starts the purchase check for this story; its result comes back through the row
            // callback.
            StoryRequests.storyBuyCheck(scrapStoryAdapter.activity, scrapStory.getStory_num(), viewHolder.callback);
        }

        private static final void buyStoryFromLinear(ScrapStoryAdapter scrapStoryAdapter, ScrapStory scrapStory, ViewHolder viewHolder, View view) {
            StoryRequests.storyBuyCheck(scrapStoryAdapter.activity, scrapStory.getStory_num(), viewHolder.callback);
        }

        /**
         * Sends no request itself: it asks the owner, through adaptCallback, to delete by
         * story_scrap_num.
         */
        private final void deleteScrap(int storyScrapNum) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("story_scrap_num", String.valueOf(storyScrapNum));
            StoryRequests.ActionCallback actionCallback = ScrapStoryAdapter.this.adaptCallback;
            if (actionCallback != null) {
                actionCallback.dalvoiceCallBack("callback_type_delete_scrap_story", hashMap);
            }
        }

        private static final void moveProfileFromDesc(ScrapStoryAdapter scrapStoryAdapter, ScrapStory scrapStory, View view) {
            if (scrapStoryAdapter.adaptCallback != null) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("customer_num", String.valueOf(scrapStory.getCustomer_num()));
                // The "view" key is added only for channel stories; story_channel_num 12 adds it,
                // 0 leaves it out. channel_type is always put, even when null.
                if (scrapStory.getStory_channel_num() > 0) {
                    hashMap.put("view", "channel");
                }
                hashMap.put("channel_type", scrapStory.getChannel_type());
                StoryRequests.ActionCallback actionCallback = scrapStoryAdapter.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_move_profile", hashMap);
                }
            }
        }

        private static final void moveProfileFromTitle(ScrapStoryAdapter scrapStoryAdapter, ScrapStory scrapStory, View view) {
            if (scrapStoryAdapter.adaptCallback != null) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("customer_num", String.valueOf(scrapStory.getCustomer_num()));
                if (scrapStory.getStory_channel_num() > 0) {
                    hashMap.put("view", "channel");
                }
                hashMap.put("channel_type", scrapStory.getChannel_type());
                StoryRequests.ActionCallback actionCallback = scrapStoryAdapter.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_move_profile", hashMap);
                }
            }
        }

        private static final boolean onDescLongClick(ViewHolder viewHolder, ScrapStory scrapStory, View view) {
            // Returning true marks the long press as handled, so no ordinary click follows it.
            viewHolder.deleteScrap(scrapStory.getStory_scrap_num());
            return true;
        }

        private static final boolean onLinearLongClick(ViewHolder viewHolder, ScrapStory scrapStory, View view) {
            viewHolder.deleteScrap(scrapStory.getStory_scrap_num());
            return true;
        }

        private static final boolean onPlayLongClick(ViewHolder viewHolder, ScrapStory scrapStory, View view) {
            viewHolder.deleteScrap(scrapStory.getStory_scrap_num());
            return true;
        }

        private static final boolean onProfileLongClick(ViewHolder viewHolder, ScrapStory scrapStory, View view) {
            viewHolder.deleteScrap(scrapStory.getStory_scrap_num());
            return true;
        }

        private static final boolean onTitleLongClick(ViewHolder viewHolder, ScrapStory scrapStory, View view) {
            viewHolder.deleteScrap(scrapStory.getStory_scrap_num());
            return true;
        }

        private static final void playFromButton(ScrapStoryAdapter scrapStoryAdapter, ScrapStory scrapStory, View view) {
            if (scrapStoryAdapter.adaptCallback != null) {
                HashMap<String, String> hashMap = new HashMap<>();
                // Packs ids, voice and subtitle sources, fixed "mini" and "scrap" markers, and the
                // whole story as Gson JSON into the play event.
                hashMap.put("customer_num", String.valueOf(scrapStory.getCustomer_num()));
                hashMap.put("story_num", String.valueOf(scrapStory.getStory_num()));
                hashMap.put("voice_src", scrapStory.getVoice_src());
                hashMap.put("type", "mini");
                hashMap.put("playlistType", "scrap");
                hashMap.put("data", new Gson().toJson(scrapStory));
                hashMap.put("subtitles_src", scrapStory.getSubtitles_src());
                StoryRequests.ActionCallback actionCallback = scrapStoryAdapter.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_play_and_pause", hashMap);
                }
            }
        }

        private static final void playFromLinear(ScrapStoryAdapter scrapStoryAdapter, ScrapStory scrapStory, View view) {
            if (scrapStoryAdapter.adaptCallback != null) {
                // Same play event as the play button builds, sent when the row body is tapped.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("customer_num", String.valueOf(scrapStory.getCustomer_num()));
                hashMap.put("story_num", String.valueOf(scrapStory.getStory_num()));
                hashMap.put("voice_src", scrapStory.getVoice_src());
                hashMap.put("type", "mini");
                hashMap.put("playlistType", "scrap");
                hashMap.put("data", new Gson().toJson(scrapStory));
                hashMap.put("subtitles_src", scrapStory.getSubtitles_src());
                StoryRequests.ActionCallback actionCallback = scrapStoryAdapter.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_play_and_pause", hashMap);
                }
            }
        }

        private final void recommendCheckStory(int storyNum) {
            // The flag is set before the request, so repeated taps send one request until the row
            // is bound again.
            if (!this.recommended) {
                this.recommended = true;
                StoryRequests.recommendStory(ScrapStoryAdapter.this.activity, storyNum, this.callback);
            }
        }

        private final void scrapCheckStory(int storyNum) {
            // Not scrapped sends a scrap request; already scrapped sends a delete request with 0
            // as its first number.
            if (!this.scrapped) {
                this.scrapped = true;
                StoryRequests.scrapStory(ScrapStoryAdapter.this.activity, storyNum, this.callback);
                return;
            }
            this.scrapped = false;
            StoryRequests.deleteScrap(ScrapStoryAdapter.this.activity, 0, storyNum, this.callback);
        }

        private final void setBuyContent(boolean bought) {
            // Bought hides price and icon. Otherwise they are shown only when the price text
            // parses above zero: "300" shows them, "0" hides them.
            if (bought) {
                this.honeyMoneyText.setVisibility(View.GONE);
                this.honeyIcon.setVisibility(View.GONE);
            } else if (Integer.parseInt(this.honeyMoneyText.getText().toString()) > 0) {
                this.honeyMoneyText.setVisibility(View.VISIBLE);
                this.honeyIcon.setVisibility(View.VISIBLE);
            } else {
                this.honeyMoneyText.setVisibility(View.GONE);
                this.honeyIcon.setVisibility(View.GONE);
            }
        }

        private static final void showStoryImage(ScrapStoryAdapter scrapStoryAdapter, ScrapStory scrapStory, View view) {
            if (scrapStoryAdapter.adaptCallback != null) {
                HashMap<String, String> hashMap = new HashMap<>();
                String img_src = scrapStory.getImg_src();
                // Uses the thumbnail if it is non-empty, otherwise img_src, otherwise an empty
                // string.
                if (img_src == null) {
                    img_src = "";
                }
                String thumbnail_src = scrapStory.getThumbnail_src();
                if (thumbnail_src == null || thumbnail_src.length() <= 0) {
                    thumbnail_src = img_src;
                }
                hashMap.put("img_src", thumbnail_src);
                StoryRequests.ActionCallback actionCallback = scrapStoryAdapter.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_view_story_image", hashMap);
                }
            }
        }

        private static final void showMenuDialog(ViewHolder viewHolder, ScrapStoryAdapter scrapStoryAdapter, ScrapStory scrapStory, View view) {
            StoryMenuDialog storyMenuDialog = viewHolder.storyDialog;
            // Any earlier dialog for this row is closed first, so each row has at most one open.
            if (storyMenuDialog != null) {
                if (storyMenuDialog != null) {
                    storyMenuDialog.dismiss();
                }
                viewHolder.storyDialog = null;
            }
            // Passes the row callback and the current allowDelete value to the new dialog.
            StoryMenuDialog storyMenuDialog2 = new StoryMenuDialog(scrapStoryAdapter.activity, scrapStory, viewHolder.callback, scrapStoryAdapter.allowDelete);
            viewHolder.storyDialog = storyMenuDialog2;
            storyMenuDialog2.show();
        }

        public final void setItem(int position) {
            // Every bind resets text, flags and listeners, because the holder may have shown a
            // different story before.
            ScrapStory scrapStory = (ScrapStory) ScrapStoryAdapter.this.items.get(position);
            String img_src = scrapStory.getImg_src();
            String thumbnail_src = scrapStory.getThumbnail_src();
            // The thumbnail is preferred; an empty or null thumbnail falls back to img_src.
            if (thumbnail_src == null || thumbnail_src.length() <= 0) {
                thumbnail_src = img_src;
            }
            // The default profile drawable is used both while loading and on load failure.
            RequestBuilder requestBuilder = Glide.with(this.itemView.getContext()).load(thumbnail_src).apply(((RequestOptions) new RequestOptions().placeholder(R.drawable.img_profile_default)).error(R.drawable.img_profile_default));
            Context context = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // Rounds the corners by 6.7 dp, converted to pixels for this context.
            RequestBuilder apply = requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(context, 6.7f))));
            ImageView imageView = this.profileImage;
            apply.into(imageView);
            imageView.setOnClickListener(view -> showStoryImage(ScrapStoryAdapter.this, scrapStory, view));
            TextView textView = this.titleText;
            textView.setOnClickListener(view -> moveProfileFromTitle(ScrapStoryAdapter.this, scrapStory, view));
            TextView textView2 = this.descText;
            textView2.setOnClickListener(view -> moveProfileFromDesc(ScrapStoryAdapter.this, scrapStory, view));
            this.titleText.setText(scrapStory.getStory_title());
            CharSequence channelName;
            // Channel name is shown when non-empty; otherwise the nickname.
            if (scrapStory.getChannel_name() == null || (channelName = scrapStory.getChannel_name()) == null || channelName.length() <= 0) {
                this.descText.setText(scrapStory.getNickname());
            } else {
                this.descText.setText(scrapStory.getChannel_name());
            }
            this.playtimeText.setText(scrapStory.getVoice_playtime());
            // Both flags are rebuilt from the entry so a recycled holder does not carry another
            // story's state.
            this.recommended = Intrinsics.areEqual("y", scrapStory.getRecommend_yn());
            this.scrapped = Intrinsics.areEqual("y", scrapStory.getScrap_yn());
            // Reset to "0" so a free row never keeps an earlier price; the price is written only
            // in the paid branch.
            this.honeyMoneyText.setText("0");
            CharSequence buyDate;
            CharSequence voiceSrc;
            // Free, already bought or playable stories play directly; otherwise the price is shown and a tap starts the purchase check.
            if (scrapStory.getStory_channel_num() == 0 || scrapStory.getSale_price() == 0
                    || (scrapStory.getSale_price() > 0 && scrapStory.getBuy_date() != null && (buyDate = scrapStory.getBuy_date()) != null && buyDate.length() > 0)
                    || ((voiceSrc = scrapStory.getVoice_src()) != null && voiceSrc.length() > 0)) {
                setBuyContent(true);
                this.playButton.setOnClickListener(view -> playFromButton(ScrapStoryAdapter.this, scrapStory, view));
                this.linearLayout.setOnClickListener(view -> playFromLinear(ScrapStoryAdapter.this, scrapStory, view));
            } else {
                // Example: channel 7, price 300, no buy date and empty voice_src reach here, so
                // "300" is shown and taps start the buy check.
                this.honeyMoneyText.setText(String.valueOf(scrapStory.getSale_price()));
                setBuyContent(false);
                this.playButton.setOnClickListener(view -> buyStoryFromButton(ScrapStoryAdapter.this, scrapStory, this, view));
                this.linearLayout.setOnClickListener(view -> buyStoryFromLinear(ScrapStoryAdapter.this, scrapStory, this, view));
            }
            // Long presses on five different views all ask for the scrap to be deleted.
            profileImage.setOnLongClickListener(view -> onProfileLongClick(this, scrapStory, view));
            this.titleText.setOnLongClickListener(view -> onTitleLongClick(this, scrapStory, view));
            this.descText.setOnLongClickListener(view -> onDescLongClick(this, scrapStory, view));
            this.playButton.setOnLongClickListener(view -> onPlayLongClick(this, scrapStory, view));
            this.linearLayout.setOnLongClickListener(view -> onLinearLongClick(this, scrapStory, view));
            this.moreButton.setOnClickListener(view -> showMenuDialog(this, ScrapStoryAdapter.this, scrapStory, view));
            // 0 is VISIBLE and 8 is GONE; the creator mark shows only for "y".
            if (Intrinsics.areEqual(scrapStory.isCreator(), "y")) {
                this.creatorIcon.setVisibility(0);
            } else {
                this.creatorIcon.setVisibility(8);
            }
            // Only an exact empty string hides the caption icon; a null subtitles_src is not equal
            // to "", so the icon shows.
            if (Intrinsics.areEqual(scrapStory.getSubtitles_src(), "")) {
                this.ccIcon.setVisibility(8);
                return;
            }
            this.ccIcon.setVisibility(0);
        }
    }
}
