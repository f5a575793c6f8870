/*
 * Follows a scale's device id through to the device's own start image and About page. Pages are
 * served by the LocalServer rule. The first launch stores the id, a second splash fetches and
 * stores the device's image and about URLs, and a third splash shows the image and leads to
 * AboutActivity on that URL. NATIVE graphics mode gives real bitmap pixels, which colour reads.
 */
package zalvotia.net.cn.iPabulum.act.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import zalvotia.net.cn.iPabulum.AppHost;
import zalvotia.net.cn.iPabulum.LocalServer;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

import cn.net.zalvotia.pabulumlibrary.pabulum.PabulumService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceStartPageTest {
    @Rule
    public final LocalServer local = new LocalServer();

    /** The top left pixel of the image a view shows, or 0. */
    private static int colour(ImageView view) {
        Drawable d = view.getDrawable();
        // A missing or non-bitmap drawable reads as 0, which the await below treats as not yet
        // loaded.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(0, 0) : 0;
    }

    @Test
    public void startFetchesTheDevicesStartPageAndAbout() throws Exception {
        Application app = AppHost.prepare();
        // The id the linked scale will report.
        PabulumService.setDid(1001);
        // The main screen asks the linked scale for its device id 15 s after the link.
        AppHost.startMain();
        // Idling through 15 s lets the delayed device-id request run and store its answer.
        AppHost.idle(15000);
        assertEquals(1001, SPUtils.get(app, "DID_DATA", 0));

        // The next start's splash asks the device service for the device's pages.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        // The fetch finishes later, so wait until ABOUT_URL is non-empty; both stored URLs point
        // under the local server.
        LocalServer.await(() -> !SPUtils.get(app, "ABOUT_URL", "").equals(""));
        assertEquals(local.server.url() + "/start/ember.png", SPUtils.get(app, "DID_IMAGE_URL", ""));
        assertEquals(local.server.url() + "/about/ember.html", SPUtils.get(app, "ABOUT_URL", ""));

        // The start after it shows the device's start page (one colour) and its About page.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        ImageView top = splash.findViewById(R.id.img_welcome_top);
        LocalServer.await(() -> colour(top) == 0xFFE0663A);
        assertEquals(0xFFE0663A, colour(top));
        // After 3 s the splash moves on to the main screen.
        AppHost.idle(3000);
        MainActivity main = AppHost.next(splash, MainActivity.class);
        main.findViewById(R.id.img_setting).performClick();
        AppHost.idle(500);
        main.findViewById(R.id.ll_labor).performClick();
        AboutActivity about = AppHost.next(main, AboutActivity.class);
        assertEquals(local.server.url() + "/about/ember.html",
                shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
