/*
 * Checks the settings tab of the main screen: the stored name, calories and language it shows, the
 * plan row hidden outside mainland China, and the beep switch, which decides whether losing the
 * scale's link plays a sound. The scale is disconnected through its service binder, and the shared
 * AudioPlayUtil player is asked whether it is playing.
 */
package zalvotia.net.cn.iPabulum.act.user.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.net.zalvotia.pabulumlibrary.pabulum.PabulumService;
import zalvotia.net.cn.iPabulum.AppHost;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.config.Config;
import zalvotia.net.cn.iPabulum.utils.AudioPlayUtil;
import zalvotia.net.cn.iPabulum.utils.LanguageUtils;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Test
    public void showsTheProfileAndTheBeepSwitchSilencesTheScaleSounds() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, Config.PERSONAL_NAME, "Ann");
        SPUtils.put(app, Config.RNI_CALORIES, 1850.26f);
        SPUtils.put(app, LanguageUtils.SELECTLANGUAGE, 3);
        // Stopping the shared player first means that a later isPlaying result comes from this
        // test's disconnects.
        AudioPlayUtil.getInstance().stopMusic();
        MainActivity main = SettingsTab.open();
        View tab = SettingsTab.view(main);
        assertEquals("Ann", ((TextView) tab.findViewById(R.id.id_tv_setting_show_name)).getText().toString());
        // The calories show rounded to one decimal, so 1850.26 becomes 1850.3.
        assertEquals("1850.3", ((TextView) tab.findViewById(R.id.id_tv_setting_show_kcal)).getText().toString());
        assertEquals("English", ((TextView) tab.findViewById(R.id.tv_language)).getText().toString());
        // Outside mainland China there is no plan.
        assertEquals(View.GONE, tab.findViewById(R.id.ll_plan).getVisibility());

        Switch beep = tab.findViewById(R.id.sw_beep_status);
        assertTrue(beep.isChecked());
        tap(beep);
        assertFalse((boolean) SPUtils.get(app, "BEEP_STATUS_KEY", true));
        // The scale goes off: the lost link would sound, but beep is off.
        scaleOff();
        assertFalse(AudioPlayUtil.getInstance().isPlaying());

        AppHost.idle(3000); // the app finds the scale again
        tap(beep);
        assertTrue((boolean) SPUtils.get(app, "BEEP_STATUS_KEY", false));
        scaleOff();
        // With beep back on, the same disconnect now plays a sound.
        assertTrue(AudioPlayUtil.getInstance().isPlaying());
    }

    /** A finger on the switch: pressed while it clicks, as a touch leaves it. */
    private static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    private static void scaleOff() {
        new PabulumService.PabulumBinder().disconnect();
        // The short idle lets work that the disconnect posts to the looper run before the player
        // is checked.
        AppHost.idle(50);
    }
}
