/*
 * Shows a list of CashHistory entries as message rows in a RecyclerView, each with a rounded
 * avatar, a coloured sentence and a date. Callers fill the shared items list through addAll and
 * clear, which also send the matching insert or remove notices. RecyclerView calls
 * onCreateViewHolder to inflate a row and onBindViewHolder, which hands the position to the
 * holder's setItem. setItem reads the entry from the outer items list, and a tap on the avatar or
 * the row passes the target's customer number and channel type to whatever ActionCallback is set
 * at that moment.
 */
package app.adapter;

import app.R;

import app.util2.StoryRequests;
import app.util2.StoryRequests.ActionCallback;

import app.model.CashHistory;

import app.ui.binding.RankItemBinding2;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.RequestOptions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.SpannableStringBuilder;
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
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageViewHolder> {
    /**
     * May stay null, and clicks then do nothing. It is read at click time, so a callback set after
     * rows are bound still receives their clicks.
     */
    private ActionCallback adaptCallback;
    private final Activity activity;
    /**
     * The adapter owns this list, and only addAll and clear change it, so RecyclerView is always
     * told about every change.
     */
    private final List<CashHistory> items = new ArrayList<>();

    public MessageListAdapter(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    public final void addAll(List<CashHistory> list) {
        // The old size is the first new position: with 10 rows, adding 5 notifies positions 10 to
        // 14. A null list is ignored and sends no notice.
        int startPosition = items.size();
        if (list != null) {
            items.addAll(list);
            notifyItemRangeInserted(startPosition, list.size());
        }
    }

    public final void clear() {
        // The size must be read before clear() so the removed range covers every old row; 10 rows
        // give notifyItemRangeRemoved(0, 10).
        int startPosition = items.size();
        items.clear();
        notifyItemRangeRemoved(0, startPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void setAdaptCallback(ActionCallback adaptCallback) {
        this.adaptCallback = adaptCallback;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setItem(position);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        RankItemBinding2 inflate = RankItemBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new MessageViewHolder(inflate);
    }

    public final class MessageViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private ImageView profile;
        private TextView desc;
        private TextView date;
        private TextView rank;
        public MessageViewHolder(RankItemBinding2 binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.container = binding.linerLayout;
            this.profile = binding.ivProfile;
            this.desc = binding.tvDesc;
            this.date = binding.tvDate;
            this.rank = binding.tvRank;
        }

        @SuppressLint({"ResourceType"})
        public final void setItem(final int position) {
            // The position comes from onBindViewHolder and must lie within the current items list.
            final CashHistory cashHistory = items.get(position);
            // An entry with a positive ranking collapses the row; any other entry makes it visible
            // again, which matters because holders are reused.
            if (cashHistory.getRanking() > 0) {
                container.setVisibility(View.GONE);
                return;
            }
            container.setVisibility(View.VISIBLE);
            // Clearing the rank and texts first stops a reused row from showing the previous
            // entry, and lets desc be built with append below.
            rank.setVisibility(View.GONE);
            rank.setText("");
            desc.setText("");
            date.setText("");

            // Integer.toHexString on the ARGB int gives the colour string passed to getTextStyle;
            // an opaque colour such as 0xFF112233 yields "#ff112233". color styles the sentence
            // and nickname, color2 the amount and color3 the date.
            String color = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.redtext));
            String color2 = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.colorAccentED));
            String color3 = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.colorAccentBD));
            // Only the size of the amount is shown, so -50 and 50 both display as "50".
            final String absoluteValue = String.valueOf(Math.abs(cashHistory.getCash_amount()));

            // Glide shows user_default while loading and when the load fails, and rounds the
            // corners by 6.7dp converted to pixels for this device.
            Glide.with(itemView.getContext())
                .load(cashHistory.getTarget_img_src())
                .apply(new RequestOptions()
                    .placeholder((int) R.drawable.user_default)
                    .error((int) R.drawable.user_default))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(itemView.getContext(), 6.7f))))
                .into(profile);

            // The lambda captures this bind's cashHistory, so a tap reports the entry shown when
            // the row was last bound; the avatar and the whole row send the same event.
            profile.setOnClickListener(view -> {
                if (adaptCallback != null) {
                    HashMap<String,String> event = new HashMap<>();
                    event.put("customer_num",String.valueOf(cashHistory.getTarget_customer_num()));
                    event.put("channel_type",cashHistory.getStory_channel_type());
                    if (adaptCallback != null)
                        adaptCallback.dalvoiceCallBack(
                            "callback_type_move_profile",event
                        );
                }
            });

            container.setOnClickListener(view -> {
                if (adaptCallback != null) {
                    HashMap<String,String> event = new HashMap<>();
                    event.put("customer_num",String.valueOf(cashHistory.getTarget_customer_num()));
                    event.put("channel_type",cashHistory.getStory_channel_type());
                    if (adaptCallback != null)
                        adaptCallback.dalvoiceCallBack(
                            "callback_type_move_profile",event
                        );
                }
            });

            // A non-null cash type code takes priority over the message type: the row then uses
            // the give-cash text and the cash date, even when a message type is also set.
            if (cashHistory.getCash_type_code() != null) {
                SpannableStringBuilder text = StoryRequests.INSTANCE.getTextStyle(activity.getString(R.string.dalcom_message_giveCash), color, false);
                // The {nick} and {drop} placeholders in the resource string are replaced by
                // separately styled spans of the nickname and the absolute amount.
                StoryRequests.INSTANCE.changeText(text,"{nick}", StoryRequests.INSTANCE.getTextStyle(cashHistory.getTarget_nickname(), color, true));
                StoryRequests.INSTANCE.changeText(text,"{drop}", StoryRequests.INSTANCE.getTextStyle(absoluteValue, color2, true));
                desc.append(text);
                // Three trailing spaces, styled in the sentence colour, follow the sentence.
                desc.append(StoryRequests.INSTANCE.getTextStyle("   ", color, false));
                date.setText(StoryRequests.INSTANCE.getTextStyle(cashHistory.getCash_date(), color3, false));
                return;
            }

            String messageTypeCode = cashHistory.getMessage_type_code();
            // With neither a cash type nor a message type, the row stays visible with empty texts
            // and only the avatar.
            if (messageTypeCode == null) {
                return;
            }
            // Each known type uses its own string resource with a {nick} placeholder and shows the
            // message date; sendcash also fills {drop}, as the cash branch does.
            switch (messageTypeCode) {
                case "recommend":
                    SpannableStringBuilder text2 = StoryRequests.INSTANCE.getTextStyle(activity.getString(R.string.dalcom_message_recommend), color, false);
                    StoryRequests.INSTANCE.changeText(text2,"{nick}", StoryRequests.INSTANCE.getTextStyle(cashHistory.getTarget_nickname(), color, true));
                    desc.append(text2);
                    desc.append(StoryRequests.INSTANCE.getTextStyle("   ", color, false));
                    date.setText(StoryRequests.INSTANCE.getTextStyle(cashHistory.getMessage_date(), color3, false));
                    return;
                case "roulette":
                    SpannableStringBuilder text3 = StoryRequests.INSTANCE.getTextStyle(activity.getString(R.string.dalcom_message_roulette), color, false);
                    StoryRequests.INSTANCE.changeText(text3,"{nick}", StoryRequests.INSTANCE.getTextStyle(cashHistory.getTarget_nickname(), color, true));
                    desc.append(text3);
                    desc.append(StoryRequests.INSTANCE.getTextStyle("   ", color, false));
                    date.setText(StoryRequests.INSTANCE.getTextStyle(cashHistory.getMessage_date(), color3, false));
                    return;
                case "sendcash":
                    SpannableStringBuilder text4 = StoryRequests.INSTANCE.getTextStyle(activity.getString(R.string.dalcom_message_giveCash), color, false);
                    StoryRequests.INSTANCE.changeText(text4,"{nick}", StoryRequests.INSTANCE.getTextStyle(cashHistory.getTarget_nickname(), color, true));
                    StoryRequests.INSTANCE.changeText(text4,"{drop}", StoryRequests.INSTANCE.getTextStyle(absoluteValue, color2, true));
                    desc.append(text4);
                    desc.append(StoryRequests.INSTANCE.getTextStyle("   ", color, false));
                    date.setText(StoryRequests.INSTANCE.getTextStyle(cashHistory.getMessage_date(), color3, false));
                    return;
                case "story":
                    SpannableStringBuilder text5 = StoryRequests.INSTANCE.getTextStyle(activity.getString(R.string.dalcom_message_story), color, false);
                    StoryRequests.INSTANCE.changeText(text5,"{nick}", StoryRequests.INSTANCE.getTextStyle(cashHistory.getTarget_nickname(), color, true));
                    desc.append(text5);
                    desc.append(StoryRequests.INSTANCE.getTextStyle("   ", color, false));
                    date.setText(StoryRequests.INSTANCE.getTextStyle(cashHistory.getMessage_date(), color3, false));
                    return;
                case "whisper":
                    SpannableStringBuilder text6 = StoryRequests.INSTANCE.getTextStyle(activity.getString(R.string.dalcom_message_whisper), color, false);
                    StoryRequests.INSTANCE.changeText(text6,"{nick}", StoryRequests.INSTANCE.getTextStyle(cashHistory.getTarget_nickname(), color, true));
                    desc.append(text6);
                    desc.append(StoryRequests.INSTANCE.getTextStyle("   ", color, false));
                    date.setText(StoryRequests.INSTANCE.getTextStyle(cashHistory.getMessage_date(), color3, false));
                    return;
                // An unknown type code leaves the row with empty texts.
                default:
                    return;
            }
        }
    }
}
