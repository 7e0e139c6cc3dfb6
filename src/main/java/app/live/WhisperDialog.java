/*
 * Full-screen form for sending a whisper message to a live room, optionally anonymous. Sending is
 * gated by a checkbox: until it is checked OK only shows the opt-in toast, and each change of the
 * box swaps OK's click listener. submitWhisper posts the text with room number, anonymity flag
 * and, when logged in, signed customer fields. Success closes the dialog, while a refused send
 * shows the server message and sends the view_honey_shop event to the handler. show clears the
 * text and unchecks the box each time, so a reopened dialog starts locked.
 */
package app.live;

import app.R;
import app.model.PointResponse;
import app.ui.binding.NoticeDialogBinding;
import app.util2.ApiClient;
import app.util2.PrefStore;
import app.util2.CryptoUtil;
import app.util2.StoryRequests;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WhisperDialog extends Dialog {
    private NoticeDialogBinding binding;

    /**
     * Set through getRoomNum(int); if that is never called it stays 0 and 0 is sent as room_num.
     */
    private int roomNum;

    /**
     * Holds only "y" or "n", and is re-read from the switch on every submit.
     */
    private String anonymity = "n";

    private StoryRequests.ActionCallback callbackHandler;



    public WhisperDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NoticeDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // -1 by -1 is MATCH_PARENT both ways, so the window fills the screen.
        if (getWindow()!=null) {
            Window window2 = getWindow();
            if (window2!=null)
                window2.setLayout(-1, -1);

            Window window3 = getWindow();
            if (window3!=null)
                window3.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
        }

        // Initial listener: OK stays locked until the box is checked.
        binding.btnOk.setOnClickListener(view -> {
            Toast.makeText(getContext(), getContext().getString(R.string.toast_opt_in_year_old), Toast.LENGTH_LONG).show();
        });

        // Sending is only allowed while the confirmation box is checked.
        binding.check.setOnCheckedChangeListener((buttonView,isChecked)->{
            if (isChecked) {
                binding.btnOk.setOnClickListener(view -> {
                    submitWhisper();
                });
            } else {
                binding.btnOk.setOnClickListener(view -> {
                    Toast.makeText(getContext(), getContext().getString(R.string.toast_opt_in_year_old), Toast.LENGTH_LONG).show();
                });
            }
        });
        // This early read only sets a starting value; submitWhisper reads the switch again, so
        // later toggles take effect.
        anonymity = binding.scAnony.isChecked() ? "y" : "n";
        binding.ibClose.setOnClickListener(view -> {
            dismiss();
        });


    }

    private final void submitWhisper() {
        HashMap<String, String> _hash = new HashMap<>();

        // With no stored customer number (0) the customer_num, time and mac fields are left out;
        // otherwise the signed text has the form "customer_num=7&time=500&".
        int _custNum = PrefStore.INSTANCE.get(getContext(), "PREF_CUSTOMER_NUM", 0);
        if (_custNum > 0) {
            long _time = System.currentTimeMillis();
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num" + "=" + _custNum + "&" + "time" + "=" + _time + "&");

            _hash.put("customer_num", String.valueOf(_custNum));
            _hash.put("time", String.valueOf(_time));
            _hash.put("mac", mac);
        }
        _hash.put("country", StoryRequests.getLanguage(getContext()));
        _hash.put("container", "android");
        _hash.put("room_num", String.valueOf(roomNum));
        // The text is sent as entered, with no length or empty check here.
        _hash.put("message_text", binding.etMsg.getText().toString());
        anonymity = binding.scAnony.isChecked() ? "y" : "n";
        _hash.put("anonymity", anonymity);

        Call<PointResponse> _call = ApiClient.INSTANCE.getApiService().liveMessageWhisper(_hash);
        if (_call != null) {
            _call.enqueue(new Callback<PointResponse>() {
                @Override
                public void onResponse(Call<PointResponse> call, Response<PointResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "p0");
                    Intrinsics.checkNotNullParameter(response, "response");
                    if (response.isSuccessful()) {
                        PointResponse v = response.body();
                        // A null body or failing HTTP status does nothing and leaves the dialog
                        // open.
                        if (v != null)
                            if (v.getResult()) {
                                WhisperDialog.this.dismiss();
                            } else {
                                Toast.makeText(WhisperDialog.this.getContext(), v.getMsg(), Toast.LENGTH_SHORT).show();
                                StoryRequests.ActionCallback callbackHandler;
                              // The event carries null params, so the handler must accept a null
                              // map.
                              if ((callbackHandler = WhisperDialog.this.callbackHandler) != null)
                                    callbackHandler.dalvoiceCallBack("callback_type_view_honey_shop", null);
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

    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    public final void getRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    @Override
    public void show() {
        super.show();
        binding.etMsg.setText("");
        // Unchecking fires the change listener only if the box was checked, and that restores the
        // toast listener on OK. binding exists here because super.show() runs onCreate on first
        // display.
        binding.check.setChecked(false);
    }

}
