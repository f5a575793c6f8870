/*
 * Drives the plate tab of the main screen under Robolectric on a fixed 360×720 dp screen. Each
 * test seeds plate rows and eaten rows through the Days helpers, then starts the main activity
 * with AppHost and switches to the plate tab. It then reads back the list rows, the energy
 * figures, the ring and the tab badge, and checks the database through db() next to the screen.
 * Clicks that post work are followed by AppHost.idle, so the posted updates land before the
 * assertions.
 */
package zalvotia.net.cn.iPabulum.act.plat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalvotia.net.cn.iPabulum.act.plat.Days.*;

import zalvotia.net.cn.iPabulum.AppHost;
import zalvotia.net.cn.iPabulum.InitApplication;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.history.HistoryFragment;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.entity.History;
import zalvotia.net.cn.iPabulum.entity.Plate;
import zalvotia.net.cn.iPabulum.utils.HandleDatas;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The Plate tab as a returning user meets it on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PlatFragmentTest {

    private Application app;
    private String today;

    @Before
    public void setUp() {
        app = Days.prepare();
        // Today's date string is the key that plate and history rows are stored and read under.
        // Seeding with it is what makes a row count as today's.
        today = HandleDatas.getCurrentDate();
    }

    @Test
    public void plateOfTheDayWithTargetRemainingAndRing() {
        // Cheddar at 19:30 goes in before banana at 08:00, yet the list shows banana first, so the
        // tab orders rows by time and not by insertion. The apple on day(0) is under another date,
        // so it must stay off today's list and badge.
        plate(CHEDDAR, 100, today, "19:30", "3");
        plate(BANANA, 200, today, "08:00", "0");
        plate(APPLE, 100, day(0), "12:00", "1");
        // 200 g of apple already eaten today, which the assertions below count as 104 kcal.
        eaten(APPLE, 200, today, "07:00", "0");
        MainActivity main = AppHost.startMain();
        View plate = tab(main, PLATE_TAB, PlatFragment.class).getView();

        // Each row joins name, grams, kcal, time and meal label. 200 g of banana gives 178 kcal
        // and 100 g of cheddar gives 403, so 581 in all; type "0" shows as Breakfast and "3" as
        // Dinner.
        assertEquals(Arrays.asList("Bananas, raw|200.0g|178kcal|08:00|Breakfast",
                "Cheese, cheddar|100.0g|403kcal|19:30|Dinner"), rows(plate.findViewById(R.id.lv_plat)));
        assertEquals("Today", text(plate, R.id.tv_current_date));
        // The daily energy target, 2000 kcal.
        assertEquals("2000", text(plate, R.id.tv_rni));
        // 2000 - 104 eaten - 581 on the plate; the ring shows the plate's share of what was left.
        assertEquals("1315", text(plate, R.id.tv_can_also_be_taken));
        // The ring divides the plate's 581 by what was left after eating, 2000 - 104 = 1896. 581 /
        // 1896 is 30.6%, which shows as 30, so the percentage is cut, not rounded.
        assertEquals("30% 581", ring(plate));
        // The badge counts today's plate rows, two; the day(0) apple is not in it.
        assertEquals("2", badge(main));
    }

    @Test
    public void calendarMarksPlateDatesAndPickingOrSteppingReloadsTheDay() {
        // day(0) is a date other than today, as the unbolded today cell below shows. The left
        // arrow is expected to lead from it to before.
        String day = day(0), before = day(-1);
        plate(BANANA, 100, day, "08:00", "0");
        plate(CHEDDAR, 100, before, "19:30", "3");
        eaten(APPLE, 200, before, "07:00", "0");
        MainActivity main = AppHost.startMain();
        View plate = tab(main, PLATE_TAB, PlatFragment.class).getView();

        // Tapping the date opens the calendar popup, whose cells are tagged with their date
        // strings; that tag is how the test finds them.
        plate.findViewById(R.id.tv_current_date).performClick();
        PopupWindow calendar = shadowOf(app).getLatestPopupWindow();
        assertTrue(calendar.isShowing());
        TextView cell = calendar.getContentView().findViewWithTag(day);
        // Bold marks a date with plate rows: day has one, and today has none in this test.
        assertTrue(bold(cell));
        assertFalse(bold(calendar.getContentView().findViewWithTag(today)));
        cell.performClick();
        // Picking a cell closes the popup and reloads the plate for that date; the idle lets the
        // reload finish.
        AppHost.idle(500);
        assertFalse(calendar.isShowing());
        assertEquals(day, text(plate, R.id.tv_current_date));
        assertEquals(Collections.singletonList("Bananas, raw|100.0g|89kcal|08:00|Breakfast"),
                rows(plate.findViewById(R.id.lv_plat)));
        // Nothing was eaten on day, so 2000 - 89 leaves 1911.
        assertEquals("1911", text(plate, R.id.tv_can_also_be_taken));

        // The day before: its own plate and its own eaten energy, 2000 - 104 - 403.
        plate.findViewById(R.id.iv_left).performClick();
        AppHost.idle(500);
        assertEquals(before, text(plate, R.id.tv_current_date));
        assertEquals(Collections.singletonList("Cheese, cheddar|100.0g|403kcal|19:30|Dinner"),
                rows(plate.findViewById(R.id.lv_plat)));
        assertEquals("1493", text(plate, R.id.tv_can_also_be_taken));
        // Stepping right returns to day and to 1911, so each step recomputes both eaten and plate
        // energy for the shown date.
        plate.findViewById(R.id.iv_right).performClick();
        AppHost.idle(500);
        assertEquals(day, text(plate, R.id.tv_current_date));
        assertEquals("1911", text(plate, R.id.tv_can_also_be_taken));

        // Back on the tab after another one, the plate is today's, and the arrows step from today.
        tab(main, HISTORY_TAB, HistoryFragment.class);
        tab(main, PLATE_TAB, PlatFragment.class);
        assertEquals("Today", text(plate, R.id.tv_current_date));
        // Today has no plate rows in this test, so the list is empty.
        assertTrue(rows(plate.findViewById(R.id.lv_plat)).isEmpty());
        plate.findViewById(R.id.iv_left).performClick();
        AppHost.idle(500);
        // The expected label is built from the real clock, one day back, in the yyyy/MM/dd form
        // the tab uses for dates other than today.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(yesterday.getTime()),
                text(plate, R.id.tv_current_date));
    }

    @Test
    public void editModeSelectsRowsOrAllAndDeletesThem() {
        plate(BANANA, 200, today, "08:00", "0");
        plate(APPLE, 100, today, "12:00", "1");
        plate(CHEDDAR, 100, today, "19:30", "3");
        MainActivity main = AppHost.startMain();
        View plate = tab(main, PLATE_TAB, PlatFragment.class).getView();
        ListView list = plate.findViewById(R.id.lv_plat);

        // The edit icon shows the delete bar and a checkbox on each row; tapping a row then ticks
        // it.
        plate.findViewById(R.id.img_edit).performClick();
        AppHost.idle(500);
        assertEquals(View.VISIBLE, plate.findViewById(R.id.ll_delete).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.cb_delete).getVisibility());
        // Row 0 is the banana, the earliest by time.
        list.getChildAt(0).performClick();
        plate.findViewById(R.id.btn_delete).performClick();
        AppHost.idle(500);
        // Deleting removes the ticked row from the database, not just from the list.
        assertEquals(Arrays.asList("Apples, raw, with skin", "Cheese, cheddar"), names(db().getPlateByDate(today)));
        assertEquals(2, list.getChildCount());
        // Apple 52 + cheddar 403 leaves 455 on the plate, and 2000 - 455 = 1545. The badge follows
        // the new count of 2.
        assertEquals("1545", text(plate, R.id.tv_can_also_be_taken));
        assertEquals("2", badge(main));

        // Select all ticks every remaining row. After deleting, the list hides itself, the figure
        // returns to the full 2000 target and the badge goes away.
        plate.findViewById(R.id.ll_select_all).performClick();
        plate.findViewById(R.id.btn_delete).performClick();
        AppHost.idle(500);
        assertTrue(db().getPlateByDate(today).isEmpty());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("2000", text(plate, R.id.tv_can_also_be_taken));
        assertEquals(null, badge(main));
    }

    @Test
    public void mealButtonOpensPlatDialogAndTheChosenTypeIsShownAndEaten() {
        // Type "6" shows as Other.
        plate(BANANA, 200, today, "08:00", "6");
        MainActivity main = AppHost.startMain();
        View plate = tab(main, PLATE_TAB, PlatFragment.class).getView();
        ListView list = plate.findViewById(R.id.lv_plat);
        assertEquals("Bananas, raw|200.0g|178kcal|08:00|Other", rows(list).get(0));

        // The main screen goes to the background under PlatDialog and comes back when it closes.
        list.getChildAt(0).findViewById(R.id.bt_food_type).performClick();
        // Main's pause and resume are driven by calling its lifecycle methods by reflection, with
        // a boolean and a reason string for the resume. After the resume and the idle, the row
        // shows the type picked in the dialog.
        ReflectionHelpers.callInstanceMethod(main, "performPause");
        PlatDialog dialog = AppHost.next(main, PlatDialog.class);
        // Picking dinner closes the dialog and stores type "3" on the plate row.
        dialog.findViewById(R.id.tv_plat_dinner).performClick();
        assertTrue(dialog.isFinishing());
        ReflectionHelpers.callInstanceMethod(main, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        AppHost.idle(500);
        assertEquals("Bananas, raw|200.0g|178kcal|08:00|Dinner", rows(list).get(0));
        assertEquals("3", db().getPlateByDate(today).get(0).getType());

        // Eating then carries the new type over into history.
        plate.findViewById(R.id.btn_query).performClick();
        assertEquals("3", db().getHistoryByDate(today).get(0).getType());
    }

    @Test
    public void eatingMovesThePlateIntoHistoryAndClearsPlateAndBadge() {
        plate(BANANA, 200, today, "08:00", "0");
        plate(CHEDDAR, 100, today, "19:30", "3");
        plate(APPLE, 100, day(0), "12:00", "1");
        eaten(APPLE, 200, today, "07:00", "0");
        MainActivity main = AppHost.startMain();
        InitApplication application = InitApplication.getContext();
        // Before eating, the application's total holds only the eaten apple, 104 kcal.
        assertEquals(104, application.getTotalEnergy());
        View plate = tab(main, PLATE_TAB, PlatFragment.class).getView();

        // Eating moves today's plate rows into history and off the plate.
        plate.findViewById(R.id.btn_query).performClick();
        AppHost.idle(500);
        List<String> eaten = new ArrayList<>();
        // History is read back in time order, the earlier eaten apple first, with weight, time and
        // type kept from the plate.
        for (History h : db().getHistoryByDate(today)) {
            eaten.add(h.getName() + " " + h.getWeight() + " " + h.getTime() + " " + h.getType());
        }
        assertEquals(Arrays.asList("Apples, raw, with skin 200.0 07:00 0", "Bananas, raw 200.0 08:00 0",
                "Cheese, cheddar 100.0 19:30 3"), eaten);
        assertTrue(db().getPlateByDate(today).isEmpty());
        // The day(0) row stays, so only today's plate is eaten.
        assertEquals(1, db().getPlateByDate(day(0)).size());
        assertEquals(View.GONE, plate.findViewById(R.id.lv_plat).getVisibility());
        assertEquals(null, badge(main));
        // 104 + 178 + 403 = 685 now eaten. The remaining figure stays 1315 because the energy only
        // moved from plate to eaten, and the ring drops to 0% 0 on an empty plate.
        assertEquals(685, application.getTotalEnergy());
        assertEquals("1315", text(plate, R.id.tv_can_also_be_taken));
        assertEquals("0% 0", ring(plate));

        // A second eat on an empty plate only raises a toast and adds no history.
        plate.findViewById(R.id.btn_query).performClick();
        assertEquals("No food yet", ShadowToast.getTextOfLatestToast());
        assertEquals(3, db().getHistoryByDate(today).size());
    }

    @Test
    public void nutritionAnalysisShowsTheDays24NutrientsAgainstTheTargets() {
        plate(BANANA, 200, today, "08:00", "0");
        plate(CHEDDAR, 100, today, "19:30", "3");
        MainActivity main = AppHost.startMain();
        View plate = tab(main, PLATE_TAB, PlatFragment.class).getView();

        // The nutrition button opens the analysis screen for the plate shown.
        plate.findViewById(R.id.btn_details_nutrition).performClick();
        View analysis = AppHost.next(main, NutritionalAnalysisActivity.class).findViewById(android.R.id.content);
        assertEquals("2000", text(analysis, R.id.tv_rni));
        // With nothing eaten, 2000 - 581 = 1419. The ring is 581 / 2000 = 29.05%, shown as 29.
        assertEquals("1419", text(analysis, R.id.tv_can_also_be_taken));
        assertEquals("29% 581", ring(analysis));
        RecyclerView table = analysis.findViewById(R.id.recyclerView);
        // There is one table row per nutrient, 24 in all, each giving name, plate amount, target
        // and status.
        assertEquals(24, table.getAdapter().getItemCount());
        // Protein is 1.09 × 2 + 24.9 = 27.08, shown as 27.1; against 25 that is 108%, inside the
        // band. Fat at 33.8 against 20 is over, while energy and carbohydrate fall short.
        assertEquals(Arrays.asList("Energy(kcal)|581.0|2000.0|Insufficient", "Protein(g)|27.1|25.0|On target",
                "Fat(g)|33.8|20.0|Excess", "Carbohydrate(g)|47.0|300.0|Insufficient"), rows(table).subList(0, 4));
    }

    /**
     * Plate names in list order, for comparing with expected lists.
     */
    private static List<String> names(List<Plate> plates) {
        List<String> names = new ArrayList<>();
        for (Plate p : plates) {
            names.add(p.getName());
        }
        return names;
    }
}
