package app.priretia.official_orctro1.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * One Volley queue for the whole app. When the system property "backend.url" is set (for example
 * "http://127.0.0.1:8080"), each request URL's scheme and host are swapped for it; unset, every URL
 * goes out as written.
 */
public class RequestHandler {
    private static RequestHandler mInstance;
    private RequestQueue mRequestQueue;

    private RequestHandler(Context context) {
        final String backend = System.getProperty("backend.url");
        HurlStack.UrlRewriter rewriter = null;
        if (backend != null && !backend.isEmpty()) {
            rewriter = url -> backend + url.replaceFirst("^[A-Za-z]+://[^/?]+", "");
        }
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(rewriter));
    }

    public static synchronized RequestHandler getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RequestHandler(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }
}
