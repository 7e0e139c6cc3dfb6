/*
 * Each show resets the selection and starts two independent asynchronous requests, one for the
 * user's balances and one for the product list, both built from the same signed parameters. The
 * product adapter reports taps through productCallback, which stores the number in itemNum. OK
 * closes the dialog with selected true only when itemNum is positive. After dismissal the host
 * reads isSelected, getItemNum and getPayType. Network failures are only printed, and the views
 * keep what they showed.
 */
package app.coupon;

import app.adapter.ProductAdapter;
import app.model.CashEvent;
import app.model.CustomerInfoResponse;
import app.model.DiscountRule;
import app.model.ProductListResponse;
import app.ui.binding.HoneyPointBinding;
import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The honey shop. Shows the user's honey and points (user/state) and the products
 * (shop/product/lists) in a ProductAdapter; a tapped product's number becomes itemNum. OK with a
 * product picked closes the dialog with isSelected() true, and the host's dismiss listener then
 * opens PayActivity with getItemNum() and getPayType(). Each show() starts with nothing selected.
 */
public final class ShopDialog extends Dialog {
    private HoneyPointBinding binding;
    private boolean selected;
    private int itemNum;
    /**
     * Nothing here reassigns it, so getPayType returns card.
     */
    private String payType = "card";

    /**
     * Only callback_type_reload with non-null params sets itemNum, parsed from the itemNum entry
     * by stringToInt; other callback types are ignored.
     */
    private final StoryRequests.ActionCallback productCallback = new StoryRequests.ActionCallback() {
        @Override
        public void dalvoiceCallBack(String type, HashMap<String, String> params) {
            if (Intrinsics.areEqual(type, "callback_type_reload") && params != null) {
                itemNum = StoryRequests.INSTANCE.stringToInt(params.get("itemNum"));
            }
        }
    };

    public ShopDialog(@NonNull Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final int getItemNum() {
        return this.itemNum;
    }

    public final String getPayType() {
        return this.payType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = HoneyPointBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Window window = getWindow();
        if (window != null) {
            // Full screen with a translucent dark background, so the shop covers the host screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
        }

        binding.productListView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.swipeRefreshProductListView.setOnRefreshListener(() -> {
            // The spinner stops at once, not when the reload finishes; the new adapter replaces
            // the list when its response arrives.
            binding.swipeRefreshProductListView.setRefreshing(false);
            loadProducts();
        });
        binding.btnOk.setOnClickListener((View v) -> {
            // With nothing picked, itemNum is 0, so OK does nothing and the dialog stays open.
            if (itemNum > 0) {
                selected = true;
                dismiss();
            }
        });
        // Closing this way leaves selected false, so the host's dismiss listener sees no purchase.
        binding.ibClose.setOnClickListener((View v) -> dismiss());
    }

    @Override
    public void show() {
        // super.show() runs first because on the first show it triggers onCreate, so binding
        // exists before the requests' callbacks use it.
        super.show();
        // The reset comes after the earlier choice could be read, so the host reads isSelected and
        // getItemNum in its dismiss listener, before the next show clears them.
        selected = false;
        itemNum = 0;
        loadUserState();
        loadProducts();
    }

    private HashMap<String, String> signedParams() {
        HashMap<String, String> params = new HashMap<>();
        // With no stored customer number (0), the request carries only country and container, with
        // no customer_num, time or mac.
        int customerNum = PrefStore.INSTANCE.get(getContext(), "PREF_CUSTOMER_NUM", 0);
        if (customerNum > 0) {
            long time = System.currentTimeMillis();
            // The encoded text is built from the same customerNum and time values that are sent
            // below as plain fields, joined as key=value pairs with a trailing ampersand; the
            // millisecond time makes each request's mac differ.
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER",
                    "customer_num=" + customerNum + "&time=" + time + "&");
            params.put("customer_num", String.valueOf(customerNum));
            params.put("time", String.valueOf(time));
            params.put("mac", mac);
        }
        params.put("country", StoryRequests.getLanguage(getContext()));
        params.put("container", "android");
        return params;
    }

    /**
     * A new adapter is filled for each load and then attached: the product rows read the first
     * discount rule and cash event, so both are given (empty ones when the server sends none).
     */
    private void loadProducts() {
        Call<ProductListResponse> call = ApiClient.INSTANCE.getApiService().shopProductLists(signedParams());
        // A null call from the service means nothing is loaded and the current list stays.
        if (call != null) {
            call.enqueue(new Callback<ProductListResponse>() {
                @Override
                public void onResponse(@NonNull Call<ProductListResponse> call, @NonNull Response<ProductListResponse> response) {
                    ProductListResponse result = response.body();
                    // An unsuccessful response, an empty body or a missing binding leaves the
                    // current list and selection as they are.
                    if (!response.isSuccessful() || result == null || binding == null) {
                        return;
                    }
                    ProductAdapter adapter = new ProductAdapter(getContext());
                    adapter.setAdaptCallback(productCallback);
                    adapter.add2(result.getEvent() != null ? result.getEvent() : new DiscountRule());
                    adapter.add3(result.getFirst_charge_event() != null ? result.getFirst_charge_event() : new CashEvent());
                    adapter.addAll(result.getData());
                    // A fresh list cancels any earlier pick, so a number from the replaced adapter
                    // cannot be confirmed with OK.
                    itemNum = 0;
                    binding.productListView.setAdapter(adapter);
                }

                @Override
                public void onFailure(@NonNull Call<ProductListResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    private void loadUserState() {
        Call<CustomerInfoResponse> call = ApiClient.INSTANCE.getApiService().userState(signedParams());
        if (call != null) {
            call.enqueue(new Callback<CustomerInfoResponse>() {
                @Override
                public void onResponse(@NonNull Call<CustomerInfoResponse> call, @NonNull Response<CustomerInfoResponse> response) {
                    CustomerInfoResponse info = response.body();
                    if (response.isSuccessful() && info != null && binding != null) {
                        // The counters are written only on a successful response with a body;
                        // otherwise the layout's current values stay.
                        binding.honeyCount.setText(String.valueOf(info.getCash()));
                        binding.pointCount.setText(String.valueOf(info.getPoint()));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CustomerInfoResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }
}
