/*
 * Walks the Fitbit link through its OAuth steps against the LocalServer rule. The switch sends a
 * browser to the authorize URL, and the redirect back brings a code that FitbitSynActivity trades
 * for a token kept in SPUtils. Each main start refreshes the token, while turning the switch off
 * or a refused refresh clears it. openFitbit reaches the screen from settings, touch toggles the
 * switch, and server-bound steps wait with LocalServer.await because their results arrive later.
 */
package zalvotia.net.cn.iPabulum.act.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.Switch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;

import zalvotia.net.cn.iPabulum.AppHost;
import zalvotia.net.cn.iPabulum.LocalServer;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.act.user.fitbit.FitbitToken;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class FitbitLinkTest {
    @Rule
    public final LocalServer local = new LocalServer();

    /** Settings' Fitbit entry, from the main screen. */
    private static ActivityController<FitbitSynActivity> openFitbit(MainActivity main) {
        main.findViewById(R.id.img_setting).performClick();
        AppHost.idle(500);
        main.findViewById(R.id.ll_fitbit).performClick();
        // Robolectric only records started intents, so the Fitbit screen is checked and then
        // launched by hand.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(FitbitSynActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(FitbitSynActivity.class, open).setup();
    }

    /** A finger on the switch: pressed while it toggles. */
    private static void touch(Switch sw) {
        sw.setPressed(true);
        sw.performClick();
        sw.setPressed(false);
    }

    /** The switch signs in at Fitbit; each start refreshes the token; off or a refused refresh unlinks. */
    @Test
    public void linkRefreshAndUnlink() throws Exception {
        ActivityController<FitbitSynActivity> fitbit = openFitbit(AppHost.startMain());
        Switch sw = fitbit.get().findViewById(R.id.sw_fitbit_status);
        assertFalse(sw.isChecked());
        touch(sw);
        Intent browser = shadowOf(fitbit.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The authorize request goes to the local server.
        assertTrue(browser.getDataString().startsWith(local.server.url() + "/oauth2/authorize?"));
        // The browser: the user signs in and Fitbit sends them to the redirect with a code.
        HttpURLConnection signIn = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
        // With redirects not followed, the Location header is the redirect URI carrying the code,
        // the page a browser would open next.
        signIn.setInstanceFollowRedirects(false);
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(signIn.getHeaderField("Location")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        Application app = fitbit.get().getApplication();
        // The manifest must route that redirect to FitbitSynActivity for the hand-off from the
        // browser to work.
        assertEquals(FitbitSynActivity.class.getName(),
                app.getPackageManager().resolveActivity(redirect, 0).activityInfo.name);
        // The redirect reaches the open screen as a new intent, which trades the code for a token.
        fitbit.newIntent(redirect);
        LocalServer.await(() -> SPUtils.getFitbitToken(app) != null);
        FitbitToken linked = SPUtils.getFitbitToken(app);
        assertEquals("Bearer", linked.getToken_type());
        assertTrue(sw.isChecked());

        // The next start refreshes the stored token.
        MainActivity main = AppHost.startMain();
        // The refresh is done once the stored access token differs from the linked one. The
        // refresh token changes with it and the user stays the same.
        LocalServer.await(() -> !linked.getAccess_token().equals(SPUtils.getFitbitToken(app).getAccess_token()));
        FitbitToken refreshed = SPUtils.getFitbitToken(app);
        assertNotEquals(linked.getRefresh_token(), refreshed.getRefresh_token());
        assertEquals(linked.getUser_id(), refreshed.getUser_id());

        fitbit = openFitbit(main);
        sw = fitbit.get().findViewById(R.id.sw_fitbit_status);
        assertTrue(sw.isChecked());
        // Turning the switch off clears the stored token at once, with no await.
        touch(sw);
        assertFalse(sw.isChecked());
        assertNull(SPUtils.getFitbitToken(app));

        // A refresh token already spent is refused: the start drops the stored token.
        SPUtils.setFitbitToken(app, linked);
        AppHost.startMain();
        LocalServer.await(() -> SPUtils.getFitbitToken(app) == null);
        assertNull(SPUtils.getFitbitToken(app));
    }
}
