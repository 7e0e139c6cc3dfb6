/*
 * Lists story previews with artwork, title, author nickname, play time and price, and turns taps
 * into events for the host through adaptCallback. Taps on the image, title or nickname ask to open
 * the author's profile, and the play button asks for a preview. A row tap either starts a purchase
 * check or asks to play, depending on whether the story is a paid channel story not yet bought.
 * Each holder owns a callback that it hands to the purchase check: a buy-complete event hides the
 * price, a play-and-pause event plays the matching story through the play button, and other events
 * go on to adaptCallback.
 */
package app.adapter;

import app.R;
import app.model.StoryInfo;

import app.ui.binding.ItemPlayPreviewBinding;

import app.util2.StoryRequests;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StoryListAdapter3 extends RecyclerView.Adapter<StoryListAdapter3.StoryViewHolder> {
    private final Activity activity;
    /**
     * Null entries are allowed; setItem and the holder callback check each element for null before
     * using it.
     */
    private final List<StoryInfo> items = new ArrayList<>();
    /**
     * Host receiver for the events rows produce; while it is null, every tap except the purchase
     * check does nothing and the holder callback forwards nothing.
     */
    private StoryRequests.ActionCallback adaptCallback;

    public StoryListAdapter3(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToParent false because RecyclerView attaches the row view itself.
        ItemPlayPreviewBinding binding = ItemPlayPreviewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new StoryViewHolder(binding);
    }

    public void onBindViewHolder(StoryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The holder reads the story by position and rewires every listener on each bind.
        holder.setItem(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final void addAll(List<? extends StoryInfo> list) {
        // The start index is taken before appending, so 3 items plus a list of 2 announces rows 3
        // and 4; a null list changes nothing.
        int startIndex = this.items.size();
        if (list != null) {
            this.items.addAll(list);
            notifyItemRangeInserted(startIndex, list.size());
        }
    }

    public final StoryInfo getItem(int position) {
        // Out-of-range positions, including -1, give null instead of throwing.
        if (position > -1 && position < this.items.size()) {
            return this.items.get(position);
        }
        return null;
    }

    public final void clear() {
        // The count is taken before clearing so the removed range covers every previous row.
        int size = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, size);
    }

    public final void updateItem(int position) {
        notifyItemChanged(position);
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback callback) {
        this.adaptCallback = callback;
    }

    /**
     * Caches the row's views once at construction and rebinds their content and listeners in
     * setItem for each position.
     */
    public final class StoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Passed to storyBuyCheck by the row's purchase listener, so events that check delivers to
         * it act on this holder's views.
         */
        private final StoryRequests.ActionCallback callback;
        private ImageView profileImage;
        private TextView titleText;
        private TextView descText;
        private TextView honeyMoneyText;
        private ImageView honeyIcon;
        private TextView playtimeText;
        private ImageButton playButton;
        private LinearLayout container;

        public StoryViewHolder(ItemPlayPreviewBinding itemBinding) {
            super(itemBinding.getRoot());
            Intrinsics.checkNotNullParameter(itemBinding, "binding");
            ImageButton ivPlayPreview = itemBinding.ivPlayPreview;
            Intrinsics.checkNotNullExpressionValue(ivPlayPreview, "ivPlayPreview");
            this.playButton = ivPlayPreview;
            ImageView ivProfile = itemBinding.ivProfile;
            Intrinsics.checkNotNullExpressionValue(ivProfile, "ivProfile");
            this.profileImage = ivProfile;
            TextView tvTitle = itemBinding.tvTitle;
            Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
            this.titleText = tvTitle;
            TextView tvDesc = itemBinding.tvDesc;
            Intrinsics.checkNotNullExpressionValue(tvDesc, "tvDesc");
            this.descText = tvDesc;
            TextView tvHoneyMoney = itemBinding.tvHoneyMoney;
            Intrinsics.checkNotNullExpressionValue(tvHoneyMoney, "tvHoneyMoney");
            this.honeyMoneyText = tvHoneyMoney;
            ImageView ivHoney = itemBinding.ivHoney;
            Intrinsics.checkNotNullExpressionValue(ivHoney, "ivHoney");
            this.honeyIcon = ivHoney;
            TextView tvPlaytime = itemBinding.tvPlaytime;
            Intrinsics.checkNotNullExpressionValue(tvPlaytime, "tvPlaytime");
            this.playtimeText = tvPlaytime;
            LinearLayout layout = itemBinding.layout;
            Intrinsics.checkNotNullExpressionValue(layout, "layout");
            this.container = layout;
            this.callback = new StoryRequests.ActionCallback() {
                @Override
                public void dalvoiceCallBack(String actionType, HashMap<String, String> data) {
                    // A null action type is ignored entirely.
                    if (actionType != null) {
                        // A completed purchase hides the price and coin icon; the row's click
                        // listener is not changed here.
                        if (Intrinsics.areEqual("callback_type_story_buy_complete", actionType)) {
                            setBuyContent(true);
                            return;
                        }
                        // Play-and-pause is handled here and never forwarded, whether or not a
                        // matching story is found.
                        if (Intrinsics.areEqual(actionType, "callback_type_play_and_pause")) {
                            if (adaptCallback != null) {
                                // Missing data or a story number of 0 or less ends handling
                                // without playing anything.
                                int storyNum = StoryRequests.INSTANCE.stringToInt(data != null ? data.get("story_num") : null);
                                if (storyNum > 0) {
                                    int size = items.size();
                                    // The search runs over all items and stops at the first story
                                    // with that number.
                                    for (int i = 0; i < size; i++) {
                                        if (items.get(i) != null) {
                                            StoryInfo candidate = items.get(i);
                                            if (candidate != null && candidate.getStory_num() == storyNum) {
                                                // Rebind the play button to the matching story and trigger it
                                                final StoryInfo storyInfo = items.get(i);
                                                // Replacing the listener drops the preview listener
                                                // set in setItem until the next bind, so later taps
                                                // on this button send the full play event without
                                                // type=preview.
                                                playButton.setOnClickListener(view -> playStoryWithCallback(StoryListAdapter3.this, storyInfo, view));
                                                // performClick runs the new listener at once, which
                                                // sends callback_type_play_and_pause for the matched
                                                // story.
                                                playButton.performClick();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                            return;
                        }
                        // Every other action type goes to the host unchanged.
                        if (adaptCallback != null) {
                            StoryRequests.ActionCallback outerCallback = adaptCallback;
                            if (outerCallback != null) {
                                outerCallback.dalvoiceCallBack(actionType, data);
                            }
                        }
                    }
                }
            };
        }

        public final void setItem(int position) {
            // When the stored story is null, no view or listener is updated.
            StoryInfo story = items.get(position);
            if (story != null) {
                // Image choice: a non-empty thumbnail wins, otherwise the full image, otherwise an
                // empty string; a null thumbnail with image a.jpg loads a.jpg.
                String imageSource = story.getImg_src();
                if (imageSource == null) {
                    imageSource = "";
                }
                String thumbnailSource = story.getThumbnail_src();
                if (thumbnailSource != null && thumbnailSource.length() > 0) {
                    imageSource = thumbnailSource;
                }
                // Glide shows img_broken while loading and on error, and rounds corners by 6.7dp
                // converted to pixels for this context.
                Glide.with(this.itemView.getContext())
                        .load(imageSource)
                        .apply(new RequestOptions().placeholder(R.mipmap.img_broken).error(R.mipmap.img_broken))
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(this.itemView.getContext(), 6.7f))))
                        .into(this.profileImage);

                View view = this.profileImage;
                StoryListAdapter3 storyObj = StoryListAdapter3.this;

                // The image, title and nickname listeners all send callback_type_move_profile with
                // the author's customer_num and channel_type, plus view=channel when the channel
                // number is above 0.
                view.setOnClickListener(new View.OnClickListener() {

                    public static void openProfile(StoryListAdapter3 storyObj, final StoryInfo story, View it) {
                        // adaptCallback is checked at tap time, so a host set after binding still
                        // receives the event.
                        if (storyObj.adaptCallback != null) {
                            HashMap<String, String> data = new HashMap<>();
                            data.put("customer_num", String.valueOf(story.getCustomer_num()));
                            if (story.getStory_channel_num() > 0) {
                                data.put("view", "channel");
                            }
                            data.put("channel_type", story.getChannel_type());
                            StoryRequests.ActionCallback callback = storyObj.adaptCallback;
                            if (callback != null) {
                                callback.dalvoiceCallBack("callback_type_move_profile", data);
                            }
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        openProfile(storyObj, story, view);
                    }
                });

                View view2 = this.titleText;
                StoryListAdapter3 adapter = StoryListAdapter3.this;

                view2.setOnClickListener(new View.OnClickListener() {
                    public static void moveProfile(StoryListAdapter3 adapter, final StoryInfo item, View clicked) {
                        if (adapter.adaptCallback != null) {
                            HashMap<String, String> data = new HashMap<>();
                            data.put("customer_num", String.valueOf(item.getCustomer_num()));
                            if (item.getStory_channel_num() > 0) {
                                data.put("view", "channel");
                            }
                            data.put("channel_type", item.getChannel_type());
                            StoryRequests.ActionCallback callback = adapter.adaptCallback;
                            if (callback != null) {
                                callback.dalvoiceCallBack("callback_type_move_profile", data);
                            }
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        moveProfile(adapter, story, view);
                    }
                });

                // The nickname line opens the profile the same way the title does.
                View view3 = this.descText;
                StoryListAdapter3 adapter1 = StoryListAdapter3.this;

                view3.setOnClickListener(new View.OnClickListener() {
                    public static void moveProfile(StoryListAdapter3 adapter1, final StoryInfo item, View clicked) {
                        if (adapter1.adaptCallback != null) {
                            HashMap<String, String> data = new HashMap<>();
                            data.put("customer_num", String.valueOf(item.getCustomer_num()));
                            if (item.getStory_channel_num() > 0) {
                                data.put("view", "channel");
                            }
                            data.put("channel_type", item.getChannel_type());
                            StoryRequests.ActionCallback callback = adapter1.adaptCallback;
                            if (callback != null) {
                                callback.dalvoiceCallBack("callback_type_move_profile", data);
                            }
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        moveProfile(adapter1, story, view);
                    }
                });

                this.titleText.setText(story.getStory_title());
                // Cleared before appending so a recycled row does not keep the previous nickname
                // next to the new one.
                this.descText.setText("");
                CharSequence nickname = StoryRequests.INSTANCE.getTextStyle(story.getNickname(), "#ffffff", false);
                this.descText.append(nickname);
                this.playtimeText.setText(story.getVoice_playtime());

                View view5 = this.playButton;
                StoryListAdapter3 adapter3 = StoryListAdapter3.this;

                // The play button sends a preview request: story and customer numbers, voice and
                // subtitle sources, the whole story serialised by Gson in data, and type=preview.
                view5.setOnClickListener(new View.OnClickListener() {
                    private void playPreview(StoryListAdapter3 adapter3, final StoryInfo item, View clicked) {
                        if (adapter3.adaptCallback != null) {
                            HashMap<String, String> data = new HashMap<>();
                            data.put("customer_num", String.valueOf(item.getCustomer_num()));
                            data.put("story_num", String.valueOf(item.getStory_num()));
                            data.put("voice_src", item.getVoice_src());
                            data.put("type", "preview");
                            data.put("data", new Gson().toJson(item));
                            data.put("subtitles_src", item.getSubtitles_src());
                            StoryRequests.ActionCallback callback = adapter3.adaptCallback;
                            if (callback != null) {
                                callback.dalvoiceCallBack("callback_type_play_and_pause", data);
                            }
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        playPreview(adapter3, story, view);
                    }
                });

                // Reset to 0 first because rows are recycled; only the unbought paid branch writes
                // a real price, which setBuyContent then parses.
                this.honeyMoneyText.setText("0");
                CharSequence buyDate;
                // Paid channel story not bought yet: show the price and run the purchase check on click
                if (story.getStory_channel_num() != 0 && story.getSale_price() != 0 && (story.getSale_price() <= 0 || story.getBuy_date() == null || (buyDate = story.getBuy_date()) == null || buyDate.length() <= 0)) {
                    this.honeyMoneyText.setText(String.valueOf(story.getSale_price()));
                    // The price text was just set, so a price of 30 becomes visible while a
                    // negative price such as -5 stays hidden.
                    setBuyContent(false);
                    View containerView = this.container;
                    StoryListAdapter3 adapter4 = StoryListAdapter3.this;
                    StoryViewHolder holder = this;
                    containerView.setOnClickListener(new View.OnClickListener() {
                        private void buyStoryClick(StoryListAdapter3 adapter4, final StoryInfo item, final StoryViewHolder holder, View clicked) {
                            // Tapping an unbought row runs storyBuyCheck for this story with the
                            // holder's own callback instead of playing, even when adaptCallback is
                            // null.
                            StoryRequests.storyBuyCheck(adapter4.activity, item.getStory_num(), holder.callback);
                        }

                        @Override
                        public void onClick(View view) {
                            buyStoryClick(adapter4, story, holder, view);
                        }
                    });
                    // Returning here keeps the play listener below from replacing the purchase
                    // listener.
                    return;
                }
                // Owned or free stories: the price is hidden, and a row tap asks to play the full
                // story without the preview type.
                setBuyContent(true);
                View view6 = this.container;
                StoryListAdapter3 adapter6 = StoryListAdapter3.this;

                view6.setOnClickListener(new View.OnClickListener() {

                    private void playStory(StoryListAdapter3 adapter6, final StoryInfo item, View clicked) {
                        if (adapter6.adaptCallback != null) {
                            HashMap<String, String> data = new HashMap<>();
                            data.put("customer_num", String.valueOf(item.getCustomer_num()));
                            data.put("story_num", String.valueOf(item.getStory_num()));
                            data.put("voice_src", item.getVoice_src());
                            data.put("data", new Gson().toJson(item));
                            data.put("subtitles_src", item.getSubtitles_src());
                            StoryRequests.ActionCallback callback = adapter6.adaptCallback;
                            if (callback != null) {
                                callback.dalvoiceCallBack("callback_type_play_and_pause", data);
                            }
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        playStory(adapter6, story, view);
                    }
                });
            }
        }

        /**
         * Used by the play button after the holder callback rebinds it. Unlike the row listeners
         * it accepts a null story, and then it sends the event with an empty map.
         */
        static final void playStoryWithCallback(StoryListAdapter3 adapter, final StoryInfo story, View clicked) {
            if (adapter.adaptCallback != null) {
                HashMap<String, String> data = new HashMap<>();
                if (story != null) {
                    data.put("story_num", String.valueOf(story.getStory_num()));
                    data.put("customer_num", String.valueOf(story.getCustomer_num()));
                    data.put("voice_src", story.getVoice_src());
                    data.put("data", new Gson().toJson(story));
                    data.put("subtitles_src", story.getSubtitles_src());
                }
                StoryRequests.ActionCallback callback = adapter.adaptCallback;
                if (callback != null) {
                    callback.dalvoiceCallBack("callback_type_play_and_pause", data);
                }
            }
        }

        /**
         * true always hides price and icon; false shows them only when the price text parses to a
         * positive number, so the text must hold an integer before the call or parseInt throws.
         */
        private void setBuyContent(boolean isOwned) {
            if (isOwned) {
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
    }
}
