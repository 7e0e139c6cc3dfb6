/*
 * Runs the answer step of a place-search ad: it shows a title with the search word highlighted, a
 * field for the answer, a link back to the search page and a confirm button. onViewCreated copies
 * the ad fields from the fragment arguments and only then calls init, so the argument bundle must
 * be set before the view is created. Pressing ENTER or the OK button calls submitAnswer, which
 * posts the answer through Retrofit. On a positive result it shows a reward toast and a completion
 * layout and hides that layout after 2500 ms. At 2600 ms it pops two back stack entries and asks
 * the host callback to refresh the free-charge list.
 */
package kr.co.rendarix.dalvoice.main;

import app.ui.binding.PhoneDialogBinding;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import kr.co.rendarix.dalvoice.R;

import app.model.AdListResponse;
import app.util2.Analytics;
import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AdPlaceAnswerFragment extends Fragment {

    /**
     * Non-null only between onCreateView and onDestroyView; the network and delayed callbacks copy
     * it into a local and null-check it because they can run after the view is gone.
     */
    @Nullable
    private PhoneDialogBinding binding;

    /**
     * Filled from the arguments "ad_num", "pay_price", "search_word" and "search_url"; without
     * arguments they stay 0 and null.
     */
    private int adNum;
    private int payPrice;
    private String searchWord;
    private String searchUrl;

    /**
     * Host hook set through setDalvoiceCallBackHandler; while null, the list refresh after a
     * correct answer is skipped.
     */
    private StoryRequests.ActionCallback mCallBackHandler;

    public AdPlaceAnswerFragment() { }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = PhoneDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            adNum = getArguments().getInt("ad_num");
            payPrice = getArguments().getInt("pay_price");
            searchWord = getArguments().getString("search_word");
            searchUrl = getArguments().getString("search_url");
        }

        init();
    }

    private void init() {
        // When detached or viewless, no listener is wired, so neither ENTER nor OK can submit.
        if (getActivity() == null || getContext() == null || getView() == null) {
            return;
        }

        PhoneDialogBinding ui = binding;
        assert ui != null;

        // Cleared first because the styled title is appended rather than set.
        ui.tvTitle.setText("");

        int colorInt = ContextCompat.getColor(requireActivity(), R.color.colorAccent);
        // Hex of the full ARGB int, alpha included: an opaque 0xFF2196F3 becomes "#ff2196f3".
        String colorStr = "#" + Integer.toHexString(colorInt);

        SpannableStringBuilder builder = StoryRequests.INSTANCE.getTextStyle(requireActivity().getString(R.string.ad_place_answer_title_text), colorStr, false);
        String tmpWord = "{place}";
        // Replaces the "{place}" token in the template with the search word in braces, styled in
        // the same color with the flag set to true.
        StoryRequests.INSTANCE.changeText(builder, tmpWord, StoryRequests.INSTANCE.getTextStyle("{" + searchWord + "}", colorStr, true));
        ui.tvTitle.append(builder);

        ui.etPhone.setOnEditorActionListener((v, actionId, event) -> {
            // A soft-keyboard action arrives with a null event and submits. A hardware key submits
            // only on ENTER key-down, so the matching key-up cannot send a second request.
            // Returning false leaves every other key to the default handling.
            if (event != null && (event.getAction() != KeyEvent.ACTION_DOWN || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                return false;
            }
            submitAnswer();
            return true;
        });

        // Lets the user redo the search: it logs the event, opens searchUrl in a viewing activity
        // and copies searchWord to the clipboard for pasting there.
        ui.layoutResearch.setOnClickListener(v -> {
            Analytics.INSTANCE.sendEvent("ad_place", "search", String.valueOf(adNum));

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(searchUrl));
            startActivity(intent);

            ClipData data = ClipData.newPlainText("Text", searchWord);
            ClipboardManager clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager.class);
            if (clipboard != null) {
                clipboard.setPrimaryClip(data);
            }
        });

        ui.btnOk.setOnClickListener(v -> submitAnswer());
    }

    private void submitAnswer() {
        HashMap<String, String> param = new HashMap<>();

        Activity activity = getActivity();
        // A stored value of 0 (the default) means no customer, and then only country, container,
        // ad_num and answer are sent.
        int customer_num = PrefStore.INSTANCE.get(activity, "PREF_CUSTOMER_NUM", 0);

        // Logged-in customers send a signed customer/time pair
        if (customer_num > 0) {
            long now_time = System.currentTimeMillis();

            // For customer 42 at time 1000 the input is "customer_num=42&time=1000&"; the encoded
            // result is sent as "mac" next to the plain values it covers.
            String mac_data = "customer_num=" + customer_num + "&time=" + now_time + "&";
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("REPLACE_WITH_32_BYTE_SECRET_KEY!", mac_data);

            param.put("customer_num", String.valueOf(customer_num));
            param.put("time", String.valueOf(now_time));
            param.put("mac", mac);
        }

        param.put("country", StoryRequests.getLanguage(getActivity()));
        param.put("container", "android");

        param.put("ad_num", String.valueOf(adNum));
        // The answer is sent exactly as typed, with no trimming or empty check.
        param.put("answer", binding.etPhone.getText().toString());

        Call<AdListResponse> adPlaceAnswerRequest = ApiClient.INSTANCE.getApiService().adPlaceCheck(param);
        // If the service returns no Call, nothing is sent and the user gets no feedback.
        if (adPlaceAnswerRequest != null) {
            adPlaceAnswerRequest.enqueue(new Callback<AdListResponse>() {
                @Override
                public void onResponse(@NonNull Call<AdListResponse> call,
                                       @NonNull Response<AdListResponse> response) {
                    // Non-2xx responses and empty bodies are dropped silently; only the body's
                    // result flag drives the UI.
                    if (response.isSuccessful()) {
                        AdListResponse result = response.body();

                        if (result != null) {
                            if (result.getResult()) {
                                PhoneDialogBinding b = binding;
                                // The response can arrive after the view or context is gone, so
                                // the success UI is skipped then.
                                if (b == null || getContext() == null) return;

                                b.layoutEnd.setVisibility(View.VISIBLE);

                                Toast.makeText(getContext(), requireContext().getString(R.string.ad_place_reward_text1) + " " + payPrice + requireContext().getString(R.string.ad_place_reward_text2), Toast.LENGTH_SHORT).show();

                                // INVISIBLE rather than GONE keeps the layout from shifting while
                                // preventing a second submit.
                                b.btnOk.setVisibility(View.INVISIBLE);

                                // Hides the completion layout 2500 ms after the response if the
                                // fragment is still attached and its view still exists.
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    Activity hostActivity = getActivity();
                                    if (hostActivity != null) {
                                        hostActivity.runOnUiThread(() -> {
                                            PhoneDialogBinding b2 = binding;
                                            if (b2 != null) {
                                                b2.layoutEnd.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                }, 2500);

                                Analytics.INSTANCE.sendEvent("ad_place", "complete", String.valueOf(adNum));

                                // Leave both ad screens and have the list refreshed
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    // Runs 100 ms after the completion layout is hidden. It bails
                                    // out if the fragment is detached, its state is already saved
                                    // (popping then would throw) or the activity is finishing.
                                    if (!isAdded() || isStateSaved() || getActivity() == null || requireActivity().isFinishing()) return;

                                    try {
                                        // The two pops remove the top two entries;
                                        // executePendingTransactions applies them before the
                                        // refresh callback fires.
                                        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
                                            getParentFragmentManager().popBackStack();
                                            getParentFragmentManager().popBackStack();
                                            getParentFragmentManager().executePendingTransactions();

                                            if (mCallBackHandler != null) {
                                                mCallBackHandler.dalvoiceCallBack("callback_type_move_free_charge_list_refresh", null);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Fragment-manager errors are only logged so the delayed
                                        // task cannot crash the app.
                                        e.printStackTrace();
                                    }
                                }, 2600);
                            } else if (getContext() != null) {
                                // A false result shows the server's message instead of the reward
                                // UI.
                                Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AdListResponse> call,
                                      @NonNull Throwable t) {
                    // Network failures are only logged; the screen stays as it was.
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * The host must call this to receive the refresh request after a correct answer.
     */
    public final void setDalvoiceCallBackHandler(@Nullable StoryRequests.ActionCallback callback) {
        mCallBackHandler = callback;
    }

    /**
     * Creates fragments without arguments, so callers must attach the argument bundle before the
     * view is created.
     */
    public static final class Factory {
        private Factory() { }

        @NonNull
        public final AdPlaceAnswerFragment newInstance() {
            return new AdPlaceAnswerFragment();
        }
    }

    @NonNull
    public static final Factory Companion = new Factory();

    public static final AdPlaceAnswerFragment newInstance() {
        return Companion.newInstance();
    }
}
