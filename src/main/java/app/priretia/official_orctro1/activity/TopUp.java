/*
 * Shows a web page for withdrawals. After filling the header and starting the AccountStatus check,
 * it loads the top-up page into a WebView with JavaScript on. The address is Constants.TOP_UP_API,
 * then "topup.php", then the user's query. A loading indicator shows from each page start until
 * that page finishes. A reported load error hides the WebView and shows the lyt_failed layout
 * instead.
 */
package app.priretia.official_orctro1.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.priretia.official_orctro1.R;
import app.priretia.official_orctro1.app.AccountStatus;
import app.priretia.official_orctro1.app.CustomHeaderInt;
import app.priretia.official_orctro1.constant.Constants;
import app.priretia.official_orctro1.utils.SharedPrefManager;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Withdraw: the server's top-up page, where the user files a payment request.
 */
public class TopUp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        new CustomHeaderInt(this, "Withdraw");
        // The check only sends its request, so it runs alongside the page load, and if it blocks,
        // its dialog covers the page.
        new AccountStatus(this);

        final AVLoadingIndicatorView avLoading = findViewById(R.id.avLoading);
        final WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                avLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                avLoading.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                avLoading.setVisibility(View.GONE);
                // Nothing in this class shows the WebView again, so after an error the failure
                // layout stays until the screen is reopened.
                webView.setVisibility(View.GONE);
                findViewById(R.id.lyt_failed).setVisibility(View.VISIBLE);
            }
        });
        webView.loadUrl(Constants.TOP_UP_API + "topup.php" + SharedPrefManager.getInstance(this).getUsernameHash());
    }
}
