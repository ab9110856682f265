/*
 * Plays the quiz flow end to end. HomeActivity gets a start token from the backend, QuizActivity
 * runs questions up to the target, QuizClaim shows ads, and TaskService sends the claim that
 * credits the reward. The tests move the main looper by hand with idle and idleFor to get past the
 * delays between questions and before the service's request, then call settle to wait for Volley.
 * Right and wrong choices are found by matching the shown text against QuizGlobal's question and
 * answer arrays, not by fixed button positions.
 */
package app.priretia.official_orctro1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.priretia.official_orctro1.activity.HomeActivity;
import app.priretia.official_orctro1.activity.cap.QuizActivity;
import app.priretia.official_orctro1.activity.cap.QuizClaim;
import app.priretia.official_orctro1.constant.Constants;
import app.priretia.official_orctro1.utils.QuizGlobal;
import app.priretia.official_orctro1.utils.SharedPrefManager;
import app.priretia.official_orctro1.utils.TaskService;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class QuizTest extends AppTestBase {
    private static final int[] CHOICES = {R.id.choice1, R.id.choice2, R.id.choice3, R.id.choice4};

    /**
     * Gets a start token straight from the backend with the stored user's query, skipping
     * HomeActivity, so the quiz and claim tests can begin at that step.
     */
    private int token() throws Exception {
        return new JSONObject(http("cap-start.php" + SharedPrefManager.getInstance(app).getUsernameHash(), null)).getInt("token");
    }

    /**
     * Static so PublicCallsTest can reuse it. The extras match those the play buttons send, as the
     * first test checks: INT, TARGET 2, the token, and the general quiz type.
     */
    static QuizActivity quiz(int token) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the host's part: media info for the two sounds
        for (int raw : new int[] {R.raw.right, R.raw.wrong}) {
            // Robolectric's ShadowMediaPlayer refuses a data source that has no registered
            // MediaInfo. Each sound is registered with a 500 ms duration and no preparation delay,
            // so the players can prepare and play.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + raw),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        return launch(QuizActivity.class, new Intent(app, QuizActivity.class).putExtra("INT", "limmoHeart")
                .putExtra("TARGET", 2).putExtra("TOKEN", token).putExtra("TYPE", Constants.QUIZ_GLOBAL));
    }

    /** The shown choice that is (or is not) the shown question's answer. */
    private Button choice(QuizActivity quiz, boolean right) {
        // Looks up the shown question in mQuestions and takes the answer at the same index of
        // mCorrectAnswers. A question text missing from the array gives index -1, and the lookup
        // then throws.
        String question = HomeTest.text(quiz, R.id.question);
        String answer = QuizGlobal.mCorrectAnswers[Arrays.asList(QuizGlobal.mQuestions).indexOf(question)];
        for (int id : CHOICES) {
            Button b = quiz.findViewById(id);
            // With right true this returns the first button whose text is the answer, and with
            // right false the first whose text is not.
            if (b.getText().toString().equals(answer) == right) return b;
        }
        throw new AssertionError("no such choice");
    }

    private boolean shows(Button b, int drawable) {
        // getDrawable returns a new Drawable on each call, but drawables loaded from the same
        // resource share one ConstantState, so comparing states tells which resource the
        // background uses.
        return b.getBackground().getConstantState() == ContextCompat.getDrawable(b.getContext(), drawable).getConstantState();
    }

    /**
     * Clicks the first child of the latest dialog's content view, which is the ad's view.
     */
    private static void clickAd() {
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    @Test
    public void bothPlayButtonsStartAQuizOfTheirType() throws Exception {
        login(MOBILE, "pw1");
        HomeActivity home = launch(HomeActivity.class, null);
        // Both buttons are clicked on the same HomeActivity, and each click's intent is taken from
        // the queue right after it.
        for (int button : new int[] {R.id.btn_play_general, R.id.btn_play_sport}) {
            home.findViewById(button).performClick();
            settle();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(QuizActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("limmoHeart", intent.getStringExtra("INT"));
            assertEquals(2, intent.getIntExtra("TARGET", 0));
            assertNotEquals(0, intent.getIntExtra("TOKEN", 0));
            assertEquals(button == R.id.btn_play_general ? Constants.QUIZ_GLOBAL : Constants.QUIZ_SPORT, intent.getStringExtra("TYPE"));
        }
    }

    @Test
    public void aRefusedStartShowsTheServersMessage() throws Exception {
        login(MOBILE, "pw1");
        // Setting capClaim to 1 meets the seeded daily_limit of 1, so the start is refused with
        // the server's message.
        backend.account(MOBILE).capClaim = 1;
        HomeActivity home = launch(HomeActivity.class, null);
        home.findViewById(R.id.btn_play_sport).performClick();
        settle();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Today's limit is over. Come back tomorrow!",
                ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aQuizIsPlayedToItsTargetAndOffersTheClaim() throws Exception {
        login(MOBILE, "pw1");
        int token = token();
        QuizActivity quiz = quiz(token);
        // The state reads position/target and starts at 0 of 2.
        assertEquals("0/2", HomeTest.text(quiz, R.id.tvQuizState));

        Button right = choice(quiz, true);
        // The button's text becomes a distinct String object with the same content. The click
        // still counts as right, so the activity compares the text by value.
        right.setText(new String(right.getText().toString())); // the answer's text, in another String object
        right.performClick();
        assertTrue(shows(right, R.drawable.dr_quiz_round_right));
        assertTrue(ReflectionHelpers.<MediaPlayer>getField(quiz, "mdpRight").isPlaying());
        // One right answer gives a score of 3. A later wrong answer keeps it at 3, and a second
        // right answer makes it 6, so each right answer adds 3.
        assertEquals("3", HomeTest.text(quiz, R.id.tvQuizScore));
        // Idling runs the tasks posted by the click, which show the ad dialog while the choices
        // stay disabled.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertFalse(right.isEnabled());
        // Eleven seconds pass the delay before the next question: the state moves to 1/2, the
        // position 1 is saved in the preferences, and the choices are enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("1/2", HomeTest.text(quiz, R.id.tvQuizState));
        assertEquals(1, SharedPrefManager.getInstance(app).getCapPos());
        assertTrue(right.isEnabled());

        Button wrong = choice(quiz, false);
        wrong.performClick();
        assertTrue(shows(wrong, R.drawable.dr_quiz_round_wrong));
        // After a wrong pick, the right choice is also marked with the right background.
        assertTrue(shows(choice(quiz, true), R.drawable.dr_quiz_round_right));
        assertEquals("3", HomeTest.text(quiz, R.id.tvQuizScore));
        // A wrong answer still moves the state on, here to 2/2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("2/2", HomeTest.text(quiz, R.id.tvQuizState));

        // The answer given while 2/2 is shown ends the game, and the game-over dialog shows the
        // total of two right answers, 3 + 3 = 6.
        choice(quiz, true).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Dialog gameOver = ShadowDialog.getLatestDialog();
        assertEquals("6", ((TextView) gameOver.findViewById(R.id.tvQuizScoreGO)).getText().toString());
        // The convert button opens QuizClaim with the same token the quiz was started with.
        gameOver.findViewById(R.id.btnQuizConvertScore).performClick();
        Intent claim = shadowOf(quiz).getNextStartedActivity();
        assertEquals(QuizClaim.class.getName(), claim.getComponent().getClassName());
        assertEquals(token, claim.getIntExtra("TOKEN", 0));
    }

    @Test
    public void backBeforeTheTargetShowsTheScoreAndCloses() throws Exception {
        login(MOBILE, "pw1");
        QuizActivity quiz = quiz(token());
        // Backing out before the target shows the same dialog, but its button reads "Close" and
        // finishes the quiz.
        quiz.onBackPressed();
        Dialog gameOver = ShadowDialog.getLatestDialog();
        Button close = gameOver.findViewById(R.id.btnQuizConvertScore);
        assertEquals("Close", close.getText().toString());
        close.performClick();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void aClaimAfterTheAdAddsTheRewardOnceAndResetsThePosition() throws Exception {
        login(MOBILE, "pw1");
        // Position 2 equals the target, as if the quiz had just been played through.
        SharedPrefManager.getInstance(app).updateCapPos(2);
        int token = token();
        QuizClaim claim = launch(QuizClaim.class, new Intent(app, QuizClaim.class).putExtra("TOKEN", token));
        claim.findViewById(R.id.btnClaim).performClick();
        // The claim button stays disabled once clicked, while the ads are shown.
        assertFalse(claim.findViewById(R.id.btnClaim).isEnabled());
        // After three ad clicks two service starts are queued, the first carrying the token, and
        // none follow.
        for (int i = 0; i < 3; i++) clickAd();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(token, service.getIntExtra("TOKEN", 0));
        assertNotNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStartedService());

        // not sticky: a restart after the process is killed gets the same intent again, never null
        assertEquals(Service.START_REDELIVER_INTENT, Robolectric.buildService(TaskService.class, service).create().get().onStartCommand(service, 0, 1));
        // Ten seconds pass the delay before TaskService sends its request, and settle then waits
        // for the reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        // The reward of 5 comes from the seeded "reward=5". The balance goes from the seeded 120
        // to 125, and the new income is the third entry after the two seeded ones.
        assertEquals("5 points added to your balance", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SharedPrefManager.getInstance(app).getCapPos());
        assertEquals("125", HomeTest.text(launch(HomeActivity.class, null), R.id.tv_user_balance));
        assertEquals("Quiz Reward", backend.account(MOBILE).incomes.get(2).get("name"));

        // the token is spent: a second claim is refused
        Robolectric.buildService(TaskService.class, service).create().startCommand(0, 2);
        // The second start reuses the same intent with startId 2, so it sends the same token
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        assertEquals("This reward is already claimed or not yours", ShadowToast.getTextOfLatestToast());
        // The refused claim leaves the balance at 125.
        assertEquals(125, backend.account(MOBILE).point);
    }
}
