/*
 * Shows the admin notice text in a WebView, fetched as JSON from the app API when the screen
 * opens. A spinner covers the WebView until the reply is handled; the notice is wrapped in a small
 * HTML page and loaded from a string, not from a URL. A server-side error shows its message as a
 * toast, and a network failure opens the shared ErrorCustom screen.
 */
package app.priretia.official_orctro1.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.priretia.official_orctro1.R;
import app.priretia.official_orctro1.app.CustomHeaderInt;
import app.priretia.official_orctro1.app.ErrorCustom;
import app.priretia.official_orctro1.utils.RequestHandler;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityNotice extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        new CustomHeaderInt(this, "Notice");
        final WebView webView = findViewById(R.id.noticeWeb);
        final ProgressBar noticeLoad = findViewById(R.id.noticeLoad);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebChromeClient(new WebChromeClient());
        // Cached content is used whenever it exists, even if stale, and the network is used only
        // on a miss.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://backend.example/priretia/api/v1/app-api.php?mp=[0]&column=notice", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getBoolean("error")){
                        // Wrapping the text in a pre block keeps the server's line breaks and
                        // spacing, and the wrap styles break long lines so they don't scroll
                        // sideways.
                        String cstData = "<style>body {background: white;}</style> <pre style='word-wrap: break-word; white-space: pre-wrap;'>"+jsonObject.getString("notice")+"</pre>";
                        // A null base URL loads the page without an origin, so relative links in
                        // the notice have nothing to resolve against.
                        webView.loadDataWithBaseURL(null, cstData, "text/html", "UTF-8", null);
                    }else{
                        Toast.makeText(ActivityNotice.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after success, after a server error and after a JSON parse failure; only
                // the network-error path leaves the spinner visible.
                noticeLoad.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                new ErrorCustom(ActivityNotice.this, false, true, "Something Went Wrong!"+error);
            }
        });
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
}
