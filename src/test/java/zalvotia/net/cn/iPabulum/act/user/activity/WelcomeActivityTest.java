/*
 * Follows a first launch through the launcher intent: the splash waits, shows the consent dialog
 * when no consent is stored, and on OK leads through the unit guide and the profile to the main
 * screen. Cancel closes the splash with nothing stored, a paused or abandoned splash must not
 * start the next screen, the dialog's two links open their pages in the app's web view, and a
 * Chinese language setting sends the profile on to the weight plan.
 */
package zalvotia.net.cn.iPabulum.act.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import zalvotia.net.cn.iPabulum.AppHost;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.act.plan.MakingPlansActivity;
import zalvotia.net.cn.iPabulum.config.Config;
import zalvotia.net.cn.iPabulum.utils.LanguageUtils;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

/**
 * A first-time user starts the app from the manifest's launcher: splash, consent, units, profile.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * The host has no network: the crash reporter started on consent then keeps its reports to
     * itself instead of sending them to its servers.
     */
    public static Application offline() {
        Application app = AppHost.prepare();
        // With no active network info, the app's connectivity checks see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        return app;
    }

    /** The launcher opens the splash, which asks for consent when none is stored. */
    private static WelcomeActivity launch(Application app) {
        // The launch intent carries the main action and launcher category, as when the app is
        // started from the home screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Running the looper three seconds lets the splash's timed step run, which every test here
        // relies on.
        AppHost.idle(3000);
        return splash;
    }

    private static Dialog consent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title identifies the consent dialog among any other dialog that is shown.
        assertEquals("Tip", ((TextView) dialog.findViewById(R.id.tv_hint_data_title)).getText().toString());
        return dialog;
    }

    @Test
    public void consentOkLeadsThroughUnitsAndProfileToTheMainScreen() throws Exception {
        Application app = offline();
        WelcomeActivity splash = launch(app);
        consent().findViewById(R.id.tv_hint_data_ok).performClick();
        // The cancel test checks that this flag stays false when consent is refused.
        assertTrue((Boolean) SPUtils.get(app, "LOGIN_PRIVACY", false));
        // The crash reporter has been started, with the app ID the test expects.
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        assertTrue(splash.isFinishing());

        // Unit setup as the guide: no back button, no weight and height rows, a Next button.
        UnitSwitchActivity units = AppHost.next(splash, UnitSwitchActivity.class);
        assertEquals(View.INVISIBLE, units.findViewById(R.id.ib_title_left).getVisibility());
        assertEquals(View.GONE, units.findViewById(R.id.layout_units).getVisibility());
        RecyclerView list = units.findViewById(R.id.recyclerView_units);
        // Children are indexed from the top of the laid-out list, which matches adapter positions
        // here because the list has not been scrolled.
        TextView oz = list.getChildAt(3).findViewById(R.id.tv_unit_value);
        assertEquals("oz", oz.getText().toString());
        list.getChildAt(3).performClick();
        assertEquals(3, SPUtils.get(app, "SP_UNIT", 0));
        units.findViewById(R.id.bt_next_step_set_data).performClick();

        // The profile: the name typed (spaces are dropped), the rest as shown.
        PersonalActivity profile = AppHost.next(units, PersonalActivity.class);
        Button next = profile.findViewById(R.id.bt_next_step_making_plan);
        // Outside China the button reads "next step" and the setup prompt is hidden; the last test
        // checks the opposite.
        assertEquals(app.getString(R.string.next_step), next.getText().toString());
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.tv_setup_prompt).getVisibility());
        EditText name = profile.findViewById(R.id.et_data);
        name.performClick();
        name.setText("Ada Lovelace");
        // Pressing Next stores the typed name and, for each field left untouched, the value the
        // screen shows; the asserts below list those defaults.
        next.performClick();
        assertEquals("AdaLovelace", SPUtils.get(app, Config.PERSONAL_NAME, ""));
        assertEquals("1990-06-15", SPUtils.get(app, Config.PERSONAL_AGE, ""));
        assertEquals(165, SPUtils.get(app, Config.PERSONAL_HEIGHT, 0));
        assertEquals(50f, SPUtils.get(app, Config.PERSONAL_WEIGH, 0f));
        assertEquals(1, SPUtils.get(app, Config.PERSONAL_SEX, -1));
        assertEquals(0, SPUtils.get(app, Config.LABOR_LABEL, -1));
        // The 24 daily intakes, each worked out from the profile.
        int intakes = 0;
        // Every public field of Config whose name starts with RNI_ is read as a static String key;
        // each must hold an intake above zero, and there must be 24 of them, so adding or removing
        // an intake key changes this count.
        for (Field key : Config.class.getFields()) {
            if (key.getName().startsWith("RNI_")) {
                intakes++;
                float value = (float) SPUtils.get(app, (String) key.get(null), 0f);
                assertTrue(key.getName() + " = " + value, value > 0);
            }
        }
        assertEquals(24, intakes);

        MainActivity main = AppHost.next(profile, MainActivity.class);
        // The main screen opens on its first page, with the app's name as its title.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());
        assertEquals("iPabulum", main.tv_title_middle.getText().toString());
    }

    @Test
    public void cancelClosesTheAppStoresNothingAndTheNextLaunchAsksAgain() {
        Application app = offline();
        WelcomeActivity splash = launch(app);
        consent().findViewById(R.id.tv_hint_data_cancel).performClick();
        assertTrue(splash.isFinishing());
        // A null result means that cancelling started no screen at all.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(false, SPUtils.get(app, "LOGIN_PRIVACY", false));

        WelcomeActivity again = launch(app);
        // The second launch finds no stored consent either, so consent() finds the dialog showing
        // again.
        consent();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void theSplashGoesOnOnlyWhileItIsShown() {
        Application app = offline();
        // With consent already stored, no dialog is expected; the splash goes on to the main
        // screen once its wait passes.
        SPUtils.put(app, "LOGIN_PRIVACY", true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Home: nothing opens while the app is away; back in it, the main screen follows.
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        // Stopped before the wait ends, the splash must start nothing while the looper runs
        // through it.
        splash.pause().stop();
        AppHost.idle(3000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.restart().start().resume();
        AppHost.idle(3000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        // Back: the user has left, so the main screen does not open after all.
        splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        // Back followed by destroy stands for the user leaving; a timed step still pending must
        // then not open the main screen.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        AppHost.idle(3000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void eachAgreementLinkOpensItsPage() {
        Application app = offline();
        WelcomeActivity splash = launch(app);
        TextView content = consent().findViewById(R.id.tv_hint_data_content);
        Spanned text = (Spanned) content.getText();
        // The consent text must carry exactly two clickable spans, checked in the order getSpans
        // returns them against the service agreement and the privacy policy.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[][] pages = {
                {app.getString(R.string.service_agreement), "https://agreement.example/service_agreement.html"},
                {app.getString(R.string.privacy_policy), "https://agreement.example/privacy_policy.html"}};
        for (int i = 0; i < 2; i++) {
            // The link covers exactly its words in the sentence.
            assertEquals(pages[i][0], text.subSequence(text.getSpanStart(links[i]),
                    text.getSpanEnd(links[i])).toString());
            // Calling onClick on the span does what tapping the linked words would do.
            links[i].onClick(content);
            WebViewActivity page = AppHost.next(splash, WebViewActivity.class);
            assertEquals(pages[i][0], ((TextView) page.findViewById(R.id.tv_title_middle)).getText().toString());
            assertEquals(pages[i][1], shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
        // After both pages the consent dialog is still up, so following a link does not dismiss
        // it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void inChinaTheProfileLeadsToTheWeightPlan() {
        Application app = offline();
        // Simplified Chinese: AppUtils.isChina holds.
        SPUtils.put(app, LanguageUtils.SELECTLANGUAGE, 1);
        // The profile is opened directly, with the extra that marks the first-run guide, skipping
        // the splash and the unit screen.
        Intent intent = new Intent(app, PersonalActivity.class).putExtra("EXTRA_FROM_ACTIVITY", "WelcomeActivity");
        PersonalActivity profile = Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
        Button next = profile.findViewById(R.id.bt_next_step_making_plan);
        assertEquals(profile.getString(R.string.next_step_making_plan), next.getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tv_setup_prompt).getVisibility());
        next.performClick();
        Intent plans = shadowOf(profile).getNextStartedActivity();
        assertEquals(MakingPlansActivity.class.getName(), plans.getComponent().getClassName());
        // The same extra tells the plan screen that it was opened from the profile.
        assertEquals("PersonalActivity", plans.getStringExtra("EXTRA_FROM_ACTIVITY"));
    }
}
