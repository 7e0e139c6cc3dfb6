/*
 * Lists RoomMember entries as rows with a rounded avatar, nickname, role badge and follow toggle,
 * and routes every row event to an ActionCallback set by the owner. Each UserViewHolder has its
 * own eventCallback, which passes events up to the adapter's adaptCallback, rebuilding
 * callback_type_disconnect_user as a new map that carries only userId. Tapping the follow button
 * calls requestFollow, which encrypts the owner and target customer numbers and picks the add or
 * delete endpoint from the holder's following flag. On a true result it flips that flag, restyles
 * the button and asks the owner to reload. Tapping the row sends the member as JSON.
 */
package app.adapter;

import app.R;
import app.model.PointResponse;
import app.model.RoomMember;
import app.ui.binding.CreatorItemBinding;
import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UserListAdapter extends RecyclerView.Adapter {
    /**
     * Read each time a holder's eventCallback fires, so replacing it also affects rows that are
     * already bound.
     */
    StoryRequests.ActionCallback adaptCallback;
    /**
     * Customer number whose row hides the follow button once that member is followed; it is 0
     * until set.
     */
    private int targetHNum;

    /**
     * Backing list; bind positions index into it directly.
     */
    final private List items = new ArrayList();
    final Activity activity;

    public UserListAdapter(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    public final RoomMember getItem(int index) {
        // Returns null for any index outside 0..size-1, for example -1 or size.
        if (index > -1 && index < this.items.size()) {
            return (RoomMember) this.items.get(index);
        }

        return null;
    }

    public final void addAll(List<RoomMember> data) {
        // The old size is the first inserted position: 4 rows plus 3 new announce positions 4 to
        // 6. A null list is ignored.
        int count = this.items.size();
        if (data != null) {
            this.items.addAll(data);
            notifyItemRangeInserted(count, data.size());
        }
    }

    public final void clear() {
        // The size is captured before clearing so the removed range covers every old row.
        int count = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, count);
    }

    public final void updateItem(int index) {
        // Rebinds the row from the same RoomMember in items, and setItem then resets following
        // from getFollowing_yn.
        notifyItemChanged(index);
    }

    public final void setTargetHNum(int num) {
        this.targetHNum = num;
    }

    public final int getTargetHNum() {
        return this.targetHNum;
    }

    public final void setAdaptCallback(StoryRequests.ActionCallback callback) {
        this.adaptCallback = callback;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // Raw adapter entry point; forwards to the typed overload.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates UserViewHolder instances.
        onBindViewHolder((UserListAdapter.UserViewHolder) holder, position);
    }

    public void onBindViewHolder(UserListAdapter.UserViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setItem(position);
    }

    @Override
    public UserListAdapter.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        CreatorItemBinding binding = CreatorItemBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new UserListAdapter.UserViewHolder(binding);
    }

    public final class UserViewHolder extends RecyclerView.ViewHolder {
        /**
         * Customer number of the member bound to this holder; requestFollow sends it as
         * target_num.
         */
        private int customerNum;
        /**
         * Set from following_yn at bind time and flipped after a successful follow or unfollow. It
         * decides both which endpoint requestFollow calls and how designFollow styles the button.
         */
        boolean following;
        /**
         * Created once per holder and shared by the follow path and the row-click path.
         */
        final StoryRequests.ActionCallback eventCallback;
        private ImageView profileImage;
        private TextView nicknameText;
        private TextView badgeText;
        private ImageView creatorImage;
        private TextView followButton;
        private ConstraintLayout rootLayout;

        public UserViewHolder(CreatorItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            ImageView imageView = binding.ivProfile;
            Intrinsics.checkNotNullExpressionValue(imageView, "ivProfile");
            this.profileImage = imageView;
            TextView textView = binding.tvNick;
            Intrinsics.checkNotNullExpressionValue(textView, "tvNick");
            this.nicknameText = textView;
            textView = binding.tvBadge;
            Intrinsics.checkNotNullExpressionValue(textView, "tvBadge");
            this.badgeText = textView;
            imageView = binding.ivCreator;
            Intrinsics.checkNotNullExpressionValue(imageView, "ivCreator");
            this.creatorImage = imageView;
            textView = binding.tvFollowing;
            Intrinsics.checkNotNullExpressionValue(textView, "tvFollowing");
            this.followButton = textView;
            ConstraintLayout constraintLayout = binding.layout;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "layout");
            this.rootLayout = constraintLayout;
            this.eventCallback = new StoryRequests.ActionCallback() {
                @Override
                public void dalvoiceCallBack(String event, HashMap<String, String> data) {
                    // For a disconnect only userId is forwarded, in a new map, so any other
                    // entries in data are dropped. A null data map forwards userId as null.
                    if (Intrinsics.areEqual(event, "callback_type_disconnect_user")) {
                        String userId = null;
                        if (data != null) {
                            userId = data.get("userId");
                        }
                        HashMap<String, String> map = new HashMap<>();
                        map.put("userId", userId);
                        StoryRequests.ActionCallback callback = adaptCallback;

                        if (callback != null) {
                            callback.dalvoiceCallBack("callback_type_disconnect_user", map);
                        }
                    } else {
                        // Every other event, including callback_type_reload and
                        // callback_type_view_live_user_menu, passes through unchanged with its
                        // original map.
                        StoryRequests.ActionCallback callback = adaptCallback;
                        if (callback != null) {
                            callback.dalvoiceCallBack(event, data);
                        }
                    }
                }
            };
        }

        /**
         * Sends a follow or unfollow request for customerNum on behalf of the number stored under
         * PREF_CUSTOMER_NUM, with 0 as the default. country comes from StoryRequests.getLanguage
         * and container is always android.
         */
        private final void requestFollow() {
            HashMap params = new HashMap();
            int ownerNumber = PrefStore.INSTANCE.get(activity, "PREF_CUSTOMER_NUM", 0);
            CryptoUtil crypto = CryptoUtil.INSTANCE;

            // Customer numbers are sent AES-encrypted.
            String key = "REPLACE_WITH_32_CHARACTER_KEY___";
            String value = String.valueOf(ownerNumber);
            // owner_num and target_num are each encrypted with AES_Base64Encode under the same
            // key, so neither number is sent as plain text.
            params.put("owner_num", crypto.AES_Base64Encode(key, value));
            value = String.valueOf(customerNum);
            params.put("target_num", crypto.AES_Base64Encode(key, value));
            value = StoryRequests.getLanguage(activity);
            params.put("country", value);
            params.put("container", "android");
            // following picks the call: false adds a follow and true deletes one. Both calls use
            // the same params.
            if (!following) {

                Call<PointResponse> call = ApiClient.INSTANCE.getApiService().userFollowingAdd(params);

                // If no Call is returned, no request is sent and neither the flag nor the button
                // changes.
                if (call != null) {
                    call.enqueue(new Callback<PointResponse>() {
                        @Override
                        public void onResponse(Call<PointResponse> call, Response<PointResponse> response) {
                            Intrinsics.checkNotNullParameter(call, "call");
                            Intrinsics.checkNotNullParameter(response, "response");
                            // Unsuccessful HTTP responses and null bodies change nothing. Any
                            // message in the body is toasted, even when the result is false.
                            if (response.isSuccessful()) {
                                PointResponse value = (PointResponse) response.body();
                                if (value != null) {
                                    if (value.getMsg() != null) {
                                        Toast.makeText(activity, value.getMsg(), Toast.LENGTH_SHORT).show();
                                    }

                                    // Only a true result changes state: the flag is set on the UI
                                    // thread, the button is restyled, and the owner gets
                                    // callback_type_reload with an empty map.
                                    if (value.getResult()) {
                                        activity.runOnUiThread(() -> markFollowing(UserViewHolder.this));
                                        designFollow();

                                        HashMap params = new HashMap();
                                        eventCallback.dalvoiceCallBack("callback_type_reload", params);
                                    }
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<PointResponse> call, Throwable t) {
                            // On failure the flag and the button keep their current state and no
                            // message is shown.
                            Intrinsics.checkNotNullParameter(call, "call");
                            Intrinsics.checkNotNullParameter(t, "t");
                        }

                        // Once this has run, the next tap on the button goes to the delete branch.
                        private static final void markFollowing(UserViewHolder holder) {
                            holder.following = true;
                        }
                    });
                }
            } else {
                Call<PointResponse> call = ApiClient.INSTANCE.getApiService().userFollowingDel(params);
                if (call != null) {
                    call.enqueue(new Callback<PointResponse>() {
                        @Override
                        public void onResponse(Call<PointResponse> call, Response<PointResponse> response) {
                            Intrinsics.checkNotNullParameter(call, "call");
                            Intrinsics.checkNotNullParameter(response, "response");
                            // This mirrors the follow branch: any message is toasted, and a true
                            // result clears the flag, restyles the button and requests a reload.
                            if (response.isSuccessful()) {
                                PointResponse value = (PointResponse) response.body();

                                if (value != null) {
                                    if (value.getMsg() != null) {
                                        Toast.makeText(activity, value.getMsg(), Toast.LENGTH_SHORT).show();
                                    }

                                    if (value.getResult()) {
                                        activity.runOnUiThread(() -> markUnfollowed(UserViewHolder.this));
                                        designFollow();

                                        HashMap params = new HashMap();
                                        eventCallback.dalvoiceCallBack("callback_type_reload", params);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<PointResponse> call, Throwable t) {
                            Intrinsics.checkNotNullParameter(call, "call");
                            Intrinsics.checkNotNullParameter(t, "t");
                        }

                        // Once this has run, the next tap sends userFollowingAdd again.
                        private static final void markUnfollowed(UserViewHolder holder) {
                            holder.following = false;
                        }
                    });
                }
            }
        }

        /**
         * Click entry point for the follow button; the holder is passed in, so one static method
         * serves every row.
         */
        private static final void onFollowClicked(UserViewHolder holder, View view) {
            holder.requestFollow();
        }

        /**
         * Serializes the whole RoomMember with Gson under the key data. eventCallback forwards it
         * unchanged to adaptCallback as callback_type_view_live_user_menu.
         */
        private static final void onItemClicked(RoomMember item, UserViewHolder holder, View view) {
            HashMap<String, String> map = new HashMap();
            map.put("data", (new Gson()).toJson(item));
            holder.eventCallback.dalvoiceCallBack("callback_type_view_live_user_menu", map);
        }

        /**
         * Restyles the follow button from following. Followed shows str_follow_hero, background
         * type d and a check icon; not followed shows str_follow in the accent colour, background
         * type c and a plus icon. setItem applies the same two styles inline.
         */
        public final void designFollow() {
            TextView view;
            Drawable drawable;
            if (following) {
                followButton.setText(R.string.str_follow_hero);
                followButton.setTextColor(ContextCompat.getColor(itemView.getContext(), 17170443));
                followButton.setBackgroundResource(R.drawable.bg_round_button_type_d);
                view = followButton;
                drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_check_gpoint);
                view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                view = followButton;
                view.setText(R.string.str_follow);
                view.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorAccent));
                view.setBackgroundResource(R.drawable.bg_round_button_type_c);
                view = followButton;
                drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_plus_red);
                view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }

        public final void setItem(int arg) {
            RoomMember item = (RoomMember) UserListAdapter.this.items.get(arg);
            RequestManager manager = Glide.with(itemView.getContext());
            String imagePath = item.getImg_src();
            // The avatar drawable is shown while the image loads and when the load fails.
            RequestBuilder requestBuilder = manager.load(imagePath).apply(((RequestOptions) (new RequestOptions()).placeholder(R.drawable.profile_avatar)).error(R.drawable.profile_avatar));
            // The corner radius is 33.3 dp converted to pixels for the current device, then
            // applied as a bitmap transform.
            RoundedCorners transformation = new RoundedCorners(StoryRequests.convertDpToPixels(itemView.getContext(), 33.3F));
            requestBuilder.apply(RequestOptions.bitmapTransform(transformation)).into(this.profileImage);
            // Updated on every rebind so requestFollow targets the member this row now shows.
            this.customerNum = item.getCustomer_num();
            this.nicknameText.setText(item.getNickname());
            // The badge and creator icon are reset first because a recycled holder may still show
            // another member's badge.
            this.badgeText.setVisibility(View.INVISIBLE);
            this.creatorImage.setVisibility(View.GONE);
            String customerType = item.getCustomer_type();
            // manager shows only the manager badge, and master also shows the creator icon. Any
            // other type, null included, leaves the badge invisible but still taking up space.
            if (Intrinsics.areEqual(customerType, "manager")) {
                this.badgeText.setText(UserListAdapter.this.activity.getString(R.string.str_manager));
                this.badgeText.setVisibility(View.VISIBLE);
            } else if (Intrinsics.areEqual(customerType, "master")) {
                this.creatorImage.setVisibility(View.VISIBLE);
                this.badgeText.setText(UserListAdapter.this.activity.getString(R.string.str_creator));
                this.badgeText.setVisibility(View.VISIBLE);
            } else {
                this.badgeText.setVisibility(View.INVISIBLE);
            }

            // The follow button is hidden on the row whose member number equals the stored
            // PREF_CUSTOMER_NUM, which defaults to 0.
            if (item.getCustomer_num() == PrefStore.INSTANCE.get(UserListAdapter.this.activity, "PREF_CUSTOMER_NUM", 0)) {
                this.followButton.setVisibility(View.GONE);
            } else {
                this.followButton.setVisibility(View.VISIBLE);
            }

            // Only the exact value y counts as followed; any other value, null included, starts
            // the row as not followed.
            if (Intrinsics.areEqual(item.getFollowing_yn(), "y")) {
                this.following = true;
                this.followButton.setText(R.string.str_follow_hero);
                this.followButton.setTextColor(ContextCompat.getColor(itemView.getContext(), 17170443));
                this.followButton.setBackgroundResource(R.drawable.bg_round_button_type_d);
                this.followButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_check_gpoint), null, null, null);
            } else {
                this.following = false;
                this.followButton.setText(R.string.str_follow);
                this.followButton.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorAccent));
                this.followButton.setBackgroundResource(R.drawable.bg_round_button_type_c);
                this.followButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_plus_red), null, null, null);
            }

            // A followed target user does not get a follow button.
            if (UserListAdapter.this.getTargetHNum() == item.getCustomer_num() && this.following) {
                // This runs after the own-row check, so it can only hide the button, never show it
                // again. While targetHNum is still 0, it matches only a member numbered 0.
                this.followButton.setVisibility(View.GONE);
            }

            // Listeners are set on every bind so clicks act on the member this holder now shows.
            // The row click captures item, while the follow click reads customerNum and following
            // from the holder when tapped.
            this.followButton.setOnClickListener((v) -> {
                onFollowClicked(this, v);
            });
            this.rootLayout.setOnClickListener((v) -> {
                onItemClicked(item, this, v);
            });
        }
    }
}
