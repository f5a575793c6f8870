/*
 * Checks the daily-intake screen: restoring intakes from a stored profile, editing one intake in
 * its own editor, and the limits applied when a value is typed and when stored values are read
 * back. Rows of the intake list are addressed by position, and the same position is passed to the
 * editor as EXTRA_POSITION, so 0 is calories, 1 protein, 2 fat and 18 iron.
 */
package zalvotia.net.cn.iPabulum.act.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zalvotia.net.cn.iPabulum.act.user.activity.PersonalActivityTest.text;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.Period;

import zalvotia.net.cn.iPabulum.AppHost;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.act.user.fragment.SettingsTab;
import zalvotia.net.cn.iPabulum.config.Config;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class PersonalRniActivityTest {

    @Test
    public void intakesAreResetFromTheProfileAndEditedOneAtATime() {
        Application app = RuntimeEnvironment.getApplication();
        // A woman (sex 1) with moderate work (labor 1), born 1990-06-15, 165 cm and 50 kg; the
        // restored intakes below are derived from these values.
        SPUtils.put(app, Config.PERSONAL_SEX, 1);
        SPUtils.put(app, Config.PERSONAL_AGE, "1990-06-15");
        SPUtils.put(app, Config.PERSONAL_HEIGHT, 165);
        SPUtils.put(app, Config.PERSONAL_WEIGH, 50f);
        SPUtils.put(app, Config.LABOR_LABEL, 1);
        MainActivity main = SettingsTab.open();
        PersonalRniActivity rni = SettingsTab.row(main, R.id.ll_rni, PersonalRniActivity.class);
        assertEquals("0.0", text(rni, R.id.tv_rni)); // none stored yet

        // The title's right icon opens the restore dialog; pressing its OK fills in the intakes.
        rni.findViewById(R.id.img_title_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Restore recommended intakes", text(dialog.getWindow().getDecorView(), R.id.id_tv_dialog_rni_title));
        dialog.findViewById(R.id.id_tv_dialog_rni_ok).performClick();
        int age = Period.between(LocalDate.of(1990, 6, 15), LocalDate.now()).getYears();
        // Harris-Benedict for a woman times 1.55 for moderate work; at age 35 that is 1.55 × (480
        // + 655 + 297 − 164.5) = 1964.625, shown as 1964.6.
        float kcal = 1.55f * (50 * 9.6f + 655 + 165 * 1.8f - age * 4.7f);
        assertEquals(String.valueOf(Math.round(kcal * 10) / 10f), text(rni, R.id.tv_rni));
        assertEquals("80.0", value(rni, 1)); // protein, women at moderate work
        assertEquals("20.0", value(rni, 18)); // iron

        ListView list = rni.findViewById(R.id.lv_rni_info);
        // Position 1 opens the editor for protein, whose current value the editor then shows.
        list.performItemClick(null, 1, 1);
        SetRniActivity set = AppHost.next(rni, SetRniActivity.class);
        EditText input = set.findViewById(R.id.et_set_rni);
        assertEquals("80.0", input.getText().toString());
        assertEquals("g", text(set, R.id.tv_rni_unit));
        // The extra digit is cut off as it is typed, so 75.55 shows as 75.5.
        input.setText("75.55");
        assertEquals("75.5", input.getText().toString()); // one decimal at most
        set.findViewById(R.id.img_title_right).performClick();
        assertTrue(set.isFinishing());
        assertEquals(75.5f, SPUtils.get(app, Config.RNI_PROTEIN, 0f));
        rni.findViewById(R.id.ib_title_left).performClick();
        // A fresh screen opened from the settings row must show the edited protein.
        assertEquals("75.5", value(SettingsTab.row(main, R.id.ll_rni, PersonalRniActivity.class), 1));
    }

    @Test
    public void intakesAreCappedWhenTypedAndWhenRead() {
        Application app = AppHost.prepare();
        // The calories editor caps input at 160000 while it is typed, and the iron editor below
        // caps it at 18000.
        SetRniActivity kcal = edit(0);
        EditText input = kcal.findViewById(R.id.et_set_rni);
        input.setText("200000");
        assertEquals("160000.0", input.getText().toString());
        // A lone decimal point gets a leading zero, and a zero followed by a digit stays a single
        // zero.
        input.setText(".");
        assertEquals("0.", input.getText().toString());
        input.setText("05");
        assertEquals("0", input.getText().toString());
        kcal.findViewById(R.id.img_title_right).performClick();
        assertEquals(-1f, SPUtils.get(app, Config.RNI_CALORIES, -1f)); // 0 is not stored
        SetRniActivity iron = edit(18);
        input = iron.findViewById(R.id.et_set_rni);
        input.setText("20000");
        assertEquals("18000.0", input.getText().toString());
        iron.findViewById(R.id.img_title_right).performClick();
        assertEquals(18000f, SPUtils.get(app, Config.RNI_FE, 0f));
        SetRniActivity fat = edit(2);
        ((EditText) fat.findViewById(R.id.et_set_rni)).setText("60,5"); // a keyboard's decimal comma
        fat.findViewById(R.id.img_title_right).performClick();
        // With the comma read as a decimal point, "60,5" is stored as 60.5.
        assertEquals(60.5f, SPUtils.get(app, Config.RNI_FAT, 0f));

        // These stored values lie outside the limits: calories above 160000, protein above 18000
        // and a negative fat.
        SPUtils.put(app, Config.RNI_CALORIES, 170000f);
        SPUtils.put(app, Config.RNI_PROTEIN, 20000f);
        SPUtils.put(app, Config.RNI_FAT, -5f);
        PersonalRniActivity rni = Robolectric.buildActivity(PersonalRniActivity.class).setup().get();
        assertEquals("160000.0", text(rni, R.id.tv_rni));
        assertEquals("18000.0", value(rni, 1));
        assertEquals("0.0", value(rni, 2));
        assertEquals(20000f, SPUtils.get(app, Config.RNI_PROTEIN, 0f)); // capped on reading only
        assertEquals(0f, SPUtils.get(app, Config.RNI_FAT, -1f)); // a bad value is stored back as 0
    }

    private static SetRniActivity edit(int position) {
        // EXTRA_POSITION selects which intake the editor opens, using the list's row numbering.
        return Robolectric.buildActivity(SetRniActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), SetRniActivity.class).putExtra("EXTRA_POSITION", position))
                .setup().get();
    }

    /** The value a row of the intake list shows. */
    private static String value(PersonalRniActivity rni, int row) {
        ListView list = rni.findViewById(R.id.lv_rni_info);
        // The row's view is built straight from the adapter with no recycled view, so rows that
        // are not laid out on screen, such as row 18, can be read too.
        return text(list.getAdapter().getView(row, null, list), R.id.tv_food_param_value);
    }
}
