/*
 * Keeps two ad strings in a private preferences file through one shared instance and reads them
 * back Base64-decoded. storeAd_ban also writes a non-zero marker, which isHaveData checks.
 * storeAd_int writes only its string, so isHaveData reports whether a banner value was stored.
 * clear removes the marker together with both strings.
 */
package app.priretia.official_orctro1.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class AdsPrefManager {

    private static final String SHARED_PREF_NAME = "mnjni";
    private static final String KEY_BANONE = "vdfc2v41";
    private static final String KEY_INTONE = "4vfv545f";
    private static final String KEY_ID = "vjhvb";



    /**
     * Holds whatever context the first getInstance call passed, unchanged; later calls reuse it
     * and ignore their argument.
     */
    private static Context mCtx;
    private static AdsPrefManager mInstance;

    private AdsPrefManager(Context context){
        mCtx = context;
    }

    public static synchronized AdsPrefManager getInstance(Context context){
        if(mInstance == null)  {
            mInstance = new AdsPrefManager(context);
        }
        return mInstance;
    }

    public boolean isHaveData(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);

        // The marker reads as 0 when missing, so only the 1 written by storeAd_ban makes this
        // true, and only until clear runs.
        if(sharedPreferences.getInt(KEY_ID,0)!=0){
            return true;
        }
        return false;
    }

    public boolean clear(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
        return true;
    }


    public String getBanOne(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        // This method only decodes, because the store methods save the string as given, so callers
        // must store Base64 text. The decoded bytes become a String in the platform default
        // charset; getIntOne below works the same way.
        byte[] bytes = Base64.decode(sharedPreferences.getString(KEY_BANONE,null), Base64.DEFAULT);
        return new String(bytes);
    }
    public String getIntOne(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        byte[] bytes = Base64.decode(sharedPreferences.getString(KEY_INTONE,null), Base64.DEFAULT);
        return new String(bytes);
    }


    public void storeAd_ban(String banOne){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_BANONE,banOne);
        editor.putInt(KEY_ID,1);
        editor.apply();
    }
    public void storeAd_int(String intOne){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_INTONE,intOne);
        editor.apply();
    }


}
