/*
 * Shows a full-screen dialog that lists the free stories for one shop and passes the action of a
 * tapped item on to a shared handler. Each show() sets a background chosen by the shop. It then
 * calls loadStoryList(), which sends a signed list request and fills the adapter from the
 * asynchronous reply while a loading dialog spins. The adapter reports taps through callBack,
 * which forwards them to the static handler and then dismisses the dialog. setShop must run before
 * show() for the shop to affect both the background and the request.
 */
package alarm.ui;

import kr.co.rendarix.dalvoice.R;
import app.adapter.StoryAdapter2;

import app.ui.binding.ShopBuyDialogBinding;

import app.model.SearchResponse;

import app.util2.ApiClient;
import app.util2.CryptoUtil;
import app.util2.LoadingDialog;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ShopBuyDialog extends Dialog {

    /**
     * Static, so every ShopBuyDialog uses whichever handler was set last through any instance, and
     * the handler stays set after a dialog is dismissed.
     */
    private static StoryRequests.ActionCallback dalvoiceCallBackHandler;
    public static final Companion Companion;
    private ShopBuyDialogBinding storyBinding;
    private StoryAdapter2 adapter;
    private LoadingDialog progressDialog;
    /**
     * Sent to the server as "shop" and used to pick the background. Any value other than
     * "goodnight" gets the default background.
     */
    private String shop = "goodmorning";
    /**
     * Given to the adapter in initAdapter. Each adapter action goes to the static handler, and
     * then the dialog closes whether or not a handler was set.
     */
    private final StoryRequests.ActionCallback callBack = (new StoryRequests.ActionCallback() {
        @Override
        public void dalvoiceCallBack(String ac, HashMap<String, String> param) {
            if (dalvoiceCallBackHandler != null) {
                StoryRequests.ActionCallback handler = dalvoiceCallBackHandler;
                if (handler != null) {
                    handler.dalvoiceCallBack(ac, param);
                }
            }

            dismiss();
        }
    });

    public ShopBuyDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Writes the static field, so this also changes the handler of any dialog already open,
     * because callBack reads the field at tap time.
     */
    public final void setDalvoiceCallBackHandler(
            StoryRequests.ActionCallback dalvoiceCallBackHandler) {
        ShopBuyDialog.dalvoiceCallBackHandler = dalvoiceCallBackHandler;
    }

    public final void setShop(String _shop) {
        Intrinsics.checkNotNullParameter(_shop, "_shop");
        this.shop = _shop;
    }



    /**
     * Must run after onCreate has inflated storyBinding, or the binding checks below throw.
     * Orientation 1 with reverse false gives a vertical list laid out from top to bottom.
     */
    private final void initAdapter() {
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        this.adapter = new StoryAdapter2(context);
        StoryAdapter2 storyAdapter = this.adapter;
        if (storyAdapter != null) {
            storyAdapter.setAdaptCallback(this.callBack);
        }

        Context layoutContext = this.getContext();
        LinearLayoutManager layManager = new LinearLayoutManager(layoutContext, 1, false);
        ShopBuyDialogBinding binding = this.storyBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.storyShopBuyListView.setLayoutManager(layManager);
        binding = this.storyBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.storyShopBuyListView.setAdapter(this.adapter);
    }

    /**
     * A LoadingDialog is created only when none is pending, so calling show() again before a reply
     * arrives reuses the same spinner. When the stored customer number is greater than 0, the
     * request also carries customer_num, time and a mac made by AES-Base64 encoding
     * "customer_num=<n>&time=<ms>&". For example, customer 42 at time 1000 encodes
     * "customer_num=42&time=1000&".
     */
    private final void loadStoryList() {
        if (this.progressDialog == null) {
            Context context = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            this.progressDialog = new LoadingDialog(context);
            LoadingDialog dialog = this.progressDialog;
            if (dialog != null) {
                dialog.show();
            }
        }

        HashMap<String, String> param = new HashMap<>();
        int customerNum = PrefStore.INSTANCE.get(this.getContext(), "PREF_CUSTOMER_NUM", 0);
        if (customerNum > 0) {
            long timeStamp = System.currentTimeMillis();
            String mac = CryptoUtil.INSTANCE.AES_Base64Encode("AES_KEY_PLACEHOLDER", "customer_num=" + customerNum + "&time=" + timeStamp + "&");
            param.put("customer_num", String.valueOf(customerNum));
            param.put("time", String.valueOf(timeStamp));
            param.put("mac", mac);
        }

        // The rest of the query is fixed: free set to "y", offset 0, limit 0, the device language
        // and container "android".
        param.put("shop", this.shop);
        param.put("free", "y");
        param.put("offset", "0");
        param.put("limit", "0");
        param.put("country", StoryRequests.getLanguage(this.getContext()));
        param.put("container", "android");
        Call<SearchResponse> adminCall = ApiClient.INSTANCE.getApiService().storyBuyLists(param);
        if (adminCall != null) {
            adminCall.enqueue(new Callback<SearchResponse>() {
                @Override
                public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    // On success with a body, the list is replaced, not appended, by clear()
                    // followed by addAll(). A failed status or an empty body leaves the current
                    // items in place.
                    if (response.isSuccessful()) {
                        SearchResponse respData = response.body();
                        if (respData != null) {
                            StoryAdapter2 storyAdapter = adapter;
                            if (storyAdapter != null) {
                                storyAdapter.clear();
                            }

                            storyAdapter = adapter;
                            if (storyAdapter != null) {
                                storyAdapter.addAll(respData.getData());
                            }
                        }
                    }

                    // The field is cleared only while the spinner is still showing. Clearing it is
                    // what lets the next loadStoryList() create a new spinner.
                    if (progressDialog != null) {
                        LoadingDialog dialog = progressDialog;
                        if (dialog != null && dialog.isShowing()) {
                            dialog = progressDialog;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            progressDialog = null;
                        }
                    }

                }

                @Override
                public void onFailure(Call<SearchResponse> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    // Failures are only logged. The list keeps its previous items, and the spinner
                    // is closed the same way as after a response.
                    t.printStackTrace();
                    if (progressDialog != null) {
                        LoadingDialog dialog = progressDialog;
                        if (dialog != null && dialog.isShowing()) {
                            dialog = progressDialog;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            progressDialog = null;
                        }
                    }

                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE. Android requires it to be requested before
        // setContentView.
        requestWindowFeature(1);

        ShopBuyDialogBinding binding = ShopBuyDialogBinding.inflate(this.getLayoutInflater());
        this.storyBinding = binding;
        if (this.storyBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        this.setContentView(binding.getRoot());

        // -1 by -1 is MATCH_PARENT in both directions, so the dialog fills the screen over a dark
        // translucent background.
        if(this.getWindow() != null) {
            Window layoutWindow = this.getWindow();
            if (layoutWindow != null) {
                layoutWindow.setLayout(-1, -1);
            }

            Window backgroundWindow = this.getWindow();
            if(backgroundWindow != null) {
                backgroundWindow.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
            }
        }

        // The adapter is wired once per dialog creation, so it exists before show() starts the
        // first load.
        this.initAdapter();
    }

    @Override
    public void show() {
        // super.show() must come first because Dialog.show() runs onCreate on the first call, and
        // the binding used below exists only after that.
        super.show();
        if (Intrinsics.areEqual(this.shop, "goodnight")) {
            ShopBuyDialogBinding binding = this.storyBinding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }

            binding.ivBg.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.bg_profile_gradient4));
        } else {
            ShopBuyDialogBinding binding = this.storyBinding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }

            binding.ivBg.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.bg_profile_gradient2));
        }

        // Every show() reloads the list, so reopening the dialog fetches the list again.
        this.loadStoryList();
    }

    static {
        Companion = new Companion((DefaultConstructorMarker)null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
