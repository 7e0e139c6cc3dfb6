/*
 * Full-screen dialog whose WebView shows either the URL set through getLink or board HTML fetched
 * by getBoard. show runs onCreate on its first call, then turns on JavaScript, installs the page
 * bridge and a client that intercepts every navigation, and loads link. Navigations to the app's
 * host that parse as deep links go to the registered ActionCallback, and other URLs open in an
 * outside activity. dismiss blanks the WebView, clears its cache and history, and resets link, so
 * a reused dialog starts empty.
 */
package app.dialog

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import app.model.BoardDetailResponse
import app.ui.binding.BoardWebBinding
import app.util2.ApiClient
import app.util2.DeepLinkParser
import app.util2.StoryRequests
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap

class WebViewDialog(private val activity: Activity) : Dialog(activity) {

    private lateinit var binding: BoardWebBinding
    /**
     * URL loaded by the next show; it must be set with getLink before that call.
     */
    private var link = ""

    private var actionCallback: StoryRequests.ActionCallback? = null

    /**
     * The WebView is wiped after the window closes, so stale content is never visible when the
     * dialog is shown again.
     */
    override fun dismiss() {
        super.dismiss()
        link = ""
        binding.webview.loadUrl("about:blank")
        binding.webview.clearCache(true)
        binding.webview.clearHistory()
    }

    /**
     * Sends board_num as a string parameter and fills the title and WebView asynchronously. The
     * callback writes to binding, so the dialog must already have been created when the response
     * arrives.
     */
    fun getBoard(boardNum: Int) {
        val call = ApiClient.getApiService().boardGet(hashMapOf("board_num" to "${boardNum}"))
        call?.enqueue(object : Callback<BoardDetailResponse> {
            override fun onResponse(call: Call<BoardDetailResponse>, response: Response<BoardDetailResponse>) {
                if (response.isSuccessful) {
                    response.body()?.let { resp ->
                        binding.tvBoardTitle.visibility = View.VISIBLE
                        binding.ivLogo.visibility = View.GONE

                        binding.tvBoardTitle.text = resp.data?.title

                        // If the content arrives after show has loaded link, this HTML replaces
                        // that page.
                        resp.data?.let {
                            it.content?.let { content ->
                                binding.webview!!.loadData(content, "text/html; charset=utf-8",
                                    "UTF-8")
                            }
                        }

                    }
                }
            }

            // A failed request changes nothing on screen.
            override fun onFailure(call: Call<BoardDetailResponse>, t: Throwable) {
                t.printStackTrace()
            }

        })
    }

    fun getLink(link : String) {
        this.link = link
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BoardWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        this.setCancelable(true)
        setCanceledOnTouchOutside(false)
        if (window != null) {
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent)
        }

        binding.ibClose.setOnClickListener {
            dismiss()
        }

    }

    /**
     * With a null callback, app links are still consumed and the dialog still closes, but nothing
     * handles them.
     */
    fun setDalvoiceCallBackHandler(callback: StoryRequests.ActionCallback?) {
        actionCallback = callback
    }

    /**
     * The settings, bridge and clients are applied after super.show() because binding exists only
     * once onCreate has run.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun show() {
        super.show()

        binding.webview.settings.run {
            javaScriptEnabled = true
            builtInZoomControls = false
            loadWithOverviewMode = true
            useWideViewPort = true
            displayZoomControls = false
            setSupportZoom(false)
            defaultTextEncodingName = "UTF-8"
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(false)
        }

        // Page scripts reach JsBridge as the global object snailvoice.
        binding.webview.addJavascriptInterface(JsBridge(), "snailvoice")

        binding.webview.webChromeClient = WebChromeClient()

        binding.webview.webViewClient = LinkWebViewClient()

        binding.webview.loadUrl(link)
    }

    private inner class LinkWebViewClient : WebViewClient() {
        // App links go to the callback; any other URL is opened outside the dialog
        fun loadUrl(url: String): Boolean {
            // checkLink returns a pair of action type and parameters, or null when the URL is not
            // a recognised link.
            val parser = DeepLinkParser(activity)
            val link = parser.checkLink(url)
            val uri = Uri.parse(url)
            val host = uri.host ?: ""
            // Both the host and a parsed link are required; a URL on the right host that does not
            // parse falls through to the external-open branch.
            if (host.equals("www.voicestory.example", ignoreCase = true) && link != null) {

                actionCallback?.dalvoiceCallBack(link.first as String, link.second as HashMap<String, String>?)
                // Only the "callback_type_move_web_view" action keeps the dialog open.
                if(link?.first != "callback_type_move_web_view") {
                    dismiss()
                }
            } else {
                val isStoryHost = parser.isStoryHost(host)
                // Paths under /shop on a story host are rewritten by linkParamCheck before being
                // opened; any other URL is passed on unchanged.
                val loadUrl = if (isStoryHost && (uri.path ?: "").startsWith("/shop")) {
                    parser.linkParamCheck(url)
                } else {
                    url
                }

                // If no app can handle the URL, the exception is logged and the tap does nothing.
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(loadUrl))
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Returning true on every path means the WebView itself never navigates away from the
            // loaded page.
            return true
        }

        /**
         * Older platforms call this string overload, newer ones the request overload below, and
         * both delegate to loadUrl.
         */
        @Suppress("OVERRIDE_DEPRECATION")
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean = loadUrl(url)

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(wv: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            return loadUrl(url)
        }

    }

    /**
     * Methods called from page JavaScript run on a WebView background thread, not on the main
     * thread.
     */
    private inner class JsBridge {

        @JavascriptInterface
        fun onFinish(message: String?) {
            // The toast and the dismiss both need the UI thread, hence the hop through
            // runOnUiThread.
            activity.runOnUiThread {
                message?.let {
                    // A null or empty message shows no toast, but the dialog is dismissed either
                    // way.
                    if (it.isNotEmpty())
                        Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
                }

                dismiss()
            }
        }
    }

}
