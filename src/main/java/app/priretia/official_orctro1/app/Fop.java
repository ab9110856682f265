/*
 * Reports this device to the server with one GET to Constants.FOP. The request carries the user's
 * query plus did and dname taken from CallBacks. A reply with "error" true, or a failed request,
 * shows a toast. A successful reply is ignored.
 */
package app.priretia.official_orctro1.app;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import app.priretia.official_orctro1.CallBacks;
import app.priretia.official_orctro1.constant.Constants;
import app.priretia.official_orctro1.utils.RequestHandler;
import app.priretia.official_orctro1.utils.SharedPrefManager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends this device's id and name to the server with the user's query.
 */
public class Fop {
    public Fop(Context ctx) {
        // Uri.encode stops spaces and "&" in a device name from splitting the query: "Pixel 7 &
        // Co" is sent as "Pixel%207%20%26%20Co".
        String url = Constants.FOP + SharedPrefManager.getInstance(ctx).getUsernameHash()
                + "&did=" + Uri.encode(CallBacks.getDeviceId()) + "&dname=" + Uri.encode(CallBacks.getDeviceData());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getBoolean("error")) {
                            Toast.makeText(ctx, obj.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> Toast.makeText(ctx, error.getMessage(), Toast.LENGTH_LONG).show());

        RequestHandler.getInstance(ctx).addToRequestQueue(stringRequest);
    }
}
