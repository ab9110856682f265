/*
 * Runs each startup check against the test backend on a launched login screen and asserts which
 * dialog title, if any, the check leaves behind. Each test first sets up its condition: logging
 * in, changing the device id or country, or restarting the backend with an override line. It then
 * passes the check's constructor to run. Where no dialog is expected, the test reads back the
 * server's side effect or the toast instead.
 */
package app.priretia.official_orctro1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import app.priretia.official_orctro1.app.AccountStatus;
import app.priretia.official_orctro1.app.CheckDevice;
import app.priretia.official_orctro1.app.CheckUpdate;
import app.priretia.official_orctro1.app.Fop;
import app.priretia.official_orctro1.app.GeoLocationTask;
import app.priretia.official_orctro1.app.Maintenance;
import app.priretia.official_orctro1.utils.SharedPrefManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ChecksTest extends AppTestBase {
    /** Runs the check on a screen; gives the title of the blocking dialog it left, or null. */
    private String run(Consumer<Activity> check) throws Exception {
        // Resetting first stops a dialog from an earlier run being taken as this run's dialog.
        ShadowDialog.reset();
        // LoginActivity only provides a live context for the check's dialog; no login happens
        // through it.
        Activity screen = launch(LoginActivity.class, null);
        check.accept(screen);
        // The check only queues its request, so the looper must run until the reply is delivered
        // before any dialog can exist.
        settle();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        if (dialog == null) return null;
        assertTrue(dialog.isShowing());
        // A blocking dialog must not be dismissible with the back key.
        assertFalse(shadowOf(dialog).isCancelable());
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
    }

    @Test
    public void checkDeviceBlocksAnAccountBoundToAnotherDevice() throws Exception {
        login(MOBILE, "pw1");
        // login bound the account to device-1 through aid, so the changed Android id makes this
        // look like a different device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-2");
        assertEquals("Duplicate Account Detect!", run(CheckDevice::new));
    }

    @Test
    public void accountStatusBlocksAnAccountNotActive() throws Exception {
        login("01700000003", "pw3");
        // The third seeded account is expected to be blocked.
        assertEquals("Account Blocked!", run(AccountStatus::new));
    }

    @Test
    public void maintenanceBlocksWhileTheServerSaysSo() throws Exception {
        // The extra line overrides the seed's maintenance=0.
        useBackend("maintenance=1");
        assertEquals("Under Maintenance!", run(Maintenance::new));
    }

    @Test
    public void checkUpdateBlocksAnotherVersion() throws Exception {
        // A server version other than the app's own version name must raise the update dialog.
        useBackend("version=4.1");
        assertEquals("Update Available!", run(CheckUpdate::new));
    }

    @Test
    public void geoLocationTaskBlocksAnotherCountryCaseAside() throws Exception {
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        // The seed's country is "bd", so "BD" passes because the comparison ignores case, while
        // "in" blocks.
        shadowOf(tm).setNetworkCountryIso("BD");
        assertNull(run(GeoLocationTask::new));
        shadowOf(tm).setNetworkCountryIso("in");
        assertEquals("Not Available!", run(GeoLocationTask::new));
    }

    @Test
    public void fopSendsTheDevicesIdAndName() throws Exception {
        login(MOBILE, "pw1");
        // A model name with a space and "&" checks that the name reaches the server intact through
        // the query encoding.
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "Pixel 7 & Co");
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "google");
        assertNull(run(Fop::new));
        assertEquals(CallBacks.getDeviceId(), backend.account(MOBILE).did);
        assertEquals("Google Pixel 7 & Co", backend.account(MOBILE).dname);
    }

    @Test
    public void anErrorReplyOnlyShowsTheServersMessage() throws Exception {
        // A hash the backend does not know makes it reply with error true and a message.
        SharedPrefManager.getInstance(app).userLoginAdd(3, "01700000003", "not-the-hash");
        assertNull(run(AccountStatus::new));
        assertEquals("Invalid user, please log in again", ShadowToast.getTextOfLatestToast());
        // Resetting makes the second assertion see Fop's own toast rather than the one left by
        // AccountStatus.
        ShadowToast.reset();
        assertNull(run(Fop::new));
        assertEquals("Invalid user, please log in again", ShadowToast.getTextOfLatestToast());
    }
}
