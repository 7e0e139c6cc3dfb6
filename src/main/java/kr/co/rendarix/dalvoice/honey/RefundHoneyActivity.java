/*
 * Sells back the user's honey balance for money from one screen, in fixed steps chosen from a
 * spinner. loadUserState fetches the balance into cash and then fills the spinner; selecting an
 * item shows the payout and the balance that would remain. The refund button checks the amount
 * against cash, then opens a dialog that requires a note before requestRefund posts a signed
 * request. The refunding flag and the shared progressDialog keep requests and the loading dialog
 * in step, and a finished refund reloads the balance.
 */
package kr.co.rendarix.dalvoice.honey;

import app.ui.binding.RefundExtBinding;
import app.ui.binding.RefundBinding;

import app.model.CustomerInfoResponse;
import app.model.PointResponse;

import app.util2.ApiClient;
import app.util2.Analytics;
import app.util2.CryptoUtil;
import app.util2.LoadingDialog;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.rendarix.dalvoice.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefundHoneyActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Screen binding; showRefundDialog declares a local of the same name for its dialog layout,
     * while onRefundConfirm reads this field.
     */
    private RefundBinding binding;
    /**
     * Shared by both requests and set to null when dismissed, so that whichever callback runs last
     * owns closing it.
     */
    private LoadingDialog progressDialog;

    /**
     * Set while a refund call is in flight, so repeated confirms are dropped until a callback
     * clears it.
     */
    private boolean refunding;
    /**
     * Honey balance from the last successful userState response; it stays 0 until then.
     */
    private int cash;
    /**
     * Spinner position p stands for (p + 1) * cashStep honey and (p + 1) * pricePerStep in price;
     * for example, p = 2 gives 3000 honey and 180000.
     */
    private final int cashStep = 1000;
    private final int pricePerStep = 60000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RefundBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Analytics.onCreate(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.mypage2_refund_easypay);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_round_arrow_back_ios_24);
        }

        binding.selectCash.setOnItemSelectedListener(this);
        binding.btnRefund.setOnClickListener(v -> {
            // Before the spinner has an adapter, the position is -1, so payPrice is 0 and the
            // check below fails and shows the error toast.
            int payPrice = (binding.selectCash.getSelectedItemPosition() + 1) * cashStep;
            if (payPrice >= 1 && payPrice <= cash) {
                showRefundDialog();
            } else {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.mypage2_refund_error_1),
                        Toast.LENGTH_SHORT).show();
            }
        });

        loadUserState();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Filters events by view id, since this listener method receives item selections from any
        // spinner it is attached to.
        if (parent.getId() == binding.selectCash.getId()) {
            binding.tvAbleMoney.setText(NumberFormat.getInstance().format(pricePerStep * (position + 1)));
            // The result can be negative when the chosen amount exceeds cash; for example, cash
            // 2500 at position 2 shows -500.
            String remainCash = NumberFormat.getInstance().format(cash - ((position + 1) * cashStep))
                    + " " + getResources().getString(R.string.story_honey);
            binding.tvRemainCash.setText(remainCash);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void loadUserState() {
        // Reuses a dialog that is already showing, for example when called from requestRefund's
        // callback, so only one loading dialog is open at a time.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.show();
        }

        HashMap<String, String> data = new HashMap<>();
        int customerNum = PrefStore.INSTANCE.get(this, "PREF_CUSTOMER_NUM", 0);
        // Without a stored customer number, no identity or signature fields are sent, only the
        // country and container.
        if (customerNum > 0) {
            long time = System.currentTimeMillis();
            // The signed text lists the same fields sent below, in a fixed order with a trailing
            // "&".
            String stringForCalc = "customer_num=" + customerNum + "&time=" + time + "&";
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", stringForCalc);
            data.put("customer_num", String.valueOf(customerNum));
            data.put("time", String.valueOf(time));
            data.put("mac", mac);
        }
        data.put("country", StoryRequests.getLanguage(getApplicationContext()));
        data.put("container", "android");

        Call<CustomerInfoResponse> call = ApiClient.INSTANCE.getApiService().userState(data);
        if (call != null) {
            call.enqueue(new Callback<CustomerInfoResponse>() {
                @Override
                public void onResponse(@NonNull Call<CustomerInfoResponse> call,
                                       @NonNull Response<CustomerInfoResponse> response) {
                    if (response.isSuccessful()) {
                        CustomerInfoResponse customerInfo = response.body();
                        if (customerInfo != null) {
                            // Only a non-null body updates cash and rebuilds the spinner; on an
                            // unsuccessful response the dialog closes and the old balance stays.
                            cash = customerInfo.getCash();
                            setupCashSpinner();
                        }
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
                @Override
                public void onFailure(@NonNull Call<CustomerInfoResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    // Closes the screen, since refunds cannot be checked without a balance.
                    finish();
                }
            });
        }
    }

    private void setupCashSpinner() {
        List<String> spinnerItems = new ArrayList<>();
        // Builds ten entries, from 1000 to 10000 honey in steps of 1000, so item index i - 1
        // matches the amount formula used elsewhere.
        for (int i = 1; i < 11; i++) {
            String cash = NumberFormat.getInstance().format(cashStep * i)
                    + " " + getResources().getString(R.string.story_honey);
            spinnerItems.add(cash);
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(
                this, R.layout.refund_spinner_item, spinnerItems);
        binding.selectCash.setAdapter(spinnerAdapter);
        // Selecting position 0 fires onItemSelected, which fills in the payout and
        // remaining-balance labels.
        binding.selectCash.setSelection(0);
    }

    private void showRefundDialog() {
        RefundExtBinding binding = RefundExtBinding.inflate(LayoutInflater.from(this));
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(binding.getRoot());
        final TextView tvRefundExtTitle = binding.tvRefundExtTitle;
        final EditText etRefundExt    = binding.etRefundExt;
        tvRefundExtTitle.setText(R.string.easypay_refund_dialog_title);
        etRefundExt.setHint(R.string.message_hint);
        // Not cancelable, so only the two buttons can close the dialog.
        alertDialog.setCancelable(false)
                .setPositiveButton(R.string.common_confirm, (dialog, id) -> {
                    // A note of three characters or fewer is refused. The dialog still closes on
                    // the button, so a fresh, empty dialog is opened in its place.
                    if (etRefundExt.getText().length() <= 3) {
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.easypay_refund_dialog_error_1),
                                Toast.LENGTH_SHORT).show();
                        showRefundDialog();
                    } else {
                        this.onRefundConfirm(etRefundExt, this, dialog, id);
                    }
                })
                .setNegativeButton(R.string.common_cancel, (dialog, id) -> onRefundCancel(dialog, id));

        AlertDialog alertDialogObject = alertDialog.create();
        alertDialogObject.show();
    }

    private void onRefundConfirm(EditText etRefundExt, RefundHoneyActivity refundHoneyActivity, DialogInterface dialog, int id) {
        // Amount and price are recomputed from the current spinner position with the same step
        // constants used in onItemSelected.
        requestRefund(
                String.valueOf((binding.selectCash.getSelectedItemPosition() + 1) * cashStep),
                String.valueOf((binding.selectCash.getSelectedItemPosition() + 1) * pricePerStep),
                etRefundExt.getText().toString());
    }

    private void onRefundCancel(@NonNull DialogInterface dialog, int id) {
        dialog.cancel();
    }

    private void requestRefund(String cash, String price, String ext) {
        // The parameter cash shadows the balance field and holds the requested amount as a decimal
        // string; empty or negative amounts are ignored.
        if (refunding) return;
        if (cash == null || cash.length() == 0) return;
        if (Integer.parseInt(cash) < 0) return;
        refunding = true;
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.show();
        }

        HashMap<String, String> data = new HashMap<>();
        int customerNum = PrefStore.INSTANCE.get(this, "PREF_CUSTOMER_NUM", 0);
        long time = System.currentTimeMillis();
        // Joins the amount and the timestamp; for example, 3000 becomes "refund_3000_" followed by
        // the milliseconds.
        String orderId = "refund_" + cash + "_" + time;
        if (customerNum > 0) {
            // The signature covers the amount, price, order id and time, but not ext_data, country
            // or container.
            String stringForCalc = "customer_num=" + customerNum + "&cash=" + cash + "&price=" + price + "&order_id=" + orderId + "&time=" + time + "&";
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", stringForCalc);
            data.put("customer_num", String.valueOf(customerNum));
            data.put("time", String.valueOf(time));
            data.put("mac", mac);
        }
        data.put("country", StoryRequests.getLanguage(getApplicationContext()));
        data.put("container", "android");
        data.put("cash", cash);
        data.put("price", price);
        data.put("order_id", orderId);
        data.put("ext_data", ext);

        Call<PointResponse> call = ApiClient.INSTANCE.getApiService().userCashRefund(data);
        if (call != null) {
            call.enqueue(new Callback<PointResponse>() {
                @Override
                public void onResponse(@NonNull Call<PointResponse> call,
                                       @NonNull Response<PointResponse> response) {
                    // Cleared before the result is handled, so a new request is possible even when
                    // the server rejects this one.
                    refunding = false;
                    if (response.isSuccessful()) {
                        PointResponse result = response.body();
                        if (result != null) {
                            // Both outcomes show the server's message; the result flag only picks
                            // the branch.
                            if (result.getResult()) {
                                Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    // reloads the balance; its callback closes the loading dialog
                    loadUserState();
                }
                @Override
                public void onFailure(@NonNull Call<PointResponse> call,
                                      @NonNull Throwable t) {
                    refunding = false;
                    // On a network failure the screen stays open and the balance is not reloaded,
                    // so the loading dialog is closed here instead.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow set in onCreate ends the activity the same way back does.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
