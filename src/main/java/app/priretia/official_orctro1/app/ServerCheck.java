package app.priretia.official_orctro1.app;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import app.priretia.official_orctro1.utils.RequestHandler;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A check in the style of CheckDevice: one GET, and when the reply's column fails the rule, a
 * dialog that cannot be cancelled and whose confirm ends the process. A reply with "error" true
 * only shows the server's message.
 */
abstract class ServerCheck {
    ServerCheck(final Context ctx, String url, final String column, final String title, final String message) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (!obj.getBoolean("error")) {
                            if (blocks(ctx, obj.getString(column))) {
                                SweetAlertDialog sd = new SweetAlertDialog(ctx, SweetAlertDialog.WARNING_TYPE);
                                sd.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                sd.setTitleText(title);
                                sd.setContentText(message);
                                sd.setCancelable(false);
                                sd.setConfirmClickListener(sweetAlertDialog -> {
                                    sweetAlertDialog.dismissWithAnimation();
                                    System.exit(0);
                                });
                                sd.show();
                            }
                        } else {
                            Toast.makeText(ctx, obj.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> Toast.makeText(ctx, error.getMessage(), Toast.LENGTH_LONG).show());

        RequestHandler.getInstance(ctx).addToRequestQueue(stringRequest);
    }

    /** Whether the value the server gave for the column blocks the app. */
    abstract boolean blocks(Context ctx, String value);
}
