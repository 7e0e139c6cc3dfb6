/*
 * Binds a ranked list of stories to rows and turns taps on a row's parts into action-callback
 * events carrying maps of string values. Each bind decides whether a row is in a buy state or a
 * play state from the story's channel, price, buy date and voice source, then sets the price badge
 * and the play-button and row listeners to match. In the buy state, taps go to a purchase check
 * that gets the holder's own callback. That callback hides the price badge when it reports a
 * completed purchase and forwards any other event to the adapter's callback.
 */
package app.adapter;

import app.ui.binding.RankItemBinding;

import app.model.StoryInfo;

import app.util2.StoryRequests;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class StoryListAdapter4 extends RecyclerView.Adapter<StoryListAdapter4.StoryHolder> {
    private StoryRequests.ActionCallback callback;

    private final Activity activity;
    /**
     * Only changed through addAll and clear, which keep RecyclerView's positions in step with this
     * list.
     */
    private final List<StoryInfo> stories;

    public StoryListAdapter4(Activity activity) {
        this.activity = activity;

        this.stories = new ArrayList();
    }

    public final void addAll(List<? extends StoryInfo> list) {
        // Captured before appending so the insert starts at the first new slot; a null list
        // changes nothing.
        int start = stories.size();
        if (list != null) {
            stories.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    public final void clear() {
        // Read before clearing, because afterwards the size would be 0 and no removal would be
        // announced.
        int countSet = stories.size();
        stories.clear();
        notifyItemRangeRemoved(0, countSet);
    }

    public final StoryInfo getItem(int index) {
        // Out-of-range indexes give null instead of throwing.
        if (index > -1 && index < stories.size()) {
            return (StoryInfo) stories.get(index);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    @Override
    public void onBindViewHolder(StoryHolder holder, int position) {
        holder.setItem(position);
    }

    @Override
    public StoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RankItemBinding binding = RankItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new StoryHolder(binding);
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback callback) {
        this.callback = callback;
    }

    public final void updateItem(int index) {
        notifyItemChanged(index);
    }


    public final class StoryHolder extends RecyclerView.ViewHolder {

        private ImageButton button;

        private LinearLayout container;

        private TextView desc;
        private TextView playtime;
        private TextView rank;
        private TextView text;

        private TextView honey;

        private ImageView honeyImage;
        private ImageView imageBg;
        private ImageView imageIcon;

        /**
         * Built once per holder and handed to the purchase check, so purchase results come back to
         * this holder rather than straight to the adapter.
         */
        private final StoryRequests.ActionCallback callback;

        public StoryHolder(RankItemBinding binding) {
            super(binding.getRoot());

            // hides the price once a purchase completes, forwards everything else to the adapter's callback
            callback = new StoryRequests.ActionCallback() {
                @Override
                public void dalvoiceCallBack(String callbackType, HashMap<String, String> map) {
                    // Events with a null type are dropped; a buy-complete event is handled here
                    // and not forwarded.
                    if (callbackType != null) {
                        if (Intrinsics.areEqual("callback_type_story_buy_complete", callbackType)) {
                            StoryListAdapter4.StoryHolder.this.setBuyContent(true);
                            return;
                        }

                        // Read at event time, so a callback set on the adapter later is still
                        // reached.
                        StoryRequests.ActionCallback actionCallback = StoryListAdapter4.this.callback;
                        if (actionCallback != null) {
                            actionCallback.dalvoiceCallBack(callbackType, map);
                        }
                    }
                }
            };

            ImageButton imageButton = binding.ivPlay;
            this.button = imageButton;

            TextView textView = binding.tvHoneyMoney;
            this.honey = textView;

            ImageView imageView = binding.ivHoney;
            this.honeyImage = imageView;

            ImageView profileView = binding.ivProfile;
            this.imageIcon = profileView;

            textView = binding.tvRank;
            this.rank = textView;

            textView = binding.tvTitle;
            this.text = textView;

            textView = binding.tvDesc;
            this.desc = textView;

            imageView = binding.ivLayer;
            this.imageBg = imageView;

            textView = binding.tvDescPlaytime;
            this.playtime = textView;

            LinearLayout linearLayout = binding.linear;
            this.container = linearLayout;
        }

        private static final void onStoryImageClick(StoryListAdapter4 adapter, StoryInfo story, View view) {
            // Does nothing when no adapter callback is set, so no map is built for nobody.
            if (adapter.callback != null) {
                HashMap<String, String> map = new HashMap<String, String>();
                String profile = story.getImg_src();
                if (profile == null) {
                    profile = "";
                }
                String img_src = story.getThumbnail_src();
                // Chooses the same picture the row shows: the thumbnail when non-empty, else the
                // main image, else an empty string so the map never holds null for this key.
                if (img_src == null || img_src.length() <= 0) {
                    img_src = profile;
                }
                map.put("img_src", img_src);

                StoryRequests.ActionCallback actionCallback = adapter.callback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_view_story_image", map);
                }
            }
        }

        private static final void onProfileClick(StoryListAdapter4 adapter, StoryInfo story, View view) {
            if (adapter.callback != null) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("customer_num", String.valueOf(story.getCustomer_num()));
                // The view entry is added only for stories with a positive channel number;
                // channel_type is sent either way.
                if (story.getStory_channel_num() > 0) {
                    map.put("view", "channel");
                }
                map.put("channel_type", story.getChannel_type());

                StoryRequests.ActionCallback actionCallback = adapter.callback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_move_profile", map);
                }
            }
        }

        private static final void onPlayClick(StoryListAdapter4 adapter, StoryInfo story, View view) {
            if (adapter.callback != null) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("customer_num", String.valueOf(story.getCustomer_num()));
                map.put("story_num", String.valueOf(story.getStory_num()));
                // Sends the playback details with the whole story serialized to JSON by Gson under
                // the data key.
                map.put("voice_src", story.getVoice_src());
                map.put("playlistType", "replaylist");
                map.put("type", "mini");
                map.put("data", (new Gson()).toJson(story));
                map.put("subtitles_src", story.getSubtitles_src());

                StoryRequests.ActionCallback actionCallback = adapter.callback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_play_and_pause", map);
                }
            }
        }

        private static final void onPlaylistClick(StoryListAdapter4 adapter, StoryInfo story, View view) {
            if (adapter.callback != null) {
                // Sends the same event name and map keys as a play-button tap, so a row tap and a
                // button tap reach the callback as the same request.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("customer_num", String.valueOf(story.getCustomer_num()));
                map.put("story_num", String.valueOf(story.getStory_num()));
                map.put("voice_src", story.getVoice_src());
                map.put("playlistType", "replaylist");
                map.put("type", "mini");
                map.put("data", (new Gson()).toJson(story));
                map.put("subtitles_src", story.getSubtitles_src());

                StoryRequests.ActionCallback actionCallback = adapter.callback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_play_and_pause", map);
                }
            }
        }

        private static final void onBuyClick(StoryListAdapter4 adapter, StoryInfo story, StoryListAdapter4.StoryHolder holder, View view) {

            // Passes the holder's callback instead of the adapter's, so a completed purchase can
            // hide this row's price badge.
            StoryRequests.storyBuyCheck(adapter.activity, story.getStory_num(), holder.callback);
        }

        private static final void onBuyContentClick(StoryListAdapter4 adapter, StoryInfo story, StoryListAdapter4.StoryHolder holder, View view) {

            StoryRequests.storyBuyCheck(adapter.activity, story.getStory_num(), holder.callback);
        }

        /**
         * True hides the price badge and its icon. False shows them only when the badge text, read
         * back as an integer, is above 0, e.g. "30" shows them and "0" hides them.
         */
        private final void setBuyContent(boolean bought) {
            if (bought) {
                this.honey.setVisibility(View.GONE);
                this.honeyImage.setVisibility(View.GONE);
                return;
            }
            // Parses the badge text, which setItem always sets to "0" or a sale price before
            // calling with false.
            int selling = Integer.parseInt(this.honey.getText().toString());
            if (selling > 0) {
                this.honey.setVisibility(View.VISIBLE);
                this.honeyImage.setVisibility(View.VISIBLE);
            } else {
                this.honey.setVisibility(View.GONE);
                this.honeyImage.setVisibility(View.GONE);
            }
        }

        public final void setItem(int index) {
            StoryInfo storyItem = (StoryInfo) StoryListAdapter4.this.stories.get(index);

            String defaultImg = storyItem.getImg_src();
            String thumbImg = storyItem.getThumbnail_src();
            // Uses the thumbnail when it is non-empty, otherwise the main image, which may itself
            // be null.
            String imgSrc = defaultImg;
            if (thumbImg != null && thumbImg.length() > 0) {
                imgSrc = thumbImg;
            }

            RequestOptions profileOptions = new RequestOptions();
            profileOptions.placeholder(R.drawable.icon_profile01).error(R.drawable.icon_profile01);

            RequestBuilder profileImageBuilder = Glide.with(this.itemView.getContext()).load(imgSrc).apply(profileOptions);

            Context context = this.itemView.getContext();
            // Converts 3.3 dp to pixels for the current density before it is used as the corner
            // radius.
            int size = StoryRequests.convertDpToPixels(context, 3.3F);
            profileImageBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(size))).into(this.imageIcon);

            ImageView profileView = this.imageIcon;
            profileView.setOnClickListener((View v) -> onStoryImageClick(StoryListAdapter4.this, storyItem, v));

            TextView textView = this.desc;
            textView.setOnClickListener((View v) -> onProfileClick(StoryListAdapter4.this, storyItem, v));

            if (storyItem.getContent_length() > 0) {
                this.imageBg.setVisibility(View.VISIBLE);
            } else {
                this.imageBg.setVisibility(View.GONE);
            }

            TextView rankView = this.rank;
            // Turns the zero-based position into a rank padded to two digits, e.g. index 0 gives
            // "01" and index 11 gives "12"; rank 100 and above print in full.
            String format = String.format(Locale.US, "%02d", Arrays.copyOf(new Object[]{Integer.valueOf(index + 1)}, 1));
            rankView.setText(format);
            this.text.setText(storyItem.getStory_title());

            TextView descView = this.desc;
            CharSequence mid = storyItem.getChannel_name();
            // Falls back to the nickname when the channel name is null or empty.
            if (!(mid != null && mid.length() > 0))
                mid = storyItem.getNickname();
            descView.setText(mid);

            this.playtime.setText(storyItem.getVoice_playtime());

            // Reset on every bind so a recycled holder never keeps a previous story's price, and
            // so setBuyContent always has a number to parse.
            this.honey.setText("0");
            // paid channel story that has not been bought and has no voice yet: clicks start the purchase check
            CharSequence buy_date;
            // Enters for a channel story with a non-zero price when the price is negative or the
            // buy date is null or empty. E.g. channel 5, price 30, no buy date goes in, while
            // price 30 with a buy date set goes to the play path.
            if (storyItem.getStory_channel_num() != 0 && storyItem.getSale_price() != 0
                    && (storyItem.getSale_price() <= 0 || storyItem.getBuy_date() == null
                    || (buy_date = storyItem.getBuy_date()) == null || buy_date.length() <= 0)) {
                CharSequence voice_src = storyItem.getVoice_src();
                // A story that already has a voice source skips the buy state even when unpaid.
                if (voice_src == null || voice_src.length() <= 0) {

                    this.honey.setText(String.valueOf(storyItem.getSale_price()));

                    setBuyContent(false);

                    ImageButton playButton = this.button;
                    playButton.setOnClickListener((View v) -> onBuyClick(StoryListAdapter4.this, storyItem, this, v));

                    LinearLayout linearLayout = this.container;
                    linearLayout.setOnClickListener((View v) -> onBuyContentClick(StoryListAdapter4.this, storyItem, this, v));

                    // Returns early so the play listeners below do not overwrite the buy
                    // listeners.
                    return;
                }
            }

            // Every story that did not return above ends up here, with the price badge hidden.
            setBuyContent(true);

            ImageButton buyButton = this.button;
            // Both listeners are reassigned on each bind, so a row that switches from buy to play
            // gets fresh handlers.
            buyButton.setOnClickListener((View v) -> onPlayClick(StoryListAdapter4.this, storyItem, v));

            LinearLayout episodeContainer = this.container;
            episodeContainer.setOnClickListener((View v) -> onPlaylistClick(StoryListAdapter4.this, storyItem, v));
        }
    }
}
