/*
 * Shows a full-screen dialog that lists one page of honey-point history and the user's current
 * cash and point totals. A tab picks one of two history lists, "spend" or "receive", and each has
 * its own adapter. `show()` and tab changes call `refresh()`, which sends a list request; its
 * callback fills the matching adapter and then calls `loadUserState()` to fetch the totals. One
 * shared loading dialog is opened when the first request starts and closed when the user-state
 * request finishes or a request fails. The nested callbacks read and write the dialog's
 * package-private fields directly.
 */
package app.dialog;

import app.adapter.HistoryAdapter;
import app.adapter.HistoryAdapter2;
import app.model.CustomerInfoResponse;
import app.model.PaymentHistoryResponse;
import app.ui.binding.HoneyBuyBinding;
import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.DrawableDividerDecoration;
import app.util2.LoadingDialog;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HoneyPointDialog extends Dialog {

    private final Activity activity;
    /**
     * Handed to both adapters in `onCreate` and called by the OK button. It must be set before the
     * first `show()`, because the adapters only receive it when they are created.
     */
    private StoryRequests.ActionCallback dalvoiceCallBackHandler;

    /**
     * Null until `onCreate` inflates it, and the callbacks dereference it without a check.
     */
    HoneyBuyBinding binding;

    /**
     * Row index where the next page would start. `refresh()` resets it to 0, and each successful
     * list response sets it to the adapter's item count.
     */
    int offset;
    /**
     * Total row count reported by the last successful list response.
     */
    int totalCount;

    private final int pageSize = 30;

    /**
     * Sent as the request's "type" parameter and also decides which callback gets the result. The
     * default "spend" matches tab 0.
     */
    private String type = "spend";

    HistoryAdapter receiveAdapter;
    HistoryAdapter2 spendAdapter;

    /**
     * Null means no spinner is held. A new one is created only when this is null, and it is set
     * back to null after it is dismissed.
     */
    @Nullable
    LoadingDialog loadingDialog;
    /**
     * Set true when either request starts and false once a list response or list failure arrives.
     */
    boolean isLoading;


    /**
     * The Activity is kept so that both adapters are built with it in `onCreate`.
     */
    public HoneyPointDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = HoneyBuyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Sizes the window to fill the screen in both directions and gives it a dark transparent
        // background.
        if (getWindow() != null) {
            Window window = getWindow();
            if(window != null) window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            window = getWindow();
            if(window != null) window.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
        }

        // Adapters capture the handler that is set at this moment, so a later
        // `setDalvoiceCallBackHandler` call does not reach them.
        receiveAdapter =  new HistoryAdapter(activity);
        receiveAdapter.setAdaptCallback(dalvoiceCallBackHandler);
        spendAdapter = new HistoryAdapter2(activity);
        spendAdapter.setAdaptCallback(dalvoiceCallBackHandler);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.honeyListView.setLayoutManager(linearLayoutManager);
        binding.honeyListView.addItemDecoration(new DrawableDividerDecoration(getContext(), R.drawable.list_divider));

        // Shows the adapter that matches whichever tab is selected when the dialog is built:
        // position 0 is spend and any other position is receive.
        if(binding.tabs.getSelectedTabPosition() == 0) {
            binding.honeyListView.setAdapter(spendAdapter);
        } else {
            binding.honeyListView.setAdapter(receiveAdapter);
        }
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

                switch (position){
                    case 0:{
                        type = "spend";
                        binding.honeyListView.setAdapter(spendAdapter);
                        break;
                    }
                    case 1:{
                        type = "receive";
                        binding.honeyListView.setAdapter(receiveAdapter);
                        break;
                    }
                }
                // `refresh()` below sets offset back to 0, so switching tabs always reloads the
                // first page of the newly chosen type.
                offset = pageSize;
                refresh();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab reloads its first page without changing the type.
                refresh();
            }
        });

        binding.btnOk.setOnClickListener((View v) -> onOkClicked());
        binding.btnClose.setOnClickListener((View v) -> onCloseClicked());
    }


    /**
     * Requests rows 0 to 29; with offset 0, the callback clears the adapter before adding them, so
     * the list is replaced rather than appended to.
     */
    public void refresh() {
        offset = 0;
        loadList(0, pageSize);
    }

    public void setDalvoiceCallBackHandler(StoryRequests.ActionCallback callback) {
        dalvoiceCallBackHandler = callback;
    }

    @Override
    public void show() {
        // On the first call, `super.show()` runs `onCreate`, so the binding and adapters exist
        // before `refresh()` uses them.
        super.show();

        refresh();
    }


    private void loadList(int offset, int limit) {

        isLoading = true;
        // Reuses a spinner that is already open, so a second request does not stack another one.
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.show();
        }

        HashMap<String, String> params = new HashMap<>();

        // A stored customer number of 0 (the default) or below sends the request without
        // customer_num, time or mac.
        int customerNum = PrefStore.INSTANCE.get(getContext(), "PREF_CUSTOMER_NUM", 0);
        if(customerNum > 0) {
            // Signed-in requests carry a MAC over the customer number and timestamp
            long time = System.currentTimeMillis();
            // The MAC input is the customer number and current millisecond time in query form,
            // e.g. customer 42 at time 1000 gives "customer_num=42&time=1000&", which is then
            // AES-encoded to Base64.
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER",
                    "customer_num=" + customerNum
                            + "&time=" + time
                            + "&");
            params.put("customer_num", String.valueOf(customerNum));
            params.put("time", String.valueOf(time));
            params.put("mac", mac);
        }

        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));

        // The language value is sent under the "country" key.
        String language = StoryRequests.getLanguage(getContext());
        params.put("country", language);
        params.put("container", "android");

        params.put("type", type);

        // Both branches call the same endpoint, since the "type" parameter already sets the list.
        // They differ only in which callback, and so which adapter, takes the result.
        if(Intrinsics.areEqual(type, "spend")) {
            Call<PaymentHistoryResponse> call = ApiClient.INSTANCE.getApiService().honeyPointLists(params);
            if (call != null) {
                call.enqueue(new SpendCallback(offset, this));
            }
        } else {
            Call<PaymentHistoryResponse> call = ApiClient.INSTANCE.getApiService().honeyPointLists(params);
            if (call != null) {
                call.enqueue(new ReceiveCallback(offset, this));
            }
        }
    }

    /**
     * A static class holding an explicit dialog reference. It keeps the offset from request time
     * to decide whether to clear or append.
     */
    static final class ReceiveCallback implements Callback<PaymentHistoryResponse> {
        private final int offset;
        private final HoneyPointDialog honeyPointDialog;

        ReceiveCallback(int offset, HoneyPointDialog honeyPointDialog){
            this.offset = offset;
            this.honeyPointDialog = honeyPointDialog;
        }

        @Override
        public void onResponse(@NonNull Call<PaymentHistoryResponse> call, Response<PaymentHistoryResponse> response) {
            if (response.isSuccessful()) {
                PaymentHistoryResponse result = response.body();
                if (result != null) {
                    // A first-page response (offset 0) empties the adapter so old rows don't stay
                    // above the new ones.
                    if (offset == 0) {
                        HistoryAdapter receiveAdapter = honeyPointDialog.receiveAdapter;
                        if (receiveAdapter != null) {
                            receiveAdapter.clear();
                        }
                    }

                    HistoryAdapter receiveAdapter = honeyPointDialog.receiveAdapter;
                    if (receiveAdapter != null) {
                        receiveAdapter.addAll(result.getData());
                    }

                    // Re-attaches the receive adapter, so the list shows this data even if another
                    // adapter was set while the request ran.
                    honeyPointDialog.binding.honeyListView.setAdapter(honeyPointDialog.receiveAdapter);

                    HistoryAdapter adapter = honeyPointDialog.receiveAdapter;
                    // The next page starts after the rows already held; e.g. after a first page of
                    // 30 rows, offset becomes 30.
                    honeyPointDialog.offset = adapter != null ? adapter.getItemCount() : 0;

                    honeyPointDialog.totalCount = result.getTotalCount();

                }
            }

            // Runs even when the response is unsuccessful or has no body, so the totals are still
            // fetched and the spinner is still closed by `loadUserState`.
            honeyPointDialog.isLoading = false;
            honeyPointDialog.loadUserState();
        }

        @Override
        public void onFailure(@NonNull Call<PaymentHistoryResponse> call, Throwable t) {
            // `loadUserState` is not called on failure, so the spinner has to be closed here.
            t.printStackTrace();

            if(honeyPointDialog.loadingDialog != null){
                Dialog progressDialog = honeyPointDialog.loadingDialog;

                if(progressDialog != null && progressDialog.isShowing()){
                    LoadingDialog loadingDialog = honeyPointDialog.loadingDialog;
                    if(loadingDialog != null) loadingDialog.dismiss();

                    // Clearing the reference lets the next load create and show a fresh spinner.
                    honeyPointDialog.loadingDialog = null;
                }
            }

            honeyPointDialog.isLoading = false;
        }
    }

    /**
     * Same flow as `ReceiveCallback`, but it fills and re-attaches the spend adapter.
     */
    static final class SpendCallback implements Callback<PaymentHistoryResponse> {
        private final int offset;
        private final HoneyPointDialog honeyPointDialog;

        SpendCallback(int offset, HoneyPointDialog honeyPointDialog) {
            this.offset = offset;
            this.honeyPointDialog = honeyPointDialog;
        }

        @Override
        public void onResponse(@NonNull Call<PaymentHistoryResponse> call, Response<PaymentHistoryResponse> response) {
            if(response.isSuccessful()) {
                PaymentHistoryResponse result = response.body();
                if(result != null) {
                    if(offset == 0) {
                        HistoryAdapter2 spendAdapter = honeyPointDialog.spendAdapter;
                        if(spendAdapter != null) spendAdapter.clear();
                    }

                    HistoryAdapter2 spendAdapter = honeyPointDialog.spendAdapter;
                    if(spendAdapter != null) spendAdapter.addAll(result.getData());

                    honeyPointDialog.binding.honeyListView.setAdapter(honeyPointDialog.spendAdapter);

                    HistoryAdapter2 adapter = honeyPointDialog.spendAdapter;
                    honeyPointDialog.offset = adapter != null ? adapter.getItemCount() : 0;

                    honeyPointDialog.totalCount = result.getTotalCount();
                }
            }

            honeyPointDialog.isLoading = false;
            honeyPointDialog.loadUserState();
        }

        @Override
        public void onFailure(@NonNull Call<PaymentHistoryResponse> call, @NonNull Throwable t) {
            t.printStackTrace();

            if(honeyPointDialog.loadingDialog != null){
                Dialog progressDialog = honeyPointDialog.loadingDialog;

                if(progressDialog != null && progressDialog.isShowing()){
                    LoadingDialog loadingDialog = honeyPointDialog.loadingDialog;
                    if(loadingDialog != null) loadingDialog.dismiss();

                    honeyPointDialog.loadingDialog = null;
                }
            }

            honeyPointDialog.isLoading = false;
        }
    }


    /**
     * Fetches the user's cash and point totals with the same signing, language and container
     * parameters as `loadList`, but without paging or type.
     */
    void loadUserState() {

        isLoading = true;
        // After a list response the spinner from `loadList` is usually still open, so it is reused
        // and closed when this call finishes.
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.show();
        }

        HashMap<String, String> params = new HashMap<>();

        int customerNum = PrefStore.INSTANCE.get(getContext(), "PREF_CUSTOMER_NUM", 0);
        if(customerNum > 0) {
            // Signed-in requests carry a MAC over the customer number and timestamp
            long time = System.currentTimeMillis();
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER",
                    "customer_num=" + customerNum
                            + "&time=" + time
                            + "&");
            params.put("customer_num", String.valueOf(customerNum));
            params.put("time", String.valueOf(time));
            params.put("mac", mac);
        }

        String language = StoryRequests.getLanguage(getContext());
        params.put("country", language);
        params.put("container", "android");

        Call<CustomerInfoResponse> call = ApiClient.INSTANCE.getApiService().userState(params);
        if (call != null) {
            call.enqueue(new Callback<CustomerInfoResponse>() {
                @Override
                public void onResponse(@NonNull Call<CustomerInfoResponse> call, @NonNull Response<CustomerInfoResponse> response) {
                    if (response.isSuccessful()) {
                        CustomerInfoResponse customerInfo = response.body();
                        if (customerInfo != null) {
                            // The count labels change only on a successful response with a body;
                            // otherwise they keep their previous text.
                            updateCounts(customerInfo);
                        }
                    }

                    // The spinner is closed whether or not the response succeeded, which ends the
                    // loading view that `loadList` started.
                    if(loadingDialog != null){
                        Dialog progressDialog = loadingDialog;

                        if(progressDialog != null && progressDialog.isShowing()){
                            LoadingDialog loadingDialog = HoneyPointDialog.this.loadingDialog;
                            if(loadingDialog != null) loadingDialog.dismiss();

                            HoneyPointDialog.this.loadingDialog = null;
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CustomerInfoResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();

                    if(loadingDialog != null){
                        Dialog progressDialog = loadingDialog;

                        if(progressDialog != null && progressDialog.isShowing()){
                            LoadingDialog loadingDialog = HoneyPointDialog.this.loadingDialog;
                            if(loadingDialog != null) loadingDialog.dismiss();

                            HoneyPointDialog.this.loadingDialog = null;
                        }
                    }
                }
            });
        }
    }


    /**
     * Asks the host to open the honey shop through the handler and does nothing if no handler is
     * set; the dialog stays open.
     */
    private void onOkClicked(){
        StoryRequests.ActionCallback dalvoiceCallBackHandler = this.dalvoiceCallBackHandler;
        if(dalvoiceCallBackHandler != null) dalvoiceCallBackHandler.dalvoiceCallBack("callback_type_view_honey_shop", null);
    }

    private void onCloseClicked(){
        dismiss();
    }

    /**
     * The honeyCnt label shows the cash value and the pointCnt label shows the point value, each
     * converted to text by string concatenation.
     */
    private void updateCounts(CustomerInfoResponse customerInfo){
        String honey = customerInfo.getCash() + "";
        binding.honeyCnt.setText(honey);

        String point = customerInfo.getPoint() + "";
        binding.pointCnt.setText(point);
    }
}
