/*
 * Opens each secondary screen against the seeded backend and checks what it shows: the notice
 * page, the team and top-up web views, and the income and payment lists. Error paths come from
 * seeding an empty value, stopping the backend, or storing a wrong hash. A list's row views are
 * read only after row forces a layout, while the item count comes from the adapter.
 */
package app.priretia.official_orctro1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.priretia.official_orctro1.activity.ActivityNotice;
import app.priretia.official_orctro1.activity.MyTeam;
import app.priretia.official_orctro1.activity.PaymentHistory;
import app.priretia.official_orctro1.activity.TopUp;
import app.priretia.official_orctro1.activity.WorkHistory;
import app.priretia.official_orctro1.constant.Constants;
import app.priretia.official_orctro1.utils.SharedPrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTestBase {
    /**
     * Measuring with 0 as both specs means UNSPECIFIED with size 0, and the layout then gives the
     * list 1000 by 2000 pixels so rows are bound as child views. The position is a child index,
     * which matches the adapter position only while the list sits at its top.
     */
    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    private static int rows(Activity screen) {
        // Counts the adapter's items, so it needs no layout and also reports 0 when the list is
        // empty.
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void noticeShowsTheServersText() throws Exception {
        ActivityNotice notice = launch(ActivityNotice.class, null);
        // The notice text is loaded with loadDataWithBaseURL and wrapped in a pre element, and the
        // loading view is hidden afterwards.
        assertTrue(shadowOf((WebView) notice.findViewById(R.id.noticeWeb)).getLastLoadDataWithBaseURL().data.contains(">Hello players</pre>"));
        assertEquals(View.GONE, notice.findViewById(R.id.noticeLoad).getVisibility());
    }

    @Test
    public void noticeShowsAnErrorReplyAndClosesOnANetworkFailure() throws Exception {
        // "notice=" overrides the seeded notice with an empty value. The server then replies with
        // an error, and its message is shown as a toast.
        useBackend("notice=");
        launch(ActivityNotice.class, null);
        assertEquals("Nothing is set for notice", ShadowToast.getTextOfLatestToast());
        // With the backend stopped the request fails, and here the error dialog's exit button also
        // finishes the screen.
        backend.stop();
        ActivityNotice notice = launch(ActivityNotice.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.error_exit).performClick();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void myTeamLoadsTheTeamPageOfThisUser() throws Exception {
        login(MOBILE, "pw1");
        String query = SharedPrefManager.getInstance(app).getUsernameHash();
        MyTeam team = launch(MyTeam.class, null);
        WebView web = team.findViewById(R.id.webview);
        // The team page URL is the API path with the stored user's query appended.
        assertEquals("https://backend.example/priretia/api/web/team.php" + query, shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("Android"));
        String page = http("priretia/api/web/team.php" + query, null);
        // Fetching the same page directly shows it lists the seeded teammate but not the blocked
        // user.
        assertTrue(page.contains("Team Mate") && !page.contains("Blocked One"));

        // A WebViewClient error hides the web view and shows the failure layout.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://backend.example/");
        assertEquals(View.VISIBLE, team.findViewById(R.id.lyt_failed).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
    }

    @Test
    public void workHistoryListsThisUsersIncome() throws Exception {
        login(MOBILE, "pw1");
        WorkHistory history = launch(WorkHistory.class, null);
        // User 1 has the two seeded income rows, and the second row is the "Bonus" income worth 7.
        assertEquals(2, rows(history));
        View second = row(history, 1);
        assertEquals("Bonus", ((TextView) second.findViewById(R.id.txt_record_name)).getText().toString());
        assertEquals("7", ((TextView) second.findViewById(R.id.txt_record_cpc)).getText().toString());
        assertEquals("2026-12-02 11:00", ((TextView) second.findViewById(R.id.txt_record_date)).getText().toString());

        // The second user has no income rows. With a wrong hash stored, the list stays empty and
        // the server's message is toasted.
        login("01700000002", "pw2");
        assertEquals(0, rows(launch(WorkHistory.class, null)));
        SharedPrefManager.getInstance(app).userLoginAdd(2, "01700000002", "not-the-hash");
        assertEquals(0, rows(launch(WorkHistory.class, null)));
        assertEquals("Invalid user, please log in again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentHistoryListsThisUsersPaymentsWithMethodAndStatus() throws Exception {
        login(MOBILE, "pw1");
        PaymentHistory history = launch(PaymentHistory.class, null);
        assertEquals(2, rows(history));
        // The paid payment (seeded status 1) comes first and the pending one (status 0) second.
        // The method is shown capitalised, so "bkash" becomes "Bkash", and a paid row uses the
        // primary color and the green avatar.
        View paid = row(history, 0), pending = row(history, 1);
        TextView method = paid.findViewById(R.id.txt_method);
        assertEquals("Bkash", method.getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimary), method.getCurrentTextColor());
        assertEquals(View.VISIBLE, paid.findViewById(R.id.imgAvatarGreen).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.imgAvatarRed).getVisibility());
        assertEquals("01722222222", ((TextView) pending.findViewById(R.id.txt_number)).getText().toString());
        assertEquals("Rocket", ((TextView) pending.findViewById(R.id.txt_method)).getText().toString());
        assertEquals(View.VISIBLE, pending.findViewById(R.id.imgAvatarRed).getVisibility());
    }

    @Test
    public void withdrawFilesAPendingPaymentAndRefusesMoreThanTheBalance() throws Exception {
        login(MOBILE, "pw1");
        String query = SharedPrefManager.getInstance(app).getUsernameHash();
        TopUp topUp = launch(TopUp.class, null);
        // TopUp loads TOP_UP_API with "topup.php" and the user's query, and the test fetches the
        // same page from the backend's web path.
        assertEquals(Constants.TOP_UP_API + "topup.php" + query,
                shadowOf((WebView) topUp.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(http("web/topup.php" + query, null).contains("<select name='method'>"));

        // Withdrawing 100 from the seeded 120 leaves 20 and adds a third payment row with the
        // method "Recharge".
        String reply = http("web/topup.php" + query, "number=01733333333&point=100&method=recharge");
        assertTrue(reply, reply.contains("pending"));
        assertEquals(20, backend.account(MOBILE).point);
        PaymentHistory history = launch(PaymentHistory.class, null);
        assertEquals(3, rows(history));
        assertEquals("Recharge", ((TextView) row(history, 2).findViewById(R.id.txt_method)).getText().toString());

        // 50 is more than the 20 left, so the request is refused and the balance stays at 20.
        reply = http("web/topup.php" + query, "number=01733333333&point=50&method=bkash");
        assertTrue(reply, reply.contains("Not enough points"));
        assertEquals(20, backend.account(MOBILE).point);
    }
}
