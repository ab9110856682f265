/*
 * Shows the reward claim screen that QuizActivity opens after the target is reached, where the
 * reward is tied to interaction with an interstitial ad. onCreate requires a logged-in user and a
 * nonzero TOKEN extra, then the claim button calls showAd and shows a spinner. The
 * AdDisplayListener callbacks control the button state and, on an ad click, start TaskService with
 * the token. Account, location and update checks run on every resume.
 */
package app.priretia.official_orctro1.activity.cap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.priretia.official_orctro1.LoginActivity;
import app.priretia.official_orctro1.R;
import app.priretia.official_orctro1.app.AccountStatus;
import app.priretia.official_orctro1.app.CheckUpdate;
import app.priretia.official_orctro1.app.CustomHeaderInt;
import app.priretia.official_orctro1.app.GeoLocationTask;
import app.priretia.official_orctro1.utils.RequestHandler;
import app.priretia.official_orctro1.utils.SharedPrefManager;
import app.priretia.official_orctro1.utils.TaskService;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizClaim extends AppCompatActivity {
    private StartAppAd startAppAd;
    private ProgressBar progressBar;
    private Button btnClaim;
    private int token;
    /**
     * Counts ad clicks for this activity instance, so only the first two clicks start TaskService.
     */
    int clickCount =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_claim);
        //Check User Login Status
        if (!SharedPrefManager.getInstance(this).isLoggedIn()) {
            finish();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        //GET
        token = getIntent().getIntExtra("TOKEN",0);
        // A missing TOKEN reads as 0 and closes the screen, since the token is what TaskService
        // later receives.
        if (token == 0) {
            finish();
            return;
        }
        new CustomHeaderInt(this,"Claim Reward");
        //START APP
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        //Button
        btnClaim =findViewById(R.id.btnClaim);
        progressBar =findViewById(R.id.proLoad);
        btnClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner stays visible until either adDisplayed or adNotDisplayed hides it.
                showAd();
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }
    private void showAd()
    {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                // The button stays disabled after the ad closes, so the claim cannot be started
                // again from this screen instance.
                btnClaim.setEnabled(false);
            }

            @Override
            public void adDisplayed(Ad ad) {
                btnClaim.setEnabled(false);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void adClicked(Ad ad) {
                new AccountStatus(QuizClaim.this);
                clickCount++;
                // A third or later click still reruns AccountStatus and disables the button, but
                // starts no service.
                if (clickCount <=2){
                    Intent i = new Intent(getBaseContext(), TaskService.class);
                    i.putExtra("TOKEN",token);
                    startService(i);
                }
                btnClaim.setEnabled(false);
            }

            @Override
            public void adNotDisplayed(Ad ad) {
                // Only when no ad could be shown is the button re-enabled, allowing the user to
                // try again.
                progressBar.setVisibility(View.GONE);
                btnClaim.setEnabled(true);
                Toast.makeText(QuizClaim.this, "No Ads Found! - Try Again", Toast.LENGTH_SHORT).show();
            }
        });

    }

    //InValid
    public void invalidClickHappen() {
        StringRequest stringRequest =new StringRequest(
                Request.Method.GET,
                "https://rewards.example/api/v1/invalid-click.php"+ SharedPrefManager.getInstance(QuizClaim.this).getUsernameHash(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //converting response to json object
                try {
                    JSONObject obj = new JSONObject(response);
                    if (!obj.getBoolean("error")) {
                        Toast.makeText(QuizClaim.this, obj.getString("message"), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(QuizClaim.this, obj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        RequestHandler.getInstance(QuizClaim.this).addToRequestQueue(stringRequest);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // These run on each return to the screen, including when coming back from the ad.
        new AccountStatus(QuizClaim.this);
        new GeoLocationTask(QuizClaim.this);
        new CheckUpdate(QuizClaim.this);
    }
}
