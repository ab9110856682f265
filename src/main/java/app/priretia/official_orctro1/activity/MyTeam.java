/*
 * Shows the user's team page from the backend in a WebView, with JavaScript on and a native bridge
 * the page can call. The page URL gets the stored username hash appended. A WebViewClient shows a
 * loading indicator while a page loads and hides it when loading ends. On a load error it stops
 * the WebView, hides it and shows the failure layout. The bridge's only method ends the app
 * process.
 */
package app.priretia.official_orctro1.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.priretia.official_orctro1.R;
import app.priretia.official_orctro1.app.AccountStatus;
import app.priretia.official_orctro1.app.CustomHeaderInt;
import app.priretia.official_orctro1.utils.SharedPrefManager;

import com.wang.avi.AVLoadingIndicatorView;

public class MyTeam extends AppCompatActivity {
    private WebView webView;
    private AVLoadingIndicatorView avLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        new CustomHeaderInt(MyTeam.this, "My Team");
        // AccountStatus is built for its side effect as soon as the screen opens.
        new AccountStatus(MyTeam.this);

        avLoading = findViewById(R.id.avLoading);
        //WebView
        this.webView=findViewById(R.id.webview);
        // set and webView.getSettings() refer to the same settings, so changes through either
        // apply to this WebView.
        final WebSettings set=this.webView.getSettings();
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Page scripts see this object as window.Android, so the page can call Android.jexit().
        this.webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        set.setSavePassword(true);
        set.setLoadWithOverviewMode(true);
        // The username hash is appended straight to the path with no separator added here.
        this.webView.loadUrl("https://backend.example/priretia/api/web/team.php" + SharedPrefManager.getInstance(MyTeam.this).getUsernameHash());
        set.setSupportZoom(false);
        set.setBuiltInZoomControls(false);
        set.setDisplayZoomControls(false);
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        this.webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //Progrss Bar Loading
                avLoading.setVisibility(View.VISIBLE);
            }
            public  void onPageFinished(WebView view, String url){
                //Progrss Bar Loading HIDE
                avLoading.setVisibility(View.GONE);
            }
            // The older error callback, which takes an int code, string description and failing
            // URL, is the one overridden here. It swaps the WebView for the lyt_failed layout, and
            // nothing here restores them.
            public void onReceivedError(WebView vi, int errorCode, String description, String failingUrl) {
                //Progrss Bar Loading HIDE
                avLoading.setVisibility(View.GONE);
                // Each call has its own try so a failing stopLoading cannot skip clearView or the
                // view swap.
                try{
                    vi.stopLoading();
                } catch(Exception e){}
                try{vi.clearView();
                }catch(Exception e){}
                final View errorView = findViewById(R.id.lyt_failed);
                webView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                super.onReceivedError(vi, errorCode, description, failingUrl);
            }
        });
    }

    //Java Script Native Link
    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void jexit() {
            // Called from page JavaScript. It ends the whole process with status 1, not just this
            // activity.
            System.exit(1);
        }
    }

}
