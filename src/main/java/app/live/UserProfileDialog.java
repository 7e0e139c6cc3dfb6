/*
 * Shows a full-screen profile card for one room member and turns its buttons into actions on that
 * member. The RoomMember and an ActionCallback come in through the constructor, and
 * setCustomerType should be called before the dialog is first shown. onCreate inflates the layout
 * and then calls bindViews, which fills the card, records the target number and follow state, and
 * picks which buttons are visible from the viewer's role. Follow and manager changes go to the
 * server through asynchronous Retrofit calls. Sending honey and disconnecting a user are handed to
 * the callback, and the block flag tells the owner afterwards whether a disconnect was chosen.
 */
package app.live;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import app.ui.binding.ProfileDialogBinding;

import app.model.PointResponse;
import app.model.RoomMember;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final public class UserProfileDialog extends Dialog
{
    /**
     * Kept apart from the Dialog's own context so that the report dialog, the UI-thread hops and
     * the localized toast text can use the host Activity.
     */
    private final Activity activity;
    /**
     * Set to true by blockUser just before dismissal, so a dismiss listener can call isBlock to
     * tell a disconnect from a plain close.
     */
    private boolean block;
    private final RoomMember userData;
    private final StoryRequests.ActionCallback callback;
    private ProfileDialogBinding binding;
    /**
     * Copied from userData in bindViews, so the follow and manager requests read zero until
     * onCreate has run.
     */
    private int targetCustomerNum;
    /**
     * Chooses between the follow-add and follow-delete requests, and is flipped only after the
     * server reports success.
     */
    private boolean isFollowing;
    /**
     * The viewer's role, where only "manager" and "master" are recognized; the empty default hides
     * both the manager and disconnect buttons.
     */
    private String customerType = "";

    public UserProfileDialog(Activity context, RoomMember data, StoryRequests.ActionCallback callback)
    {
        super(context);

        this.activity = context;
        this.userData = data;
        this.callback = callback;
    }

    /**
     * The disconnect itself is left to the callback, which receives the member number under
     * "userId" with the disconnect type; with no callback only the flag is set and the dialog
     * closes.
     */
    private void blockUser()
    {
        block = true;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", String.valueOf(userData.getCustomer_num()));
        if (callback != null)
            callback.dalvoiceCallBack("callback_type_disconnect_user", hashMap);
        dismiss();
    }

    /**
     * The profile dialog closes right after the confirmation is shown, so the alert stays alone on
     * screen, and the report request is sent only when the user picks Yes.
     */
    private void showReportDialog()
    {
        Dialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.report_alert)
                .setPositiveButton(R.string.yes, (di, i) -> StoryRequests.reportUser(activity, userData.getCustomer_num()))
                .setNegativeButton(R.string.no, (di, i) -> {
                }).create();
        dialog.show();
        dismiss();
    }

    /**
     * Forwards the member's nickname and image so the receiver can show who gets the honey;
     * story_num is fixed at "0" and a null image becomes "". Members with a number of zero or less
     * send nothing, but the dialog still closes.
     */
    private void sendHoney()
    {
        if (callback != null && userData.getCustomer_num() > 0)
        {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("customer_num", String.valueOf(userData.getCustomer_num()));
            hashMap.put("story_num", "0");
            // String.valueOf turns a null nickname into the text "null" rather than failing.
            hashMap.put("nickname", String.valueOf(userData.getNickname()));
            String src = userData.getImg_src();
            hashMap.put("img_src", src != null ? src : "");
            callback.dalvoiceCallBack("callback_type_view_honey_send", hashMap);
        }
        dismiss();
    }

    /**
     * Depends on binding being inflated, so it is called only from onCreate after setContentView.
     */
    private void bindViews()
    {
        targetCustomerNum = userData.getCustomer_num();

        String src = userData.getImg_src();
        String imgSrc = src != null ? src : "";

        // Glide shows the default honey image while loading and when the load fails, including for
        // the empty path used for a missing image; the 6.7 dp corner radius is converted to pixels
        // for the current screen density.
        Glide.with(getContext())
                .load(imgSrc)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.honey_basic_img)
                        .error(R.drawable.honey_basic_img))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(StoryRequests.convertDpToPixels(getContext(), 6.7f))))
                .into(binding.ivProfile);

        binding.tvAddManager.setOnClickListener(v -> toggleManager());
        binding.tvFollow.setOnClickListener(v -> toggleFollow());
        binding.tvSendHoney.setOnClickListener(v -> sendHoney());
        binding.tvReport.setOnClickListener(v -> showReportDialog());
        binding.tvBlock.setText(R.string.disconnect);
        binding.tvBlock.setOnClickListener(v -> blockUser());

        binding.tvTitle.setText(userData.getNickname());
        binding.tvNick.setText(userData.getChannel_name());

        // Only the exact lowercase "y" counts as following; null or any other value shows the
        // follow state.
        String followingYn = userData.getFollowing_yn();

        // 팔로우 상태 반영
        if (Objects.equals(followingYn, "y"))
        {
            isFollowing = true;
            binding.tvFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_ic_live_user_following, 0, 0, 0);
            binding.tvFollow.setText(R.string.following);
        }
        else
        {
            isFollowing = false;
            binding.tvFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_ic_live_user_following_no, 0, 0, 0);
            binding.tvFollow.setText(R.string.follow);
        }

        // A manager viewer never sees the manager button and may disconnect only members who are
        // neither master nor manager.
        if (Objects.equals(customerType, "manager"))
        {
            binding.tvAddManager.setVisibility(View.GONE);
            binding.tvBlock.setVisibility(Objects.equals(userData.getCustomer_type(), "master") || Objects.equals(userData.getCustomer_type(), "manager") ? View.GONE : View.VISIBLE);
        }
        else if (Objects.equals(customerType, "master"))
        {
            // A master viewer always sees the manager button, and for master or manager targets
            // its label is what toggleManager later reads to choose add or delete: a manager
            // target gets the delete label and a master target gets the add label.
            binding.tvAddManager.setVisibility(View.VISIBLE);

            if (!Objects.equals(userData.getCustomer_type(), "master") && !Objects.equals(userData.getCustomer_type(), "manager"))
            {
                binding.tvBlock.setVisibility(View.VISIBLE);
            }
            else
            {
                binding.tvBlock.setVisibility(View.GONE);

                if (Objects.equals(userData.getCustomer_type(), "manager"))
                {
                    binding.tvAddManager.setText(getContext().getResources().getString(R.string.manager_delete));
                    binding.tvAddManager.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_ic_broadjockey_manager_del, 0, 0, 0);
                }
                else
                {
                    binding.tvAddManager.setText(getContext().getResources().getString(R.string.manager_add));
                    binding.tvAddManager.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_ic_broadjockey_manager_add, 0, 0, 0);
                }
            }
        }
        else
        {
            binding.tvAddManager.setVisibility(View.GONE);
            binding.tvBlock.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is dismissed first, so the login toast and server messages appear over the host
     * screen while the request runs.
     */
    private void toggleFollow()
    {
        dismiss();
        // A stored customer number of zero or less means nobody is logged in, and then no request
        // is sent.
        int customerNum = PrefStore.INSTANCE.get(getContext(), "PREF_CUSTOMER_NUM", 0);
        if (customerNum <= 0)
        {
            Toast.makeText(getContext(), activity.getString(R.string.login_needed), Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        CryptoUtil crypto = CryptoUtil.INSTANCE;
        // Both member numbers are sent encrypted with CryptoUtil.AES_Base64Encode; only the
        // country and container fields go in plain text.
        hashMap.put("owner_num", crypto.AES_Base64Encode("YOUR_AES_KEY", String.valueOf(customerNum)));
        hashMap.put("target_num", crypto.AES_Base64Encode("YOUR_AES_KEY", String.valueOf(targetCustomerNum)));
        hashMap.put("country", StoryRequests.getLanguage(getContext()));
        hashMap.put("container", "android");

        if (!isFollowing)
        {
            var call = ApiClient.INSTANCE.getApiService().userFollowingAdd(hashMap);
            if (call != null)
            {
                call.enqueue(new Callback<PointResponse>()
                {
                    @Override
                    public void onResponse(Call<PointResponse> call, Response<PointResponse> response)
                    {
                        // The server message is toasted whenever it is present, even when result
                        // is false, but the follow state and icon change only on a true result.
                        if (response.isSuccessful())
                        {
                            PointResponse res = response.body();
                            if (res != null)
                            {
                                if (res.getMsg() != null)
                                    Toast.makeText(getContext(), res.getMsg(), Toast.LENGTH_SHORT).show();
                                if (res.getResult())
                                {
                                    // Retrofit delivers callbacks on the Android main thread by
                                    // default, and runOnUiThread additionally makes sure the field
                                    // and icon are updated there.
                                    activity.runOnUiThread(() -> {
                                        isFollowing = true;
                                        binding.tvFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_ic_live_user_following, 0, 0, 0);
                                    });
                                }
                            }
                        }
                    }

                    // A network failure is ignored, so isFollowing keeps its old value and the
                    // next tap repeats the same request.
                    @Override
                    public void onFailure(Call<PointResponse> call, Throwable t)
                    {
                    }
                });
            }
        }
        else
        {
            var call = ApiClient.INSTANCE.getApiService().userFollowingDel(hashMap);
            if (call != null)
            {
                call.enqueue(new Callback<PointResponse>()
                {
                    @Override
                    public void onResponse(Call<PointResponse> call, Response<PointResponse> response)
                    {
                        if (response.isSuccessful())
                        {
                            PointResponse res = response.body();
                            if (res != null)
                            {
                                if (res.getMsg() != null)
                                    Toast.makeText(getContext(), res.getMsg(), Toast.LENGTH_SHORT).show();
                                if (res.getResult())
                                {
                                    activity.runOnUiThread(() -> {
                                        isFollowing = false;
                                        binding.tvFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_ic_live_user_following_no, 0, 0, 0);
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PointResponse> call, Throwable t)
                    {
                    }
                });
            }
        }
    }

    /**
     * Unlike toggleFollow, the dialog stays open until the server accepts the change, and the
     * target number is sent in plain text.
     */
    private void toggleManager()
    {
        HashMap<String, String> hashMap = new HashMap<>();
        // When nobody is logged in, customer_num, time and mac are left out and the request goes
        // out without them.
        int mac_customer_num = PrefStore.INSTANCE.get(activity, "PREF_CUSTOMER_NUM", 0);
        if (mac_customer_num > 0)
        {
            long currentTime = System.currentTimeMillis();
            // The mac signs the viewer number together with the current time; for customer 42 at
            // time T the encrypted text is "customer_num=42&time=T&", and the same time value is
            // also sent in plain form.
            String key = "customer_num=" + mac_customer_num + "&time=" + currentTime + "&";
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("YOUR_AES_KEY", key);
            hashMap.put("customer_num", String.valueOf(mac_customer_num));
            hashMap.put("time", String.valueOf(currentTime));
            hashMap.put("mac", mac);
        }
        hashMap.put("country", StoryRequests.getLanguage(getContext()));
        hashMap.put("container", "android");

        hashMap.put("target_customer_num", String.valueOf(targetCustomerNum));

        // 버튼 문구로 매니저 추가/삭제를 구분
        if (Objects.equals(binding.tvAddManager.getText(), getContext().getResources().getString(R.string.manager_add)))
        {
            var call = ApiClient.INSTANCE.getApiService().liveManagerAdd(hashMap);
            if (call != null)
            {
                call.enqueue(new Callback<PointResponse>()
                {
                    @Override
                    public void onResponse(Call<PointResponse> call, Response<PointResponse> response)
                    {
                        if (response.isSuccessful())
                        {
                            PointResponse res = response.body();
                            if (res != null)
                            {
                                // The dialog closes only on a successful result, but the server
                                // message, when present, is shown either way, as in
                                // toggleFollow.
                                if (res.getResult())
                                    dismiss();
                                if (res.getMsg() != null)
                                    Toast.makeText(getContext(), res.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PointResponse> call, Throwable t)
                    {
                        // Failures are only logged, and the dialog stays open.
                        t.printStackTrace();
                    }
                });
            }
        }
        else
        {
            // Mirrors the add branch, so the dismiss and toast behaviour are the same for deleting
            // a manager.
            var call = ApiClient.INSTANCE.getApiService().liveManagerDel(hashMap);
            if (call != null)
            {
                call.enqueue(new Callback<PointResponse>()
                {
                    @Override
                    public void onResponse(Call<PointResponse> call, Response<PointResponse> response)
                    {
                        if (response.isSuccessful())
                        {
                            PointResponse res = response.body();
                            if (res != null)
                            {
                                if (res.getResult())
                                    dismiss();
                                if (res.getMsg() != null)
                                    Toast.makeText(getContext(), res.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PointResponse> call, Throwable t)
                    {
                        t.printStackTrace();
                    }
                });
            }
        }
    }

    /**
     * Reads true after a disconnect in blockUser or after setBlock(true), and false otherwise.
     */
    public final boolean isBlock() { return block; }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        binding = ProfileDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Window window = getWindow();
        if (window != null)
        {
            // The window fills the whole screen, so taps beside the card still land inside the
            // dialog, and onTouchEvent decides when to close it.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
        }

        bindViews();
    }

    /**
     * Receives touches that no child view consumed and compares them with the card's hit rectangle
     * in its parent's coordinates. A touch outside the card closes the dialog, and false is
     * returned in every case.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        Rect dialogBounds = new Rect();
        binding.constraintLayout.getHitRect(dialogBounds);
        if (!dialogBounds.contains(((int) event.getX()), ((int) event.getY())))
            dismiss();
        return false;
    }

    /**
     * Lets the owner reset or preset the flag that blockUser sets.
     */
    public final void setBlock(boolean block) { this.block = block; }

    /**
     * Has no effect on buttons that are already bound, so it must be called before the first show
     * triggers onCreate.
     */
    public final void setCustomerType(String customerType) { this.customerType = customerType; }
}
