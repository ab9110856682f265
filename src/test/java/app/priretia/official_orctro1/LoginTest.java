/*
 * Drives LoginActivity through its form against the backend that AppTestBase starts for each test,
 * then checks what a login leaves behind: the stored login, the device bound to the account, and
 * the next screen. Each submit goes through the real views and then waits on the Volley queue with
 * settle, so the assertions see the server's reply after it has been delivered.
 */
package app.priretia.official_orctro1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import app.priretia.official_orctro1.activity.HomeActivity;
import app.priretia.official_orctro1.utils.SharedPrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {
    /**
     * Launches a fresh LoginActivity on each call, so a second submit in one test starts with
     * empty fields and no earlier error. The settle after the click lets the login request, when
     * one is sent, finish before the caller asserts.
     */
    private LoginActivity submit(String mobile, String password) throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.etMobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        settle();
        return login;
    }

    @Test
    public void aGoodLoginStoresTheUserBindsTheDeviceAndOpensTheDashboard() throws Exception {
        LoginActivity login = submit(MOBILE, "pw1");
        SharedPrefManager prefs = SharedPrefManager.getInstance(app);
        assertTrue(prefs.isLoggedIn());
        assertEquals(MOBILE, prefs.getMobile());
        // The stored hash must equal the one the backend keeps for the account. The aid "device-1"
        // is the ANDROID_ID that AppTestBase writes into Settings, so this shows the login sent
        // the device id.
        assertEquals(backend.account(MOBILE).hash, prefs.getUserHash());
        assertEquals("device-1", backend.account(MOBILE).aid);
        assertTrue(login.isFinishing());
        next(login, HomeActivity.class);
    }

    @Test
    public void anEmptyFieldIsRefusedOnTheField() throws Exception {
        LoginActivity login = submit("", "pw1");
        assertEquals("Enter your mobile number", ((EditText) login.findViewById(R.id.etMobile)).getError());
        // A password of one space is refused like an empty one, so the check treats blank input as
        // empty.
        login = submit(MOBILE, " ");
        assertEquals("Enter your password", ((EditText) login.findViewById(R.id.etPassword)).getError());
        assertFalse(SharedPrefManager.getInstance(app).isLoggedIn());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = submit(MOBILE, "wrong");
        assertEquals("Wrong mobile number or password", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPrefManager.getInstance(app).isLoggedIn());
        // A refused login starts no activity and stores nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
