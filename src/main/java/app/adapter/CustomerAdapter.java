/*
 * Shows a list of channel viewers in a RecyclerView and lets the signed-in user give or take away
 * live manager rights for each one. The adapter owns the item list. Each view holder copies a
 * row's customer number and manager flag in setItem, so a click opens the confirm dialog that
 * matches the current state. Confirming sends an add or delete request with the target number, the
 * current user's signed identity when one is stored, the language and the platform. On a
 * successful reply the holder flips its flag, writes "y"/"n" into the item, restyles the button,
 * rebinds every row and tells the optional action callback.
 */
package app.adapter;

import app.model.ChannelProfile;
import app.model.PointResponse;
import app.ui.binding.CreatorItemBinding;
import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import com.bumptech.glide.request.RequestOptions;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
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

public final class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.CustomerViewHolder> {
    private final Activity activity;
    /**
     * Rows in display order. Every read casts an element back to ChannelProfile, so only that type
     * may be added.
     */
    private final List items;
    /**
     * Optional listener told when a manager change succeeds; when it is null, nobody is told.
     */
    private StoryRequests.ActionCallback adaptCallback;

    public CustomerAdapter(@NonNull Activity activity) {
        this.activity = activity;
        this.items = new ArrayList();
    }

    /**
     * Appends after the current rows and reports only the inserted range. For example, 3 existing
     * rows plus 2 new ones gives notifyItemRangeInserted(3, 2). A null list changes nothing and
     * sends no notification.
     */
    public final void addAll(@Nullable List<ChannelProfile> list) {
        int oldSize = this.items.size();
        if (list != null) {
            this.items.addAll(list);
            this.notifyItemRangeInserted(oldSize, list.size());
        }

    }

    public final void clear() {
        // The size is read before clearing so that the removed range covers every former row. On
        // an empty list the reported range is zero.
        int oldSize = this.items.size();
        this.items.clear();
        this.notifyItemRangeRemoved(0, oldSize);
    }


    /**
     * Returns null instead of throwing for any position outside 0 to size-1, such as -1 for an
     * unbound holder.
     */
    @Nullable
    public final ChannelProfile getItem(int position) {
        return position > -1 && position < this.items.size() ? (ChannelProfile) this.items.get(position) : null;
    }

    public int getItemCount() {
        return this.items.size();
    }

    public final void setAdaptCallback(@Nullable StoryRequests.ActionCallback callback) {
        this.adaptCallback = callback;
    }

    /**
     * Only redraws the row; the caller must already have changed the item at that position.
     */
    public final void updateItem(int position) {
        this.notifyItemChanged(position);
    }

    public void onBindViewHolder( CustomerAdapter.CustomerViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // All binding work, including the click listener, happens in the holder's setItem.
        holder.setItem(position);
    }

    @NonNull
    public  CustomerAdapter.CustomerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false because the RecyclerView attaches the row view itself.
        CreatorItemBinding binding = CreatorItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new CustomerAdapter.CustomerViewHolder(binding);
    }

    /**
     * 시청자의 매니저 상태를 관리하는 뷰홀더
     */
    public final class CustomerViewHolder extends RecyclerView.ViewHolder {
        private ImageView profileImage;
        private TextView nicknameView;
        @NonNull
        private TextView badgeView;
        private ImageView creatorIcon;
        private TextView followButton;
        /**
         * Both values reflect the row last bound by setItem, and toggleManagerStatus reads them
         * when the user confirms a dialog.
         */
        private int customerNum;
        private boolean isManager;

        public CustomerViewHolder(@NonNull CreatorItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            ImageView ivProfile = binding.ivProfile;
            Intrinsics.checkNotNullExpressionValue(ivProfile, "ivProfile");
            this.profileImage = ivProfile;
            TextView tvNick = binding.tvNick;
            Intrinsics.checkNotNullExpressionValue(tvNick, "tvNick");
            this.nicknameView = tvNick;
            TextView tvBadge = binding.tvBadge;
            Intrinsics.checkNotNullExpressionValue(tvBadge, "tvBadge");
            this.badgeView = tvBadge;
            ImageView ivCreator = binding.ivCreator;
            Intrinsics.checkNotNullExpressionValue(ivCreator, "ivCreator");
            this.creatorIcon = ivCreator;
            TextView tvFollowing = binding.tvFollowing;
            Intrinsics.checkNotNullExpressionValue(tvFollowing, "tvFollowing");
            this.followButton = tvFollowing;
        }

        /**
         * 시청자의 매니저 권한을 추가하거나 해제한다.
         */
        private void toggleManagerStatus() {
            HashMap<String, String> observableMap = new HashMap<>();
            // The target is the viewer shown in this row, taken from the last setItem call.
            observableMap.put("target_customer_num", String.valueOf(this.customerNum));

            PrefStore prefStore = PrefStore.INSTANCE;
            // Stored number of the signed-in user. When it is 0 (the default) or less, the
            // identity fields are skipped, and the request carries only target, country and
            // container.
            int customerNum = prefStore.get(activity, "PREF_CUSTOMER_NUM", 0);
            if (customerNum > 0) {
                long time = System.currentTimeMillis();

                // 요청 검증용 mac 값 생성
                StringBuilder sb = new StringBuilder();
                // The signed text has the form customer_num=N&time=T& with a trailing ampersand.
                // For N = 42 and T = 5000 it is "customer_num=42&time=5000&". The same N and T are
                // also sent as plain fields next to the mac.
                sb.append("customer_num=");
                sb.append(customerNum);
                sb.append("&time=");
                sb.append(time);
                sb.append("&");
                String mac = CryptoUtil.INSTANCE.AES_Base64Encode("YOUR_32_CHARACTER_AES_KEY_HERE!!", sb.toString());
                observableMap.put("customer_num", String.valueOf(customerNum));
                observableMap.put("time", String.valueOf(time));
                observableMap.put("mac", mac);
            }

            String country = StoryRequests.getLanguage(activity);
            observableMap.put("country", country);
            observableMap.put("container", "android");
            // Captured before the request so that the reply applies the state that was asked for,
            // even if isManager changes while the request is in flight.
            final boolean becomesManager = !isManager;
            // The item is also captured at call time. A holder that is no longer bound (position
            // -1) still sends the request but updates no item.
            final ChannelProfile item = getAdapterPosition() >= 0 ? (ChannelProfile) items.get(getAdapterPosition()) : null;
            Callback<PointResponse> communicationCallback = new Callback<PointResponse>() {
                // A network failure only prints the stack trace; the flag, the item and the button
                // stay as they were.
                public void onFailure(@NonNull Call<PointResponse> call, @NonNull Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "p0");
                    Intrinsics.checkNotNullParameter(t, "t");
                    Throwable throwable = t;
                    throwable.printStackTrace();
                }

                public void onResponse(@NonNull Call<PointResponse> call, @NonNull Response<PointResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    // A non-2xx status or an empty body is handled like a failure and changes
                    // nothing.
                    if (response.isSuccessful() && (PointResponse) response.body() != null) {
                        CustomerViewHolder.this.isManager = becomesManager;
                        if (item != null) item.setManager(becomesManager ? "y" : "n");
                        designFollow();
                        // Rebinding all rows makes setItem read the updated "y"/"n" value and
                        // attach the matching dialog listener. designFollow alone does not change
                        // the listener.
                        notifyDataSetChanged();
                        StoryRequests.ActionCallback callback = CustomerAdapter.this.adaptCallback;
                        if (callback != null) {
                            callback.dalvoiceCallBack("callback_type_move_live_set_manager_complete", null);
                        }
                    }

                }
            };
            // The current flag picks the endpoint: a non-manager goes to liveManagerAdd and a
            // manager goes to liveManagerDel. Both use the same parameters and the same reply
            // handling. A null Call sends nothing.
            if (!isManager) {
                Call<PointResponse> liveManagerCall = ApiClient.INSTANCE.getApiService().liveManagerAdd(observableMap);
                if (liveManagerCall != null) {
                    liveManagerCall.enqueue(communicationCallback);
                }
            } else {
                Call<PointResponse> liveManagerCall = ApiClient.INSTANCE.getApiService().liveManagerDel(observableMap);
                if (liveManagerCall != null) {
                    liveManagerCall.enqueue(communicationCallback);
                }
            }
        }

        /**
         * Asks whether a viewer who is not a manager is to become one.
         */
        private static final void showAddManagerDialog(CustomerAdapter adapter, CustomerAdapter.CustomerViewHolder holder, View view) {
            // Cancel does nothing. OK runs toggleManagerStatus, which adds the viewer because
            // isManager is false for rows that open this dialog.
            Dialog builtDialog = (new AlertDialog.Builder(adapter.activity)).setMessage(R.string.secondary_manager_4).setNegativeButton(R.string.common_dialog_cancel, (dialog, which) -> onDialogCancel(dialog, which)).setPositiveButton(R.string.common_dialog_ok, (dialog, which) -> onAddConfirmed(holder, dialog, which)).create();
            Intrinsics.checkNotNullExpressionValue(builtDialog, "create(...)");
            Dialog dialog = builtDialog;
            dialog.show();
            // Redraws from the unchanged flag, since no request has been sent yet.
            holder.designFollow();
        }

        private static final void onDialogCancel(DialogInterface dialog, int which) {
        }

        private static final void onAddConfirmed(CustomerAdapter.CustomerViewHolder holder, DialogInterface dialog, int which) {
            holder.toggleManagerStatus();
        }


        /**
         * Asks whether a current manager should lose the role. OK runs toggleManagerStatus, which
         * deletes because isManager is true here; Cancel does nothing.
         */
        private static final void showRemoveManagerDialog(CustomerAdapter adapter, CustomerAdapter.CustomerViewHolder holder, View view) {
            Dialog builtDialog = (new AlertDialog.Builder(adapter.activity)).setMessage(R.string.manager_cancel_1).setNegativeButton(R.string.common_dialog_cancel, (dialog, which) -> onRemoveCancel(dialog, which)).setPositiveButton(R.string.common_dialog_ok, (dialog, which) -> onRemoveConfirmed(holder, dialog, which)).create();
            Intrinsics.checkNotNullExpressionValue(builtDialog, "create(...)");
            Dialog dialog = builtDialog;
            dialog.show();
            holder.designFollow();
        }

        private static final void onRemoveCancel(DialogInterface dialog, int which) {
        }

        private static final void onRemoveConfirmed(CustomerAdapter.CustomerViewHolder holder, DialogInterface dialog, int which) {
            holder.toggleManagerStatus();
        }

        /**
         * 시청자의 매니저 상태를 확인하여 글자와 UI를 조정한다.
         */
        public final void designFollow() {
                // Uses the same text, colours, background and icon as the two branches of setItem,
                // so both places must change together to keep rows alike. The click listener is
                // left as it is.
                if (this.isManager) {
                    this.followButton.setText(R.string.tab_following);
                    this.followButton.setTextColor(ContextCompat.getColor(this.itemView.getContext(), android.R.color.white));
                    this.followButton.setBackgroundResource(R.drawable.camhome_channel_following);
                    this.followButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.manager), null, null, null);
                } else {
                    this.followButton.setText(R.string.tab_follow);
                    this.followButton.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.live_user_list_follower_add_text_color));
                    this.followButton.setBackgroundResource(R.drawable.camhome_channel_follow);
                    this.followButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.profile_plus), null, null, null);
                }
        }


        /**
         * 시청자 프로필이미지 노출 및 매니저 뷰를 노출한다.
         */
        public final void setItem(int position) {
            // The position is not range-checked here; onBindViewHolder passes only positions
            // within the list.
            ChannelProfile item = (ChannelProfile) items.get(position);
            // The default profile image is shown while the picture loads and whenever loading
            // fails.
            RequestBuilder requestBuilder = Glide.with(this.itemView.getContext()).load(item.getImg_src()).apply(((RequestOptions) (new RequestOptions()).placeholder(R.drawable.default_profile_image)).error(R.drawable.default_profile_image));
            Context context = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // A corner radius of 33.3 dp is converted to pixels for the current screen density.
            requestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(context, 33.3F)))).into(this.profileImage);
            this.customerNum = item.getCustomer_num();
            this.nicknameView.setText(item.getNickname());
            // The badge and the creator icon are hidden on every row of this list.
            this.badgeView.setVisibility(View.INVISIBLE);
            this.creatorIcon.setVisibility(View.INVISIBLE);

            // The signed-in user's own row hides the button. With no stored number (0), only an
            // item whose customer number is 0 would match.
            if (item.getCustomer_num() == PrefStore.INSTANCE.get(activity, "PREF_CUSTOMER_NUM", 0)) {
                this.followButton.setVisibility(View.INVISIBLE);
            } else {
                this.followButton.setVisibility(View.VISIBLE);
            }

            // Only the exact string "y" marks a manager. Null or any other value falls to the
            // non-manager branch.
            if (Intrinsics.areEqual("y", item.isManager())) {
                this.isManager = true;
                this.followButton.setText(R.string.tab_following);
                this.followButton.setTextColor(ContextCompat.getColor(this.itemView.getContext(), android.R.color.white));
                this.followButton.setBackgroundResource(R.drawable.camhome_channel_following);
                this.followButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.manager), null, null, null);
                // The listener is chosen on each bind from the item's flag: managers get the
                // remove dialog, and everyone else gets the add dialog.
                this.followButton.setOnClickListener((view) -> showRemoveManagerDialog(CustomerAdapter.this, this, view));
            } else {
                this.isManager = false;
                this.followButton.setText(R.string.tab_follow);
                this.followButton.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.live_user_list_follower_add_text_color));
                this.followButton.setBackgroundResource(R.drawable.camhome_channel_follow);
                this.followButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.profile_plus), null, null, null);
                this.followButton.setOnClickListener((view) -> showAddManagerDialog(CustomerAdapter.this, this, view));
            }

        }
    }
}
