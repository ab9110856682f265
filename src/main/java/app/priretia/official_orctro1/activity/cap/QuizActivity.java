/*
 * Runs a timed, ad-supported multiple-choice quiz for a logged-in user and hands off to the reward
 * claim screen once enough questions have been played. onCreate validates the launching intent,
 * loads a random question from QuestionLibrary and wires four answer buttons to answerStatus. The
 * first answer starts an 11-second CountDownTimer, which shows an interstitial ad on its first
 * tick and, on finish, either ends the game or loads the next question. The progress count
 * (quizCount) advances only when an ad was displayed during that countdown, and it is persisted
 * through SharedPrefManager so it carries over between sessions.
 */
package app.priretia.official_orctro1.activity.cap;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.priretia.official_orctro1.LoginActivity;
import app.priretia.official_orctro1.R;
import app.priretia.official_orctro1.app.AccountStatus;
import app.priretia.official_orctro1.app.CheckUpdate;
import app.priretia.official_orctro1.app.CustomHeaderInt;
import app.priretia.official_orctro1.app.ErrorCustom;
import app.priretia.official_orctro1.app.GeoLocationTask;
import app.priretia.official_orctro1.constant.Constants;
import app.priretia.official_orctro1.utils.QuestionLibrary;
import app.priretia.official_orctro1.utils.RequestHandler;
import app.priretia.official_orctro1.utils.SharedPrefManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.vaibhavlakhera.circularprogressview.CircularProgressView;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizActivity extends AppCompatActivity {
    private TextView scoreTV,stateTV,mQuestionView;
    private Button mButtonChoice1;
    private Button mButtonChoice2;
    private Button mButtonChoice3;
    private Button mButtonChoice4;
    private CountDownTimer  timer ;
    private CircularProgressView progressTimer;
    private MediaPlayer mdpRight,mdpWrong;
    /**
     * Text of the correct choice for the question on screen; answers are judged by comparing a
     * button's text with it, so two choices with identical text would both count as correct.
     */
    private String mAnswer;
    private StartAppAd startAppAd;
    /**
     * mQuestionNumber always holds the index of the next question to show, not the current one;
     * quizCount is the persisted number of completed rounds, and token is passed on to QuizClaim.
     */
    private int mQuestionNumber,token,quizCount;
    private QuestionLibrary mQuestionLibrary;
    /**
     * trg is overwritten in onCreate from the TARGET extra and serves both as the round goal and
     * as the upper bound for random question indexes; the score grows by 3 per correct answer.
     */
    protected int trg = 30,quiz_play_score=0;
    /**
     * answerSelected makes the next timer tick lock the buttons, timerRunning stops repeated
     * clicks from restarting the countdown, and ads_open records whether an interstitial was
     * displayed during the current round.
     */
    protected boolean answerSelected =false,timerRunning =false,ads_open =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_main);

        //Check User Login Status
        if (!SharedPrefManager.getInstance(this).isLoggedIn()) {
            // finish() comes before startActivity, so the quiz is removed from the back stack and
            // the login screen replaces it.
            finish();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        //GET
        String intCheck = getIntent().getStringExtra("INT");
        token = getIntent().getIntExtra("TOKEN",0);
        // TARGET defaults to 0 when absent, and that value is not checked here.
        trg = getIntent().getIntExtra("TARGET",0);
        String type= getIntent().getStringExtra("TYPE");
        // The activity runs only when the INT extra equals a fixed marker string and a nonzero
        // TOKEN is supplied; otherwise it closes before any ads or views are set up.
        if (intCheck == null || intCheck.isEmpty() || !intCheck.equals("limmoHeart") || token == 0) {
           finish();
           return;
        }
        //Start App Ads
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        //Question Library
        mQuestionLibrary = new QuestionLibrary(type);
        // QuestionLibrary has already received the raw type, so this renaming affects only the
        // header title.
        if (type.equals(Constants.QUIZ_SPORT)){
            type="IQ Knowledge";
        }else if (type.equals(Constants.QUIZ_GLOBAL)){
            type="General Quiz";
        }
        //Header
        new CustomHeaderInt(this,type);
        //Question Position
        double rand =Math.random();
        // Picks an index from 1 to trg-1: with trg=30, rand=0.5 gives floor(0.5*29)+1 = 14+1 = 15,
        // and rand just below 1 gives 28+1 = 29.
        mQuestionNumber = (int)Math.round(Math.floor(rand * (trg-1)) + 1);
        // Resumes the round count saved by playNext in an earlier session.
        quizCount = SharedPrefManager.getInstance(this).getCapPos();

        mQuestionView = findViewById(R.id.question);
        mButtonChoice1 = findViewById(R.id.choice1);
        mButtonChoice2 = findViewById(R.id.choice2);
        mButtonChoice3 = findViewById(R.id.choice3);
        mButtonChoice4 = findViewById(R.id.choice4);
        //Score & State
        scoreTV =findViewById(R.id.tvQuizScore);
        stateTV =findViewById(R.id.tvQuizState);
        //Progress Timer
        progressTimer =findViewById(R.id.progressView);
        //Load Questions
        stateTV.setText(quizCount+"/"+trg);
        // The views must be bound before this call because updateQuestion writes to them, and it
        // also picks the index for the following question.
        updateQuestion();
        //Audio
        mdpWrong =MediaPlayer.create(this,R.raw.wrong);
        mdpRight =MediaPlayer.create(this,R.raw.right);
        //Button Click -1
        mButtonChoice1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button handler repeats this same check: the button's label against mAnswer,
                // with the result passed to answerStatus.
                if(mButtonChoice1.getText().toString().equals(mAnswer)){
                    answerStatus(true,mButtonChoice1);
                }else{
                    answerStatus(false,mButtonChoice1);
                }
            }
        });
        //Button Click -2
        mButtonChoice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mButtonChoice2.getText().toString().equals(mAnswer)){
                    answerStatus(true,mButtonChoice2);
                }else{
                    answerStatus(false,mButtonChoice2);
                }
            }
        });
        //Button Click -3
        mButtonChoice3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mButtonChoice3.getText().toString().equals(mAnswer)){
                    answerStatus(true,mButtonChoice3);
                }else{
                    answerStatus(false,mButtonChoice3);
                }
            }
        });
        //Button Click -4
        mButtonChoice4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mButtonChoice4.getText().toString().equals(mAnswer)){
                    answerStatus(true,mButtonChoice4);
                }else{
                    answerStatus(false,mButtonChoice4);
                }
            }
        });
        //Timer
        timer=new CountDownTimer(11000,1000){
            @Override
            public void onTick(long l) {
                // The first tick of each countdown has timerRunning still false, so the
                // interstitial and a fresh banner are requested once per round.
                if(!timerRunning){
                    showAd();
                    loadBanner();
                }
                timerRunning =true;
                // The cast binds to l before the division, which is harmless here. The remaining
                // milliseconds become whole seconds and then elapsed seconds: at the first tick
                // l≈11000 gives p=11 and t=0, and at l=3000 it gives p=3 and t=8.
                int p = (int) l/1000;
                int t =11 - p;
                progressTimer.setProgress(t,true);
                if(answerSelected){
                    btnEnable(false);
                }
            }
            @Override
            public void onFinish() {
                timerRunning =false;
                progressTimer.setProgress(0,true);
                // The game-over dialog opens only once the target count is reached and some points
                // were scored; otherwise the next question loads immediately.
                if(quizCount >= trg && quiz_play_score>0){
                   gameOver(quiz_play_score);
                }else{
                    updateQuestion();
                    // The round counts toward the target only if adDisplayed fired during this
                    // countdown.
                    if(ads_open){
                        playNext();
                    }
                }
                // The buttons are unlocked and the round flags cleared so that the next answer can
                // start a new countdown.
                btnEnable(true);
                answerSelected =false;
                ads_open =false;
            }
        };

        new AccountStatus(this);
        new GeoLocationTask(this);
        new CheckUpdate(this);

        loadBanner();
    }

    /**
     * Each call builds a new banner and adds it to bannerQuiz; the listener shows the surrounding
     * container when an ad arrives and hides it when none does.
     */
    private void loadBanner() {

        final LinearLayout lytAdsContainer = findViewById(R.id.lytAdsContainer);

        RelativeLayout bannerQuiz =findViewById(R.id.bannerQuiz);

        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        Banner startAppBanner = new Banner(this, new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                Log.d("6060", "onReceiveAd: adsLoaded");
                lytAdsContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                Log.d("6060", "onReceiveAd: failed");
                lytAdsContainer.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View view) {

            }

            @Override
            public void onImpression(View view) {

            }
        });

        bannerQuiz.addView(startAppBanner, bannerParameters);
    }

    private void updateQuestion() {
        resetButtonBackground();
        // The text and the answer both come from the current mQuestionNumber, so these reads must
        // come before the index is rerolled below.
        mQuestionView.setText(mQuestionLibrary.getQuestion(mQuestionNumber));
        mButtonChoice1.setText(mQuestionLibrary.getChoice1(mQuestionNumber));
        mButtonChoice2.setText(mQuestionLibrary.getChoice2(mQuestionNumber));
        mButtonChoice3.setText(mQuestionLibrary.getChoice3(mQuestionNumber));
        mButtonChoice4.setText(mQuestionLibrary.getChoice4(mQuestionNumber));
        mAnswer = mQuestionLibrary.getCorrectAnswer(mQuestionNumber);
        double rand =Math.random();
        // Uses the same 1..trg-1 formula as onCreate, and repeats are possible because nothing
        // tracks which questions have been shown.
        mQuestionNumber = (int)Math.round(Math.floor(rand * (trg-1)) + 1);
    }

    /**
     * On hide, the next interstitial is preloaded for the following round; on display, ads_open is
     * set so that onFinish advances quizCount.
     */
    private void showAd()
    {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                startAppAd.loadAd();
            }

            @Override
            public void adDisplayed(Ad ad) {
                ads_open =true;
            }

            @Override
            public void adNotDisplayed(Ad ad) {
                Toast.makeText(QuizActivity.this, "No Ads Found! - Try Again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void adClicked(Ad ad) {

            }
        });

    }

    private void updateScore(){
       // Each correct answer adds 3 points, so four correct answers show 12.
       quiz_play_score+=3;
        scoreTV.setText(String.valueOf(quiz_play_score));
    }

    private void answerStatus(boolean status, Button button){
        answerSelected =true;
     // Only an answer given while no countdown is running starts the timer; later clicks in the
     // same round only change colours and the score until the next tick disables the buttons.
     if(!timerRunning){
         timer.start();
     }
     if(status){
         mdpRight.start();
         button.setBackground(ContextCompat.getDrawable(this, R.drawable.dr_quiz_round_right));
         updateScore();
     }else{
         mdpWrong.start();
         button.setBackground(ContextCompat.getDrawable(this, R.drawable.dr_quiz_round_wrong));
         // After a wrong pick, whichever choice matches mAnswer is also marked green so the
         // correct answer is visible.
         if(mButtonChoice1.getText().toString().equals(mAnswer)){
             mButtonChoice1.setBackground(ContextCompat.getDrawable(this, R.drawable.dr_quiz_round_right));
         }else if(mButtonChoice2.getText().toString().equals(mAnswer)){
             mButtonChoice2.setBackground(ContextCompat.getDrawable(this, R.drawable.dr_quiz_round_right));
         }else if(mButtonChoice3.getText().toString().equals(mAnswer)){
             mButtonChoice3.setBackground(ContextCompat.getDrawable(this, R.drawable.dr_quiz_round_right));
         }else if(mButtonChoice4.getText().toString().equals(mAnswer)){
             mButtonChoice4.setBackground(ContextCompat.getDrawable(this, R.drawable.dr_quiz_round_right));
         }
     }
    }

    /**
     * Bumps the round count, refreshes the "count/target" label (for example 7/30) and saves the
     * count so that it survives restarts.
     */
    private void playNext(){
        quizCount +=1;
        stateTV.setText(quizCount+"/"+trg);
        SharedPrefManager.getInstance(this).updateCapPos(quizCount);
    }

    void btnEnable(boolean status){
        if(status){
            mButtonChoice1.setEnabled(true);
            mButtonChoice2.setEnabled(true);
            mButtonChoice3.setEnabled(true);
            mButtonChoice4.setEnabled(true);
        }else{
            mButtonChoice1.setEnabled(false);
            mButtonChoice2.setEnabled(false);
            mButtonChoice3.setEnabled(false);
            mButtonChoice4.setEnabled(false);
        }
    }

    /**
     * Runs at the start of every question to clear the green and red marks left by answerStatus.
     */
    void resetButtonBackground(){
        mButtonChoice1.setBackground(ContextCompat.getDrawable(this, R.drawable.dr_quiz_button_round_shape));
        mButtonChoice2.setBackground(ContextCompat.getDrawable(this, R.drawable.dr_quiz_button_round_shape));
        mButtonChoice3.setBackground(ContextCompat.getDrawable(this, R.drawable.dr_quiz_button_round_shape));
        mButtonChoice4.setBackground(ContextCompat.getDrawable(this, R.drawable.dr_quiz_button_round_shape));
    }

    private void gameOver(int score){
        AlertDialog.Builder alertDialog =new AlertDialog.Builder(this);
        // The dialog cannot be dismissed by touching outside it or with back, so one of its
        // buttons is the only way out.
        alertDialog.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.lyt_quiz_game_over,null);
        alertDialog.setView(view);
        final AlertDialog dialog = alertDialog.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        TextView scoreTV =view.findViewById(R.id.tvQuizScoreGO);
        scoreTV.setText(String.valueOf(score));

        Button btnContinue = view.findViewById(R.id.btnQuizConvertScore);
        // Below the target the button is relabelled Close and ends the activity; at or above the
        // target it opens QuizClaim with the same token.
        if(quizCount <trg){
            btnContinue.setText("Close");
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
        }else{
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(QuizActivity.this,QuizClaim.class).putExtra("TOKEN",token));
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The countdown is cancelled so that onFinish cannot run against a destroyed activity.
        if(timerRunning){
            timer.cancel();
        }
        if(mdpRight!=null){
            mdpRight.release();
            mdpWrong.release();
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it shows the game-over dialog with the current
        // score.
        gameOver(quiz_play_score);
    }
    //InValid
    public void invalidClickHappen() {
        // Sends a GET to the invalid-click endpoint with the user's name hash appended and shows
        // the server's message whether or not its error flag is set; a network failure shows a
        // toast and an ErrorCustom dialog.
        StringRequest stringRequest =new StringRequest(
                Request.Method.GET,
                "https://rewards.example/api/v1/invalid-click.php"+ SharedPrefManager.getInstance(QuizActivity.this).getUsernameHash(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //converting response to json object
                try {
                    JSONObject obj = new JSONObject(response);
                    if (!obj.getBoolean("error")) {
                        Toast.makeText(QuizActivity.this, obj.getString("message"), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(QuizActivity.this, obj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Invalid- Error" + error.getMessage(), Toast.LENGTH_LONG).show();
                new ErrorCustom(QuizActivity.this,true,false,"Something Went Wrong!"+error);
            }
        });
        RequestHandler.getInstance(QuizActivity.this).addToRequestQueue(stringRequest);
    }

}
