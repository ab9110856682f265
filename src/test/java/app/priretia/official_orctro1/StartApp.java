package app.priretia.official_orctro1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import app.priretia.official_orctro1.activity.HomeActivity;

import backend.Backend;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (mvn -q test -Dtest=StartApp): the launcher activity under Robolectric, against the
 * backend stand-in with its seed data (started here unless -Dbackend.url is given). It signs in a
 * seed user through LoginActivity (-Dmobile, -Dpassword) and prints what the dashboard then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        if (System.getProperty("backend.url") == null) {
            Backend backend = Backend.start(0, Files.readAllLines(Path.of("stubs/backend/seed.txt")));
            System.setProperty("backend.url", "http://127.0.0.1:" + backend.port());
        }
        // the device's part: what a phone has and Robolectric does not
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("bd");

        LoginActivity login = AppTestBase.next(AppTestBase.launch(HomeActivity.class, null), LoginActivity.class);
        ((EditText) login.findViewById(R.id.etMobile)).setText(System.getProperty("mobile", "01711000001"));
        ((EditText) login.findViewById(R.id.etPassword)).setText(System.getProperty("password", "secret1"));
        login.findViewById(R.id.btnLogin).performClick();
        AppTestBase.settle();
        HomeActivity home = AppTestBase.next(login, HomeActivity.class);
        System.out.println("Name:          " + HomeTest.text(home, R.id.tv_user_name));
        System.out.println("Mobile:        " + HomeTest.text(home, R.id.tv_user_mobile));
        System.out.println("Point:         " + HomeTest.text(home, R.id.tv_user_balance));
        System.out.println("Invalid click: " + HomeTest.text(home, R.id.tv_invalid_work));
        System.out.println("Today's claim: " + HomeTest.text(home, R.id.tv_today_claim));
    }
}
