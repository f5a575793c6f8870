/*
 * Exercises the unit screen that the settings tab opens: with a scale linked it lists the scale's
 * units and sends the chosen one to the scale, without one it lists the app's shorter list, and
 * its weight and height switches change the units in which the profile screen shows and picks
 * values. Stored values are read back by their literal keys, because the Robolectric Config
 * annotation takes the name Config in this file. Weighing is simulated by setting the pan weight
 * on the scale service and letting the main looper run.
 */
package zalvotia.net.cn.iPabulum.act.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static zalvotia.net.cn.iPabulum.act.user.activity.PersonalActivityTest.text;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.net.zalvotia.pabulumlibrary.pabulum.PabulumService;
import zalvotia.net.cn.iPabulum.AppHost;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.act.user.fragment.SettingsTab;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi") // a phone's screen, where the whole list has room
public class UnitSwitchActivityTest {

    @Test
    public void connectedScaleListsItsUnitsAndTakesTheChosenOneAndProfileUnitsShowEverywhere() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = SettingsTab.open();
        AppHost.idle(2000); // the scale is linked and has told its units
        UnitSwitchActivity units = SettingsTab.row(main, R.id.ll_height, UnitSwitchActivity.class);
        assertEquals(Arrays.asList("g", "ml", "lb:oz", "oz", "kg", "jin (500 g)", "ml (milk)", "ml (water)",
                "fl.oz (milk)", "fl.oz (water)", "lb"), units(units));
        choose(units, 3);
        assertEquals(3, SPUtils.get(app, "SP_UNIT", 0));
        PabulumService.setPanWeight(100);
        AppHost.idle(500);
        assertEquals("oz", text(main, R.id.tv_food_weight)); // the scale now weighs in oz
        // 100 g on the pan is 100 / 28.35 ≈ 3.53 oz, shown with one decimal as 3.5.
        assertEquals("3.5", text(main, R.id.et_food_weight));

        units.findViewById(R.id.tv_unit_weiget_lb).performClick();
        units.findViewById(R.id.tv_height_inch).performClick();
        assertEquals(1, SPUtils.get(app, "WEIGH_UNIT", 0));
        assertEquals(1, SPUtils.get(app, "HEIGHT_UNIT", 0));
        units.findViewById(R.id.ib_title_left).performClick();
        PersonalActivity personal = SettingsTab.row(main, R.id.ll_name, PersonalActivity.class);
        // Shown rounded to whole numbers: 50 × 2.2046 ≈ 110.2 lb and 165 / 2.54 ≈ 64.96 inch.
        assertEquals("110", text(personal, R.id.tv_weight)); // 50 kg
        assertEquals("(lb)", text(personal, R.id.tv_weight_unit));
        assertEquals("65", text(personal, R.id.tv_height)); // 165 cm
        assertEquals("(inch)", text(personal, R.id.tv_height_unit));
        // The lb wheel starts at 66 and the inch wheel at 39, so item 66 is 132 lb and item 31 is
        // 70 inch.
        PersonalActivityTest.pick(personal, R.id.ll_weigh, R.id.wv_change_goal, 132 - 66); // 132 lb
        PersonalActivityTest.pick(personal, R.id.ll_height, R.id.wv_change_height, 70 - 39); // 70 inch
        // 132 lb × 0.4536 ≈ 59.87 kg, and 70 inch × 2.54 = 177.8 cm, stored as 178.
        assertEquals(59.874f, (float) SPUtils.get(app, "PERSONAL_WEIGH", 0f), 0.01f); // kept in kg
        assertEquals(178, SPUtils.get(app, "PERSONAL_HEIGHT", 0)); // and cm
    }

    @Test
    public void withoutAScaleTheAppsOwnListIsShownAndTheUnitGoesToTheScaleOnceLinked() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = SettingsTab.open();
        bluetooth(app, false);
        UnitSwitchActivity units = SettingsTab.row(main, R.id.ll_height, UnitSwitchActivity.class);
        assertEquals(Arrays.asList("g", "ml", "lb:oz", "oz", "kg", "lb"), units(units));
        choose(units, 5);
        // Position 5 of the app's own list is "lb", but the stored value 10 is where "lb" sits in
        // the scale's list, so SP_UNIT follows the scale's numbering.
        assertEquals(10, SPUtils.get(app, "SP_UNIT", 0));
        bluetooth(app, true);
        AppHost.idle(3000);
        PabulumService.setPanWeight(907.18);
        AppHost.idle(500);
        assertEquals("lb", text(main, R.id.tv_food_weight));
        // 907.18 g is 2 lb; in lb the weight shows three decimals, where oz showed one.
        assertEquals("2.000", text(main, R.id.et_food_weight));
    }

    private static void bluetooth(Application app, boolean on) {
        // The shadow's enabled state answers direct queries, while the broadcast reaches whatever
        // listens for state changes; the idle lets those listeners run.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE,
                on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
        AppHost.idle(500);
    }

    /** The scale units the list shows. */
    private static List<String> units(UnitSwitchActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView_units);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is created and bound straight from the adapter, so every item is read
            // whether or not it is laid out.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            texts.add(text(holder.itemView, R.id.tv_unit_value));
        }
        return texts;
    }

    private static void choose(UnitSwitchActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView_units);
        // Only rows that are laid out have a view holder, so the list is scrolled and the looper
        // run before the lookup; otherwise findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        AppHost.idle(100);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        AppHost.idle(500);
    }
}
