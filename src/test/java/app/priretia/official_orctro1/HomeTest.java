/*
 * Drives HomeActivity against the test backend. A logged-in launch must fill the dashboard from
 * the server and pass every check without a dialog. A swipe refresh must pick up a changed
 * balance. An error reply, a missing login and a stopped backend must each show their own
 * feedback. The last test clicks each dashboard button and checks which screen or page it starts.
 */
package app.priretia.official_orctro1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.priretia.official_orctro1.activity.ActivityNotice;
import app.priretia.official_orctro1.activity.HomeActivity;
import app.priretia.official_orctro1.activity.MyTeam;
import app.priretia.official_orctro1.activity.PaymentHistory;
import app.priretia.official_orctro1.activity.TopUp;
import app.priretia.official_orctro1.activity.WorkHistory;
import app.priretia.official_orctro1.constant.Constants;
import app.priretia.official_orctro1.utils.SharedPrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class HomeTest extends AppTestBase {
    /**
     * Reads a view's text; a view that is not a TextView throws ClassCastException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsTheServersValuesPassesEveryCheckAndRefreshes() throws Exception {
        login(MOBILE, "pw1");
        HomeActivity home = launch(HomeActivity.class, null);
        assertEquals("Test Player", text(home, R.id.tv_user_name));
        assertEquals("120", text(home, R.id.tv_user_balance));
        assertEquals(MOBILE, text(home, R.id.tv_user_mobile));
        assertEquals("0", text(home, R.id.tv_invalid_work));
        assertEquals("0", text(home, R.id.tv_today_claim));
        // No dialog after settling means none of the checks blocked.
        assertNull(ShadowDialog.getLatestDialog());

        // Changing the backend's record directly makes the effect of the refresh visible.
        backend.account(MOBILE).point = 200;
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe);
        // The listener is taken from the layout's private field and called directly, as a swipe
        // gesture would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        settle();
        assertEquals("200", text(home, R.id.tv_user_balance));
        // The refresh indicator must be turned off once the reply is shown.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void anErrorReplyShowsItsMessage() throws Exception {
        SharedPrefManager.getInstance(app).userLoginAdd(1, MOBILE, "not-the-hash");
        HomeActivity home = launch(HomeActivity.class, null);
        assertTrue(ShadowToast.showedToast("Invalid user, please log in again"));
        // The error reply filled nothing in, so the name stays empty.
        assertEquals("", text(home, R.id.tv_user_name));
    }

    @Test
    public void notLoggedInOpensLogin() throws Exception {
        HomeActivity home = launch(HomeActivity.class, null);
        // Without a stored login, HomeActivity finishes in onCreate, so launch skips start and
        // resume. next then checks that the intent it started targets LoginActivity.
        assertTrue(home.isFinishing());
        next(home, LoginActivity.class);
    }

    @Test
    public void aNetworkFailureShowsErrorCustom() throws Exception {
        login(MOBILE, "pw1");
        // Stopping the backend before the launch makes every request fail.
        backend.stop();
        launch(HomeActivity.class, null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvErrorText);
        assertTrue(message.getText().toString().startsWith("Something Went Wrong!"));
    }

    @Test
    public void dashboardButtonsOpenTheirScreensAndPages() throws Exception {
        login(MOBILE, "pw1");
        HomeActivity home = launch(HomeActivity.class, null);
        int[] buttons = {R.id.toolbar_img_notice, R.id.btnHomeWorkHistory, R.id.btnHomeWithdraw, R.id.btnHomeRefer, R.id.btnHomePaymentHistory};
        Class<?>[] screens = {ActivityNotice.class, WorkHistory.class, TopUp.class, MyTeam.class, PaymentHistory.class};
        // buttons and screens are parallel arrays. getNextStartedActivity consumes each intent, so
        // each click is checked against its own intent only.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.btnHomeFacebook).performClick();
        // This button starts a view intent whose data is the channel link from Constants.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Constants.TELEGRAM_CHANNEL, intent.getDataString());
        // The license link is compared with a fixed address rather than a constant.
        home.findViewById(R.id.developerLicense).performClick();
        assertEquals("https://developer.example/", shadowOf(home).getNextStartedActivity().getDataString());
    }
}
