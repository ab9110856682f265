package app.priretia.official_orctro1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.priretia.official_orctro1.utils.AdsPrefManager;
import app.priretia.official_orctro1.utils.RequestHandler;
import app.priretia.official_orctro1.utils.SharedPrefManager;

import backend.Backend;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Each test gets its own backend stand-in on a free port, with this data, and fresh app singletons. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final List<String> SEED = Arrays.asList(
            "user=1|01700000001|pw1|Test Player|120||1|0",
            "user=2|01700000002|pw2|Team Mate|10||1|1",
            "user=3|01700000003|pw3|Blocked One|0||0|0",
            "income=1|Quiz Reward|5|2026-12-01 10:00",
            "income=1|Bonus|7|2026-12-02 11:00",
            "payment=1|01711111111|100|bkash|1|2026-12-03 09:00",
            "payment=1|01722222222|50|rocket|0|2026-12-04 09:00",
            "notice=Hello players", "maintenance=0", "version=4.0", "country=bd",
            "target=2", "daily_limit=1", "reward=5");
    static final String MOBILE = "01700000001";
    protected final Application app = RuntimeEnvironment.getApplication();
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        useBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Restarts the backend with the seed and these lines after it (a config line overrides its key). */
    protected void useBackend(String... extra) throws Exception {
        if (backend != null) backend.stop();
        List<String> seed = new ArrayList<>(SEED);
        seed.addAll(Arrays.asList(extra));
        backend = Backend.start(0, seed);
        System.setProperty("backend.url", "http://127.0.0.1:" + backend.port());
        for (Class<?> c : new Class<?>[] {RequestHandler.class, SharedPrefManager.class, CallBacks.class, AdsPrefManager.class}) {
            ReflectionHelpers.setStaticField(c, "mInstance", null);
        }
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("bd");
    }

    /** Signs in at the backend from this device and stores the login as LoginActivity does. */
    protected void login(String mobile, String password) throws Exception {
        JSONObject obj = new JSONObject(http("userLogin.php", "email=" + mobile + "&password=" + password + "&aid=device-1"));
        SharedPrefManager.getInstance(app).userLoginAdd(obj.getInt("id"), obj.getString("mobile"), obj.getString("hash"));
    }

    /** Calls the backend directly: a GET, or a form POST when form is not null. */
    protected String http(String fileAndQuery, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + "/" + fileAndQuery).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Runs the main looper until every request in the app's Volley queue has been delivered. */
    static void settle() throws InterruptedException {
        Set<?> current = ReflectionHelpers.getField(ReflectionHelpers.getField(
                RequestHandler.getInstance(RuntimeEnvironment.getApplication()), "mRequestQueue"), "mCurrentRequests");
        long deadline = System.currentTimeMillis() + 10_000;
        boolean busy = true;
        while (busy && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            synchronized (current) {
                busy = !current.isEmpty();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates the activity and, as a device does, starts and resumes it only if it did not finish in onCreate. */
    static <T extends Activity> T launch(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        if (!controller.get().isFinishing()) controller.start().postCreate(null).resume().visible();
        T activity = controller.get();
        settle();
        return activity;
    }

    /** The activity that this one started last, launched and settled. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }
}
