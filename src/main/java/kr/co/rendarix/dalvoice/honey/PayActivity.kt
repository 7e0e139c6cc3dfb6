/*
 * Runs an in-app payment screen: a WebView shows the shop's charge page, and that page starts
 * Google Play purchases through a JavaScript bridge. A purchase request follows this path:
 * onPurchase queries product details, then launches the billing flow, and the purchases listener
 * puts every PURCHASED result into the pendingPurchases queue. processNextPurchase takes one
 * purchase at a time and runs it through acknowledge, then an encrypted server report, then
 * consume. Each of these steps, on success or failure, calls processNextPurchase again, so the
 * queue drains one purchase at a time. Owned purchases found when billing connects are queued too,
 * and the activity closes once the queue is empty after a purchase started in this session.
 */
package kr.co.rendarix.dalvoice.honey

import kr.co.rendarix.dalvoice.R
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.WebViewToolbarBinding
import app.model.PointResponse
import app.util2.Analytics
import app.util2.ApiClient
import app.util2.CryptoUtil
import app.util2.PrefStore
import app.util2.StoryRequests
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import java.net.URISyntaxException
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the WebView page, the billing client and the purchase queue; ShopPurchaseCallback reaches
 * back into it to consume a purchase and continue the queue.
 */
class PayActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate, so any access before onCreate throws for an uninitialised lateinit
     * property.
     */
    private lateinit var binding: WebViewToolbarBinding
    /**
     * Public so ShopPurchaseCallback can consume through it; null until onCreate builds it, and
     * every use goes through ?. so calls made earlier do nothing.
     */
    var billingClient: BillingClient? = null
    /**
     * Set to true only by onPurchase; it decides whether an empty queue closes the screen.
     * Purchases recovered at setup are processed with this still false, so the page stays open
     * after them.
     */
    private var purchasing = false
    /**
     * First-in, first-out queue of PURCHASED purchases; only the head is worked on, and the next
     * one starts only after the current one's chain ends.
     */
    private val pendingPurchases: MutableList<Purchase> = ArrayList()

    /**
     * Drives the queue: each completion path (consume result, server reply, failed acknowledge or
     * product query) calls back here, so purchases are handled strictly one after another.
     */
    fun processNextPurchase() {
        if (!pendingPurchases.isEmpty()) {
            val purchase: Purchase = pendingPurchases.get(0)
            // The head is removed before handling starts, because the handling chain calls this
            // method again and would otherwise pick the same purchase.
            pendingPurchases.removeAt(0)
            handlePurchase(purchase)
        } else if (purchasing) {
            closePayment()
        }
    }

    /**
     * Used both when the queue is done and for billing errors that cannot continue; finish only
     * schedules the close.
     */
    private fun closePayment() {
        Log.d("BillingClient", "Closing payment activity")
        finish()
    }

    /**
     * Public so ShopPurchaseCallback can pass it to consumeAsync after the server accepts a
     * purchase.
     */
    val consumeListener: ConsumeResponseListener =
        ConsumeResponseListener { billingResult, purchaseToken -> onConsumeResult(billingResult, purchaseToken) }

    private fun onConsumeResult(billingResult: BillingResult, purchaseToken: String?) {
        // A failed consume only shows a toast with the suffix error_code:2; the queue still moves
        // on, and the purchase stays owned and unconsumed.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Toast.makeText(
                applicationContext,
                resources.getString(R.string.text_server_error) + "error_code:2",
                Toast.LENGTH_SHORT
            ).show()
        }
        processNextPurchase()
    }

    /**
     * lang, platform and customer_num are captured in onPurchase before the asynchronous query and
     * passed through here unchanged.
     */
    private fun onProductDetailsResult(
        lang: String, platform: String, customer_num: Int,
        billingResult: BillingResult, queryProductDetailsResult: QueryProductDetailsResult
    ) {
        // Only the first details entry is used, since onPurchase asks for a single product id.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !queryProductDetailsResult.getProductDetailsList().isEmpty()) {
            val productDetailsParams: BillingFlowParams.ProductDetailsParams =
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(queryProductDetailsResult.getProductDetailsList().get(0))
                    .build()

            val billingFlowParams: BillingFlowParams =
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(listOf(productDetailsParams))
                    .setObfuscatedProfileId(lang + "_" + platform)
                    .setObfuscatedAccountId(customer_num.toString())
                    .build()

            val billingResult =
                billingClient?.launchBillingFlow(this@PayActivity, billingFlowParams)
            // With a null billingClient the response code is null, which also counts as a failure
            // here.
            if (billingResult?.responseCode != BillingClient.BillingResponseCode.OK) {
                Log.e("BillingClient", "Failed to launch billing flow: " + billingResult?.responseCode)
                // A failed launch closes the whole screen, unlike a failed query, which only moves
                // the queue on.
                closePayment()
            }
        } else {
            Log.e("BillingClient", "Failed to query product details: " + billingResult.getDebugMessage())
            // With purchasing already true and an empty queue, this call also closes the screen.
            processNextPurchase()
        }
    }

    /**
     * Registered on the BillingClient builder; it receives the results of every launched billing
     * flow.
     */
    private val purchasesListener: PurchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, list -> onPurchasesUpdated(billingResult, list) }
    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase: Purchase in purchases) {
                // Only PURCHASED entries are queued; PENDING ones are skipped here and are only
                // picked up if the setup query later finds them PURCHASED.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    pendingPurchases.add(purchase)
                }
            }
            processNextPurchase()
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Canceled by the user: the payment page stays open.
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // When the library gives no list for this code, the queue is processed as it stands,
            // and with purchasing true an empty queue closes the screen.
            if (purchases != null) {
                for (purchase: Purchase in purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        pendingPurchases.add(purchase)
                    }
                }
            }
            processNextPurchase()
        } else {
            // Any other response code, such as a service or developer error, ends the payment
            // screen with no message.
            closePayment()
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        // Only the first product of a purchase is handled; the token is cut to five characters in
        // the log.
        val sku = purchase.getProducts().get(0)
        Log.d("BillingClient", "Processing purchase: " + sku + ", token: " + purchase.getPurchaseToken().take(5) + "...")

        val acknowledgePurchaseParams: AcknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build()

        // Order per purchase: acknowledge first, then report to the server in onAcknowledgeResult,
        // and consume only after the server accepts it.
        billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
            onAcknowledgeResult(purchase, billingResult)
        }
    }
    /**
     * Builds the server form once the purchase is acknowledged; most values are AES-encrypted and
     * Base64-encoded with the same key.
     */
    private fun onAcknowledgeResult(purchase: Purchase, billingResult: BillingResult) {
        Log.d("BillingClient", "Acknowledge result: " + billingResult.responseCode + ", " + billingResult.debugMessage)

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val product: String = purchase.getProducts().get(0)
            // Purchase time in epoch milliseconds as a decimal string, sent unencrypted.
            val purchase_time: String = purchase.getPurchaseTime().toString() + ""
            val signature: String = purchase.getSignature()
            val original_json: String = purchase.getOriginalJson()

            val customer_num: Int = PrefStore.get(this, "PREF_CUSTOMER_NUM", 0)
            val language: String = StoryRequests.getLanguage(getApplicationContext())

            val postParams: HashMap<String, String> = HashMap<String, String>()
            // Customer number 0 is the stored default, meaning no customer is saved; the field is
            // then left out of the form.
            if (customer_num > 0) {
                postParams.put(
                    "customer_num",
                    CryptoUtil.AES_Base64Encode("YOUR_32_BYTE_AES_KEY_PLACEHOLDER", customer_num.toString() + "")
                )
            }

            postParams.put("item_id", CryptoUtil.AES_Base64Encode("YOUR_32_BYTE_AES_KEY_PLACEHOLDER", product))
            postParams.put("time", purchase_time)

            val quantity: Int = purchase.getQuantity()
            postParams.put(
                "quantity",
                CryptoUtil.AES_Base64Encode("YOUR_32_BYTE_AES_KEY_PLACEHOLDER", quantity.toString() + "")
            )
            // The country field carries the language value, unencrypted.
            postParams.put("country", language)

            // The product id is split on underscores, and the second part becomes no, e.g.
            // "point_100" gives no = "100". An id without an underscore has no index 1 and throws.
            val items: Array<String> =
                product.split("_").toTypedArray()

            val item_id: String = product
            val no: String = items.get(1)
            val payment_gateway = "google"
            val purchase_signature: String = signature
            val purchase_signed_data: String = original_json
            postParams.put(
                "purchase_data",
                CryptoUtil.AES_Base64Encode("YOUR_32_BYTE_AES_KEY_PLACEHOLDER", purchase_signed_data)
            )
            postParams.put(
                "signature",
                CryptoUtil.AES_Base64Encode("YOUR_32_BYTE_AES_KEY_PLACEHOLDER", purchase_signature)
            )

            // Keys are in alphabetical order, values are not URL-encoded, and the string ends with
            // "&", e.g. "item_id=point_100&no=100&payment_gateway=google&signature=…&time=…&".
            val v_str: String =
                ("item_id=" + item_id + "&no=" + no + "&payment_gateway=" + payment_gateway + "&signature="
                        + purchase_signature + "&time=" + purchase_time + "&")
            postParams.put("i", CryptoUtil.AES_Base64Encode("YOUR_32_BYTE_AES_KEY_PLACEHOLDER", v_str))

            postParams.put("container", "android")

            Log.d("BillingClient", "Sending purchase to server: " + product)
            // Passed to the callback, which sets it as soon as any HTTP response arrives.
            val handled: Ref.BooleanRef = Ref.BooleanRef()
            val response: Call<PointResponse>? = ApiClient.getApiService().shopProductBuy(postParams)

            // When the service returns no Call, no callback runs, so processNextPurchase is not
            // reached from this path.
            if (response != null) {
                response.enqueue(ShopPurchaseCallback(handled, purchase, this))
            }
        } else {
            Log.e("BillingClient", "Failed to acknowledge purchase: " + billingResult.debugMessage)
            // An unacknowledged purchase is skipped and is neither reported nor consumed.
            processNextPurchase()
        }
    }


    /**
     * Back always closes the screen and never walks back through the WebView's page history.
     */
    private val backPressCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }

    /**
     * Sets up the toolbar, WebView and bridge, connects billing, then loads the charge page;
     * billing setup and page load run at the same time.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)

        binding = WebViewToolbarBinding.inflate(getLayoutInflater())
        setContentView(binding.getRoot())
        // Tied to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressCallback)

        Analytics.onCreate(this)

        setSupportActionBar(binding.toolbar)
        binding.toolbarTitle.setText(R.string.text_recharge_point)

        val ab: ActionBar? = getSupportActionBar()
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setDisplayShowHomeEnabled(true)
            ab.setDisplayShowCustomEnabled(false)
            ab.setDisplayShowTitleEnabled(false)
            ab.setHomeAsUpIndicator(R.drawable.btn_btn_topbar)
        }

        var itemNum: Int = 0
        // getStringExtra returns null when the extra is missing, so the "card" default only
        // survives when there is no intent at all.
        var payType: String? = "card"

        val intent: Intent? = getIntent()
        if (intent != null) {
            itemNum = intent.getIntExtra("itemNum", 0)
            payType = intent.getStringExtra("payType")
        }
        // finish only schedules closing, so the rest of onCreate still runs for invalid input.
        if (itemNum == 0 || payType == null) this.finish()

        binding.webview.getSettings().setJavaScriptEnabled(true)
        binding.webview.getSettings().setBuiltInZoomControls(false)
        binding.webview.getSettings().setLoadWithOverviewMode(true)
        binding.webview.getSettings().setUseWideViewPort(true)
        binding.webview.getSettings().setDisplayZoomControls(false)
        binding.webview.getSettings().setSupportZoom(false)
        binding.webview.getSettings().setDefaultTextEncodingName("UTF-8")
        binding.webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)
        binding.webview.getSettings().setSupportMultipleWindows(false)
        binding.webview.getSettings().setDatabaseEnabled(true)
        binding.webview.getSettings().setDomStorageEnabled(true)
        // The charge page is fetched fresh each time and never served from cache.
        binding.webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE)

        // Compatibility mode lets an HTTPS page load some HTTP subresources.
        binding.webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)

        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookies are accepted for this WebView only.
        cookieManager.setAcceptThirdPartyCookies(binding.webview, true)

        // The page reaches JsBridge as window.snailvoice; its methods run on the WebView's
        // JavaScript thread, not the main thread.
        binding.webview.addJavascriptInterface(JsBridge(), "snailvoice")


        binding.webview.setWebChromeClient(object : WebChromeClient() {
            // Replaces the page's alert with a native dialog; returning true tells the WebView the
            // alert is handled here.
            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                // While finishing, no dialog is shown and the JsResult is never confirmed.
                if (!this@PayActivity.isFinishing()) {
                    AlertDialog.Builder(this@PayActivity)
                        .setTitle(R.string.app_name)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok,
                            object : DialogInterface.OnClickListener {
                                override fun onClick(
                                    dialog: DialogInterface?,
                                    which: Int
                                ) {
                                    // Confirming releases the page's blocked alert call.
                                    result.confirm()
                                }
                            })
                        .setCancelable(false)
                        .create()
                        .show()
                }
                return true
            }
        }
        )

        binding.webview.setWebViewClient(PayWebViewClient())


        // Pending purchases for one-time products are enabled, so slow payments reach the listener
        // as PENDING before they complete.
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchasesListener)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build())
            .build()


        // Connection is asynchronous; queue processing starts only in onBillingSetupFinished.
        billingClient?.startConnection(object : BillingClientStateListener {
            // A lost connection shows error_code:3 and closes the screen; no reconnect is tried.
            override fun onBillingServiceDisconnected() {
                Toast.makeText(
                    applicationContext,
                    resources.getString(R.string.text_server_error) + "error_code:3",
                    Toast.LENGTH_SHORT
                ).show()
                closePayment()
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // The setup result code is not checked; the query for owned purchases runs
                // whenever a client exists.
                billingClient?.let { client ->
                    val queryPurchasesParams: QueryPurchasesParams = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()

                    // Owned in-app purchases include ones acknowledged but not consumed in an
                    // earlier run, so they re-enter the queue here.
                    client.queryPurchasesAsync(queryPurchasesParams) { billingResult, list ->
                        Log.d("BillingClient", billingResult.toString())

                        for (purchase in list) {
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                pendingPurchases.add(purchase)
                            }
                        }
                        processNextPurchase()
                    }
                }
            }
        })

        // The stored token defaults to empty and is put into the query string without encoding.
        val token: String? = PrefStore.get(getApplicationContext(), "PREF_TOKEN", "")

        // E.g. itemNum 3 with payType "card" loads …/pop_charge/3/card?token=…&container=android.
        binding.webview.loadUrl(
            "https://www.shop.example/pay/pop_charge/$itemNum/$payType?token=$token&container=android"
        )
    }

    override fun onOptionsItemSelected(
        menuItem: MenuItem
    ): Boolean {
        // Home goes through the back dispatcher and so reaches backPressCallback; both branches
        // fall through to the superclass result.
        when (menuItem.getItemId()) {
            android.R.id.home -> {
                this.onBackPressedDispatcher.onBackPressed()
            }

            R.id.option_close -> {
                this.finish()
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }



    /**
     * Entry point for the page's purchase request; reached from JsBridge.
     */
    fun onPurchase(item_id: String?) {
        if (item_id == null) {
            Log.e("BillingClient", "Item ID is null, cannot process purchase")
            return
        }

        Log.d("BillingClient", "Starting purchase process for item: " + item_id)
        // Set before any check, so every later empty queue, including one after a failed query,
        // closes the screen.
        purchasing = true
        val customer_num: Int = PrefStore.get(getApplicationContext(), "PREF_CUSTOMER_NUM", 0)
        val lang: String = StoryRequests.getLanguage(getApplicationContext())
        val platform: String = "android"

        // With a null client the result is null, and the else branch closes the screen.
        val checkProductDetails =
            billingClient?.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
        Log.d("BillingClient", "Product details support: " + checkProductDetails?.responseCode)

        if (checkProductDetails?.responseCode == BillingClient.BillingResponseCode.OK) {
            val productList: List<QueryProductDetailsParams.Product> = listOf<QueryProductDetailsParams.Product>(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(item_id)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )

            val queryProductDetailsParams: QueryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build()

            // The details callback continues in onProductDetailsResult, which launches the billing
            // flow.
            billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, queryProductDetailsResult ->
                onProductDetailsResult(lang, platform, customer_num,
                    billingResult, queryProductDetailsResult)
            }
        } else {
            Log.e("BillingClient", "ProductDetails not supported")
            Toast.makeText(
                applicationContext, "구매 기능을 지원하지 않습니다",
                Toast.LENGTH_SHORT
            ).show()
            closePayment()
        }
    }

    private inner class JsBridge {
        @JavascriptInterface
        fun onFinish(message: String?) {
            // A non-empty message from the page is shown as a toast before the screen closes.
            if (message != null && message.length > 0) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show()
            }
            this@PayActivity.finish()
        }

        @JavascriptInterface
        fun onPurchase(item_id: String?) {
            this@PayActivity.onPurchase(item_id)
        }
    }

    /**
     * Decides which navigations stay in the WebView and which go to other apps or the store.
     */
    private inner class PayWebViewClient : WebViewClient() {
        /**
         * Returning true means the navigation was handled here; false lets the WebView load the
         * URL itself.
         */
        fun loadUrl(
            view: WebView,
            url: String
        ): Boolean {
            // mailto and tel links are returned to the WebView with false, not passed to a dialer
            // or mail app.
            if (url.startsWith("mailto:") == true) {
                return false
            } else if (url.startsWith("tel:") == true) {
                return false
            } else if (url.contains("://market.android.com") || (url.contains("://play.google.com")) || (url.contains(
                    "://m.ahnlab.com/kr/site/download"
                )) || url.endsWith(".apk")
            ) {
                // Store links and .apk files open in an external viewer; no
                // ActivityNotFoundException is caught on this path.
                this@PayActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

                return true
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                // http and https URLs are reloaded in the same view, and the original navigation
                // is cancelled by returning true.
                view.loadUrl(url)
            } else {
                // Other schemes are parsed as intent URIs, e.g. a payment app's own scheme or an
                // intent: link.
                var intent: Intent
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                    return false
                }

                // No app handles the scheme: send the user to the store page of its package.
                if (getPackageManager().resolveActivity(intent, 0) == null) {
                    val packagename = intent.getPackage()
                    if (packagename != null) {
                        try {
                            intent = Intent.parseUri(
                                "market://details?id=$packagename",
                                Intent.URI_INTENT_SCHEME
                            )
                        } catch (e: URISyntaxException) {
                            e.printStackTrace()
                            return false
                        }

                        // Prefers the market app when one resolves, otherwise opens the store page
                        // on the web.
                        if (getPackageManager().resolveActivity(intent, 0) != null) {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=$packagename")
                                )
                            )
                        } else {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=$packagename")
                                )
                            )
                        }
                        return true
                    }
                }

                // Only the data URI is kept, in a new ACTION_VIEW intent, so the parsed package,
                // component and extras are dropped.
                val url_scheme = intent.getDataString()
                intent = Intent(
                    Intent.ACTION_VIEW,
                    if (url_scheme != null)
                        Uri.parse(url_scheme)
                    else
                        null
                )
                // If no app can open the URI, false hands the URL back to the WebView.
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    return false
                }
            }
            return true
        }

        /**
         * Only calls super; no page-finished handling is added.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
        }

        /**
         * Older overload, still called on older API levels; both overloads go through loadUrl.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return loadUrl(view, url)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            val url = request.getUrl().toString()
            return loadUrl(view, url)
        }
    }

    /**
     * A nested class, not an inner one, so it holds the activity explicitly to reach
     * billingClient, consumeListener and the queue.
     */
    class ShopPurchaseCallback(
        private val handled: Ref.BooleanRef,
        private val purchase: Purchase,
        private val activity: PayActivity
    ) : Callback<PointResponse> {
        override fun onResponse(call: Call<PointResponse>, response: Response<PointResponse>) {
            // Set for any HTTP response, successful or not; onFailure leaves it unset.
            handled.element = true
            Log.d("BillingClient", "Server response: ${response.code()}, isSuccessful: ${response.isSuccessful()}")
            if (response.isSuccessful()) {
                val _data = response.body()
                if (_data != null) {
                    Log.d("BillingClient", "Server result: ${_data.getResult()}")
                    // Only a true result consumes the purchase; consumeListener then continues the
                    // queue. A false result leaves it acknowledged and unconsumed.
                    if (_data.getResult()) {
                        val consumeParams: ConsumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build()
                        activity.billingClient?.consumeAsync(consumeParams, activity.consumeListener)
                    } else {
                        Log.e("BillingClient", "Server returned false result")
                        activity.processNextPurchase()
                    }
                    // The server message is shown whether the result was true or false.
                    if (_data.getMsg() != null) {
                        val msg = _data.getMsg()
                        if (msg != null && msg.isNotEmpty()) {
                            Toast.makeText(activity.applicationContext, _data.getMsg(), Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    Log.e("BillingClient", "Response body is null")
                    activity.processNextPurchase()
                }
            } else {
                Log.e("BillingClient", "Server error: ${response.code()}, ${response.message()}")
                // HTTP error statuses show error_code:4 and move on without consuming.
                Toast.makeText(activity.applicationContext,
                    activity.resources.getString(R.string.text_server_error) + "error_code:4", Toast.LENGTH_SHORT).show()
                activity.processNextPurchase()
            }
        }

        /**
         * Network or parsing failures show nothing to the user and move on; the purchase stays
         * acknowledged but unconsumed.
         */
        override fun onFailure(call: Call<PointResponse>, t: Throwable) {
            t.printStackTrace()
            activity.processNextPurchase()
        }
    }
}
