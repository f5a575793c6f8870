package zalvotia.net.cn.iPabulum.act.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cn.net.zalvotia.pabulumlibrary.pabulum.PabulumService;
import zalvotia.net.cn.iPabulum.AppHost;
import zalvotia.net.cn.iPabulum.InitApplication;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.foods.activity.FoodInfoActivity;
import zalvotia.net.cn.iPabulum.act.foods.activity.FoodsActivity;
import zalvotia.net.cn.iPabulum.act.foods.activity.FoodsCategoryActivity;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.act.user.activity.WelcomeActivity;
import zalvotia.net.cn.iPabulum.dao.db.DBHelper;
import zalvotia.net.cn.iPabulum.entity.Plate;
import zalvotia.net.cn.iPabulum.utils.AudioPlayUtil;
import zalvotia.net.cn.iPabulum.utils.FoodsUtil;
import zalvotia.net.cn.iPabulum.utils.SPUtils;
import zalvotia.net.cn.iPabulum.view.BadgeView;

/**
 * The Home tab with the stand-in scale, from the app's start. The first food of the first category
 * is rice (365 kcal, 7.13 g protein, 0.66 g fat, 79.95 g carbohydrate per 100 g).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScaleTest {

    private static final String RICE = "Rice, white, long-grain, regular, raw, enriched";

    /** The scale reports its errors the way it reports everything else. */
    private static class Scale extends PabulumService {
        static void reportLow() {
            reportErrCodes(new int[]{0, 1});
        }
    }

    @Before
    public void setUp() {
        // The player is a process-wide singleton; each start gets its own, as on a phone.
        ReflectionHelpers.setStaticField(AudioPlayUtil.class, "sAudioPlayUtil", null);
    }

    /**
     * AppHost.startMain, keeping the controllers: the splash, which has finished, is taken down as
     * the system would, so the main screen can go to the background and come back.
     */
    /** The user changes the unit in the settings and comes back to Home. */
    private static void switchUnit(ActivityController<MainActivity> main, int unit) {
        main.pause().stop();
        SPUtils.put(main.get(), "SP_UNIT", unit);
        main.restart().start().resume();
        AppHost.idle(100);
    }

    /** Choose a food, the first category, its first food, confirm. Returns the confirmed screen. */
    private static FoodInfoActivity chooseRice(MainActivity main) {
        main.findViewById(R.id.btn_choose_food).performClick();
        FoodsActivity foods = AppHost.next(main, FoodsActivity.class);
        ((AbsListView) foods.findViewById(R.id.lv_show_category)).performItemClick(null, 0, 0);
        FoodsCategoryActivity category = AppHost.next(foods, FoodsCategoryActivity.class);
        ((AbsListView) category.findViewById(R.id.lv_show_foods_category)).performItemClick(null, 0, 0);
        FoodInfoActivity info = AppHost.next(category, FoodInfoActivity.class);
        info.findViewById(R.id.img_title_right).performClick();
        AppHost.idle(500);
        return info;
    }

    private static void weigh(double grams) {
        PabulumService.setPanWeight(grams);
        AppHost.idle(100);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void type(MainActivity main, int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    /** Weight (lb:oz in its two fields), unit, energy, protein and fat as Home shows them. */
    private static String shown(MainActivity main) {
        String weight = main.findViewById(R.id.ll_lb_edit).getVisibility() == View.VISIBLE
                ? text(main, R.id.et_food_weight_lb) + ":" + text(main, R.id.et_food_weight_oz)
                : text(main, R.id.et_food_weight);
        return weight + " " + text(main, R.id.tv_food_weight) + ": " + text(main, R.id.tv_rni) + " "
                + text(main, R.id.tv_potein) + " " + text(main, R.id.tv_axunge);
    }

    private static void assertScanning(MainActivity main, boolean scanning) {
        View status = main.findViewById(R.id.tv_ble_state);
        assertEquals(scanning ? View.VISIBLE : View.INVISIBLE, status.getVisibility());
        if (scanning) assertEquals(main.getString(R.string.home_ble_status_hint), text(main, R.id.tv_ble_state));
        assertEquals(scanning, main.findViewById(R.id.et_food_weight).isEnabled());
    }

    @Test
    public void connectsToTheScaleAsksItAndRescansWhenItDrops() {
        MainActivity main = AppHost.startMain();
        assertScanning(main, false);
        // The units, asked 1 s after linking, are kept for the unit settings.
        AppHost.idle(1000);
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, InitApplication.getContext().getUnits());

        // The link drops: Home shows the scan, and 500 ms later the scale is linked again. The status
        // text blinks, and Robolectric runs the blink's frames on the looper's clock, so the drop
        // alone is delivered to look at it.
        new PabulumService.PabulumBinder().disconnect();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertScanning(main, true);
        assertNull(InitApplication.getContext().getUnits());
        AppHost.idle(1000);
        assertScanning(main, false);

        // The delayed scan checks the permission again: without it nothing connects.
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        new PabulumService.PabulumBinder().disconnect();
        AppHost.idle(3000);
        assertScanning(main, true);
    }

    @Test
    public void backgroundDisconnectsAfterTheDelayAndForegroundRescans() {
        ActivityController<MainActivity> controller = AppHost.startMainController();
        MainActivity main = controller.get();
        // Home key: the link holds for 50 s (a reading still reaches Home), then drops.
        controller.pause().stop();
        AppHost.idle(49000);
        weigh(120);
        assertEquals("120", text(main, R.id.et_food_weight));
        AppHost.idle(2000);
        weigh(130);
        assertEquals("120", text(main, R.id.et_food_weight));

        // Back in front: the scan starts again and the scale is linked.
        controller.restart().start().resume();
        assertScanning(main, true);
        AppHost.idle(1000);
        assertScanning(main, false);
        weigh(140);
        assertEquals("140", text(main, R.id.et_food_weight));
    }

    @Test
    public void choosingAFoodBringsItBackToHome() throws Exception {
        MainActivity main = AppHost.startMain();
        assertEquals(main.getString(R.string.pls_choose_food), text(main, R.id.btn_choose_food));
        FoodInfoActivity info = chooseRice(main);
        Intent back = shadowOf(info).getNextStartedActivity();
        ActivityInfo home = main.getPackageManager().getActivityInfo(back.getComponent(), 0);
        // The open Home takes the confirm, on top of the screens it clears.
        assertEquals(MainActivity.class.getName(), home.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, home.launchMode);
        assertTrue(info.isFinishing());
        assertEquals(RICE, text(main, R.id.btn_choose_food));
    }

    @Test
    public void scaleWeightShowsTheFoodsValuesForIt() {
        MainActivity main = AppHost.startMain();
        chooseRice(main);
        weigh(250);
        assertEquals("250 g: 912.5 17.8 1.7", shown(main));

        main.findViewById(R.id.show_details).performClick();
        AppHost.idle(100);
        RecyclerView details = main.findViewById(R.id.recyclerView);
        String[] names = main.getResources().getStringArray(R.array.arr_food_param);
        String[] values = {"912.5", "17.8", "1.7", "199.9"};
        for (int i = 0; i < values.length; i++) {
            View row = details.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_food_param)).getText().toString());
            assertEquals(values[i], ((TextView) row.findViewById(R.id.tv_food_param_value)).getText().toString());
        }
    }

    @Test
    public void typedWeightInEachUnitGivesTheSameValuesUpToTheCap() {
        ActivityController<MainActivity> controller = AppHost.startMainController();
        MainActivity main = controller.get();
        chooseRice(main);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        AppHost.idle(1000);
        assertScanning(main, true);

        // 1 lb is 454 g in each unit the app offers without a scale.
        String[][] typed = {{"0", "454", "g"}, {"1", "454", "ml"}, {"3", "16", "oz"}, {"4", "0.454", "kg"},
                {"10", "1", "lb"}};
        for (String[] t : typed) {
            switchUnit(controller, Integer.parseInt(t[0]));
            type(main, R.id.et_food_weight, t[1]);
            assertEquals(t[1] + " " + t[2] + ": 1657.1 32.4 3.0", shown(main));
            // Emptied, so the next unit starts from an empty field.
            type(main, R.id.et_food_weight, "");
        }
        switchUnit(controller, 2);
        type(main, R.id.et_food_weight_lb, "1");
        assertEquals("1: lb:oz: 1657.1 32.4 3.0", shown(main));
        type(main, R.id.et_food_weight_lb, "");
        type(main, R.id.et_food_weight_oz, "16");
        assertEquals(":16 lb:oz: 1657.1 32.4 3.0", shown(main));
        type(main, R.id.et_food_weight_oz, "");

        // A typed weight stays as it is when the unit changes.
        switchUnit(controller, 0);
        type(main, R.id.et_food_weight, "454");
        switchUnit(controller, 4);
        assertEquals("0.454 kg: 1657.1 32.4 3.0", shown(main));
        type(main, R.id.et_food_weight, "");

        // More than 18000 g is held at 18000 g, written back in the unit.
        switchUnit(controller, 0);
        type(main, R.id.et_food_weight, "20000");
        assertEquals("18000 g: 65700.0 1283.4 118.8", shown(main));
        type(main, R.id.et_food_weight, "");
        switchUnit(controller, 10);
        type(main, R.id.et_food_weight, "50");
        assertEquals("39.7 lb: 65700.0 1283.4 118.8", shown(main));
    }

    @Test
    public void zeroButtonTaresTheScale() {
        MainActivity main = AppHost.startMain();
        weigh(300);
        main.findViewById(R.id.ll_zero).performClick();
        AppHost.idle(100);
        assertEquals("0", text(main, R.id.et_food_weight));
        weigh(420);
        assertEquals("120", text(main, R.id.et_food_weight));
    }

    @Test
    public void storedUnitGoesToTheScaleAndTheScalesUnitIsStored() {
        // The stored unit, oz, is set on the scale when it links.
        SPUtils.put(RuntimeEnvironment.getApplication(), "SP_UNIT", 3);
        MainActivity main = AppHost.startMain();
        chooseRice(main);
        weigh(454);
        assertEquals("16.0 oz: 1657.1 32.4 3.0", shown(main));

        // The unit key on the scale.
        new PabulumService.PabulumBinder().setUnit((byte) 2);
        AppHost.idle(100);
        assertEquals(2, SPUtils.get(main, "SP_UNIT", 0));
        assertEquals("1:0.0 lb:oz: 1657.1 32.4 3.0", shown(main));
    }

    @Test
    public void addPutsTheWeighedFoodOnThePlate() {
        MainActivity main = AppHost.startMain();
        InitApplication app = InitApplication.getContext();
        DBHelper db = DBHelper.getInstance(main);
        BadgeView badge = ReflectionHelpers.getField(main, "buyNumView");
        // No food yet, then no weight: nothing goes on the plate.
        weigh(250);
        main.findViewById(R.id.ll_add_food).performClick();
        chooseRice(main);
        weigh(0);
        main.findViewById(R.id.ll_add_food).performClick();
        AppHost.idle(100);
        assertTrue(db.getPlateByDate(app.getDate()).isEmpty());
        assertNull(badge.getParent());
        assertFalse(AudioPlayUtil.getInstance().isPlaying());

        weigh(250);
        main.findViewById(R.id.ll_add_food).performClick();
        List<Plate> plates = db.getPlateByDate(app.getDate());
        assertEquals(1, plates.size());
        assertEquals(RICE, plates.get(0).getName());
        assertEquals(250.0, plates.get(0).getWeight(), 0);
        assertEquals(FoodsUtil.MealCategory(), plates.get(0).getType());
        assertNotNull(badge.getParent());
        assertEquals("1", badge.getText().toString());
        assertTrue(AudioPlayUtil.getInstance().isPlaying());
    }

    @Test
    public void scaleErrorsShowOnHome() {
        MainActivity main = AppHost.startMain();
        TextView hint = main.findViewById(R.id.tv_shoudong);
        weigh(19000);
        assertEquals("Err", text(main, R.id.et_food_weight));
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(main.getString(R.string.out_of_range), hint.getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.red_theme), hint.getCurrentTextColor());
        weigh(500);
        assertEquals("500", text(main, R.id.et_food_weight));
        assertEquals(View.INVISIBLE, hint.getVisibility());
        Scale.reportLow();
        AppHost.idle(100);
        assertEquals("Lo", text(main, R.id.et_food_weight));
    }
}
