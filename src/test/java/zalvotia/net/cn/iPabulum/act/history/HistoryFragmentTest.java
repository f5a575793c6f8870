/*
 * Drives the History tab of the main screen through user clicks under Robolectric, with foods put
 * into history by eaten() before the app starts in most tests. Each test starts the main screen,
 * switches to the History tab and reads back the grouped rows, the daily target, the remaining
 * energy and the ring. The report tests go one step further into DietaryReportActivity. The
 * calendar and arrow test reloads the list for other dates, the edit test deletes through the
 * screen and checks the database, and the last test follows the day's total energy between
 * History, Home and the plate.
 */
package zalvotia.net.cn.iPabulum.act.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalvotia.net.cn.iPabulum.act.plat.Days.*;

import zalvotia.net.cn.iPabulum.AppHost;
import zalvotia.net.cn.iPabulum.InitApplication;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.foods.activity.FoodInfoActivity;
import zalvotia.net.cn.iPabulum.act.foods.activity.FoodsActivity;
import zalvotia.net.cn.iPabulum.act.foods.activity.FoodsCategoryActivity;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.act.home.fragment.HomePageFragment;
import zalvotia.net.cn.iPabulum.act.plat.Days;
import zalvotia.net.cn.iPabulum.act.plat.PlatFragment;
import zalvotia.net.cn.iPabulum.utils.AudioPlayUtil;
import zalvotia.net.cn.iPabulum.utils.HandleDatas;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.pabulumlibrary.pabulum.PabulumService;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The History tab as a returning user meets it on the main screen, its dietary report, and the
 * day's eaten energy that Home works with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HistoryFragmentTest {

    /**
     * Application from Days.prepare, used to find the latest popup window and to deny or grant
     * permissions.
     */
    private Application app;
    /**
     * Current date string as HandleDatas gives it; entries are stored under it, and the calendar
     * cell tag and the report date are matched against it.
     */
    private String today;

    @Before
    public void setUp() {
        app = Days.prepare();
        today = HandleDatas.getCurrentDate();
    }

    @Test
    public void historyOfTheDayGroupedByMealWithTargetRemainingAndRing() {
        // The last argument is the meal code: 0 is breakfast, 1 lunch and 3 dinner, as the rows
        // below show. The entries go in out of time order.
        eaten(CHEDDAR, 100, today, "19:30", "3");
        eaten(BANANA, 200, today, "08:00", "0");
        eaten(APPLE, 100, today, "09:00", "0");
        // day(0) is a different date from today, as the calendar test shows, so this lunch apple
        // must stay out of today's list.
        eaten(APPLE, 100, day(0), "12:00", "1");
        MainActivity main = AppHost.startMain();
        View history = tab(main, HISTORY_TAB, HistoryFragment.class).getView();

        // Breakfast sums 178 kcal for 200 g of banana and 52 kcal for 100 g of apple, giving 230.
        // Within a meal the 08:00 banana comes before the 09:00 apple, and lunch, with nothing
        // eaten today, gets no header.
        assertEquals(Arrays.asList("Breakfast|230 kcal", "Bananas, raw|200.0g|178kcal",
                "Apples, raw, with skin|100.0g|52kcal", "Dinner|403 kcal", "Cheese, cheddar|100.0g|403kcal"),
                rows(history.findViewById(R.id.lv_show_history)));
        // The current day is shown as the word Today rather than as its date string.
        assertEquals("Today", text(history, R.id.tv_current_date));
        assertEquals("2000", text(history, R.id.tv_rni));
        // 1367 is the 2000 kcal target less the 633 kcal eaten (230 + 403).
        assertEquals("1367", text(history, R.id.tv_can_also_be_taken));
        // 633 of 2000 is 31.65%, shown as 31%, so the percentage is cut rather than rounded.
        assertEquals("31% 633", ring(history));
    }

    @Test
    public void calendarMarksEatenDatesAndPickingOrSteppingReloadsTheDay() {
        String day = day(0), before = day(-1);
        eaten(BANANA, 100, day, "08:00", "0");
        eaten(CHEDDAR, 100, before, "19:30", "3");
        MainActivity main = AppHost.startMain();
        View history = tab(main, HISTORY_TAB, HistoryFragment.class).getView();

        // Clicking the date opens the calendar as a popup window, found through the application
        // shadow.
        history.findViewById(R.id.tv_current_date).performClick();
        PopupWindow calendar = shadowOf(app).getLatestPopupWindow();
        assertTrue(calendar.isShowing());
        // Calendar cells are tagged with their date string. A date with history is bold, and
        // today, which has no entry here, is not.
        TextView cell = calendar.getContentView().findViewWithTag(day);
        assertTrue(bold(cell));
        assertFalse(bold(calendar.getContentView().findViewWithTag(today)));
        cell.performClick();
        // The idle lets the popup close and the list reload for the picked date before it is read.
        AppHost.idle(500);
        assertFalse(calendar.isShowing());
        assertEquals(day, text(history, R.id.tv_current_date));
        assertEquals(Arrays.asList("Breakfast|89 kcal", "Bananas, raw|100.0g|89kcal"),
                rows(history.findViewById(R.id.lv_show_history)));
        // 2000 less the 89 kcal of 100 g of banana.
        assertEquals("1911", text(history, R.id.tv_can_also_be_taken));

        // The left arrow steps one day back to before, where only the 403 kcal cheddar dinner was
        // eaten, leaving 1597.
        history.findViewById(R.id.iv_left).performClick();
        AppHost.idle(500);
        assertEquals(before, text(history, R.id.tv_current_date));
        assertEquals(Arrays.asList("Dinner|403 kcal", "Cheese, cheddar|100.0g|403kcal"),
                rows(history.findViewById(R.id.lv_show_history)));
        assertEquals("1597", text(history, R.id.tv_can_also_be_taken));
        // The right arrow steps forward again and brings back the first day's 1911.
        history.findViewById(R.id.iv_right).performClick();
        AppHost.idle(500);
        assertEquals(day, text(history, R.id.tv_current_date));
        assertEquals("1911", text(history, R.id.tv_can_also_be_taken));
    }

    @Test
    public void editModeSelectsRowsOrAllAndDeletesThem() {
        eaten(BANANA, 200, today, "08:00", "0");
        eaten(APPLE, 100, today, "12:00", "1");
        eaten(CHEDDAR, 100, today, "19:30", "3");
        MainActivity main = AppHost.startMain();
        View history = tab(main, HISTORY_TAB, HistoryFragment.class).getView();
        RecyclerView list = history.findViewById(R.id.lv_show_history);

        // Edit mode shows the delete bar and a checkbox on the food rows.
        history.findViewById(R.id.img_edit).performClick();
        AppHost.idle(500);
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_delete).getVisibility());
        // Child 0 is the Breakfast header, so child 1 is the banana row. Clicking it in edit mode
        // ticks it for deletion.
        View banana = list.getChildAt(1);
        assertEquals(View.VISIBLE, banana.findViewById(R.id.cb_delete).getVisibility());
        banana.performClick();
        history.findViewById(R.id.btn_delete).performClick();
        AppHost.idle(500);
        // With its only food gone, the Breakfast header goes too. The entry is also removed from
        // the database, leaving 2000 - 52 - 403 = 1545.
        assertEquals(Arrays.asList("Lunch|52 kcal", "Apples, raw, with skin|100.0g|52kcal", "Dinner|403 kcal",
                "Cheese, cheddar|100.0g|403kcal"), rows(list));
        assertEquals(2, db().getHistoryByDate(today).size());
        assertEquals("1545", text(history, R.id.tv_can_also_be_taken));

        history.findViewById(R.id.img_edit).performClick();
        // Select all ticks every remaining row, so one delete empties the day: the list is hidden,
        // the full 2000 kcal is left and the application's total energy falls to 0.
        history.findViewById(R.id.ll_select_all).performClick();
        history.findViewById(R.id.btn_delete).performClick();
        AppHost.idle(500);
        assertTrue(db().getHistoryByDate(today).isEmpty());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("2000", text(history, R.id.tv_can_also_be_taken));
        assertEquals(0, InitApplication.getContext().getTotalEnergy());
    }

    @Test
    public void dietaryReportShowsKcalPerMealPieMacroBarsAndThe24NutrientTable() {
        // Meal code 6 appears in the report as Other.
        eaten(BANANA, 200, today, "08:00", "0");
        eaten(CHEDDAR, 100, today, "19:30", "3");
        eaten(APPLE, 100, today, "21:00", "6");
        DietaryReportActivity report = report(AppHost.startMain());

        PieDataSet pie = ((PieChart) report.findViewById(R.id.mPieChart)).getData().getDataSet();
        List<String> slices = new ArrayList<>();
        // Each slice becomes its label, value and colour in hex, so the colour can be matched
        // against the resource colour through color().
        for (int i = 0; i < pie.getEntries().size(); i++) {
            slices.add(pie.getEntries().get(i).getLabel() + " " + pie.getEntries().get(i).getValue() + " "
                    + Integer.toHexString(pie.getColor(i)));
        }
        // Each label carries the kcal of its meal. The Still available slice is 2000 - 633 = 1367,
        // and meals with nothing eaten get no slice.
        assertEquals(Arrays.asList("Breakfast 178 178.0 " + color(report, R.color.breakfast_color),
                "Dinner 403 403.0 " + color(report, R.color.dinner_color),
                "Other 52 52.0 " + color(report, R.color.other_color),
                "Still available 1367 1367.0 " + color(report, R.color.can_also_be_taken_color)), slices);
        View screen = report.findViewById(android.R.id.content);
        assertEquals(today, text(screen, R.id.tv_dietary_date));
        // Carbohydrate, protein and fat of the day.
        assertEquals("61g 27g 34g", text(screen, R.id.progesss_value1) + " " + text(screen, R.id.progesss_value2)
                + " " + text(screen, R.id.progesss_value3));
        RecyclerView table = report.findViewById(R.id.recyclerView);
        // The table holds all 24 nutrients, not just the ones the day's foods supply.
        assertEquals(24, table.getAdapter().getItemCount());
        // Rows read name, eaten, target and status. 27.3 g of protein against 25 still counts as
        // on target, while 34 g of fat against 20 is excess.
        assertEquals(Arrays.asList("Energy(kcal)|633.0|2000.0|Insufficient", "Protein(g)|27.3|25.0|On target",
                "Fat(g)|34.0|20.0|Excess"), rows(table).subList(0, 3));
    }

    @Test
    public void downloadSavesTheReportImageAfterTheStoragePermission() {
        eaten(BANANA, 200, today, "08:00", "0");
        DietaryReportActivity report = report(AppHost.startMain());
        // The image is written to the report activity's external cache directory under this fixed
        // name.
        File image = new File(report.getExternalCacheDir(), "share_image.png");
        // With the storage permission denied, the download button must ask for it first and show
        // no share popup.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        report.findViewById(R.id.img_title_right).performClick();
        AppHost.idle(500);
        ShadowActivity.PermissionsRequest asked = shadowOf(report).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        assertNull(shadowOf(app).getLatestPopupWindow());

        // The user allows it in the system's dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The grant is delivered by calling the activity's result callback with the request code
        // it asked with.
        report.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppHost.idle(500);
        PopupWindow share = shadowOf(app).getLatestPopupWindow();
        assertTrue(share.isShowing());
        // The file is written and the Saved toast shown only after the download button in the
        // share popup is clicked.
        share.getContentView().findViewById(R.id.img_share_download).performClick();
        AppHost.idle(500);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(image.length() > 0);
    }

    @Test
    public void reportOfADayWithoutHistoryIsRefused() {
        MainActivity main = AppHost.startMain();
        View history = tab(main, HISTORY_TAB, HistoryFragment.class).getView();
        // With nothing eaten today, the report link only shows a toast and starts no activity.
        history.findViewById(R.id.ll_view_dietary_nutrition_report).performClick();
        assertEquals("No records", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void homeDailyEnergyFollowsWhatWasEaten() {
        // Resets the audio player singleton, so the type read below comes from this test's own
        // additions.
        ReflectionHelpers.setStaticField(AudioPlayUtil.class, "sAudioPlayUtil", null);
        // 500 g of cheddar at 403 kcal per 100 g is 2015 kcal, already past the 2000 kcal day.
        eaten(CHEDDAR, 500, today, "08:00", "0");
        MainActivity main = AppHost.startMain();
        InitApplication application = InitApplication.getContext();
        assertEquals(2015, application.getTotalEnergy());

        // Over the day's 2000 kcal, adding to the plate sounds the alarm.
        addRice(main);
        // The player's private type field reads 2 for the over-target alarm.
        assertEquals(2, (int) ReflectionHelpers.getField(AudioPlayUtil.getInstance(), "mType"));

        View history = tab(main, HISTORY_TAB, HistoryFragment.class).getView();
        history.findViewById(R.id.img_edit).performClick();
        history.findViewById(R.id.ll_select_all).performClick();
        history.findViewById(R.id.btn_delete).performClick();
        AppHost.idle(500);
        // Deleting every history entry brings the total energy back to 0, though the rice added
        // above is still on the plate.
        assertEquals(0, application.getTotalEnergy());

        tab(main, R.id.img_home_page, HomePageFragment.class);
        AppHost.idle(3000);
        // Adding the still-weighed 100 g of rice again, now under target, sets the player's type
        // to 1 instead of the alarm's 2.
        main.findViewById(R.id.ll_add_food).performClick();
        assertEquals(1, (int) ReflectionHelpers.getField(AudioPlayUtil.getInstance(), "mType"));
        View plate = tab(main, PLATE_TAB, PlatFragment.class).getView();
        // The plate holds two 100 g portions of rice at 365 kcal each, 730 kcal in all, so 2000 -
        // 730 = 1270 remains.
        assertEquals("1270", text(plate, R.id.tv_can_also_be_taken));
        plate.findViewById(R.id.btn_query).performClick();
        // Confirming the plate moves its 730 kcal into the day's total.
        assertEquals(730, application.getTotalEnergy());
    }

    /** Home: choose the first food of the first category (rice, 365 kcal), weigh 100 g, add it. */
    private static void addRice(MainActivity main) {
        main.findViewById(R.id.btn_choose_food).performClick();
        FoodsActivity foods = AppHost.next(main, FoodsActivity.class);
        ((AbsListView) foods.findViewById(R.id.lv_show_category)).performItemClick(null, 0, 0);
        FoodsCategoryActivity category = AppHost.next(foods, FoodsCategoryActivity.class);
        ((AbsListView) category.findViewById(R.id.lv_show_foods_category)).performItemClick(null, 0, 0);
        FoodInfoActivity info = AppHost.next(category, FoodInfoActivity.class);
        info.findViewById(R.id.img_title_right).performClick();
        AppHost.idle(500);
        // Puts 100 g on the service's pan. The short idle lets Home take the reading before the
        // add.
        PabulumService.setPanWeight(100);
        AppHost.idle(100);
        main.findViewById(R.id.ll_add_food).performClick();
        AppHost.idle(100);
    }

    /**
     * Opens the report from the History tab's link and returns the started activity. The day must
     * already hold history, or only a toast appears.
     */
    private static DietaryReportActivity report(MainActivity main) {
        View history = tab(main, HISTORY_TAB, HistoryFragment.class).getView();
        history.findViewById(R.id.ll_view_dietary_nutrition_report).performClick();
        return AppHost.next(main, DietaryReportActivity.class);
    }

    /**
     * Resolves the colour resource to the same hex form that Integer.toHexString gives the pie
     * colours, alpha included.
     */
    private static String color(android.content.Context context, int id) {
        return Integer.toHexString(context.getColor(id));
    }
}
