/*
 * Shows a ranked list of stories as RecyclerView rows. Each row has a two-digit rank, a cover
 * image, a title, a channel name or nickname, a play time and, for unbought paid stories, a price.
 * The adapter owns the list and the optional action callback; clear and addAll change the list and
 * post matching notices. Binding a row picks one of two modes. A free, bought or already playable
 * story gets listeners that send a play request to the callback, while a paid story with no voice
 * source gets listeners that start a purchase check through StoryRequests. Each view holder keeps
 * its own callback, which hides the price when the purchase completes and forwards every other
 * event to the adapter's callback.
 */
package app.adapter;

import app.util2.StoryRequests;

import app.ui.binding.HoneyItemBinding;

import app.model.StoryInfo;

import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.StringCompanionObject;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class StoryListAdapter5 extends RecyclerView.Adapter<StoryListAdapter5.StoryViewHolder> {
    /**
     * Receiver of row events. The image, title, description and play handlers check it for null
     * first, and the purchase flow reaches it only through the holder's callback.
     */
    private StoryRequests.ActionCallback adaptCallback;
    /**
     * When false, rank labels are hidden, although each bind still fills them in.
     */
    private boolean showRanking;
    /**
     * Used to look up colors and passed to the purchase check.
     */
    private final Activity activity;
    private final List<StoryInfo> items = new ArrayList();

    public StoryListAdapter5(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    public final void clear() {
        // The size is read before clearing, so the remove notice covers every old row.
        int size = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, size);
    }

    public final void addAll(List<? extends StoryInfo> list) {
        // A null list is ignored. Otherwise the new rows are announced starting at the old end.
        int size = this.items.size();
        if (list != null) {
            this.items.addAll(list);
            notifyItemRangeInserted(size, list.size());
        }
    }

    /**
     * This only requests a rebind of that row, which reruns setItem and so resets its price and
     * listeners from the stored story.
     */
    public final void updateItem(int RemovePosition) {
        notifyItemChanged(RemovePosition);
    }

    public final void setShowRanking(boolean show) {
        this.showRanking = show;
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback callback) {
        this.adaptCallback = callback;
    }

    public final StoryInfo getItem(int position) {
        // Returns null for positions outside 0 to size - 1 instead of throwing.
        if (position <= -1 || position >= this.items.size()) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        HoneyItemBinding binding = HoneyItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new StoryViewHolder(binding);
    }

    public void onBindViewHolder(StoryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setItem(position);
    }

    public final class StoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Per-holder receiver given to the purchase check, so that a completed purchase updates
         * this holder's own price views.
         */
        private final StoryRequests.ActionCallback callback;
        private TextView descText;
        private ImageView honeyIcon;
        private TextView honeyMoneyText;
        private LinearLayout linearLayout;
        private ImageButton playButton;
        private TextView playtimeText;
        private ImageView profileImage;
        private TextView rankText;
        private TextView titleText;

        public StoryViewHolder(HoneyItemBinding honeyItemBinding) {
            super(honeyItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(honeyItemBinding, "binding");
            ImageButton imageButton = honeyItemBinding.ivPlay;
            Intrinsics.checkNotNullExpressionValue(imageButton, "ivPlay");
            this.playButton = imageButton;
            TextView textView = honeyItemBinding.tvHoneyMoney;
            Intrinsics.checkNotNullExpressionValue(textView, "tvHoneyMoney");
            this.honeyMoneyText = textView;
            ImageView imageView = honeyItemBinding.ivHoney;
            Intrinsics.checkNotNullExpressionValue(imageView, "ivHoney");
            this.honeyIcon = imageView;
            ImageView imageView2 = honeyItemBinding.ivProfile;
            Intrinsics.checkNotNullExpressionValue(imageView2, "ivProfile");
            this.profileImage = imageView2;
            TextView textView2 = honeyItemBinding.tvRank;
            Intrinsics.checkNotNullExpressionValue(textView2, "tvRank");
            this.rankText = textView2;
            TextView textView3 = honeyItemBinding.tvTitle;
            Intrinsics.checkNotNullExpressionValue(textView3, "tvTitle");
            this.titleText = textView3;
            TextView textView4 = honeyItemBinding.tvDesc;
            Intrinsics.checkNotNullExpressionValue(textView4, "tvDesc");
            this.descText = textView4;
            TextView textView5 = honeyItemBinding.tvDescPlaytime;
            Intrinsics.checkNotNullExpressionValue(textView5, "tvDescPlaytime");
            this.playtimeText = textView5;
            LinearLayout linearLayout = honeyItemBinding.linear;
            Intrinsics.checkNotNullExpressionValue(linearLayout, "linear");
            this.linearLayout = linearLayout;
            // Events with a null type are dropped. The purchase-complete event is handled here by
            // hiding the price, and any other type is passed unchanged to the adapter's callback
            // when one is set.
            this.callback = new StoryRequests.ActionCallback() {
                @Override
                public void dalvoiceCallBack(String type, HashMap<String, String> params) {
                    if (type != null) {
                        if (Intrinsics.areEqual("callback_type_story_buy_complete", type)) {
                            StoryListAdapter5.StoryViewHolder.this.setBuyContent(true);
                        } else if (StoryListAdapter5.this.adaptCallback != null) {
                            StoryRequests.ActionCallback actionCallback = StoryListAdapter5.this.adaptCallback;
                            if (actionCallback != null) {
                                actionCallback.dalvoiceCallBack(type, params);
                            }
                        }
                    }
                }
            };
        }

        /**
         * Asks the callback to show the story's picture. A null full-image address becomes an
         * empty string, so the map never holds null under img_src.
         */
        private static final void onImageClick(StoryListAdapter5 adapter, StoryInfo item, View view) {
            if (adapter.adaptCallback != null) {
                HashMap<String, String> hashMap = new HashMap<>();
                String img_src = item.getImg_src();
                String fallbackSrc = img_src == null ? "" : img_src;
                String thumbnail_src = item.getThumbnail_src();
                // the thumbnail wins when present, else the full image
                hashMap.put("img_src", thumbnail_src != null && thumbnail_src.length() > 0 ? thumbnail_src : fallbackSrc);
                StoryRequests.ActionCallback actionCallback = adapter.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_view_story_image", hashMap);
                }
            }
        }

        /**
         * Asks to open the owner's profile. The view entry is present only when the story's
         * channel number is positive, while channel_type is always sent, even if it is null.
         */
        private static final void onTitleClick(StoryListAdapter5 adapter, StoryInfo item, View view) {
            if (adapter.adaptCallback != null) {
                HashMap hashMap = new HashMap();
                hashMap.put("customer_num", String.valueOf(item.getCustomer_num()));
                if (item.getStory_channel_num() > 0) {
                    hashMap.put("view", "channel");
                }
                hashMap.put("channel_type", item.getChannel_type());
                StoryRequests.ActionCallback actionCallback = adapter.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_move_profile", hashMap);
                }
            }
        }

        /**
         * Sends the same payload and event type as onTitleClick.
         */
        private static final void onDescClick(StoryListAdapter5 adapter, StoryInfo item, View view) {
            if (adapter.adaptCallback != null) {
                HashMap hashMap = new HashMap();
                hashMap.put("customer_num", String.valueOf(item.getCustomer_num()));
                if (item.getStory_channel_num() > 0) {
                    hashMap.put("view", "channel");
                }
                hashMap.put("channel_type", item.getChannel_type());
                StoryRequests.ActionCallback actionCallback = adapter.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_move_profile", hashMap);
                }
            }
        }

        /**
         * Requests playback with the story's identifiers and sources, plus the whole story
         * serialized to JSON by Gson under the data key.
         */
        private static final void onPlayClick(StoryListAdapter5 adapter, StoryInfo item, View view) {
            if (adapter.adaptCallback != null) {
                HashMap hashMap = new HashMap();
                hashMap.put("customer_num", String.valueOf(item.getCustomer_num()));
                hashMap.put("story_num", String.valueOf(item.getStory_num()));
                hashMap.put("voice_src", item.getVoice_src());
                hashMap.put("playlistType", "replaylist");
                hashMap.put("type", "mini");
                Gson gson = new Gson();
                hashMap.put("data", gson.toJson(item));
                hashMap.put("subtitles_src", item.getSubtitles_src());
                StoryRequests.ActionCallback actionCallback = adapter.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_play_and_pause", hashMap);
                }
            }
        }

        /**
         * Same payload and event type as onPlayClick, for a tap anywhere on the row.
         */
        private static final void onLayoutClick(StoryListAdapter5 adapter, StoryInfo item, View view) {
            if (adapter.adaptCallback != null) {
                HashMap hashMap = new HashMap();
                hashMap.put("customer_num", String.valueOf(item.getCustomer_num()));
                hashMap.put("story_num", String.valueOf(item.getStory_num()));
                hashMap.put("voice_src", item.getVoice_src());
                hashMap.put("playlistType", "replaylist");
                hashMap.put("type", "mini");
                Gson gson = new Gson();
                hashMap.put("data", gson.toJson(item));
                hashMap.put("subtitles_src", item.getSubtitles_src());
                StoryRequests.ActionCallback actionCallback = adapter.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_play_and_pause", hashMap);
                }
            }
        }

        /**
         * Starts the purchase check for the story. Its outcome comes back through the holder's
         * callback, not directly to the adapter's.
         */
        private static final void onBuyPlayClick(StoryListAdapter5 adapter, StoryInfo story, StoryViewHolder holder, View view) {
            StoryRequests.storyBuyCheck(adapter.activity, story.getStory_num(), holder.callback);
        }

        /**
         * Same as onBuyPlayClick, for a tap on the row.
         */
        private static final void onBuyLayoutClick(StoryListAdapter5 adapter, StoryInfo story, StoryViewHolder holder, View view) {
            StoryRequests.storyBuyCheck(adapter.activity, story.getStory_num(), holder.callback);
        }

        /**
         * When buy is true, the price and its icon are hidden. Otherwise visibility follows the
         * number in the price label, which setItem fills in just before this call: "300" shows
         * both and "0" hides them. Integer.parseInt throws on text that is not a whole number.
         */
        private final void setBuyContent(boolean buy) {
            if (buy) {
                this.honeyMoneyText.setVisibility(8);
                this.honeyIcon.setVisibility(8);
                return;
            }
            // These are Android's view visibility values, where 0 is VISIBLE and 8 is GONE.
            if (Integer.parseInt(this.honeyMoneyText.getText().toString()) > 0) {
                this.honeyMoneyText.setVisibility(0);
                this.honeyIcon.setVisibility(0);
            } else {
                this.honeyMoneyText.setVisibility(8);
                this.honeyIcon.setVisibility(8);
            }
        }

        public final void setItem(int position) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Locale locale = Locale.US;
            // The rank is one-based and padded to at least two digits: position 0 gives "01",
            // position 11 gives "12", and position 99 gives "100".
            int i = position + 1;
            Object[] objArr = new Object[1];
            objArr[0] = Integer.valueOf(i);
            String format = String.format(locale, "%02d", Arrays.copyOf(objArr, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            // The label is emptied first because styled text is appended to it and the holder may
            // be reused from another row.
            this.rankText.setText("");
            // The first row takes one color, the second and third share another, and the fourth
            // and every later row use a third. Each color int is written in hex after "#" and
            // handed to getTextStyle together with the rank text.
            switch (position) {
                case 0:
                    String str = "#" + Integer.toHexString(ContextCompat.getColor(StoryListAdapter5.this.activity, R.color.dell_color));
                    this.rankText.append(StoryRequests.INSTANCE.getTextStyle(format, str, true));
                    break;
                case 1:
                    String str2 = "#" + Integer.toHexString(ContextCompat.getColor(StoryListAdapter5.this.activity, R.color.sliver_color));
                    this.rankText.append(StoryRequests.INSTANCE.getTextStyle(format, str2, true));
                    break;
                case 2:
                    String str3 = "#" + Integer.toHexString(ContextCompat.getColor(StoryListAdapter5.this.activity, R.color.sliver_color));
                    this.rankText.append(StoryRequests.INSTANCE.getTextStyle(format, str3, true));
                    break;
                case 3:
                    String str4 = "#" + Integer.toHexString(ContextCompat.getColor(StoryListAdapter5.this.activity, R.color.grey_s5));
                    this.rankText.append(StoryRequests.INSTANCE.getTextStyle(format, str4, true));
                    break;
                default:
                    String str5 = "#" + Integer.toHexString(ContextCompat.getColor(StoryListAdapter5.this.activity, R.color.grey_s5));
                    this.rankText.append(StoryRequests.INSTANCE.getTextStyle(format, str5, true));
                    break;
            }
            if (StoryListAdapter5.this.showRanking) {
                this.rankText.setVisibility(0);
            } else {
                this.rankText.setVisibility(8);
            }
            // The position is below getItemCount when this is called from onBindViewHolder.
            final StoryInfo story = (StoryInfo) StoryListAdapter5.this.items.get(position);
            String img_src = story.getImg_src();
            String thumbnail_src = story.getThumbnail_src();
            // A non-empty thumbnail is preferred; otherwise the full image address is used, even
            // when it is null.
            String imageSrc = thumbnail_src != null && thumbnail_src.length() > 0 ? thumbnail_src : img_src;
            // The corner radius is 3.3 dp converted to pixels for the device, and the default
            // story background serves as both the placeholder and the error image.
            com.bumptech.glide.Glide.with(this.itemView.getContext()).load(imageSrc).apply(new RequestOptions().placeholder(R.drawable.bg_story_default).error(R.drawable.bg_story_default)).apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(this.itemView.getContext(), 3.3f)))).into(this.profileImage);
            final StoryListAdapter5 storyListAdapter5 = StoryListAdapter5.this;
            // All listeners are set again on every bind, so a recycled row acts on the story it
            // was last bound to.
            this.profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    StoryListAdapter5.StoryViewHolder.onImageClick(storyListAdapter5, story, view);
                }
            });
            final StoryListAdapter5 storyListAdapter52 = StoryListAdapter5.this;
            this.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    StoryListAdapter5.StoryViewHolder.onTitleClick(storyListAdapter52, story, view);
                }
            });
            final StoryListAdapter5 storyListAdapter53 = StoryListAdapter5.this;
            this.descText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    StoryListAdapter5.StoryViewHolder.onDescClick(storyListAdapter53, story, view);
                }
            });
            this.titleText.setText(story.getStory_title());
            CharSequence channel_name = story.getChannel_name();
            // The channel name is shown when it is non-empty; otherwise the owner's nickname is
            // shown.
            if (channel_name != null && channel_name.length() > 0) {
                this.descText.setText(story.getChannel_name());
            } else {
                this.descText.setText(story.getNickname());
            }
            this.playtimeText.setText(story.getVoice_playtime());
            // Reset to "0" so that a recycled row never keeps the previous story's price.
            this.honeyMoneyText.setText("0");
            CharSequence buyDate = null;
            // The purchase branch needs a nonzero channel number, a nonzero price, no purchase on
            // record and an empty voice source. A price at or below zero counts as no purchase, as
            // does a null or empty buy date. Example: channel 5, price 300, null buy date and
            // empty voice source show "300" and get purchase listeners, while the same story with
            // a buy date takes the play branch. With price -50, the label is set to "-50" and
            // setBuyContent then hides it.
            if (story.getStory_channel_num() != 0 && story.getSale_price() != 0 && (story.getSale_price() <= 0 || story.getBuy_date() == null || (buyDate = story.getBuy_date()) == null || buyDate.length() <= 0)) {
                CharSequence voice_src2 = story.getVoice_src();
                // A paid story with no purchase on record still plays normally when it already has
                // a voice source.
                if (voice_src2 == null || voice_src2.length() <= 0) {
                    this.honeyMoneyText.setText(String.valueOf(story.getSale_price()));
                    setBuyContent(false);
                    final StoryListAdapter5 storyListAdapter54 = StoryListAdapter5.this;
                    this.playButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            StoryListAdapter5.StoryViewHolder.onBuyPlayClick(storyListAdapter54, story, StoryViewHolder.this, view);
                        }
                    });
                    final StoryListAdapter5 storyListAdapter55 = StoryListAdapter5.this;
                    this.linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            StoryListAdapter5.StoryViewHolder.onBuyLayoutClick(storyListAdapter55, story, StoryViewHolder.this, view);
                        }
                    });
                    // Returning here keeps the play listeners below from replacing the purchase
                    // listeners.
                    return;
                }
            }
            // Every other story hides the price and gets listeners that ask the callback to play
            // it.
            setBuyContent(true);
            final StoryListAdapter5 storyListAdapter56 = StoryListAdapter5.this;
            this.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    StoryListAdapter5.StoryViewHolder.onPlayClick(storyListAdapter56, story, view);
                }
            });
            final StoryListAdapter5 storyListAdapter57 = StoryListAdapter5.this;
            this.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    StoryListAdapter5.StoryViewHolder.onLayoutClick(storyListAdapter57, story, view);
                }
            });
        }
    }
}
