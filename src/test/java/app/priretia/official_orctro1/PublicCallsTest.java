/*
 * Exercises app-wide helpers that screens call (CallBacks, SharedPrefManager, AdsPrefManager and
 * ErrorCustom), one per test, against the backend that AppTestBase starts for each test. Each test
 * checks the effect where it lands: the account on the backend, the stored preferences, a started
 * intent, a toast, or a shown dialog.
 */
package app.priretia.official_orctro1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.util.Base64;
import android.widget.TextView;

import app.priretia.official_orctro1.activity.HomeActivity;
import app.priretia.official_orctro1.activity.cap.QuizClaim;
import app.priretia.official_orctro1.app.ErrorCustom;
import app.priretia.official_orctro1.utils.AdsPrefManager;
import app.priretia.official_orctro1.utils.SharedPrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class PublicCallsTest extends AppTestBase {
    @Test
    public void updateFCMPIDStoresThePushIdOrShowsTheError() throws Exception {
        login(MOBILE, "pw1");
        // useBackend has reset the CallBacks singleton, so this call creates it with the launched
        // screen as its context.
        CallBacks callBacks = CallBacks.getInstance(launch(LoginActivity.class, null));
        // getUsernameHash gives the query that carries the mobile and hash. The next call sends
        // the same shape with a hash that does not match.
        callBacks.updateFCMPID("push-1", SharedPrefManager.getInstance(app).getUsernameHash());
        settle();
        assertEquals("push-1", backend.account(MOBILE).pid);
        callBacks.updateFCMPID("push-2", "?email=" + MOBILE + "&hash=not-the-hash");
        settle();
        assertEquals("Invalid user, please log in again", ShadowToast.getTextOfLatestToast());
        // The refused update leaves the earlier push id on the account.
        assertEquals("push-1", backend.account(MOBILE).pid);
    }

    @Test
    public void deviceCallsGiveTheVersionTheModelsHashAndTheName() {
        // Build's static fields are overwritten by reflection so the device calls see a known
        // model. The expected name shows each word capitalised, so "samsung galaxy s9" becomes
        // "Samsung Galaxy S9".
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "samsung galaxy s9");
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "samsung");
        // This equals the seeded "version=4.0", which is the value CheckUpdate compares the
        // version name against.
        assertEquals("4.0", CallBacks.getInstance(app).appVersionName());
        assertEquals("966a5a2e4cb6b37d988741b8d347df59", CallBacks.getDeviceId());
        assertEquals("Samsung Galaxy S9", CallBacks.getDeviceData());
    }

    @Test
    public void logoutClearsTheLoginAndThePositionAndOpensLogin() throws Exception {
        login(MOBILE, "pw1"); // the application, not a screen, is the first to ask for it
        SharedPrefManager prefs = SharedPrefManager.getInstance(app);
        // Position 3 is set first so the test can show that logout also resets it to 0, not only
        // the login.
        prefs.updateCapPos(3);
        prefs.logout();
        assertFalse(prefs.isLoggedIn());
        assertEquals(0, prefs.getCapPos());
        // The login screen is started on the application rather than an activity, so the intent is
        // read from the application's shadow.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void invalidClicksFromQuizAndClaimAreCountedAndShownOnTheDashboard() throws Exception {
        login(MOBILE, "pw1");
        // Token 1 is arbitrary here. One invalid click from QuizActivity and one from QuizClaim
        // give the count of 2 that the dashboard shows afterwards.
        QuizTest.quiz(1).invalidClickHappen();
        settle();
        assertEquals("Invalid click recorded", ShadowToast.getTextOfLatestToast());
        launch(QuizClaim.class, new Intent(app, QuizClaim.class).putExtra("TOKEN", 1)).invalidClickHappen();
        settle();
        assertEquals("2", HomeTest.text(launch(HomeActivity.class, null), R.id.tv_invalid_work));
    }

    @Test
    public void adsPrefManagerRoundTripsWhatACallerStores() {
        AdsPrefManager ads = AdsPrefManager.getInstance(app);
        // The caller stores Base64 text and the getters return it decoded. Storing only the
        // interstitial leaves isHaveData false, and it turns true once the banner is stored too.
        ads.storeAd_int(Base64.encodeToString("int-1".getBytes(), Base64.DEFAULT));
        assertFalse(ads.isHaveData());
        ads.storeAd_ban(Base64.encodeToString("ban-1".getBytes(), Base64.DEFAULT));
        assertTrue(ads.isHaveData());
        assertEquals("ban-1", ads.getBanOne());
        assertEquals("int-1", ads.getIntOne());
        ads.clear();
        assertFalse(ads.isHaveData());
    }

    @Test
    public void errorCustomShowsTheMessageAndItsButtonDismissesIt() throws Exception {
        LoginActivity screen = launch(LoginActivity.class, null);
        // With these flags, the exit button only dismisses the dialog and leaves the screen
        // running.
        new ErrorCustom(screen, true, false, "Oops");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Oops", ((TextView) dialog.findViewById(R.id.tvErrorText)).getText().toString());
        dialog.findViewById(R.id.error_exit).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
    }
}
