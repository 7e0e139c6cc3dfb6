/*
 * Shows the signed-in user's honey and point balance above a paged history list with Spend and
 * Receive tabs, each tab with its own adapter. Both requests carry the same signed parameters from
 * signedParams, and both run again on resume and on pull to refresh. List pages of 30 rows come
 * from offset; offset, totalCount and loading are shared between the scroll listener and the list
 * callbacks to decide when the next page loads. Tapping a row's profile or story ends this screen
 * with that event as its result.
 */
package kr.co.rendarix.dalvoice.honey;

import app.adapter.HistoryAdapter;
import app.adapter.HistoryAdapter2;
import app.model.CustomerInfoResponse;
import app.model.PaymentHistoryResponse;
import app.ui.binding.HoneyBinding;
import app.util2.Analytics;
import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The honey box the drawer opens: the signed-in user's honey and point balance (user/state) and
 * the spend / receive history (user/cash_point/lists), with the refund button opening
 * RefundHoneyActivity. Like HoneyPointDialog, as a screen.
 */
public final class HoneyBoxActivity extends AppCompatActivity {
    private HoneyBinding binding;
    private HistoryAdapter receiveAdapter;
    private HistoryAdapter2 spendAdapter;
    /**
     * The tab being shown, sent as the type parameter; it starts as "spend" to match the first
     * tab.
     */
    private String type = "spend";
    private final int pageSize = 30;
    /**
     * Rows already held by the adapter that answered last, used as the start of the next page.
     */
    private int offset;
    /**
     * The server's total for the last answered list, compared with the row count to tell whether
     * more pages exist.
     */
    private int totalCount;
    /**
     * Set while a list request is out, so repeated scroll events don't send the same page twice.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HoneyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Analytics.onCreate(this);

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        binding.toolbarTitle.setText(kr.co.rendarix.dalvoice.R.string.story_honey);

        receiveAdapter = new HistoryAdapter(this);
        spendAdapter = new HistoryAdapter2(this);
        // A row's profile or story is opened by the main screen: the event goes back as this screen's result.
        StoryRequests.ActionCallback rowCallback = (eventType, params) -> {
            Intent data = new Intent();
            data.putExtra("type", eventType);
            Bundle bundle = new Bundle();
            if (params != null) {
                // Only String values are copied, so the receiving screen reads the event's values
                // with getString under the same keys.
                for (String key : params.keySet()) bundle.putString(key, params.get(key));
            }
            data.putExtra("params", bundle);
            setResult(RESULT_OK, data);
            finish();
        };
        receiveAdapter.setAdaptCallback(rowCallback);
        spendAdapter.setAdaptCallback(rowCallback);
        binding.honeyListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.honeyListView.setAdapter(spendAdapter);
        // The next page loads once the last row is fully shown and the server holds more.
        binding.honeyListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int count = recyclerView.getAdapter().getItemCount();
                // With 30 rows shown and totalCount 75, reaching row 29 loads from offset 30;
                // after 60 and then 75 rows, 75 is no longer above 75, so loading stops.
                if (manager.findLastCompletelyVisibleItemPosition() == count - 1 && totalCount > count && !loading) {
                    loadList(offset);
                }
            }
        });

        binding.tabs.addTab(binding.tabs.newTab().setText("Spend"));
        binding.tabs.addTab(binding.tabs.newTab().setText("Receive"));
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs swaps the adapter and reloads that list from the start, clearing
                // its old rows.
                if (tab.getPosition() == 0) {
                    type = "spend";
                    binding.honeyListView.setAdapter(spendAdapter);
                } else {
                    type = "receive";
                    binding.honeyListView.setAdapter(receiveAdapter);
                }
                loadList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again reloads it from the start.
                loadList();
            }
        });

        // A refresh reloads both the first page and the balance; only the list callback ends the
        // spinner.
        binding.swipeRefreshHoneyListView.setOnRefreshListener(() -> {
            loadList();
            loadUserState();
        });
        binding.chargeRefundButton.setOnClickListener((View v) -> startActivity(new Intent(this, RefundHoneyActivity.class)));
    }

    /** Loads the balance and the list on opening and again on coming back (from the refund screen). */
    @Override
    protected void onResume() {
        super.onResume();
        loadList();
        loadUserState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the parameters every request here shares; country and container are always sent.
     */
    private HashMap<String, String> signedParams() {
        HashMap<String, String> params = new HashMap<>();
        // A user who isn't signed in has no stored number (0), and the request goes out without
        // customer_num, time and mac.
        int customerNum = PrefStore.INSTANCE.get(this, "PREF_CUSTOMER_NUM", 0);
        if (customerNum > 0) {
            // Signed-in requests carry a MAC over the customer number and timestamp
            long time = System.currentTimeMillis();
            // The time sent in the time parameter is the same reading used in the signed text, for
            // example customer_num=42&time=T& for customer 42 and time T.
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER",
                    "customer_num=" + customerNum
                            + "&time=" + time
                            + "&");
            params.put("customer_num", String.valueOf(customerNum));
            params.put("time", String.valueOf(time));
            params.put("mac", mac);
        }
        // The language comes from StoryRequests, so this screen sends the same country value as
        // the other requests.
        params.put("country", StoryRequests.getLanguage(this));
        params.put("container", "android");
        return params;
    }

    private void loadList() {
        loadList(0);
    }

    /**
     * A from of 0 starts the list over; any other value appends the next page.
     */
    private void loadList(final int from) {
        loading = true;
        HashMap<String, String> params = signedParams();
        params.put("offset", String.valueOf(from));
        params.put("limit", String.valueOf(pageSize));
        params.put("type", type);
        // The type is captured at send time, so a response that arrives after a tab switch still
        // lands in the adapter that asked for it.
        final String listType = type;
        Call<PaymentHistoryResponse> call = ApiClient.INSTANCE.getApiService().honeyPointLists(params);
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<PaymentHistoryResponse>() {
            @Override
            public void onResponse(@NonNull Call<PaymentHistoryResponse> call, @NonNull Response<PaymentHistoryResponse> response) {
                binding.swipeRefreshHoneyListView.setRefreshing(false);
                loading = false;
                // An error status or empty body leaves the list as it was, though the spinner and
                // loading flag are already cleared.
                PaymentHistoryResponse result = response.isSuccessful() ? response.body() : null;
                if (result == null) {
                    return;
                }
                if (Intrinsics.areEqual(listType, "spend")) {
                    // A first page replaces the rows; later pages are appended after them.
                    if (from == 0) spendAdapter.clear();
                    spendAdapter.addAll(result.getData());
                    // The next page starts after the rows now held, e.g. 30 after the first page,
                    // 60 after the second.
                    offset = spendAdapter.getItemCount();
                } else {
                    if (from == 0) receiveAdapter.clear();
                    receiveAdapter.addAll(result.getData());
                    offset = receiveAdapter.getItemCount();
                }
                // The total is stored after the rows are added, ready for the next scroll check.
                totalCount = result.getTotalCount();
            }

            @Override
            public void onFailure(@NonNull Call<PaymentHistoryResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                // On failure the loading flag is cleared so a later scroll or refresh can try
                // again.
                loading = false;
                binding.swipeRefreshHoneyListView.setRefreshing(false);
            }
        });
    }

    private void loadUserState() {
        Call<CustomerInfoResponse> call = ApiClient.INSTANCE.getApiService().userState(signedParams());
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<CustomerInfoResponse>() {
            @Override
            public void onResponse(@NonNull Call<CustomerInfoResponse> call, @NonNull Response<CustomerInfoResponse> response) {
                // On an error status or empty body the shown balance stays as it was.
                CustomerInfoResponse customerInfo = response.isSuccessful() ? response.body() : null;
                if (customerInfo != null) {
                    // The balances are shown as plain numbers, with no grouping or units.
                    binding.honeyCount.setText(customerInfo.getCash() + "");
                    binding.pointCount.setText(customerInfo.getPoint() + "");
                }
            }

            @Override
            public void onFailure(@NonNull Call<CustomerInfoResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
