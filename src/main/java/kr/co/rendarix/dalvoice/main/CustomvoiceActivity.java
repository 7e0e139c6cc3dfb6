/*
 * Screen for entering a custom-message event for one of two creators, open only within a fixed
 * yearly window. During the window, each apply button stores its target in selectedTarget and
 * calls checkCustomer, and a positive server answer opens uploadDialog. When that dialog is
 * dismissed after the user chose to upload, uploadCustomMessage sends the entered text for the
 * same target and, on success, leaves the screen. Outside the window, the buttons only show a
 * toast.
 */
package kr.co.rendarix.dalvoice.main;

import app.dialog.CustomMessageDialog;
import app.model.PointResponse;
import app.ui.binding.CustomApplyBinding;
import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.PrefStore;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import kr.co.rendarix.dalvoice.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Calendar;
import java.util.HashMap;

public final class CustomvoiceActivity extends AppCompatActivity {
    private CustomApplyBinding binding;
    private CustomMessageDialog uploadDialog;
    /**
     * Creator picked by the last apply tap. uploadCustomMessage reads it because the dialog's
     * dismiss listener carries no target. Any value other than sora maps to the second target
     * number.
     */
    private String selectedTarget = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CustomApplyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setTitle(R.string.howto_title);
            actionBar.setHomeAsUpIndicator(R.drawable.howto_close);
        }

        uploadDialog = new CustomMessageDialog(this);

        // Applications are only accepted between MMDD 0727 and 0815
        Calendar cal = Calendar.getInstance();
        int nMonth = cal.get(Calendar.MONTH) + 1;
        int nDay = cal.get(Calendar.DATE);
        // The day is zero-padded so the month keeps the hundreds place. Month 8 day 5 gives 805
        // and month 7 day 27 gives 727; without the padding, month 8 day 5 would read 85.
        String strDate = String.valueOf(nMonth) + (nDay < 10 ? "0" + nDay : String.valueOf(nDay));
        int nCheckDate = Integer.parseInt(strDate);

        if (nCheckDate >= 727 && nCheckDate <= 815) {
            binding.btnApply1.setOnClickListener(v -> {
                selectedTarget = "sora";
                checkCustomer("sora");
            });
            binding.btnApply2.setOnClickListener(v -> {
                selectedTarget = "haneul";
                checkCustomer("haneul");
            });
        } else {
            binding.btnApply1.setOnClickListener(v ->
                Toast.makeText(getApplicationContext(), "신청기간이 아닙니다.", Toast.LENGTH_SHORT).show());
            binding.btnApply2.setOnClickListener(v ->
                Toast.makeText(getApplicationContext(), "신청기간이 아닙니다.", Toast.LENGTH_SHORT).show());
        }

        if (uploadDialog != null) {
            // A dismiss with isUpload set and a non-null message triggers the upload, so the
            // message is sent only after the dialog has closed.
            uploadDialog.setOnDismissListener(dialog -> {
                if (uploadDialog.isUpload()) {
                    String msg = uploadDialog.getMsg();
                    if (msg != null) {
                        uploadCustomMessage(msg);
                    }
                } else {
                    dialog.cancel();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up button closes the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks the server whether the current user may still apply to target. The dialog opens only
     * when result is true; otherwise a fixed message is shown in place of the server's.
     */
    private void checkCustomer(final String target) {
        HashMap<String, String> reqMap = new HashMap<>();

        int customerNum = PrefStore.INSTANCE.get(getApplicationContext(),
                "PREF_CUSTOMER_NUM", 0);

        // Identity fields are sent only when the stored customer number is above 0. The query
        // string holding that number and the current time in milliseconds is passed with the key
        // to CryptoUtil.AES_Base64Encode, and the result is sent as mac beside the same number and
        // time. With no stored number, the request carries only the event and target fields.
        if (customerNum > 0) {
            long time = System.currentTimeMillis();
            String key = "YOUR_AES_KEY";
            String query = String.format("customer_num=%s&time=%s&", customerNum, time);
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode(key, query);
            reqMap.put("customer_num", String.valueOf(customerNum));
            reqMap.put("time", String.valueOf(time));
            reqMap.put("mac", mac);
        }

        reqMap.put("event_chasi", "1");

        if (Intrinsics.areEqual(target, "sora")) {
            reqMap.put("target_customer_num", "1013");
        } else {
            reqMap.put("target_customer_num", "57");
        }

        final Context context = getApplicationContext();
        Call<PointResponse> call = ApiClient.INSTANCE.getApiService().customCheck(reqMap);
        Intrinsics.checkNotNull(call);
        call.enqueue(new Callback<PointResponse>() {
            @Override
            public void onResponse(Call<PointResponse> call, Response<PointResponse> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    PointResponse result = response.body();
                    if (result != null) {
                        if (result.getResult()) {
                            // The message dialog is opened from here, after the server has
                            // accepted the entry.
                            Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                            if (uploadDialog != null) {
                                uploadDialog.show();
                            }
                        } else {
                            Toast.makeText(context, "한명의 크레에이터당 한 번만 응모 가능합니다.", Toast.LENGTH_SHORT).show();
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

    /**
     * Sends the entered message with the same identity and event fields as checkCustomer, for the
     * target held in selectedTarget.
     */
    private void uploadCustomMessage(String message) {
        HashMap<String, String> reqMap = new HashMap<>();

        int customerNum = PrefStore.INSTANCE.get(getApplicationContext(),
                "PREF_CUSTOMER_NUM", 0);

        if (customerNum > 0) {
            long time = System.currentTimeMillis();
            String key = "YOUR_AES_KEY";
            String query = String.format("customer_num=%s&time=%s&", customerNum, time);
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode(key, query);
            reqMap.put("customer_num", String.valueOf(customerNum));
            reqMap.put("time", String.valueOf(time));
            reqMap.put("mac", mac);
        }

        reqMap.put("event_chasi", "1");

        if (Intrinsics.areEqual(selectedTarget, "sora")) {
            reqMap.put("target_customer_num", "1013");
        } else {
            reqMap.put("target_customer_num", "57");
        }

        reqMap.put("custom_msg", message);

        final Context context = getApplicationContext();
        Call<PointResponse> call = ApiClient.INSTANCE.getApiService().customAdd(reqMap);
        Intrinsics.checkNotNull(call);
        call.enqueue(new Callback<PointResponse>() {
            @Override
            public void onResponse(Call<PointResponse> call, Response<PointResponse> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    PointResponse result = response.body();
                    if (result != null && result.getResult()) {
                        Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                        // On success the screen is left through the back-press dispatcher; a
                        // refused upload keeps it open.
                        getOnBackPressedDispatcher().onBackPressed();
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
}
