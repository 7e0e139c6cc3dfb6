/*
 * Shows a full-screen dialog where three quick-reply title and message pairs are loaded from the
 * server, edited, checked and sent back. When the dialog is created it inflates QuickEditBinding
 * and calls loadLiveConfig to fill the six fields from the server's reply. It then attaches live
 * length counters and the close and OK handlers. Pressing OK runs validateInputs, which calls
 * submitQuickReplies only when every pair is complete or fully empty; a saved result closes the
 * dialog, and a rejected one shows the server's message. Both requests build the same base
 * parameter map and read the shared binding field, so neither can run before onCreate has set it.
 */
package app.live;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import app.ui.binding.QuickEditBinding;

import app.model.PointResponse;

import app.model.TitleMessageResponse;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LiveDialog extends Dialog  {
    /**
     * Does no setup beyond the Dialog constructor; views are inflated later in onCreate, not here.
     */
    public LiveDialog(Context context) {
        super(context);
    }
    /**
     * Stores the caller's callback in callbackHandler, replacing any earlier one; passing null
     * clears it.
     */
    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback callBack) {
        StoryRequests.ActionCallback actionCallback = callBack;
        this.callbackHandler = actionCallback;
    }


    /**
     * View binding for the quick-reply layout, null until onCreate assigns it; every other method
     * and callback in the class reads it directly, so none of them may run before onCreate.
     */
    private QuickEditBinding binding;
    /**
     * Set only through setDalvoiceCallBackHandler.
     */
    private StoryRequests.ActionCallback callbackHandler;

    /**
     * Fetches the stored quick replies and copies them into the edit fields. The request is
     * asynchronous, so this returns at once and the fields change later inside onResponse.
     */
    private void loadLiveConfig() {
        Map<String, String> hashMap = new HashMap<String, String>();
        int customerNum = PrefStore.INSTANCE.get(getContext(), "PREF_CUSTOMER_NUM", 0);
        // Signed request fields are only sent for a known customer
        if (customerNum > 0) {
            // One timestamp feeds both the plain "time" field and the encrypted "mac" text, so the
            // two values sent always match.
            long currentTimeMillis = System.currentTimeMillis();
            // The encrypted text is built from the same two values sent in clear, with a trailing
            // "&"; for customer 42 at time 1234 the input is "customer_num=42&time=1234&".
            String aes_third_key = CryptoUtil.INSTANCE.AES_Base64Encode("YOUR_AES_KEY", "customer_num=" + customerNum + "&time=" + currentTimeMillis + "&");
            hashMap.put("customer_num", String.valueOf(customerNum));
            hashMap.put("time", String.valueOf(currentTimeMillis));
            hashMap.put("mac", aes_third_key);
        }
        // country and container are sent on every request, whether or not a customer number is
        // stored.
        String language = StoryRequests.getLanguage(getContext());
        hashMap.put("country", language);
        hashMap.put("container", "android");
        Call<TitleMessageResponse> liveConfigQuickGet = ApiClient.INSTANCE.getApiService().liveConfigQuickGet(hashMap);
        // If the service returns no Call, nothing is sent and the fields keep the text from the
        // layout.
        if (liveConfigQuickGet != null) {
            liveConfigQuickGet.enqueue(new Callback<TitleMessageResponse>() {
                @Override
                public void onResponse(Call<TitleMessageResponse> call, Response<TitleMessageResponse> response) {
                    TitleMessageResponse body;
                    // The fields are filled only when the HTTP status is a success, a body was
                    // parsed and its result flag is true; in every other case the current field
                    // text is left as it is.
                    if (response.isSuccessful() && (body = response.body()) != null && body.getResult()) {
                        // Each of the six fields is handled the same way: a null value from the
                        // server clears the field to an empty string, and any other value is shown
                        // as String.valueOf of it.
                        if (body.getTitle_1() != null) {

                            QuickEditBinding quickBinding = binding;
                            quickBinding.etQuick1.setText(String.valueOf(body.getTitle_1()));

                        } else {
                            QuickEditBinding quickBinding = binding;
                            quickBinding.etQuick1.setText("");
                        }
                        if (body.getTitle_2() != null) {

                            QuickEditBinding quickBinding = binding;
                            quickBinding.etQuick2.setText(String.valueOf(body.getTitle_2()));

                        } else  {
                            QuickEditBinding quickBinding = binding;
                            quickBinding.etQuick2.setText("");
                        }
                        if (body.getTitle_3() != null) {

                            QuickEditBinding quickBinding = binding;
                            quickBinding.etQuick3.setText(String.valueOf(body.getTitle_3()));

                        } else {
                            QuickEditBinding quickBinding = binding;
                            quickBinding.etQuick3.setText("");
                        }
                        if (body.getMsg_1() != null) {

                            QuickEditBinding quickBinding = binding;
                            quickBinding.etQuick1Desc.setText(String.valueOf(body.getMsg_1()));

                        } else {
                            QuickEditBinding quickBinding = binding;
                            quickBinding.etQuick1Desc.setText("");
                        }
                        if (body.getMsg_2() != null) {

                            QuickEditBinding quickBinding = binding;
                            quickBinding.etQuick2Desc.setText(String.valueOf(body.getMsg_2()));

                        } else {
                            QuickEditBinding quickBinding = binding;
                            quickBinding.etQuick2Desc.setText("");
                        }
                        if (body.getMsg_3() != null) {

                            QuickEditBinding quickBinding = binding;
                            quickBinding.etQuick3Desc.setText(String.valueOf(body.getMsg_3()));

                        } else {
                            QuickEditBinding quickBinding = binding;
                            quickBinding.etQuick3Desc.setText("");
                        }
                    }
                }

                // A network or parsing failure only prints the stack trace; the user gets no
                // message, and the fields stay as they were.
                @Override
                public void onFailure(Call<TitleMessageResponse> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Handler for the close button; it discards any edits without sending them.
     */
    private static final void dismissOnClick(LiveDialog dialog, View view) {
        dialog.dismiss();
    }

    // A title and its description must be filled in together
    private static void validateInputs(LiveDialog dialog, View view) {

        QuickEditBinding quickBinding = dialog.binding;
        CharSequence charSequence = quickBinding.etQuick1.getText();
        if (charSequence.length() > 0) {

            QuickEditBinding quickBinding2 = dialog.binding;
            CharSequence charSequence2 = quickBinding2.etQuick1Desc.getText();
            if (charSequence2.length() == 0) {
                QuickEditBinding quickBinding3 = dialog.binding;
                quickBinding3.etQuick1Desc.requestFocus();
                Toast.makeText(dialog.getContext(), dialog.getContext().getString(R.string.hint_4), Toast.LENGTH_LONG).show();

                return;
            }
        }

        // Reverse case for pair 1: a description with no title focuses the title field and shows
        // hint_5 instead of hint_4.
        QuickEditBinding quickBinding4 = dialog.binding;
        CharSequence charSequence3 = quickBinding4.etQuick1.getText();
        if (charSequence3.length() == 0) {
            QuickEditBinding quickBinding5 = dialog.binding;
            CharSequence charSequence4 = quickBinding5.etQuick1Desc.getText();
            if (charSequence4.length() > 0) {
                QuickEditBinding quickBinding6 = dialog.binding;
                quickBinding6.etQuick1.requestFocus();
                Toast.makeText(dialog.getContext(), dialog.getContext().getString(R.string.hint_5), Toast.LENGTH_LONG).show();

                return;
            }
        }
        // Pair 2 is checked only after pair 1 has passed both of its checks.
        QuickEditBinding quickBinding7 = dialog.binding;
        CharSequence charSequence5 = quickBinding7.etQuick2.getText();
        if (charSequence5.length() > 0) {
            QuickEditBinding quickBinding8 = dialog.binding;
            CharSequence charSequence6 = quickBinding8.etQuick2Desc.getText();
            if (charSequence6.length() == 0) {
                QuickEditBinding quickBinding9 = dialog.binding;
                quickBinding9.etQuick2Desc.requestFocus();
                Toast.makeText(dialog.getContext(), dialog.getContext().getString(R.string.hint_4), Toast.LENGTH_LONG).show();

                return;
            }
        }

        QuickEditBinding quickBinding10 = dialog.binding;
        CharSequence charSequence7 = quickBinding10.etQuick2.getText();
        if (charSequence7.length() == 0) {
            QuickEditBinding quickBinding11 = dialog.binding;
            CharSequence charSequence8 = quickBinding11.etQuick2Desc.getText();
            if (charSequence8.length() > 0) {
                QuickEditBinding quickBinding12 = dialog.binding;
                quickBinding12.etQuick2.requestFocus();
                Toast.makeText(dialog.getContext(), dialog.getContext().getString(R.string.hint_5), Toast.LENGTH_LONG).show();

                return;
            }
        }
        // Pair 3 gets the same two checks, using the same hint_4 and hint_5 messages as the first
        // two pairs.
        QuickEditBinding quickBinding13 = dialog.binding;
        CharSequence charSequence9 = quickBinding13.etQuick3.getText();
        if (charSequence9.length() > 0) {

            QuickEditBinding quickBinding14 = dialog.binding;
            CharSequence charSequence10 = quickBinding14.etQuick3Desc.getText();
            if (charSequence10.length() == 0) {
                QuickEditBinding quickBinding15 = dialog.binding;
                quickBinding15.etQuick3Desc.requestFocus();
                Toast.makeText(dialog.getContext(), dialog.getContext().getString(R.string.hint_4), Toast.LENGTH_LONG).show();

                return;
            }
        }

        QuickEditBinding quickBinding16 = dialog.binding;
        CharSequence charSequence11 = quickBinding16.etQuick3.getText();
        if (charSequence11.length() == 0) {
            QuickEditBinding quickBinding17 = dialog.binding;
            CharSequence charSequence12 = quickBinding17.etQuick3Desc.getText();
            if (charSequence12.length() > 0) {
                QuickEditBinding quickBinding18 = dialog.binding;
                quickBinding18.etQuick3.requestFocus();
                Toast.makeText(dialog.getContext(), dialog.getContext().getString(R.string.hint_5), Toast.LENGTH_LONG).show();

                return;
            }
        }
        // Reached only when all six checks pass, so each pair is either complete or fully empty; a
        // form that is entirely empty is still submitted.
        dialog.submitQuickReplies();

    }

    /**
     * Sends all six field values to the server, using the same optional signing and country and
     * container fields as loadLiveConfig. Empty fields are sent as empty strings rather than left
     * out, so every title and message key is always present. Like the load request, it is
     * asynchronous and reports back only through the callback.
     */
    private final void submitQuickReplies() {
        Map<String, String> hashMap = new HashMap<String, String>();
        int customerNum = PrefStore.INSTANCE.get(getContext(), "PREF_CUSTOMER_NUM", 0);
        if (customerNum > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            String aes_third_key = CryptoUtil.INSTANCE.AES_Base64Encode("YOUR_AES_KEY", "customer_num=" + customerNum + "&time=" + currentTimeMillis + "&");
            hashMap.put("customer_num", String.valueOf(customerNum));
            hashMap.put("time", String.valueOf(currentTimeMillis));
            hashMap.put("mac", aes_third_key);
        }
        String language = StoryRequests.getLanguage(getContext());
        hashMap.put("country", language);
        hashMap.put("container", "android");
        QuickEditBinding quickBinding = binding;
        hashMap.put("title_1", quickBinding.etQuick1.getText().toString());
        QuickEditBinding quickBinding2 = binding;
        hashMap.put("msg_1", quickBinding2.etQuick1Desc.getText().toString());

        QuickEditBinding quickBinding3 = binding;
        hashMap.put("title_2", quickBinding3.etQuick2.getText().toString());
        QuickEditBinding quickBinding4 = binding;
        hashMap.put("msg_2", quickBinding4.etQuick2Desc.getText().toString());
        QuickEditBinding quickBinding5 = binding;
        hashMap.put("title_3", quickBinding5.etQuick3.getText().toString());
        QuickEditBinding quickBinding6 = binding;

        hashMap.put("msg_3", quickBinding6.etQuick3Desc.getText().toString());
        // Logs only the parameter names, not their values.
        Log.d("test", "params:" + hashMap.keySet());
        Call<PointResponse> liveConfigQuickSet = ApiClient.INSTANCE.getApiService().liveConfigQuickSet(hashMap);
        if (liveConfigQuickSet != null) {
            liveConfigQuickSet.enqueue(new Callback<PointResponse>() {
                @Override
                public void onResponse(Call<PointResponse> call, Response<PointResponse> response) {
                    // An unsuccessful HTTP status or an empty body is ignored: the dialog stays
                    // open and no message is shown, so the user can press OK again.
                    if (response.isSuccessful()) {

                        PointResponse pointResponse = response.body();
                        if (pointResponse != null) {
                            // A true result closes the dialog. A false result keeps it open and
                            // shows the server's msg text in a long toast.
                            if (pointResponse.getResult()) {
                                LiveDialog.this.dismiss();

                            } else {
                                Toast.makeText(LiveDialog.this.getContext(), pointResponse.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<PointResponse> call, Throwable t) {
                    // On a network failure the dialog stays open with the user's edits intact, and
                    // only a stack trace is printed.
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * The order matters here. binding must be assigned before loadLiveConfig, because the response
     * callback writes into it. The text watchers and click listeners are attached afterwards, and
     * Retrofit on Android delivers responses on the main thread after onCreate returns, so the
     * loaded text also passes through the watchers and refreshes the counters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuickEditBinding inflate = QuickEditBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());

        // Stretches the dialog window to fill the screen in both directions and replaces the
        // default background with a translucent dark drawable; when there is no window, both steps
        // are skipped.
        if (getWindow() != null) {
            Window window = getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            Window window2 = getWindow();
            if (window2 != null) {
                window2.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
            }
        }

        loadLiveConfig();

        // Each title watcher writes the current length over a fixed 6, so typing "Hello" shows
        // "5/6". The label only shows the count and does not stop longer input. It changes only
        // when the text changes, so until then the counter shows whatever the layout set.
        QuickEditBinding quickBinding = binding;
        quickBinding.etQuick1.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (charSequence != null) {
                    QuickEditBinding quickBinding = binding;
                    quickBinding.tvQuick1Cnt.setText(charSequence.length() + "/" + 6);
                }
            }
        });

        QuickEditBinding quickBinding2 = binding;
        quickBinding2.etQuick2.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (charSequence != null) {
                    QuickEditBinding quickBinding = binding;
                    quickBinding.tvQuick2Cnt.setText(charSequence.length() + "/" + 6);
                }
            }
        });
        QuickEditBinding quickBinding3 = binding;
        quickBinding3.etQuick3.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (charSequence != null) {
                    QuickEditBinding quickBinding = binding;
                    // The same "length/6" label as the other two title counters, built with one
                    // string literal instead of two.
                    quickBinding.tvQuick3Cnt.setText(charSequence.length() + "/6");
                }
            }
        });
        // Description counters work like the title ones but against 100, so a 42-character message
        // shows "42/100".
        QuickEditBinding quickBinding4 = binding;
        quickBinding4.etQuick1Desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (charSequence != null) {
                    QuickEditBinding quickBinding = binding;
                    quickBinding.tvQuick1DescCnt.setText(charSequence.length() + "/" + 100);
                }
            }
        });
        QuickEditBinding quickBinding5 = binding;
        quickBinding5.etQuick2Desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (charSequence != null) {
                    QuickEditBinding quickBinding = binding;
                    quickBinding.tvQuick2DescCnt.setText(charSequence.length() + "/" + 100);
                }
            }
        });
        QuickEditBinding quickBinding6 = binding;
        quickBinding6.etQuick3Desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (charSequence != null) {
                    QuickEditBinding quickBinding = binding;
                    quickBinding.tvQuick3DescCnt.setText(charSequence.length() + "/" + 100);
                }
            }
        });


        QuickEditBinding quickBinding7 = binding;
        // The close button dismisses at once without checking or saving anything.
        quickBinding7.ibClose.setOnClickListener(view -> dismissOnClick(this, view));

        QuickEditBinding quickBinding8 = binding;
        // OK never submits directly: it always goes through validateInputs, which decides whether
        // submitQuickReplies runs.
        quickBinding8.btnOk.setOnClickListener(view -> validateInputs(this, view));
    }

}
