/*
 * Full-screen activity that shows the bundled member_terms.html in a WebView nested inside a
 * ScrollView, with JavaScript, zoom and extra windows turned off. Both the OK button and the close
 * button finish it.
 */
package kr.co.rendarix.dalvoice.account;

import kr.co.rendarix.dalvoice.R;
import app.util2.Analytics;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

public class TermsDialog extends AppCompatActivity {
    /**
     * Read by the web view's touch listener, so setupViews assigns it before setting that
     * listener.
     */
    private ScrollView scrollView;

    private void setupViews() {
        this.scrollView = (ScrollView) findViewById(R.id.scroll_terms);
        WebView webView = (WebView) findViewById(R.id.tv_terms);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("file:///android_asset/member_terms.html");
        // Keep the enclosing scroll view from stealing touches meant for the web view
        webView.setOnTouchListener((v, event) -> {
            this.scrollView.requestDisallowInterceptTouchEvent(true);
            // Returning false leaves the event unconsumed, so the web view still handles scrolling
            // and taps itself.
            return false;
        });
        ((Button) findViewById(R.id.btn_ok)).setOnClickListener(view -> finish());
        ((ImageButton) findViewById(R.id.ib_close_terms)).setOnClickListener(view -> finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_dialog);
        Analytics.onCreate(this);
        Window window = getWindow();
        // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which setStatusBarColor needs
        // before it takes effect. 8192 is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark icons
        // on the white bar.
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        window.getDecorView().setSystemUiVisibility(8192);
        // setupViews uses findViewById, so it must run after setContentView.
        setupViews();
    }
}
