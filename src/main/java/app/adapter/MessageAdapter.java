/*
 * Lists room messages with an avatar, date, nickname, title and body, and lets the user change
 * each message's public flag, delete it, or open it through the action callback. addAll and clear
 * keep the backing list and RecyclerView notifications in step, getItem gives bounds-checked
 * access, and updateItem asks for one row to be rebound. Each holder records its current row's
 * message number at bind time and sends it with the update and delete requests, which go out
 * asynchronously through the shared API service. When a customer number is stored, the requests
 * also carry it, a timestamp and an encoded value built from both. A successful delete removes the
 * row at the holder's current position.
 */
package app.adapter;

import app.R;
import app.model.RoomMessage;
import app.model.PointResponse;
import app.ui.binding.NotificationSwitchBinding;
import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    final Activity activity;
    /**
     * When true, each bind hides the public switch and its label. Rows already bound keep their
     * visibility until they are rebound, for example through updateItem.
     */
    private boolean hideSwitchFlag;
    private final List items;
    private StoryRequests.ActionCallback callback;


    public MessageAdapter(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.items = new ArrayList();
    }

    public final void hideSwitch(boolean hide) {
        this.hideSwitchFlag = hide;
    }

    public final void addAll(List<RoomMessage> list) {
        int itemCount = getItemCount();
        if (list != null) {
            this.items.addAll(list);
            notifyItemRangeInserted(itemCount, list.size());
        }
    }

    public final void clear() {
        int itemCount = getItemCount();
        this.items.clear();
        notifyItemRangeRemoved(0, itemCount);
    }

    public final RoomMessage getItem(int position) {
        // Returns null instead of throwing for any out-of-range index, such as -1 or a position
        // equal to the size.
        return (position <= -1 || position >= this.items.size()) ? null : (RoomMessage) this.items.get(position);
    }

    public final void updateItem(int position) {
        // Only schedules a rebind, which reads the stored message object again, so any change must
        // already be made on that object.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder messageViewHolder, int position) {
        Intrinsics.checkNotNullParameter(messageViewHolder, "holder");
        messageViewHolder.setItem(position);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        NotificationSwitchBinding inflate = NotificationSwitchBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new MessageViewHolder(inflate);
    }

    public final class MessageViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView dateView;
        private TextView nickView;
        private TextView titleView;
        private TextView bodyView;
        private SwitchCompat publicSwitch;
        private TextView switchLabelView;
        private ImageButton closeButton;
        private ConstraintLayout itemLayout;
        /**
         * Message number of the row bound last. The switch and delete handlers send this value, so
         * they act on whatever row the holder shows at that moment.
         */
        private int messageNum;

        public MessageViewHolder(NotificationSwitchBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");

            this.avatarView = binding.ivProfile;

            this.dateView = binding.tvDate;

            this.nickView = binding.tvNick;

            this.titleView = binding.tvMsgTitle;

            this.bodyView = binding.tvMsgBody;

            this.publicSwitch = binding.switchAll;

            this.switchLabelView = binding.tvSwcLabel;

            this.closeButton = binding.ibClose;

            this.itemLayout = binding.layout;

        }

        private static final void onDeleteClick(MessageViewHolder holder, View view) {
            holder.delete();
        }

        /**
         * Maps the switch state to the strings "y" and "n" that are sent to the server, matching
         * the "y" that setItem checks when binding.
         */
        private static final void onPublicToggled(MessageViewHolder holder, CompoundButton compoundButton, boolean checked) {
            Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
            if (checked) {
                holder.updatePublicState("y");
            } else {
                holder.updatePublicState("n");
            }
        }

        /**
         * Builds the request map, sends the public flag change for messageNum, and on a successful
         * response that has a body shows the body's message as a long toast; a failure is only
         * printed.
         */
        private void updatePublicState(String publicYn) {

            HashMap param = new HashMap();

            // 사용자 인증
            int id = PrefStore.INSTANCE.get(activity,  "PREF_CUSTOMER_NUM", 0);
            if(id > 0){
                String timestamp = String.valueOf(System.currentTimeMillis());
                // The encoded value covers the same customer number and timestamp that are also
                // sent in plain form, all taken from one timestamp read; for example, customer 42
                // gives "customer_num=42&time=" followed by the milliseconds and "&".
                String texttoencode = "customer_num=" + id + "&time=" + timestamp + "&";
                String encodetext = CryptoUtil.INSTANCE.AES_Base64Encode("YOUR_AES_KEY", texttoencode);
                param.put("customer_num",String.valueOf(id));
                param.put("time",String.valueOf(timestamp));
                param.put("mac",encodetext);
            }

            param.put("message_num", String.valueOf(messageNum));
            param.put("public", publicYn);
            param.put("country", StoryRequests.getLanguage(activity));
            param.put("container", "android");


            // The call is enqueued, so its callback runs after this method has returned.
            Call<PointResponse> msgCall = ApiClient.INSTANCE.getApiService().liveMessageUpdate(param);

            if (msgCall != null) {
                msgCall.enqueue(new Callback<PointResponse>() {
                    @Override
                    public void onResponse(Call<PointResponse> call, Response<PointResponse> response) {
                        Intrinsics.checkNotNullParameter(call, "p0");
                        Intrinsics.checkNotNullParameter(response, "response");
                        if (response.isSuccessful()) {
                            app.model.PointResponse result = response.body();
                            if (result != null) {
                                Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PointResponse> call, Throwable t) {
                        Intrinsics.checkNotNullParameter(call, "p0");
                        Intrinsics.checkNotNullParameter(t, "t");
                        t.printStackTrace();
                    }
                });
            }
        }

        /**
         * Passes the message's nickname, text, title and image source to the callback as strings;
         * String.valueOf turns a null field into the text "null". Nothing happens if no callback
         * is set.
         */
        private static final void onItemClick(RoomMessage message, MessageAdapter adapter, View view) {

            HashMap param = new HashMap();

            param.put("nick", String.valueOf(message.getNickname()));
            param.put("desc", String.valueOf(message.getMessage_text()));
            param.put("title", String.valueOf(message.getMessage_title()));
            param.put("img_src", String.valueOf(message.getImg_src()));

            if (adapter.callback != null) {
                adapter.callback.dalvoiceCallBack("callback_type_move_live_open_msg", param);
            }
        }

        /**
         * Sends a delete request for messageNum with the same optional auth fields as the public
         * update, and removes the row only after the server reports success.
         */
        public final void delete() {
            HashMap param = new HashMap();

            // 사용자 인증
            int id = PrefStore.INSTANCE.get(activity,  "PREF_CUSTOMER_NUM", 0);
            if(id > 0){
                String timestamp = String.valueOf(System.currentTimeMillis());
                String texttoencode = "customer_num=" + id + "&time=" + timestamp + "&";
                String encodetext = CryptoUtil.INSTANCE.AES_Base64Encode("YOUR_AES_KEY", texttoencode);
                param.put("customer_num",String.valueOf(id));
                param.put("time",String.valueOf(timestamp));
                param.put("mac",encodetext);

            }


            param.put("message_num", String.valueOf(messageNum));

            param.put("country", StoryRequests.getLanguage(activity));
            param.put("container", "android");


            Call<PointResponse> msgCall = ApiClient.INSTANCE.getApiService().liveMessageDel(param);

            if (msgCall != null) {
                msgCall.enqueue(new Callback<PointResponse>() {
                    @Override
                    public void onResponse(Call<PointResponse> call, Response<PointResponse> response) {
                        Intrinsics.checkNotNullParameter(call, "p0");
                        Intrinsics.checkNotNullParameter(response, "response");
                        if (response.isSuccessful()) {
                            app.model.PointResponse result = response.body();
                            // The position is read when the response arrives, not at click time,
                            // because rows may have moved while the request was in flight. A
                            // holder that is no longer bound reports a negative position, and the
                            // list is then left unchanged.
                            int position = getAdapterPosition();
                            if (result != null && result.getResult() && position >= 0) {
                                // Removing from the list before notifying the same index keeps the
                                // adapter's count in line with what RecyclerView expects.
                                items.remove(position);
                                notifyItemRemoved(position);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PointResponse> call, Throwable t) {
                        Intrinsics.checkNotNullParameter(call, "p0");
                        Intrinsics.checkNotNullParameter(t, "t");
                        t.printStackTrace();
                    }
                });
            }
        }

        public final void setItem(int position) {
            RoomMessage message = (RoomMessage) MessageAdapter.this.items.get(position);
            String imageUrl = message.getImg_src();

            RequestBuilder requestBuilder =
                    Glide.with(this.itemView.getContext())
                            .load(imageUrl)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.story_no_user2x)
                                    .error(R.drawable.story_no_user2x));

            // Converts 3.3 dp to pixels for the avatar's corner radius, so the rounding looks the
            // same on every screen density.
            int radius = StoryRequests.convertDpToPixels(this.itemView.getContext(), 3.3f);

            // The same drawable is shown while the image loads and when loading fails.
            requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                    .into(this.avatarView);

            TextView textView = this.dateView;
            String substring = message.getMessage_date();
            if (substring != null) {
                // Keeps the first ten characters of the date string; a null date is passed to
                // setText as null.
                substring = substring.substring(0, 10);
            }

            textView.setText(substring);
            this.titleView.setText(message.getMessage_title());
            this.nickView.setText(message.getNickname());
            this.bodyView.setText(message.getMessage_text());

            if (hideSwitchFlag) {
                publicSwitch.setVisibility(View.GONE);
                switchLabelView.setVisibility(View.GONE);
            } else {
                publicSwitch.setVisibility(View.VISIBLE);
                switchLabelView.setVisibility(View.VISIBLE);
            }
            // a recycled holder must not report the rebind as a user toggle
            this.publicSwitch.setOnCheckedChangeListener(null);
            // The switch shows on only when the flag equals exactly "y"; any other value, null
            // included, shows it off.
            this.publicSwitch.setChecked(Intrinsics.areEqual(message.getPublic_yn(), "y"));

            // Stored before the listeners are attached, so any handler fired after this bind uses
            // this row's number.
            messageNum = message.getMessage_num();

            closeButton.setOnClickListener((view) -> onDeleteClick(MessageViewHolder.this, view));
            // Attached only after setChecked, so the state set by the bind sends no update
            // request.
            this.publicSwitch.setOnCheckedChangeListener((compoundButton, isChecked) ->
                    onPublicToggled(MessageViewHolder.this, compoundButton, isChecked));
            // This handler captures the bound message itself, while the switch and delete handlers
            // read the holder's messageNum.
            this.itemLayout.setOnClickListener((view) -> onItemClick(message, MessageAdapter.this, view));
        }
    }
}
