/*
 * Shows voice messages between the current user and others, and turns taps on each row into
 * actions. Rows read the user's own customer number from PrefStore to decide direction. A received
 * message shows its sender and can be liked, while a sent message shows its receiver with liking
 * turned off. Profile, image and play taps go straight to the adapter's callback. Like taps and
 * the more dialog go through a per-holder callback instead. That callback handles recommend and
 * delete itself: it sends the recommend request, marks matching items after success, and asks for
 * confirmation before a delete. It forwards any other type to the adapter's callback.
 */
package app.adapter;

import app.util2.PrefStore;
import app.util2.StoryRequests;

import app.model.VoiceMessage;

import app.dialog2.VoiceMessageDialog2;

import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.VideoItemBinding2;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class VoiceMessageAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    /**
     * Holds VoiceMessage objects, with no cap on size. Item counts and positions map directly onto
     * this list.
     */
    private final List items;
    /**
     * Stays null until setAdaptCallback is called. The tap handlers check it before every use, so
     * taps made before then are dropped.
     */
    private StoryRequests.ActionCallback adaptCallback;

    public VoiceMessageAdapter(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        items = new ArrayList();
    }

    /**
     * Unlike the ad list, nothing is capped here. The inserted range starts at the old size and
     * spans the whole new list; a null list is ignored.
     */
    public final void addAll(List<VoiceMessage> list) {
        final int position = items.size();
        if (list != null) {
            items.addAll(list);
            notifyItemRangeInserted(position, list.size());
        }
    }

    public final void clear() {
        int count = items.size();
        items.clear();
        notifyItemRangeRemoved(0, count);
    }

    /**
     * Returns null instead of throwing for an out-of-range position. For example, -1, or a
     * position equal to the size, gives null.
     */
    public final VoiceMessage getItem(int pos) {
        if ((pos > -1) && (pos < items.size())) {
            return (VoiceMessage) (items.get(pos));
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        onBindViewHolder((VoiceMessageViewHolder) holder, i);
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback callback) {
        adaptCallback = callback;
    }

    /**
     * Makes the RecyclerView rebind that position, which runs setItem again with the changed item.
     */
    public final void updateItem(int pos) {
        notifyItemChanged(pos);
    }

    public void onBindViewHolder(VoiceMessageViewHolder voiceMessageViewHolder, int i) {
        Intrinsics.checkNotNullParameter(voiceMessageViewHolder, "holder");
        voiceMessageViewHolder.setItem(i);
    }

    @Override
    public VoiceMessageAdapter.VoiceMessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflates without attaching to the parent; the RecyclerView adds the item view itself.
        VideoItemBinding2 inflate = VideoItemBinding2.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new VoiceMessageAdapter.VoiceMessageViewHolder(inflate);
    }

    public final class VoiceMessageViewHolder extends RecyclerView.ViewHolder {

        private ImageView likeButton;
        private ImageButton moreButton;
        private TextView nickText;
        private TextView descText;
        private TextView titleText;
        private TextView playtimeText;
        private ImageView profileImage;
        private ImageView fromImage;
        private ImageView fromThumb;
        private TextView toFromText;
        private ConstraintLayout contentLayout;
        private View targetBackground;
        private ImageButton playButton;

        /**
         * Guards against sending the recommend request twice from one holder. It is reset from
         * recommend_yn on every bind.
         */
        private boolean recommended;
        /**
         * The customer number of the other party in the message: the sender when the message was
         * received, the target when it was sent. Profile taps send this number.
         */
        private int customerNum;
        /**
         * Keeps the currently open more dialog so a new tap can dismiss it before showing another.
         */
        private VoiceMessageDialog2 moreDialog;

        public VoiceMessageViewHolder(VideoItemBinding2 videoItemBinding2) {
            super(videoItemBinding2.getRoot());
            Intrinsics.checkNotNullParameter(videoItemBinding2, "binding");
            ConstraintLayout linear = videoItemBinding2.linear;
            Intrinsics.checkNotNullExpressionValue(linear, "linear");
            contentLayout = linear;
            ImageButton ivPlay = videoItemBinding2.ivPlay;
            Intrinsics.checkNotNullExpressionValue(ivPlay, "ivPlay");
            playButton = ivPlay;
            ImageView ivProfile = videoItemBinding2.ivProfile;
            Intrinsics.checkNotNullExpressionValue(ivProfile, "ivProfile");
            profileImage = ivProfile;
            ImageView ivFromImg = videoItemBinding2.ivFromImg;
            Intrinsics.checkNotNullExpressionValue(ivFromImg, "ivFromImg");
            fromImage = ivFromImg;
            ImageView ivFromThumb = videoItemBinding2.ivFromThumb;
            Intrinsics.checkNotNullExpressionValue(ivFromThumb, "ivFromThumb");
            fromThumb = ivFromThumb;
            ImageView ivLike = videoItemBinding2.ivLike;
            Intrinsics.checkNotNullExpressionValue(ivLike, "ivLike");
            likeButton = ivLike;
            ImageButton btnMore = videoItemBinding2.btnMore;
            Intrinsics.checkNotNullExpressionValue(btnMore, "btnMore");
            moreButton = btnMore;
            TextView tvTitle = videoItemBinding2.tvTitle;
            Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
            titleText = tvTitle;
            TextView tvNick = videoItemBinding2.tvNick;
            Intrinsics.checkNotNullExpressionValue(tvNick, "tvNick");
            nickText = tvNick;
            TextView tvDesc = videoItemBinding2.tvDesc;
            Intrinsics.checkNotNullExpressionValue(tvDesc, "tvDesc");
            descText = tvDesc;
            TextView tvDescPlaytime = videoItemBinding2.tvDescPlaytime;
            Intrinsics.checkNotNullExpressionValue(tvDescPlaytime, "tvDescPlaytime");
            playtimeText = tvDescPlaytime;
            TextView tvToFrom = videoItemBinding2.tvToFrom;
            Intrinsics.checkNotNullExpressionValue(tvToFrom, "tvToFrom");
            toFromText = tvToFrom;
            View bgTarget = videoItemBinding2.bgTarget;
            Intrinsics.checkNotNullExpressionValue(bgTarget, "bgTarget");
            targetBackground = bgTarget;
        }

        /**
         * Direction is chosen by comparing the stored customer number, which defaults to 0, with
         * the message's target first and then with its sender.
         */
        public final void setItem(final int i) {
            VoiceMessage voiceMessage = (VoiceMessage) items.get(i);
            int myCustomerNum = PrefStore.INSTANCE.get(activity,"PREF_CUSTOMER_NUM", 0);

            // Received message: show the sender
            if (voiceMessage.getTarget_customer_num() == myCustomerNum) {
                String imgSrc, nickName;

                // The other party here is the sender, so their number, picture and nickname are
                // used.
                customerNum = voiceMessage.getCustomer_num();
                imgSrc = voiceMessage.getImg_src();
                nickName = voiceMessage.getNickname();

                // Loads the other party's picture with 6.7dp rounded corners, converted to pixels.
                // The default profile image is shown while loading and if the load fails.
                Glide.with(itemView.getContext())
                        .load(imgSrc)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.img_profile_default)
                                .error(R.drawable.img_profile_default))
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(itemView.getContext(), 6.7f))))
                        .into(fromThumb);
                nickText.setText(nickName);
                toFromText.setText("From.");
                fromImage.setImageResource(R.drawable.ic_msg_from);
                // Only received messages can be liked. Turning this back on matters because a
                // recycled holder may have been disabled by a sent message.
                likeButton.setEnabled(true);

                // Received messages show the heart from the recommend_yn flag. Sent messages below
                // use the recommend count instead.
                if (Intrinsics.areEqual(voiceMessage.getRecommend_yn(), "y")) {
                    likeButton.setImageResource(R.drawable.ic_heart_on);
                } else {
                    likeButton.setImageResource(R.drawable.ic_heart_off);
                }
            // Sent message: show the receiver
            } else if (voiceMessage.getCustomer_num() == myCustomerNum) {
                String imgSrc, nickName;

                customerNum = voiceMessage.getTarget_customer_num();
                imgSrc = voiceMessage.getTarget_img_src();
                nickName = voiceMessage.getTarget_nickname();

                fromImage.setImageResource(R.drawable.ic_msg_to);
                // The user cannot like their own sent message, so the button is disabled.
                likeButton.setEnabled(false);

                Glide.with(itemView.getContext())
                        .load(imgSrc)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.img_profile_default)
                                .error(R.drawable.img_profile_default))
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(itemView.getContext(), 6.7f))))
                        .into(fromThumb);
                nickText.setText(nickName);
                toFromText.setText("To.");

                // For sent messages, the heart is on when at least one recommend has been counted.
                // For example, a count of 1 shows it filled.
                if (voiceMessage.getRecommend_y() > 0) {
                    likeButton.setImageResource(R.drawable.ic_heart_on);
                } else {
                    likeButton.setImageResource(R.drawable.ic_heart_off);
                }
            }

            // The message thumbnail is loaded in either direction, with the same placeholder and
            // rounding as the profile picture.
            String s = voiceMessage.getThumbnail_src();

            Glide.with(itemView.getContext())
                    .load(s)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.img_profile_default)
                            .error(R.drawable.img_profile_default))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(itemView.getContext(), 6.7f))))
                    .into(profileImage);


            // Reads customerNum when tapped, so it uses the party chosen by the most recent bind.
            targetBackground.setOnClickListener(view -> moveToProfile(VoiceMessageViewHolder.this, VoiceMessageAdapter.this, view));

            profileImage.setOnClickListener( view -> viewStoryImage(VoiceMessageAdapter.this, voiceMessage, view));

            // Seeds the double-request guard. A message already marked "y" never sends another
            // recommend from this holder.
            recommended = Intrinsics.areEqual("y", voiceMessage.getRecommend_yn());
            titleText.setText(voiceMessage.getMessage_title());
            descText.setText(voiceMessage.getMessage_desc());
            playtimeText.setText(voiceMessage.getVoice_playtime());
            // The play button and a tap on the row body both send the play-and-pause callback.
            playButton.setOnClickListener(view -> playOrPauseMini(VoiceMessageAdapter.this, voiceMessage, view));
            contentLayout.setOnClickListener(view -> playOrPauseFull(VoiceMessageAdapter.this, voiceMessage, view));

            // Like taps go through the holder's own callback rather than the adapter's, so the
            // recommend case in the switch handles them.
            likeButton.setOnClickListener(view -> likeVoiceMessage(voiceMessage, this, view));
            // The dialog receives the holder's callback, so actions taken in it run through the
            // same switch.
            moreButton.setOnClickListener(view -> showMoreDialog(this, VoiceMessageAdapter.this, voiceMessage, view));
        }

        // Handles recommend/delete actions locally and forwards everything else to the adapter's callback
        private final StoryRequests.ActionCallback actionCallback = new StoryRequests.ActionCallback() {
            // A null type is ignored. A null map is allowed only in the completion case, where it
            // leads to a search for the number returned by stringToInt(null).
            @Override
            public void dalvoiceCallBack(String type, HashMap<String, String> hashMap) {
                int searchNum;

                if(type != null) {
                    switch (type) {
                        case "callback_type_recommend_voice_message_complete":
                            // Marks every item with a matching number, not just the first one.
                            // Each match gets the "y" flag, its recommend count raised by one, and
                            // a rebind.
                            searchNum = StoryRequests.INSTANCE.stringToInt(hashMap == null ? null : hashMap.get("voice_message_num"));

                            for (int i = 0; i < items.size(); i++) {
                                if (((VoiceMessage) items.get(i)).getVoice_message_num() == searchNum) {
                                    ((VoiceMessage) items.get(i)).setRecommend_yn("y");
                                    ((VoiceMessage) items.get(i)).setRecommend_y(((VoiceMessage) items.get(i)).getRecommend_y() + 1);
                                    updateItem(i);
                                }
                            }

                            break;
                        case  "callback_type_recommend_voice_message":
                            // Without a map there is no message number, so nothing is sent and
                            // nothing is forwarded.
                            if (hashMap == null) {
                                break;
                            } else {
                                searchNum = StoryRequests.INSTANCE.stringToInt(hashMap.get("voice_message_num"));
                                // The request runs only if this holder has not recommended yet.
                                // Its result comes back to this callback as the completion type.
                                requestRecommend(searchNum);
                                break;
                            }
                        case "callback_type_recommend_voice_message_delete":
                            int voiceMessageNum;

                            if (hashMap == null) {
                                break;
                            } else {
                                voiceMessageNum = StoryRequests.INSTANCE.stringToInt(hashMap.get("voice_message_num"));
                                // A message number of 0 is skipped with no dialog shown.
                                if (voiceMessageNum == 0) {
                                    break;
                                } else {
                                    final int voiceNum = voiceMessageNum;

                                    Dialog dialog = (new AlertDialog.Builder(activity))
                                        .setMessage(R.string.voice_message_delete_confirm)
                                        .setPositiveButton(R.string.dialog_yes, (dialog2, which) -> {
                                            // The delete result goes to the adapter's callback,
                                            // not back into this switch. Removing the row is left
                                            // to whoever owns that callback.
                                            StoryRequests.deleteVoiceMessage(activity, voiceNum, adaptCallback);
                                        })
                                        .setNegativeButton(R.string.dialog_no, (dialog2, which) -> { })
                                        .create();

                                    Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
                                    
                                    dialog.show();
                                    break;
                                }
                            }
                        // Types not handled above, including ones raised from the more dialog, are
                        // passed on unchanged to the adapter's callback if one is set.
                        default:
                            if (adaptCallback != null) {
                                StoryRequests.ActionCallback actionCallback = adaptCallback;

                                if (actionCallback != null) {
                                    actionCallback.dalvoiceCallBack(type, hashMap);
                                }
                            }
                            break;
                    }
                }
            }
        };

        /**
         * The flag is set before the request is sent, so a second tap made while the request is in
         * flight is ignored. For example, two quick taps send exactly one request.
         */
        private void requestRecommend(int voiceMessageNum) {
            if (recommended == false) {
                recommended = true;
                StoryRequests.recommendVoiceMessage(activity, voiceMessageNum, actionCallback);
            }
        }

        /**
         * Sends the other party's number as a string under the move-profile type.
         */
        private static final void moveToProfile(VoiceMessageAdapter.VoiceMessageViewHolder voiceMessageViewHolder, VoiceMessageAdapter voiceMessageAdapter, View view) {
            HashMap hashMap = new HashMap();
            hashMap.put("customer_num", String.valueOf(voiceMessageViewHolder.customerNum));

            StoryRequests.ActionCallback actionCallback = voiceMessageAdapter.adaptCallback;
            if (actionCallback != null) {
                actionCallback.dalvoiceCallBack("callback_type_move_profile", hashMap);
            }
        }

        /**
         * Sends the message thumbnail URL so the callback can show it as a story image.
         */
        private static final void viewStoryImage(VoiceMessageAdapter voiceMessageAdapter, VoiceMessage voiceMessage, View view) {
            StoryRequests.ActionCallback actionCallback = voiceMessageAdapter.adaptCallback;

            if (actionCallback != null) {
                HashMap hashMap = new HashMap();
                hashMap.put("img_src", voiceMessage.getThumbnail_src());

                actionCallback = voiceMessageAdapter.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_view_story_image", hashMap);
                }
            }
        }

        /**
         * The map carries the sender number, message number, voice URL, a "mini" type and the
         * whole message serialized to JSON by Gson. Together these let the receiver play the
         * message and rebuild it.
         */
        private static final void playOrPauseMini(VoiceMessageAdapter voiceMessageAdapter, VoiceMessage voiceMessage, View view) {
            StoryRequests.ActionCallback actionCallback = voiceMessageAdapter.adaptCallback;

            if (actionCallback != null) {
                HashMap hashMap = new HashMap();
                hashMap.put("customer_num", String.valueOf(voiceMessage.getCustomer_num()));
                hashMap.put("record_num", String.valueOf(voiceMessage.getVoice_message_num()));
                hashMap.put("voice_src", voiceMessage.getVoice_src());
                hashMap.put("type", "mini");
                hashMap.put("record_data", (new Gson()).toJson(voiceMessage));

                actionCallback = voiceMessageAdapter.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_play_and_pause", hashMap);
                }
            }
        }

        /**
         * Builds the same map as playOrPauseMini, under the same callback type.
         */
        private static final void playOrPauseFull(VoiceMessageAdapter voiceMessageAdapter, VoiceMessage voiceMessage, View view) {
            StoryRequests.ActionCallback actionCallback = voiceMessageAdapter.adaptCallback;

            if(actionCallback != null) {
                HashMap hashMap = new HashMap();
                hashMap.put("customer_num", String.valueOf(voiceMessage.getCustomer_num()));
                hashMap.put("record_num", String.valueOf(voiceMessage.getVoice_message_num()));
                hashMap.put("voice_src", voiceMessage.getVoice_src());
                hashMap.put("type", "mini");
                hashMap.put("record_data", (new Gson()).toJson(voiceMessage));

                actionCallback = voiceMessageAdapter.adaptCallback;
                if (actionCallback != null) {
                    actionCallback.dalvoiceCallBack("callback_type_play_and_pause", hashMap);
                }
            }
        }

        /**
         * Wraps the message number as a string and calls the holder callback's recommend case
         * directly. This goes through requestRecommend and its guard.
         */
        private static final void likeVoiceMessage(VoiceMessage voiceMessage, VoiceMessageAdapter.VoiceMessageViewHolder holder, View view) {
            HashMap hashMap = new HashMap();
            hashMap.put("voice_message_num", String.valueOf(voiceMessage.getVoice_message_num()));
            holder.actionCallback.dalvoiceCallBack("callback_type_recommend_voice_message", hashMap);
        }

        /**
         * Dismisses and forgets any dialog this holder opened before, so each holder shows at most
         * one more dialog at a time.
         */
        private static final void showMoreDialog(VoiceMessageAdapter.VoiceMessageViewHolder voiceMessageViewHolder, VoiceMessageAdapter voiceMessageAdapter, VoiceMessage voiceMessage, View view) {
            Dialog dialog = voiceMessageViewHolder.moreDialog;

            if (dialog != null) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                voiceMessageViewHolder.moreDialog = null;
            }

            voiceMessageViewHolder.moreDialog = new VoiceMessageDialog2(voiceMessageAdapter.activity, voiceMessage, voiceMessageViewHolder.actionCallback);
            voiceMessageViewHolder.moreDialog.show();
        }
    }
}
