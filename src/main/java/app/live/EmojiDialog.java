/*
 * Shows a bottom-anchored sheet with a five-column grid of emoticons loaded from the live emoticon
 * list endpoint, and reports the chosen one back to the caller. The adapter reports taps through
 * callbackListener, which stores the picked message. The OK button then sends that message as a
 * completion event through the same listener, which forwards every non-selection event to the
 * handler given to setDalvoiceCallBackHandler. That handler is static, so setting it on one dialog
 * changes it for every instance, and if none is set the completion event is dropped.
 */
package app.live;

import app.adapter.EmoticonAdapter;
import app.model.EmoticonListResponse;
import app.ui.binding.EmojiSheetBinding;
import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class EmojiDialog extends Dialog {
    private EmojiSheetBinding binding;

    private EmoticonAdapter adapter;

    /**
     * Last message reported by the adapter; it starts empty, so pressing OK before any selection
     * sends an empty message.
     */
    private String message = "";

    // Shared by all instances; receives every callback that is not an emoji selection.
    private static StoryRequests.ActionCallback callbackHandler;

    public final String getMessage() {
        return this.message;
    }

    /**
     * Routes callbacks from the adapter and from sendEmojiAndDismiss: a null type is ignored, the
     * send_emoji type only records the message, and any other type, including send_emoji_complete,
     * goes unchanged to the static handler when one is set.
     */
    private final StoryRequests.ActionCallback callbackListener = new StoryRequests.ActionCallback() {
        @Override
        public void dalvoiceCallBack(String type1, HashMap<String, String> params) {
            if (type1 != null)
                if (Intrinsics.areEqual(type1, "callback_type_send_emoji")) {
                    // String.valueOf turns a null params map or a missing message key into the
                    // text "null" rather than a null value, so setMessage's non-null check does
                    // not throw.
                    EmojiDialog.this.setMessage(String.valueOf(params != null ? params.get("message") : null));
                } else if (EmojiDialog.callbackHandler != null) {
                    StoryRequests.ActionCallback actionCallback = EmojiDialog.callbackHandler;
                    actionCallback.dalvoiceCallBack(type1, params);
                }
        }
    };



    public EmojiDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EmojiSheetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, and gravity 80 is
        // Gravity.BOTTOM, so the sheet spans the screen width and sits at the bottom edge over a
        // dark translucent background.
        if (getWindow()!=null) {
            Window window2 = getWindow();
            if (window2!=null)
                window2.setLayout(-1, -2);

            Window window3 = getWindow();
            if (window3!=null)
                window3.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);

            Window window4 = getWindow();
            if (window4!=null)
                window4.setGravity(80);
        }


        adapter = new EmoticonAdapter(getContext());
        adapter.setAdaptCallback(callbackListener);
        GridLayoutManager gdm = new GridLayoutManager(getContext(), 5);
        binding.emojiList.setLayoutManager(gdm);
        binding.emojiList.setAdapter(adapter);


        HashMap<String, String> _hash = new HashMap<>();

        // A stored customer number of 0, the default when none is saved, is treated as logged out,
        // and the request then carries only country and container.
        int _custNum = PrefStore.INSTANCE.get(getContext(), "PREF_CUSTOMER_NUM", 0);
        if (_custNum > 0) {
            // Logged-in requests are signed with an AES mac over customer number and time.
            long _time = System.currentTimeMillis();
            // Example: customer 42 at time 1000 encrypts the text "customer_num=42&time=1000&",
            // trailing ampersand included, and the same number and time are sent alongside the
            // mac.
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num" + "=" + _custNum + "&" + "time" + "=" + _time + "&");

            _hash.put("customer_num", String.valueOf(_custNum));
            _hash.put("time", String.valueOf(_time));
            _hash.put("mac", mac);
        }
        _hash.put("country", StoryRequests.getLanguage(getContext()));
        _hash.put("container", "android");
        Call<EmoticonListResponse> _call = ApiClient.INSTANCE.getApiService().liveEmoticonLists(_hash);
        if (_call != null) {
            _call.enqueue(new Callback<EmoticonListResponse>() {
                @Override
                public void onResponse(Call<EmoticonListResponse> call, Response<EmoticonListResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    if (response.isSuccessful()) {
                        EmoticonListResponse value = response.body();
                        // The grid is replaced only when the body reports a true result; a failing
                        // HTTP status, a null body or a false result leaves the current items in
                        // place.
                        if (value != null &&value.getResult() &&
                                EmojiDialog.this.adapter != null) {
                            EmoticonAdapter emojiAdapter = EmojiDialog.this.adapter;
                            if (emojiAdapter != null)
                                emojiAdapter.clear();
                            EmoticonAdapter emojiAdapter1 = EmojiDialog.this.adapter;
                            if (emojiAdapter1 != null)
                                emojiAdapter1.addAll(value.getData());
                        }
                    }
                }

                @Override
                public void onFailure(Call<EmoticonListResponse> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    // Network failures are only logged, and the grid keeps whatever it showed
                    // before.
                    t.printStackTrace();
                }
            });
        }


        binding.btnOk.setOnClickListener(view -> {
            sendEmojiAndDismiss(view);
        });

    }

    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback actionCallback) {
        EmojiDialog.callbackHandler = actionCallback;
    }

    /**
     * Passes the stored message to callbackListener under the complete type, which it forwards to
     * the static handler, and then closes the dialog.
     */
    private final void sendEmojiAndDismiss(View it) {
        Log.d("test", "message:" + this.message);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("message", this.message);
        this.callbackListener.dalvoiceCallBack("callback_type_send_emoji_complete", hashMap);
        dismiss();
    }

    public final void setMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.message = message;
    }


    public static final EmojiDialog.Companion Companion = new EmojiDialog.Companion((DefaultConstructorMarker)null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
