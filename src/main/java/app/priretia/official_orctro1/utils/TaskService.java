/*
 * Turns a started intent into one delayed network claim. onStartCommand reads the int extra, and
 * scheduleClaim posts a runnable on a Handler bound to the calling thread's looper. The runnable
 * builds a GET URL from SharedPrefManager's login query plus the id and queues it on the
 * RequestHandler singleton. The reply is read as JSON with an "error" flag and a "message". A
 * reply whose flag is false resets the stored position to 0 and then stops the service.
 */
package app.priretia.official_orctro1.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A started service. Ten seconds after start it sends one claim request for the id passed as
 * "TOKEN", and it stops itself after a successful reply or a failed request.
 */
public class TaskService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        scheduleClaim(intent.getIntExtra("TOKEN",0));
        // If the process is killed before stopSelf, the system restarts the service with the same
        // intent, so the claim is scheduled again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void scheduleClaim(int tid)
    {

        // An id of 0, which is also the default when the extra is missing, skips the request and
        // leaves the service running.
        if(tid !=0){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // For example, mobile "m", hash "h" and id 7 append "?email=m&hash=h&hashs=7"
                    // to the endpoint.
                    StringRequest stringRequest = new StringRequest(Request.Method.GET , "https://api.example/priretia/api/v1/cap-claim.php"+ SharedPrefManager.getInstance(getApplicationContext()).getUsernameHash()+"&hashs="+tid,
                            new com.android.volley.Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try{
                                        JSONObject obj = new JSONObject(response);
                                        if(!obj.getBoolean("error")){
                                            Toasty.success(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT, false).show();
                                            // updateCapPos always returns true, so a successful
                                            // claim always stops the service after the reset.
                                            if(SharedPrefManager.getInstance(getApplicationContext()).updateCapPos(0)){
                                                stopSelf();
                                            }
                                        }else {
                                            // A reply with the error flag set, or one that fails
                                            // to parse below, shows its text but leaves the
                                            // service running.
                                            Toast.makeText(getApplicationContext(),obj.getString("message"),Toast.LENGTH_LONG).show();
                                        }
                                    }catch (JSONException e){
                                        e.printStackTrace();
                                        Toast.makeText(getApplicationContext(),"Exception"+e.getMessage(),Toast.LENGTH_LONG).show();
                                        Log.d("VollyError",e.getMessage());
                                    }

                                }
                            }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(getApplicationContext(),"S-Invalid- Error"+error,Toast.LENGTH_LONG).show();
                            stopSelf();
                        }
                    });

                    RequestHandler.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
                }
            }, 10000);

            Toast.makeText(getApplicationContext(),"Install The App and Play Sometimes",Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(getApplicationContext(),"Something Went Wrong!- Try Again",Toast.LENGTH_LONG).show();
        }

    }
}
