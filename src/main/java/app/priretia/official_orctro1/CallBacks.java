/*
 * Gathers device and app identity data and sends the user's push-messaging id to the backend, all
 * through one shared instance whose context is swapped on every getInstance call. Callers get the
 * singleton with a context, then call appVersionName, getImei or updateFCMPID, which all read that
 * stored context. getDeviceId and getDeviceData are static and depend only on Build fields: the id
 * is an MD5 hex string of the model, or of a capitalized "manufacturer model" label when the model
 * is empty. updateFCMPID queues a Volley GET through RequestHandler and reports server or network
 * failures with a toast.
 */
package app.priretia.official_orctro1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.priretia.official_orctro1.utils.RequestHandler;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class CallBacks {
    private static CallBacks mInstance;
    /**
     * Static, so it outlives the instance and holds whatever context the most recent getInstance
     * caller passed in.
     */
    private static Context mCtx;

    private CallBacks(Context context){
        mCtx = context;
    }

    /**
     * Synchronized so two threads can't both see a null instance and build two objects.
     */
    public static synchronized CallBacks getInstance(Context context){
        if (mInstance == null){
            mInstance = new CallBacks(context);
        }
        // Reassigned on every call, not only on creation, so all instance methods use the newest
        // caller's context rather than the first one.
        mCtx = context;
        return mInstance;
    }

    public String appVersionName(){
        PackageInfo packageInfo = null;
        try {
            packageInfo = mCtx.getPackageManager().getPackageInfo(mCtx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

    @SuppressLint("MissingPermission")
    public String getImei(){
        String  deviceuniqueidentifier = null;
        // From Android 10 (Q) on, ANDROID_ID is returned instead of a telephony id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceuniqueidentifier = Settings.Secure.getString(mCtx.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            final TelephonyManager tm = (TelephonyManager) mCtx.getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(mCtx, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // The context is cast to Activity here, so below Q a non-Activity context fails at
                // this cast when the permission is missing. The call only asks for the permission
                // and this call still returns null; the id comes on a later call once it is
                // granted.
                ActivityCompat.requestPermissions((Activity) mCtx, new String[] { android.Manifest.permission.READ_PHONE_STATE }, 1);

            } else {
                deviceuniqueidentifier = tm.getDeviceId();
            }
        }
        return deviceuniqueidentifier;
    }

    public void updateFCMPID(String pid, String uname){
        StringRequest request = new StringRequest(Request.Method.GET, "https://backend.example/priretia/api/v1/update-user-fcm.php" + uname + "&pid=" + pid, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // A toast appears only when the server flags an error; a successful reply
                    // shows nothing.
                    if (obj.getBoolean("error")) {
                        Toast.makeText(mCtx, obj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mCtx, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // Volley delivers both listeners on the main thread, so the toasts above can be shown
        // directly.
        RequestHandler.getInstance(mCtx).addToRequestQueue(request);
    }

    private static String MD5_Hash(String s) {
        MessageDigest m = null;

        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        m.update(s.getBytes(),0,s.length());
        // The signum 1 makes the digest a positive number, and toString(16) drops leading zeros,
        // so the hex string is 32 characters or fewer.
        return new BigInteger(1, m.digest()).toString(16);
    }

    public static String getDeviceId() {
        String model = Build.MODEL;
        if (!model.isEmpty()){
            return MD5_Hash(model);
        }
        // With an empty model, getDeviceData yields the capitalized manufacturer plus a trailing
        // space, for example "Google ", and that label is hashed.
        return MD5_Hash(getDeviceData());
    }

    public static String getDeviceData() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The check is case-sensitive: manufacturer "samsung" with model "SM-G991B" gives "Samsung
        // SM-G991B", while a model already starting with the manufacturer is returned on its own.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases the first letter after the start or after whitespace and leaves every other
     * character as it is; an empty or null string comes back unchanged.
     */
    private static String capitalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            // A non-letter does not clear the flag, so "1abc" becomes "1Abc": the digit is copied
            // and the next letter is upper-cased.
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }
        return phrase.toString();
    }

}
