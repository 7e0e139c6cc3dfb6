/*
 * Shows a bottom-sheet confirmation for a live room; confirming sends a follow request for the
 * room's target user and, on success, asks the caller to move into the room. A caller fills in the
 * room, target, nick, channel and profile image through the five-argument getRoomNum. That method
 * writes straight into the inflated views, so the dialog must already have been created. Close and
 * Cancel only dismiss. OK dismisses and then runs followUser, whose success path hands room_num to
 * the per-instance handler set through setDalvoiceCallBackHandler.
 */
package app.live;

import app.R;
import app.model.PointResponse;
import app.ui.binding.ConfirmDialogBinding;
import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GuestInviteDialog extends Dialog {
    private ConfirmDialogBinding binding;

    private String nickName = "";

    private String channelName = "";

    /**
     * Room number kept as text; it is what the success callback passes on as room_num.
     */
    private String roomNum = "";

    private String targetNum = "";

    public GuestInviteDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ConfirmDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Full width, content height and gravity 80 (bottom), the same sheet setup as the emoji
        // dialog.
        if (getWindow()!=null) {
            Window layoutWindow = getWindow();
            if (layoutWindow!=null)
                layoutWindow.setLayout(-1, -2);
            Window backgroundWindow = getWindow();
            if (backgroundWindow!=null)
                backgroundWindow.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
            Window gravityWindow = getWindow();
            if (gravityWindow!=null)
                gravityWindow.setGravity(80);
        }
        binding.ibClose.setOnClickListener(view -> {
            dismiss();
        });

        binding.btnCancel.setOnClickListener(view -> {
            dismiss();
        });

        // Dismissing first closes the sheet at once; the follow request and its toasts still run
        // afterwards using the dialog's context.
        binding.btnOk.setOnClickListener(view -> {
            dismiss();
            followUser();
        });

        Context context = this.getContext();
        String guestMessage = context.getString(R.string.txt_guest_in_msg);
        // The prompt string is parsed as HTML, so markup in the resource is rendered as styled
        // text; legacy mode separates block elements with blank lines.
        binding.tvMsg.setText(Html.fromHtml(guestMessage, Html.FROM_HTML_MODE_LEGACY));

    }

    private final void followUser() {
        // 0 is the default when no customer number is stored and counts as logged out, which only
        // shows the login toast.
        int _custNum = PrefStore.INSTANCE.get(getContext(), "PREF_CUSTOMER_NUM", 0);

        if (_custNum > 0) {
            HashMap<String, String> _hash = new HashMap<>();
            // No time or mac field is sent here. Instead each number is itself AES-encrypted and
            // Base64-encoded with the same key, so the current user as owner_num and the target as
            // target_num travel only in that form.
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", String.valueOf(_custNum));
            _hash.put("owner_num", mac);
            String mac2 = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", String.valueOf(targetNum));
            _hash.put("target_num", mac2);

            _hash.put("country", StoryRequests.getLanguage(getContext()));
            _hash.put("container", "android");
            Call<PointResponse> _call = ApiClient.INSTANCE.getApiService().userFollowingAdd(_hash);

            if (_call != null) {
                _call.enqueue(new Callback<PointResponse>() {
                    @Override
                    public void onResponse(Call<PointResponse> call, Response<PointResponse> response) {
                        Intrinsics.checkNotNullParameter(call, "call");
                        Intrinsics.checkNotNullParameter(response, "response");
                        if (response.isSuccessful()) {
                            PointResponse v = response.body();
                            if (v != null) {
                                // Any server message is shown whether or not the follow succeeded;
                                // only a true result triggers the move into the room.
                                if (v.getMsg() != null)
                                    Toast.makeText(getContext(), v.getMsg(), Toast.LENGTH_SHORT).show();
                                if (v.getResult()) {
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    hashMap.put("room_num", getRoomNum());

                                    // The handler may be unset, and then a successful follow only
                                    // shows the toast.
                                    StoryRequests.ActionCallback actionCallback = GuestInviteDialog.this.callbackHandler;
                                    if (actionCallback!=null)
                                        actionCallback.dalvoiceCallBack("callback_type_move_live_guest_in", hashMap);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PointResponse> call, Throwable t) {
                        Intrinsics.checkNotNullParameter(call, "call");
                        Intrinsics.checkNotNullParameter(t, "t");
                    }
                });
            }
        } else {
            Context context = this.getContext();
            Toast.makeText(context, context.getString(R.string.txt_login), Toast.LENGTH_SHORT).show();
        }
    }

    private StoryRequests.ActionCallback callbackHandler;


    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback callbackHandler) {
        this.callbackHandler = callbackHandler;
    }



    public final String getRoomNum() {
        return this.roomNum;
    }

    public final void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public final String getTargetNum() {
        return this.targetNum;
    }

    public final void setTargetNum(String targetNum) {
        this.targetNum = targetNum;
    }

    /**
     * Stores room, target, nick and channel and fills the header views. It reads binding directly,
     * so calling it before onCreate has run throws a NullPointerException.
     */
    public final void getRoomNum(String roomNum, String nickName, String channelName, String profileUrl, String targetNum) {
        this.targetNum = targetNum;
        this.roomNum = roomNum;
        this.nickName = nickName;
        this.channelName = channelName;
        ConfirmDialogBinding dialogBinding = this.binding;

        dialogBinding.tvChannel.setText(this.channelName);
        dialogBinding = this.binding;

        dialogBinding.tvNick.setText(this.nickName);
        // bg_profile is shown while the image loads and when it fails, and the loaded image is
        // cropped with corners of 20 dp converted to pixels.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.bg_profile).error(R.drawable.bg_profile);

        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        int cornerRadius = StoryRequests.convertDpToPixels(context, 20.0F);
        RequestBuilder<Drawable> requestBuilder = Glide.with(this.getContext()).load(profileUrl).apply(options)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius)));
        dialogBinding = this.binding;
        requestBuilder.into(dialogBinding.ivProfile);
    }


}
