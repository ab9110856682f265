/*
 * Main dashboard for a logged-in user. It shows balance, name, mobile number, invalid-work count
 * and today's claim count, and opens the quiz, history, withdraw, team, payment and notice
 * screens. Startup sets up the ad SDK and the consent record, then sends users who are not logged
 * in to LoginActivity. The dashboard comes from one GET keyed by the stored username hash. It runs
 * from onCreate, from pull-to-refresh and from every onResume, which also builds the account,
 * location, device, maintenance and update checks. Starting a quiz first asks the server for
 * permission and only then opens QuizActivity with the returned values.
 */
package app.priretia.official_orctro1.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.priretia.official_orctro1.LoginActivity;
import app.priretia.official_orctro1.R;
import app.priretia.official_orctro1.activity.cap.QuizActivity;
import app.priretia.official_orctro1.app.AccountStatus;
import app.priretia.official_orctro1.app.CheckDevice;
import app.priretia.official_orctro1.app.CheckUpdate;
import app.priretia.official_orctro1.app.ErrorCustom;
import app.priretia.official_orctro1.app.Fop;
import app.priretia.official_orctro1.app.GeoLocationTask;
import app.priretia.official_orctro1.app.Maintenance;
import app.priretia.official_orctro1.constant.Constants;
import app.priretia.official_orctro1.utils.RequestHandler;
import app.priretia.official_orctro1.utils.SharedPrefManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.startapp.sdk.adsbase.StartAppSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {
    /**
     * Filled from the dashboard response in callHomeDatas. The mobile number comes from
     * SharedPrefManager, not from the server.
     */
    private TextView tvUserBalance ,tvUserName, tvUserMobile, tvInvalid, tvTodayClaim;
    private ProgressBar proLoad;
    private SwipeRefreshLayout swipeRefreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is set up before the login check, so it runs even when the activity closes
        // straight away.
        StartAppSDK.init(this, Constants.START_APP_ID);
        StartAppSDK.setTestAdsEnabled(false);
        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                true);

        setContentView(R.layout.activity_home);
        // Android skips onStart and onResume for an activity finished inside onCreate. The early
        // return therefore keeps onResume from touching views that were never looked up.
        if (!SharedPrefManager.getInstance(HomeActivity.this).isLoggedIn()){
            finish();
            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            return;
        }

        tvUserBalance = findViewById(R.id.tv_user_balance);
        tvUserName = findViewById(R.id.tv_user_name);
        tvUserMobile = findViewById(R.id.tv_user_mobile);
        tvInvalid = findViewById(R.id.tv_invalid_work);
        tvTodayClaim = findViewById(R.id.tv_today_claim);
        proLoad = findViewById(R.id.proHomeTop);
        new Fop(this);

        swipeRefreshLayout = findViewById(R.id.swipe);
        // A pull gesture reloads the same data as the first load; callHomeDatas ends the refresh
        // animation in both its callbacks.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dataUpdateDash();
            }
        });
        // onResume calls this as well, so on a fresh start the dashboard request is sent twice.
        dataUpdateDash();
        ImageView noticeBtn = findViewById(R.id.toolbar_img_notice);
        noticeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this,ActivityNotice.class));
            }
        });
        Button btn_play_gen = findViewById(R.id.btn_play_general);
        btn_play_gen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQuiz(Constants.QUIZ_GLOBAL);
            }
        });
        Button btn_play_spo = findViewById(R.id.btn_play_sport);
        btn_play_spo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQuiz(Constants.QUIZ_SPORT);
            }
        });
        LinearLayout btnWorkHistory = findViewById(R.id.btnHomeWorkHistory);
        btnWorkHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, WorkHistory.class));
            }
        });
        LinearLayout btnWithdraw = findViewById(R.id.btnHomeWithdraw);
        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, TopUp.class));
            }
        });
        LinearLayout btnIcoReferral = findViewById(R.id.btnHomeRefer);
        btnIcoReferral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this ,MyTeam.class));
            }
        });
        LinearLayout btnIcoPayHis = findViewById(R.id.btnHomePaymentHistory);
        btnIcoPayHis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, PaymentHistory.class));
            }
        });
        LinearLayout btnCommunity = findViewById(R.id.btnHomeFacebook);
        btnCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.TELEGRAM_CHANNEL)));
            }
        });
        //Developer Button
        TextView tvDeveloper = findViewById(R.id.developerLicense);
        tvDeveloper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/")));
            }
        });

    }

    /**
     * Turns on both loading indicators, then sends the GET. Each callback turns them off again, so
     * the spinner never stays up after a reply or a failure.
     */
    private void callHomeDatas(){
        swipeRefreshLayout.setRefreshing(true);
        proLoad.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://backend.example/priretia/api/v1/user_data.php"+ SharedPrefManager.getInstance(HomeActivity.this).getUsernameHash(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (!obj.getBoolean("error")) {
                        // Only the first element of the "datas" array is read. A missing key
                        // throws JSONException, which is logged, and the fields set before it keep
                        // their new values.
                        JSONObject object = obj.getJSONArray("datas").getJSONObject(0);
                        tvUserName.setText(object.getString("fname"));
                        tvUserBalance.setText(object.getString("point"));
                        tvUserMobile.setText(SharedPrefManager.getInstance(HomeActivity.this).getMobile());
                        tvInvalid.setText(object.getString("invalid_click"));
                        tvTodayClaim.setText(object.getString("cap_claim"));

                    } else {
                        Toast.makeText(HomeActivity.this, obj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a parse failure too, because it sits after the catch block.
                proLoad.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
                proLoad.setVisibility(View.GONE);
                // Network errors open ErrorCustom with the Volley error text appended to the
                // message.
                new ErrorCustom(HomeActivity.this,true,false,"Something Went Wrong!"+error);
            }
        });

        RequestHandler.getInstance(HomeActivity.this).addToRequestQueue(stringRequest);
    }

    //Start New CAP
    private void startQuiz(String type){
        // The server decides whether a quiz may start; the type is not sent, only forwarded to
        // QuizActivity if the server allows it.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://backend.example/priretia/api/v1/cap-start.php"+ SharedPrefManager.getInstance(HomeActivity.this).getUsernameHash(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getBoolean("error")){
                        // QuizActivity receives the server message under "INT", the integers
                        // "target" and "token", and the type chosen by the button. A missing or
                        // non-integer field throws before the activity starts.
                        startActivity(new Intent(HomeActivity.this, QuizActivity.class)
                                .putExtra("INT",jsonObject.getString("message"))
                                .putExtra("TARGET", jsonObject.getInt("target"))
                                .putExtra("TOKEN", jsonObject.getInt("token"))
                                .putExtra("TYPE",type)
                        );

                    }else{
                        // A refusal, such as a reached limit, is shown in an error dialog with the
                        // server's message; confirming only dismisses it.
                        final SweetAlertDialog pDialog = new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.ERROR_TYPE);
                        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        pDialog.setTitleText(" ");
                        pDialog.setContentText(jsonObject.getString("message"));
                        pDialog.setCancelable(true);
                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        });
                        pDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures are shown to the user as a toast as well as logged, unlike in
                    // callHomeDatas.
                    Toast.makeText(HomeActivity.this, "Exception"+e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                new ErrorCustom(HomeActivity.this, true, false,"Error-"+error);
            }
        });

        RequestHandler.getInstance(HomeActivity.this).addToRequestQueue(stringRequest);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, so balances are fresh after coming
        // back from a quiz or withdrawal.
        dataUpdateDash();
        // These helpers are built for their side effects each time the screen resumes; no
        // reference to them is kept.
        new AccountStatus(this);
        new GeoLocationTask(this);
        new CheckDevice(this);
        new Maintenance(this);
        new CheckUpdate(this);
    }

    /**
     * Single entry point for every dashboard refresh: onCreate, the swipe gesture and onResume.
     */
    private void dataUpdateDash(){
        callHomeDatas();
    }
}
