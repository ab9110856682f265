/*
 * Stores the signed-in user's id, mobile and hash, plus an encoded position value, in one private
 * preferences file through a single process-wide instance. userLoginAdd writes the login fields,
 * and isLoggedIn reads the id back. getUsernameHash turns mobile and hash into a query string for
 * requests. logout wipes the whole file, position included, before opening the login screen. The
 * position is saved as Base64 of its decimal text and read back as an int.
 */
package app.priretia.official_orctro1.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import app.priretia.official_orctro1.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public class SharedPrefManager {

    private static final String SHARED_PREF_NAME = "loginShared1";
    private static final String KEY_USER_ID = "userid";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_USER_HASH = "userhash";

    private static final String KEY_CAP_VIEW = "dribble";


    /**
     * The application context of the first caller is kept for the life of the process.
     */
    private static Context mCtx;
    private static SharedPrefManager mInstance;

    private SharedPrefManager(Context context){
        mCtx = context.getApplicationContext();
    }

    /**
     * Synchronized, so two threads making the first call cannot create two instances.
     */
    public static synchronized SharedPrefManager getInstance(Context context){
        if(mInstance == null)  {
            mInstance = new SharedPrefManager(context);
        }
        return mInstance;
    }

    public boolean userLoginAdd(int id, String mobile, String user_hash){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_USER_ID, id);
        editor.putString(KEY_MOBILE, mobile);
        editor.putString(KEY_USER_HASH, user_hash);
        editor.apply();
        return true;
    }

    public boolean isLoggedIn(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);

        // An id of 0 cannot be told apart from a missing id, so a user stored with id 0 counts as
        // logged out.
        if(sharedPreferences.getInt(KEY_USER_ID,0)!=0){
            return true;
        }
        return false;
    }

    public boolean logout(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();

        // The file is cleared before the login screen starts. The new-task flag is needed because
        // mCtx is an application context rather than an activity.
        mCtx.startActivity(new Intent(mCtx, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        return true;
    }


    public String getMobile(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_MOBILE,null);
    }

    public String getUserHash(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_USER_HASH,null);
    }

    public String getUsernameHash(){
        // Builds the string from stored values: mobile "m" and hash "h" give "?email=m&hash=h",
        // and a missing value is concatenated as the text "null".
        return "?email="+SharedPrefManager.getInstance(mCtx).getMobile()+"&hash="+SharedPrefManager.getInstance(mCtx).getUserHash();
    }

    public boolean updateCapPos(int indexPos){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        String posText = String.valueOf(indexPos);
        byte[] data = new byte[0];
        // Both branches yield the same UTF-8 bytes; StandardCharsets is only available from KitKat
        // on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            data = posText.getBytes(StandardCharsets.UTF_8);
        } else {
            try {
                data = posText.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Base64.DEFAULT ends the output with a newline, so 5 is stored as "NQ==" plus a line
        // break, which the decode in getCapPos accepts.
        editor.putString(KEY_CAP_VIEW, Base64.encodeToString(data,Base64.DEFAULT));
        editor.apply();
        return true;
    }


    public int getCapPos(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);

        if(sharedPreferences.getString(KEY_CAP_VIEW,null)!=null){

            byte[] bytes = Base64.decode(sharedPreferences.getString(KEY_CAP_VIEW,null),Base64.DEFAULT);
            // Returns 0 when nothing is stored, which is the same value TaskService writes after a
            // successful claim.
            return Integer.parseInt(new String(bytes));
        }else {
            return  0;
        }
    }



}
