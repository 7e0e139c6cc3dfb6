/*
 * Shows a list of Feed notifications as RecyclerView rows, each with a sender image, a date, a
 * title, a styled description and one action button. onCreateViewHolder inflates a
 * BoardItemBinding per row, and FeedViewHolder.setItem fills it from the item at that position,
 * choosing the title, text template and tap targets from the item's type string. Most taps are not
 * acted on here: they build a map of string parameters and hand it, with a callback-type key, to
 * the ActionCallback set through setAdaptCallback, and do nothing while none is set. The follow
 * button of "following" items is the one exception: it sends its own Retrofit request, and the
 * nested callbacks update the row and its Feed on the UI thread. The item list belongs to the
 * adapter and changes only through addAll and clear, which send matching range notifications.
 */
package app.adapter;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import app.R;

import app.model.Feed;

import app.model.PointResponse;

import app.ui.binding.BoardItemBinding;

import app.util2.ApiClient;

import app.util2.CryptoUtil;

import app.util2.PrefStore;

import app.util2.StoryRequests;

import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FeedAdapter extends RecyclerView.Adapter {

    /**
     * Raw list of Feed objects; setItem and both callbacks cast entries back to Feed, so anything
     * else added here fails at bind time with a ClassCastException. addAll is the only way in.
     */
    private final List items;
    /**
     * Receiver for navigation taps. It stays null until setAdaptCallback runs, and each listener
     * reads it when tapped rather than at bind time, so a callback set after binding still gets
     * later taps.
     */
    private StoryRequests.ActionCallback adaptCallback;
    /**
     * Package-visible so the follow callbacks can show toasts, read strings and post work to the
     * UI thread through it.
     */
    final Activity activity;

    /**
     * The activity must be non-null or Intrinsics throws at once. The list starts empty, so
     * getItemCount is 0 until addAll is called.
     */
    public FeedAdapter(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.items = new ArrayList();
    }

    /**
     * Appends at the end and reports only the new range. For example, with 10 rows and a list of
     * 5, it reports 5 items inserted from index 10. A null list is ignored and sends no
     * notification. An empty list adds nothing and reports a range of zero.
     */
    public final void addAll(List<Feed> list) {
        // The size is read before the add, so it is the index of the first new row.
        int before = items.size();
        if (list != null) {
            items.addAll(list);
            notifyItemRangeInserted(before, list.size());
        }
    }

    /**
     * The size is taken before clearing because it would be 0 afterward, and the removal notice
     * would then cover no rows while the views still showed old ones.
     */
    public final void clear() {
        int size = items.size();
        items.clear();
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public int getItemCount() {
        // Counts the rows in the adapter's own list, which addAll and clear keep in step with the
        // notifications they send.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((FeedViewHolder) holder, position);
    }

    /**
     * Replaces any earlier callback. Passing null switches off every navigation tap, because each
     * listener checks the field when tapped.
     */
    public final void setAdaptCallback(StoryRequests.ActionCallback callback) {
        this.adaptCallback = callback;
    }

    public void onBindViewHolder(FeedViewHolder holder, int position) {
        // The holder must be non-null. Binding is then left wholly to the holder, which reads the
        // Feed at this position from the adapter's list.
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setItem(position);
    }

    @Override
    public FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row gets a new binding inflated with attachToRoot false, since RecyclerView
        // attaches the row view itself. All rows share one layout, so viewType is not used.
        Intrinsics.checkNotNullParameter(parent, "parent");
        BoardItemBinding binding = BoardItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new FeedViewHolder(binding);
    }

    /**
     * Inner, not static, so each holder reads items, activity and adaptCallback from the adapter
     * that created it.
     */
    public final class FeedViewHolder extends RecyclerView.ViewHolder {

        private ImageView profileImage;
        private TextView titleView;
        private TextView dateView;
        private TextView descView;
        /**
         * Package-visible, as following is, because FollowCallback and UnfollowCallback rewrite
         * the label after a reply.
         */
        TextView actionButton;
        private ConstraintLayout layout;
        // Whether the current user already follows the sender of this item
        boolean following;

        /**
         * Each view is copied out of the binding once here, so setItem needs no lookups. Only the
         * root view is passed to the base holder, and the binding object itself is not kept.
         */
        public FeedViewHolder(BoardItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            ImageView ivProfile = binding.ivProfile;
            Intrinsics.checkNotNullExpressionValue(ivProfile, "ivProfile");
            this.profileImage = ivProfile;
            TextView tvTitle = binding.tvTitle;
            Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
            this.titleView = tvTitle;
            TextView tvDate = binding.tvDate;
            Intrinsics.checkNotNullExpressionValue(tvDate, "tvDate");
            this.dateView = tvDate;
            TextView tvDesc = binding.tvDesc;
            Intrinsics.checkNotNullExpressionValue(tvDesc, "tvDesc");
            this.descView = tvDesc;
            TextView tvButton = binding.tvButton;
            Intrinsics.checkNotNullExpressionValue(tvButton, "tvButton");
            this.actionButton = tvButton;
            ConstraintLayout layout = binding.layout;
            Intrinsics.checkNotNullExpressionValue(layout, "layout");
            this.layout = layout;
        }

        // Follows or unfollows the given customer depending on the current state
        private final void toggleFollowing(final int targetCustomer) {
            // The user's customer number comes from PrefStore, with 0 as the default. A value of
            // zero or less means nobody is logged in, so the user gets a login toast and no
            // request is sent.
            int myCustomer = PrefStore.INSTANCE.get(activity, "PREF_CUSTOMER_NUM", 0);
            if (myCustomer <= 0) {
                Toast.makeText(activity, activity.getString(R.string.login_first), Toast.LENGTH_SHORT).show();
                return;
            }
            // The request body carries both customer numbers, each passed through AES_Base64Encode
            // with the same constant key. It also carries the language from
            // StoryRequests.getLanguage and the fixed platform value "android".
            HashMap<String, String> data = new HashMap<>();
            CryptoUtil crypto = CryptoUtil.INSTANCE;
            data.put("owner_num", crypto.AES_Base64Encode("PLACEHOLDER_AES_KEY_32_CHARS_XXX", String.valueOf(myCustomer)));
            data.put("target_num", crypto.AES_Base64Encode("PLACEHOLDER_AES_KEY_32_CHARS_XXX", String.valueOf(targetCustomer)));
            data.put("country", StoryRequests.getLanguage(activity));
            data.put("container", "android");

            // Whether to add or delete depends on the holder's following flag. setItem sets it
            // from following_yn, and a successful reply flips it. If the service returns a null
            // Call, nothing is sent and the button stays as it was.
            if (!following) {
                Call<PointResponse> call = ApiClient.INSTANCE.getApiService().userFollowingAdd(data);
                if (call != null) {
                    // The callback is built before the request goes out, so it records the
                    // holder's adapter position and Feed as they are at tap time.
                    call.enqueue(new FollowCallback(FeedAdapter.this, this));
                }
            } else {
                Call<PointResponse> call = ApiClient.INSTANCE.getApiService().userFollowingDel(data);
                if (call != null) {
                    call.enqueue(new UnfollowCallback(FeedAdapter.this, this));
                }
            }
        }

        /**
         * Fills one row from items at position. The profile image and its tap action are set for
         * every type. The date and the cleared description come next. The type then picks the
         * title, the description text and the row and button actions, and each matched case
         * returns from inside the switch.
         */
        public final void setItem(int position) {
            Feed item = (Feed) items.get(position);
            // Glide shows the placeholder drawable while the image loads and the same drawable if
            // the load fails.
            RequestBuilder requestBuilder = Glide.with(itemView.getContext())
                    .load(item.getSender_img_src())
                    .apply(((RequestOptions) new RequestOptions().placeholder(R.drawable.item_no_profile_2)).error(R.drawable.item_no_profile_2));
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // 3.3 dp is converted to pixels for the screen density, so the corner radius keeps the
            // same physical size on every screen.
            int cornerRadius = StoryRequests.convertDpToPixels(context, 3.3f);
            // apply merges these options with the placeholder and error options above, so the
            // rounded corners add to them rather than replace them.
            requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius)))
                    .into(this.profileImage);

            // A tap on the image always opens the sender's profile, with sender_customer_num and
            // channel_type, whatever the item type.
            this.profileImage.setOnClickListener(v -> {
                if (adaptCallback != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("customer_num", String.valueOf(item.getSender_customer_num()));
                    params.put("channel_type", item.getChannel_type());
                    if (adaptCallback != null) {
                        adaptCallback.dalvoiceCallBack("callback_type_move_profile", params);
                    }
                }
            });

            this.dateView.setText(item.getFeed_date());
            // Every branch below adds to the description with append, so it is emptied first.
            // Without this, a recycled row would keep the text of the item it showed before.
            this.descView.setText("");

            // Color strings for the styled nickname and target text
            String nickColor = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.feed_nick_text));
            String targetColor = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.feed_target_text));

            // The type decides the whole layout of the row. A null type gets the fallback title
            // and returns before any description or button is set.
            String feedType = item.getType();
            SpannableStringBuilder sb;
            StoryRequests utils;

            if (feedType == null) {
                this.titleView.setText(R.string.new_profile_cash_btn);
                return;
            }

            // Each case sets the title and fills a localized template, putting the nickname into
            // {nick} and, in most cases, a target name into {target}. It then appends three spaces
            // in the nickname colour, sets the row and button actions and the button label, and
            // returns. A type with no case falls through to the fallback title after the switch.
            switch (feedType) {
                case "voice_message": {
                    this.titleView.setText(R.string.from_voice_message);
                    utils = StoryRequests.INSTANCE;
                    // The template text uses the nickname colour with the third argument false.
                    // Only the nickname itself is styled with true.
                    sb = utils.getTextStyle(activity.getString(R.string.feed_text_voice_message), nickColor, false);
                    utils.changeText(sb, "{nick}", utils.getTextStyle(item.getSender_nickname(), nickColor, true));
                    this.descView.append(sb);
                    this.descView.append(utils.getTextStyle("   ", nickColor, false));
                    // The row and its button both open the sender's library.
                    View.OnClickListener openLibrary = v -> {
                        if (adaptCallback != null) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("customer_num", String.valueOf(item.getCustomer_num()));
                            adaptCallback.dalvoiceCallBack("callback_type_move_profile_librry", params);
                        }
                    };
                    this.layout.setOnClickListener(openLibrary);
                    this.actionButton.setText(R.string.text_see_more);
                    this.actionButton.setOnClickListener(openLibrary);
                    return;
                }
                // In a recommendation the description names both the sender and the target. Where
                // the row leads depends on the item's target field.
                case "recommend": {
                    this.titleView.setText(R.string.voice_message_recommand);
                    utils = StoryRequests.INSTANCE;
                    sb = utils.getTextStyle(activity.getString(R.string.feed_text_recommend), nickColor, false);
                    utils.changeText(sb, "{nick}", utils.getTextStyle(item.getSender_nickname(), nickColor, true));
                    // A null or empty target name is replaced with the byThe string, so {target}
                    // always gets some text. The comment and new cases use the same fallback.
                    String targetName = item.getTarget_name();
                    if (targetName == null) targetName = "";
                    if (targetName.length() == 0) {
                        targetName = activity.getString(R.string.byThe);
                    }
                    utils.changeText(sb, "{target}", utils.getTextStyle(targetName, targetColor, false));
                    this.descView.append(sb);
                    this.descView.append(utils.getTextStyle("   ", nickColor, false));

                    // Routing by target. "voice_message" opens the library for customer_num.
                    // "gallery" opens the profile of customer_num with view set to gallery. Any
                    // other value, null included, opens the story given by target_num.
                    String recommendTarget = item.getTarget();
                    // areEqual is a null-safe equals, so a null target simply fails both tests and
                    // reaches the story route.
                    if (Intrinsics.areEqual(recommendTarget, "voice_message")) {
                        this.layout.setOnClickListener(v -> {
                            if (adaptCallback != null) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("customer_num", String.valueOf(item.getCustomer_num()));
                                if (adaptCallback != null) {
                                    adaptCallback.dalvoiceCallBack("callback_type_move_profile_librry", params);
                                }
                            }
                        });
                        this.actionButton.setOnClickListener(v -> {
                            if (adaptCallback != null) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("customer_num", String.valueOf(item.getCustomer_num()));
                                if (adaptCallback != null) {
                                    adaptCallback.dalvoiceCallBack("callback_type_move_profile_librry", params);
                                }
                            }
                        });
                        // The library route gets the see-more label. The gallery and story routes
                        // get word_more.
                        this.actionButton.setText(R.string.text_see_more);
                        return;
                    }
                    if (Intrinsics.areEqual(recommendTarget, "gallery")) {
                        this.layout.setOnClickListener(v -> {
                            if (adaptCallback != null) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("customer_num", String.valueOf(item.getCustomer_num()));
                                params.put("view", "gallery");
                                if (adaptCallback != null) {
                                    adaptCallback.dalvoiceCallBack("callback_type_move_profile", params);
                                }
                            }
                        });
                        this.actionButton.setOnClickListener(v -> {
                            if (adaptCallback != null) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("customer_num", String.valueOf(item.getCustomer_num()));
                                params.put("view", "gallery");
                                if (adaptCallback != null) {
                                    adaptCallback.dalvoiceCallBack("callback_type_move_profile", params);
                                }
                            }
                        });
                        this.actionButton.setText(R.string.word_more);
                        return;
                    }
                    // Fallback route: both the row and the button open the story by target_num,
                    // reaching this point for any target other than voice_message or gallery.
                    this.layout.setOnClickListener(v -> {
                        if (adaptCallback != null) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("story_num", String.valueOf(item.getTarget_num()));
                            if (adaptCallback != null) {
                                adaptCallback.dalvoiceCallBack("callback_type_move_story", params);
                            }
                        }
                    });
                    this.actionButton.setOnClickListener(v -> {
                        if (adaptCallback != null) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("story_num", String.valueOf(item.getTarget_num()));
                            if (adaptCallback != null) {
                                adaptCallback.dalvoiceCallBack("callback_type_move_story", params);
                            }
                        }
                    });
                    this.actionButton.setText(R.string.word_more);
                    return;
                }
                // For a cash gift, a target_name of "story" picks the comment-based template, and
                // any other value picks the voice-message template. Unlike the recommend, comment
                // and new cases, the raw target_name goes into {target} here, with no empty-name
                // fallback.
                case "cash_send": {
                    this.titleView.setText(R.string.cash_send);
                    if (Intrinsics.areEqual(item.getTarget_name(), "story")) {
                        sb = StoryRequests.INSTANCE.getTextStyle(activity.getString(R.string.usercash_writing_from_comment), nickColor, false);
                    } else {
                        sb = StoryRequests.INSTANCE.getTextStyle(activity.getString(R.string.feed_text_usercash_voice_message), nickColor, false);
                    }
                    utils = StoryRequests.INSTANCE;
                    utils.changeText(sb, "{nick}", utils.getTextStyle(item.getSender_nickname(), nickColor, true));
                    utils.changeText(sb, "{target}", utils.getTextStyle(item.getTarget_name(), targetColor, false));
                    this.descView.append(sb);
                    this.descView.append(utils.getTextStyle("   ", nickColor, false));

                    // The row and the button both open the sender's profile, with channel_type,
                    // the same way the image tap does.
                    this.layout.setOnClickListener(v -> {
                        if (adaptCallback != null) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("customer_num", String.valueOf(item.getSender_customer_num()));
                            params.put("channel_type", item.getChannel_type());
                            if (adaptCallback != null) {
                                adaptCallback.dalvoiceCallBack("callback_type_move_profile", params);
                            }
                        }
                    });
                    this.actionButton.setOnClickListener(v -> {
                        if (adaptCallback != null) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("customer_num", String.valueOf(item.getSender_customer_num()));
                            params.put("channel_type", item.getChannel_type());
                            if (adaptCallback != null) {
                                adaptCallback.dalvoiceCallBack("callback_type_move_profile", params);
                            }
                        }
                    });
                    this.actionButton.setText(R.string.new_profile_cash_btn);
                    return;
                }
                // A follow notice. The row opens the sender's profile, and the button acts on the
                // spot instead of going through adaptCallback.
                case "following": {
                    this.titleView.setText(R.string.noti_following);
                    sb = StoryRequests.INSTANCE.getTextStyle(activity.getString(R.string.usersub_writing_from_followed_you), nickColor, false);
                    utils = StoryRequests.INSTANCE;
                    utils.changeText(sb, "{nick}", utils.getTextStyle(item.getSender_nickname(), nickColor, true));
                    this.descView.append(sb);
                    this.descView.append(utils.getTextStyle("   ", nickColor, false));

                    this.layout.setOnClickListener(v -> {
                        if (adaptCallback != null) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("customer_num", String.valueOf(item.getSender_customer_num()));
                            params.put("channel_type", item.getChannel_type());
                            if (adaptCallback != null) {
                                adaptCallback.dalvoiceCallBack("callback_type_move_profile", params);
                            }
                        }
                    });

                    // Only the exact string "y" counts as following. Null, "n" or any other value
                    // shows the follow label and sets the flag to false. Each bind resets the
                    // flag, so a recycled holder does not keep the previous item's state.
                    if (Intrinsics.areEqual("y", item.getFollowing_yn())) {
                        following = true;
                        this.actionButton.setText(activity.getString(R.string.following_cancel));
                    } else {
                        following = false;
                        this.actionButton.setText(activity.getString(R.string.follow));
                    }

                    // The sender number is fixed at bind time, but toggleFollowing reads the
                    // following flag when tapped. A reply that flips the flag therefore changes
                    // what the next tap does.
                    this.actionButton.setOnClickListener(v -> toggleFollowing(item.getSender_customer_num()));
                    return;
                }
                // For a comment, a gallery target opens the profile gallery of customer_num. Any
                // other target opens the story at target_num. The button label is the same either
                // way.
                case "comment": {
                    this.titleView.setText(R.string.comment_from_my_tuna_text);
                    utils = StoryRequests.INSTANCE;
                    sb = utils.getTextStyle(activity.getString(R.string.noti_comment_writing_2), nickColor, false);
                    utils.changeText(sb, "{nick}", utils.getTextStyle(item.getSender_nickname(), nickColor, true));
                    String targetName = item.getTarget_name();
                    if (targetName == null) targetName = "";
                    if (targetName.length() == 0) {
                        targetName = activity.getString(R.string.byThe);
                    }
                    utils.changeText(sb, "{target}", utils.getTextStyle(targetName, targetColor, false));
                    this.descView.append(sb);
                    this.descView.append(utils.getTextStyle("   ", nickColor, false));

                    if (Intrinsics.areEqual(item.getTarget(), "gallery")) {
                        this.layout.setOnClickListener(v -> {
                            if (adaptCallback != null) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("customer_num", String.valueOf(item.getCustomer_num()));
                                params.put("view", "gallery");
                                if (adaptCallback != null) {
                                    adaptCallback.dalvoiceCallBack("callback_type_move_profile", params);
                                }
                            }
                        });
                        this.actionButton.setOnClickListener(v -> {
                            if (adaptCallback != null) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("customer_num", String.valueOf(item.getCustomer_num()));
                                params.put("view", "gallery");
                                if (adaptCallback != null) {
                                    adaptCallback.dalvoiceCallBack("callback_type_move_profile", params);
                                }
                            }
                        });
                    } else {
                        this.layout.setOnClickListener(v -> {
                            if (adaptCallback != null) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("story_num", String.valueOf(item.getTarget_num()));
                                if (adaptCallback != null) {
                                    adaptCallback.dalvoiceCallBack("callback_type_move_story", params);
                                }
                            }
                        });
                        this.actionButton.setOnClickListener(v -> {
                            if (adaptCallback != null) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("story_num", String.valueOf(item.getTarget_num()));
                                if (adaptCallback != null) {
                                    adaptCallback.dalvoiceCallBack("callback_type_move_story", params);
                                }
                            }
                        });
                    }
                    this.actionButton.setText(R.string.word_more);
                    return;
                }
                // Handled like comment, except that the gallery route opens sender_customer_num
                // rather than customer_num.
                case "new": {
                    this.titleView.setText(R.string.new_writing_from_voicetune);
                    utils = StoryRequests.INSTANCE;
                    sb = utils.getTextStyle(activity.getString(R.string.new_writing), nickColor, false);
                    utils.changeText(sb, "{nick}", utils.getTextStyle(item.getSender_nickname(), nickColor, true));
                    String targetName = item.getTarget_name();
                    if (targetName == null) targetName = "";
                    if (targetName.length() == 0) {
                        targetName = activity.getString(R.string.byThe);
                    }
                    utils.changeText(sb, "{target}", utils.getTextStyle(targetName, targetColor, false));
                    this.descView.append(sb);
                    this.descView.append(utils.getTextStyle("   ", nickColor, false));

                    if (Intrinsics.areEqual(item.getTarget(), "gallery")) {
                        this.layout.setOnClickListener(v -> {
                            if (adaptCallback != null) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("customer_num", String.valueOf(item.getSender_customer_num()));
                                params.put("view", "gallery");
                                if (adaptCallback != null) {
                                    adaptCallback.dalvoiceCallBack("callback_type_move_profile", params);
                                }
                            }
                        });
                        this.actionButton.setOnClickListener(v -> {
                            if (adaptCallback != null) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("customer_num", String.valueOf(item.getSender_customer_num()));
                                params.put("view", "gallery");
                                if (adaptCallback != null) {
                                    adaptCallback.dalvoiceCallBack("callback_type_move_profile", params);
                                }
                            }
                        });
                    } else {
                        this.layout.setOnClickListener(v -> {
                            if (adaptCallback != null) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("story_num", String.valueOf(item.getTarget_num()));
                                if (adaptCallback != null) {
                                    adaptCallback.dalvoiceCallBack("callback_type_move_story", params);
                                }
                            }
                        });
                        this.actionButton.setOnClickListener(v -> {
                            if (adaptCallback != null) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("story_num", String.valueOf(item.getTarget_num()));
                                if (adaptCallback != null) {
                                    adaptCallback.dalvoiceCallBack("callback_type_move_story", params);
                                }
                            }
                        });
                    }
                    this.actionButton.setText(R.string.word_more);
                    return;
                }
            }

            // Reached only for a type string with no case above. Just the title is set, and the
            // description stays empty from the earlier clear.
            this.titleView.setText(R.string.new_profile_cash_btn);
        }

        /**
         * Handles the reply to a follow request for one row. A successful reply whose result is
         * true marks the holder and its Feed as followed and switches the button to the cancel
         * label.
         */
        public final class FollowCallback implements Callback<PointResponse> {
            final FeedAdapter adapter;
            final FeedViewHolder holder;
            // The item tapped, which keeps the new state even if the holder is rebound before the
            // reply.
            final Feed item;

            /**
             * getAdapterPosition returns -1 (NO_POSITION) when the holder has no current position.
             * In that case item stays null and only the holder is updated.
             */
            FollowCallback(FeedAdapter adapter, FeedViewHolder holder) {
                this.adapter = adapter;
                this.holder = holder;
                int position = holder.getAdapterPosition();
                this.item = position >= 0 ? (Feed) adapter.items.get(position) : null;
            }

            @Override
            public void onFailure(Call<PointResponse> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
            }

            @Override
            public void onResponse(Call<PointResponse> call, Response<PointResponse> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    PointResponse body = response.body();
                    if (body != null) {
                        Toast.makeText(adapter.activity, body.getMsg(), Toast.LENGTH_SHORT).show();
                        if (body.getResult()) {
                            // runOnUiThread runs the block at once when already on the UI thread
                            // and posts it otherwise, so the view and flag are always written on
                            // the UI thread.
                            adapter.activity.runOnUiThread(() -> {
                                // The holder may now be showing a different item. Writing the Feed
                                // as well means the next bind of that item shows the new state
                                // from following_yn.
                                holder.following = true;
                                holder.actionButton.setText(adapter.activity.getString(R.string.following_cancel));
                                if (item != null) item.setFollowing_yn("y");
                            });
                        }
                    }
                }
            }
        }

        /**
         * Mirror of FollowCallback for the delete request. A successful reply whose result is true
         * clears the flag, shows the follow label again and marks the Feed "n".
         */
        public final class UnfollowCallback implements Callback<PointResponse> {
            final FeedAdapter adapter;
            final FeedViewHolder holder;
            // The item tapped, which keeps the new state even if the holder is rebound before the
            // reply.
            final Feed item;

            /**
             * Same position capture as FollowCallback. A holder with no position gets a null item,
             * so only the holder's flag and label change.
             */
            UnfollowCallback(FeedAdapter adapter, FeedViewHolder holder) {
                this.adapter = adapter;
                this.holder = holder;
                int position = holder.getAdapterPosition();
                this.item = position >= 0 ? (Feed) adapter.items.get(position) : null;
            }

            @Override
            public void onFailure(Call<PointResponse> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
            }

            @Override
            public void onResponse(Call<PointResponse> call, Response<PointResponse> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    PointResponse body = response.body();
                    if (body != null) {
                        Toast.makeText(adapter.activity, body.getMsg(), Toast.LENGTH_SHORT).show();
                        if (body.getResult()) {
                            // The flag, the label and the Feed's following_yn change together in
                            // one UI-thread block, so a later bind and a later tap agree on the
                            // new state.
                            adapter.activity.runOnUiThread(() -> {
                                holder.following = false;
                                holder.actionButton.setText(adapter.activity.getString(R.string.follow));
                                if (item != null) item.setFollowing_yn("n");
                            });
                        }
                    }
                }
            }
        }
    }
}
