/*
 * Checks whether the signed-in account belongs to this device. The constructor builds a Volley GET
 * for the user-data endpoint with the stored username hash and the column "aid", queues it through
 * the shared RequestHandler and returns at once. The response is handled later, on the main
 * thread. If the server's "aid" differs from the local identifier from CallBacks, a warning that
 * cannot be cancelled appears, and its confirm button ends the process. Errors reported by the
 * server and network failures appear as long toasts.
 */
package app.priretia.official_orctro1.app;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import app.priretia.official_orctro1.CallBacks;
import app.priretia.official_orctro1.utils.RequestHandler;
import app.priretia.official_orctro1.utils.SharedPrefManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckDevice {
    public CheckDevice(Context ctx){

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.example/priretia/api/v1/user_data.php" + SharedPrefManager.getInstance(ctx).getUsernameHash() + "&column=aid",

                response -> {
                    try {
                        // A malformed body, or a missing "error", "aid" or "message" key, throws
                        // JSONException. That exception is only logged, so the user sees nothing
                        // in that case.
                        JSONObject obj = new JSONObject(response);

                        if (!obj.getBoolean("error")) {

                            // The account is bound to another device: block use and exit
                            if(!CallBacks.getInstance(ctx).getImei().equals(obj.getString("aid"))){
                                SweetAlertDialog sd = new SweetAlertDialog(ctx, SweetAlertDialog.WARNING_TYPE);

                                sd.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                sd.setTitleText("Duplicate Account Detect!");
                                sd.setContentText("This Account Not For This Device");
                                // Not cancellable, so back or an outside tap cannot dismiss it;
                                // confirming is the only way out, and that exits the process.
                                sd.setCancelable(false);
                                sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        System.exit(0);
                                    }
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
}
