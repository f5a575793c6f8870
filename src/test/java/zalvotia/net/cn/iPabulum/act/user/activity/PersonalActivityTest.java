/*
 * Drives the profile screen the way a user does, opened from the settings tab of the main screen:
 * each field is set through its row's popup wheel or the name box, and the test checks both what
 * the rows show and what SharedPreferences holds. Leaving by the title's back button is expected
 * to recompute the daily intakes from that profile, and the settings tab then shows them again.
 * The static pick and text helpers are also used by the other screen tests in this package.
 */
package zalvotia.net.cn.iPabulum.act.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.Period;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.act.user.fragment.SettingsTab;
import zalvotia.net.cn.iPabulum.config.Config;
import zalvotia.net.cn.iPabulum.utils.SPUtils;
import zalvotia.net.cn.iPabulum.wheel.WheelView;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    @Test
    public void profileFromItsPickersIsStoredAndLeavingRecomputesTheIntakes() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = SettingsTab.open();
        PersonalActivity personal = SettingsTab.row(main, R.id.ll_name, PersonalActivity.class);
        EditText name = personal.findViewById(R.id.et_data);
        name.performClick();
        name.setText("   ");
        int year = LocalDate.now().getYear() - 30;
        pick(personal, R.id.ll_sex, R.id.wv_change_goal, 0);
        assertEquals("iPabulum", name.getText().toString()); // a blank name keeps the old one
        name.performClick();
        name.setText("Ann Lee");
        // The space is already gone from the box itself, before anything is read from storage.
        assertEquals("AnnLee", name.getText().toString());
        // Each wheel counts from its own first value: birth years from 1900, heights from 100 cm
        // and weights from 30 kg, so 180 cm is item 80 and 80 kg is item 50; on the sex and labor
        // wheels item 0 is Male and item 2 is Heavy.
        pick(personal, R.id.ll_age, R.id.wv_change_birth_year, year - 1900);
        pick(personal, R.id.ll_height, R.id.wv_change_height, 180 - 100);
        pick(personal, R.id.ll_weigh, R.id.wv_change_goal, 80 - 30);
        pick(personal, R.id.ll_labor, R.id.wv_change_goal, 2);
        // The stored birthday keeps month 6 and day 15, so the age is one less than thirty until
        // that day has passed this year; computing it with Period keeps the test valid on any
        // date.
        int age = Period.between(LocalDate.of(year, 6, 15), LocalDate.now()).getYears();
        assertEquals("Male", text(personal, R.id.tv_sex));
        assertEquals(String.valueOf(age), text(personal, R.id.tv_age));
        assertEquals("180", text(personal, R.id.tv_height));
        assertEquals("(cm)", text(personal, R.id.tv_height_unit));
        assertEquals("80", text(personal, R.id.tv_weight));
        assertEquals("(kg)", text(personal, R.id.tv_weight_unit));
        assertEquals("Heavy", text(personal, R.id.tv_labor));
        assertEquals("AnnLee", SPUtils.get(app, Config.PERSONAL_NAME, ""));
        assertEquals(0, SPUtils.get(app, Config.PERSONAL_SEX, 1));
        assertEquals(year + "-6-15", SPUtils.get(app, Config.PERSONAL_AGE, ""));
        assertEquals(180, SPUtils.get(app, Config.PERSONAL_HEIGHT, 0));
        assertEquals(80f, SPUtils.get(app, Config.PERSONAL_WEIGH, 0f));
        assertEquals(2, SPUtils.get(app, Config.LABOR_LABEL, 0));

        personal.findViewById(R.id.ib_title_left).performClick();
        assertTrue(personal.isFinishing());
        // Harris-Benedict for a man, times 1.725 for heavy work; adult intakes of the heavy row.
        float kcal = 1.725f * (80 * 13.7f + 66 + 180 * 5 - age * 6.8f);
        // For age 30 the bracket is 1096 + 66 + 900 − 204 = 1858, so kcal ≈ 3205.05; the delta
        // absorbs float rounding.
        assertEquals(kcal, (float) SPUtils.get(app, Config.RNI_CALORIES, 0f), 0.01f);
        assertEquals(100f, SPUtils.get(app, Config.RNI_PROTEIN, 0f));
        assertEquals(36f, SPUtils.get(app, Config.RNI_FAT, 0f)); // 45% of the weight
        assertEquals(15f, SPUtils.get(app, Config.RNI_FE, 0f));
        View tab = SettingsTab.reshow(main);
        assertEquals("AnnLee", text(tab, R.id.id_tv_setting_show_name));
        // The tab shows the calories rounded to the nearest tenth, derived here in the same way
        // from the computed value.
        assertEquals(String.valueOf(Math.round(kcal * 10) / 10f), text(tab, R.id.id_tv_setting_show_kcal));
    }

    /** Presses a profile row, turns its picker's wheel to the item and confirms. */
    static void pick(Activity screen, int row, int wheel, int item) {
        screen.findViewById(row).performClick();
        // Robolectric records the latest popup shown for the application; checking that it is
        // showing makes sure the row click produced it and not an earlier picker.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((WheelView) popup.getContentView().findViewById(wheel)).setCurrentItem(item);
        // Confirming is the step the test relies on to take the wheel's value; afterwards the
        // popup must be gone.
        popup.getContentView().findViewById(R.id.btn_query).performClick();
        assertTrue(!popup.isShowing());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * This overload serves dialogs, list rows and fragment views, which have no Activity to search
     * from.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
