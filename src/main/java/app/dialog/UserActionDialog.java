/*
 * Shows a full-screen, translucent profile dialog for another user, built from the
 * CustomerProfileResponse2 passed in at construction. onCreate inflates the layout and then calls
 * bindProfile. That method loads the avatar, fills the texts, sets the follow button from
 * following_yn, and wires follow, send-honey, report and block actions. Following or unfollowing
 * posts CryptoUtil-encoded owner and target numbers to the API. Only on a successful result does
 * it flip the local following flag and icon and notify the callback. The blocked flag changes only
 * through blockUser or setBlock and stays readable through isBlock after the dialog closes.
 */
package app.dialog;

import app.model.CustomerProfileResponse2;
import app.model.PointResponse;
import app.ui.binding.ProfileDialogBinding;
import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;

import kr.co.rendarix.dalvoice.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UserActionDialog extends Dialog {
    private final Activity activity;
    private final StoryRequests.ActionCallback callback;
    /**
     * Mirrors following_yn when the profile is bound, and later changes only after the server
     * reports success. It decides whether the next tap adds or removes a follow.
     */
    private boolean following;
    /**
     * Copied from userData in bindProfile and used as the follow target. It stays 0 until onCreate
     * has run.
     */
    private int customerNum;
    private final CustomerProfileResponse2 userData;
    private boolean blocked;
    /**
     * Null until onCreate runs, so bindProfile and onTouchEvent depend on onCreate having happened
     * first.
     */
    private ProfileDialogBinding binding;

    public boolean isBlock() {
        return blocked;
    }

    public void setBlock(boolean blocked) {
        this.blocked = blocked;
    }

    public UserActionDialog(@NonNull Activity activity, CustomerProfileResponse2 data, StoryRequests.ActionCallback cb) {
        super(activity);
        this.activity = activity;
        this.userData = data;
        this.callback = cb;
    }

    /**
     * The flag is set before the request and dismissal. A caller checking isBlock after the dialog
     * closes sees true whatever the request does.
     */
    private void blockUser() {
        blocked = true;
        StoryRequests.userBlockAdd(activity, userData.getCustomer_num());
        dismiss();
    }

    /**
     * The confirmation is built on the activity, not on this dialog, so it stays visible after
     * this dialog is dismissed on the next line. Cancel simply closes it.
     */
    private void showReportMenu() {
        Dialog dialog =
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.profile_text_11)
                        .setPositiveButton(R.string.dialog_report_btn, (d, n) -> StoryRequests.reportUser(activity, userData.getCustomer_num()))
                        .setNegativeButton(R.string.dialog_cancel_btn, (d, n) -> { })
                        .create();
        dialog.show();
        dismiss();
    }

    /**
     * The event is forwarded only with a callback and a positive customer number, but the dialog
     * closes in every case. Example: customer 42 gives customer_num "42" and story_num "0". A null
     * nickname becomes "null" through String.valueOf.
     */
    private void sendHoney() {
        if (callback != null && (userData.getCustomer_num() > 0 )) {
            HashMap<String, String> map = new HashMap<>();
            map.put("customer_num", String.valueOf(userData.getCustomer_num()));
            map.put("story_num", "0");
            map.put("nickname", String.valueOf(userData.getNickname()));
            map.put("img_src", userData.getProfile_url() == null ? "" : userData.getProfile_url());

            callback.dalvoiceCallBack("callback_type_view_honey_send", map);
        }
        dismiss();
    }

    private void bindProfile() {
        customerNum = userData.getCustomer_num();

        RequestBuilder<Drawable> requestBuilder
                = Glide.with(getContext())
                .load(userData.getProfile_url() == null ? "" : userData.getProfile_url())
                .apply(new RequestOptions().placeholder(R.drawable.profile_default_image)
                        .error(R.drawable.profile_default_image));
        // Adds a 6.7dp rounded-corner transform, converted to pixels for this display, on top of
        // the placeholder and error options.
        requestBuilder = requestBuilder.apply(RequestOptions
                .bitmapTransform(
                        new RoundedCorners(StoryRequests
                                .convertDpToPixels(getContext(), 6.7f))));
        requestBuilder.into(binding.ivProfile);

        binding.tvFollow.setOnClickListener(v -> toggleFollow());
        binding.tvSendHoney.setOnClickListener(v -> sendHoney());
        binding.tvReport.setOnClickListener(v -> showReportMenu());
        binding.tvBlock.setOnClickListener(v -> blockUser());
        binding.tvTitle.setText(userData.getNickname());
        binding.tvNick.setText(userData.getChannel_name());

        // Only the exact lowercase "y" counts as following; null or any other value shows the
        // follow state.
        if ("y".equals(userData.getFollowing_yn())) {
            following = true;
            binding.tvFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_selector_heart_false, 0, 0, 0);
            binding.tvFollow.setText(R.string.followed);
        } else {
            following = false;
            binding.tvFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_selector_heart_true, 0, 0, 0);
            binding.tvFollow.setText(R.string.follow);
        }
    }

    private void toggleFollow() {
        // The dialog closes first, whatever happens next, so the toasts and results below arrive
        // after it is gone.
        dismiss();
        int number = PrefStore.INSTANCE.get(getContext(), "PREF_CUSTOMER_NUM", 0);
        // A stored customer number of 0, the default when none is saved, or below blocks the
        // request and only shows a toast.
        if (number <= 0) {
            Toast.makeText(getContext(), activity.getString(R.string.profile_text_05), Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("owner_num", CryptoUtil.INSTANCE.AES_Base64Encode("YOUR_AES_KEY_HERE", String.valueOf(number)));
        map.put("target_num", CryptoUtil.INSTANCE.AES_Base64Encode("YOUR_AES_KEY_HERE", String.valueOf(customerNum)));
        map.put("country", StoryRequests.getLanguage(getContext()));
        map.put("container", "android");

        // Adds a follow when not following, otherwise removes it, using the same request map in
        // both cases.
        if (!following) {
            Call<PointResponse> userFollowingAdd = ApiClient.INSTANCE.getApiService().userFollowingAdd(map);
            if (userFollowingAdd != null) {
                userFollowingAdd.enqueue(new Callback<PointResponse>() {
                    @Override
                    public void onResponse(Call<PointResponse> call, Response<PointResponse> response) {
                        // Only a successful HTTP status with a body is handled. The server message
                        // is toasted whenever present, even when the result is false.
                        if (response.isSuccessful()) {
                            PointResponse body = response.body();
                            if (body != null) {
                                if (body.getMsg() != null) {
                                    Toast.makeText(getContext(), body.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                                if (body.getResult()) {
                                    // The flag and icon update together on the UI thread. The
                                    // follow text set in bindProfile is not changed here.
                                    activity.runOnUiThread(() -> {
                                        following = true;
                                        binding.tvFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_selector_heart_false, 0, 0, 0);
                                    });

                                    if (callback != null) {
                                        // The same fixed event string is sent after a successful
                                        // follow and after a successful unfollow.
                                        callback.dalvoiceCallBack("callback_type_delete_scrap_story_complete", null);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PointResponse> call, Throwable t) {

                    }
                });
            }
        } else {
            Call<PointResponse> userFollowingDel = ApiClient.INSTANCE.getApiService().userFollowingDel(map);
            if (userFollowingDel != null) {
                userFollowingDel.enqueue(new Callback<PointResponse>() {
                    @Override
                    public void onResponse(Call<PointResponse> call, Response<PointResponse> response) {
                        if (response.isSuccessful()) {
                            PointResponse body = response.body();
                            if (body != null) {
                                if (body.getMsg() != null) {
                                    Toast.makeText(getContext(), body.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                                // Mirrors the add branch: success clears the flag and restores the
                                // unfollowed heart icon.
                                if (body.getResult()) {
                                    activity.runOnUiThread(() -> {
                                        following = false;
                                        binding.tvFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_selector_heart_true, 0, 0, 0);
                                    });

                                    if (callback != null) {
                                        callback.dalvoiceCallBack("callback_type_delete_scrap_story_complete", null);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PointResponse> call, Throwable t) {

                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = ProfileDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Window window = getWindow();
        if (window != null) {
            // Matching the parent in both directions, with the dark transparent background, makes
            // the dialog cover the whole screen with its content layout in front.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        Window backgroundWindow = getWindow();
        if (backgroundWindow != null) {
            backgroundWindow.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
        }
        // Runs last because it needs the binding created above.
        bindProfile();
    }

    // Touches outside the content layout close the dialog
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        Rect dialogBounds = new Rect();
        // getHitRect gives the content layout's bounds in its parent's coordinates, and the touch
        // point is tested against them.
        binding.constraintLayout.getHitRect(dialogBounds);

        if (!dialogBounds.contains((int) event.getX(), (int) event.getY())) {
            dismiss();
        }
        // Returns false whether or not the touch closed the dialog, so the event is never reported
        // as handled here.
        return false;
    }
}
