/*
 * Drives the coffee screen under Robolectric. Each test starts from Home and opens the screen
 * through Home's title icon. It then feeds scale weights through PabulumService and scale timer
 * reports through ScaleButtons. press waits out the screen's 500 ms drop window before each click,
 * and awaitAlarm polls until the countdown alarm plays. The audio player is reached through a
 * singleton, so the tests read its playing state to tell when the alarm starts and stops.
 */
package zalvotia.net.cn.iPabulum.act.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.net.zalvotia.pabulumlibrary.bleprofile.BleProfileService;
import cn.net.zalvotia.pabulumlibrary.pabulum.PabulumService;
import zalvotia.net.cn.iPabulum.AppHost;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.utils.AudioPlayUtil;
import zalvotia.net.cn.iPabulum.wheel.WheelView;

/**
 * Coffee mode, opened from Home's title icon with the stand-in scale linked. The screen times with
 * java.util.Timer and drops presses (and the scale's echoes) within 500 ms of a press by the wall
 * clock, so the tests wait in real time where a user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CoffeeActivityTest {

    /** What the scale reports when its own timer buttons are used. */
    static class ScaleButtons extends BleProfileService {
        /**
         * Subclassing BleProfileService lets these static wrappers call its report methods, so a
         * test can play the scale's side of the link.
         */
        static void countdownStart(int seconds) {
            reportCountdownStart(seconds);
        }

        /**
         * The type is narrowed to a byte, so only values up to 127 pass unchanged; the tests use
         * 34 and 36.
         */
        static void synTime(int type, int seconds) {
            reportSynTime((byte) type, seconds);
        }

        static void timeStatus(int status) {
            reportTimeStatus(status);
        }

        static void stopAlarm() {
            reportStopAlarm();
        }
    }

    /**
     * Set anew by openCoffee before every test.
     */
    private CoffeeActivity coffee;

    @Before
    public void openCoffee() {
        // The player comes from getInstance and so outlives a single test. Stopping it here keeps
        // the playing() checks about the current test only.
        AudioPlayUtil.getInstance().stopMusic();
        MainActivity main = AppHost.startMain();
        // Lets Home finish starting before its title icon is clicked.
        AppHost.idle(2000);
        main.findViewById(R.id.img_title_right).performClick();
        coffee = AppHost.next(main, CoffeeActivity.class);
    }

    private void press(View view) throws InterruptedException {
        // 550 ms is more than the 500 ms window, so this click is not dropped as following the
        // previous press or a scale echo.
        Thread.sleep(550);
        view.performClick();
        // Runs the UI work the click posted, so assertions see its result.
        AppHost.idle(600);
    }

    private String text(int id) {
        return ((TextView) coffee.findViewById(id)).getText().toString();
    }

    private static boolean playing() {
        return AudioPlayUtil.getInstance().isPlaying();
    }

    private void awaitAlarm() throws InterruptedException {
        // Polls at most 50 times at 100 ms, about 5 s of real time. The screen's timer runs on
        // java.util.Timer, not on the looper that idle advances.
        for (int i = 0; i < 50 && !playing(); i++) {
            Thread.sleep(100);
            AppHost.idle(100);
        }
        assertTrue(playing());
        // The alarm is expected only once the display has reached zero.
        assertEquals("00:00", text(R.id.tv_timer));
    }

    @Test
    public void ratioFollowsTheWeightAfterTheCoffeeIsSet() throws Exception {
        PabulumService.setPanWeight(100);
        AppHost.idle(600);
        assertEquals("100", text(R.id.et_food_weight));
        // Zeroing at 100 g makes later readings count from there, so 118 g shows as 18 g of
        // coffee.
        press(coffee.findViewById(R.id.ib_zero));
        assertEquals("0", text(R.id.et_food_weight));
        PabulumService.setPanWeight(118);
        AppHost.idle(600);
        press(coffee.findViewById(R.id.tv_get_coffee_weight));
        assertEquals("18.0 g", text(R.id.tv_weight_coffee));
        PabulumService.setPanWeight(370);
        AppHost.idle(600);
        assertEquals("270", text(R.id.et_food_weight));
        // After the coffee is set, 370 g on the pan shows as 270 g of water, and 270 / 18 = 15.0
        // gives the ratio text.
        assertEquals("1:15.0", text(R.id.tv_weight_scale));

        press(coffee.findViewById(R.id.img_title_right));
        AppHost.next(coffee, CoffeeHelpActivity.class);
    }

    @Test
    public void countdownReachesZeroAndOkStopsTheAlarm() throws Exception {
        press(coffee.findViewById(R.id.tv_timer));
        // Tapping the timer opened the time picker, which is the latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) popup.getContentView().findViewById(R.id.wv_change_coffee_min)).setCurrentItem(2);
        ((WheelView) popup.getContentView().findViewById(R.id.wv_change_coffee_sec)).setCurrentItem(30);
        popup.getContentView().findViewById(R.id.btn_query).performClick();
        AppHost.idle(600);
        // Minute item 2 shows as 05, so the minute wheel's items are not whole minutes counted
        // from zero, while seconds item 30 is 30 s.
        assertEquals("05:30", text(R.id.tv_timer));
        press(coffee.findViewById(R.id.iv_start));
        // Waits past the drop window so the scale's report after the start press is not discarded.
        Thread.sleep(550);
        // the scale, counting down with the app, syncs its last second
        ScaleButtons.synTime(34, 1);
        awaitAlarm();
        // The end-of-countdown hint is expected to be the screen's first fragment.
        DialogFragment dialog = (DialogFragment) coffee.getSupportFragmentManager().getFragments().get(0);
        assertEquals(coffee.getString(R.string.countdown_end_tips),
                ((TextView) dialog.getDialog().findViewById(R.id.tv_hint_data_content)).getText().toString());
        dialog.getDialog().findViewById(R.id.tv_hint_data_ok).performClick();
        AppHost.idle(600);
        assertFalse(playing());
    }

    @Test
    public void followsTheScalesOwnTimer() throws Exception {
        press(coffee.findViewById(R.id.iv_start));
        Thread.sleep(550);
        ScaleButtons.synTime(36, 65);
        AppHost.idle(100);
        // 65 s is shown as 01:05.
        assertEquals("01:05", text(R.id.tv_timer));
        Thread.sleep(1500);
        AppHost.idle(100);
        // After 1.5 s the time is unchanged, so while following the scale's timer the screen does
        // not count on its own.
        assertEquals("01:05", text(R.id.tv_timer));
        ScaleButtons.timeStatus(3);
        AppHost.idle(100);
        assertEquals("00:00", text(R.id.tv_timer));
        ScaleButtons.synTime(36, 0); // the scale's own timer paused at zero: no alarm
        AppHost.idle(100);
        assertFalse(playing());

        // A one-second countdown started from the scale rings the same alarm that the scale's own
        // stop report then silences.
        ScaleButtons.countdownStart(1);
        awaitAlarm();
        ScaleButtons.stopAlarm();
        AppHost.idle(100);
        assertFalse(playing());
    }
}
