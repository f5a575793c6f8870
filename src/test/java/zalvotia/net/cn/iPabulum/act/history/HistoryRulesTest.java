/*
 * Checks the data rules behind the History screens away from the main screen. It covers how
 * DBHelper orders history, lists it by date, replaces and deletes it, how HistoryAdapter groups
 * one day's entries under meal headers, and how RNIUtil and DietaryReportAdapter sum nutrients and
 * rate them. Entries are seeded with eaten() on dates from day(), read back through the DBHelper
 * from db(), and the adapters are bound by hand on plain FrameLayout parents.
 */
package zalvotia.net.cn.iPabulum.act.history;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zalvotia.net.cn.iPabulum.act.plat.Days.*;

import zalvotia.net.cn.iPabulum.InitApplication;
import zalvotia.net.cn.iPabulum.act.plat.Days;
import zalvotia.net.cn.iPabulum.bean.PlatFoods;
import zalvotia.net.cn.iPabulum.dao.db.DBHelper;
import zalvotia.net.cn.iPabulum.entity.History;
import zalvotia.net.cn.iPabulum.entity.Plate;
import zalvotia.net.cn.iPabulum.utils.RNIUtil;

import android.app.Application;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The history rules of DBHelper, the grouping by meal, and the sums and status bands of the
 * dietary report.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryRulesTest {

    private Application app;
    /**
     * Database helper shared by the tests, taken after Days.prepare has set up the application.
     */
    private DBHelper db;

    @Before
    public void setUp() {
        app = Days.prepare();
        db = db();
    }

    @Test
    public void historyIsReadByDateInTimeOrderListedByDateReplacedAndDeleted() {
        String day = day(0), before = day(-1);
        eaten(CHEDDAR, 100, day, "19:30", "3");
        eaten(APPLE, 100, day, "12:00", "1");
        eaten(BANANA, 200, before, "08:00", "0");

        List<History> dayList = db.getHistoryByDate(day);
        // Entries come back in time order, 12:00 before 19:30, though they were stored the other
        // way round.
        assertEquals(Arrays.asList("12:00", "19:30"), Arrays.asList(dayList.get(0).getTime(), dayList.get(1).getTime()));
        // A date with no entries gives an empty list.
        assertTrue(db.getHistoryByDate("2000/01/01").isEmpty());
        // listDisDate gives each date with history once, oldest first.
        assertEquals(Arrays.asList(before, day), db.listDisDate(InitApplication.getMyFoodsDaoSession(app)));

        History apple = dayList.get(0);
        apple.setWeight(150.0);
        // Adding an entry that is already stored replaces it instead of adding a row, so the count
        // stays 2.
        db.addHistory(apple);
        // Empties the DAO's identity cache, so the next read builds the entry from the stored row
        // rather than returning the edited object.
        InitApplication.getMyFoodsDaoSession(app).getHistoryDao().detachAll();
        assertEquals(150.0, db.getHistoryByDate(day).get(0).getWeight(), 0);
        assertEquals(2, db.getHistoryByDate(day).size());

        // Removing the only entry on before also drops that date from the distinct list.
        db.deleteHistory(db.getHistoryByDate(before).get(0));
        assertEquals(Collections.singletonList(day), db.listDisDate(InitApplication.getMyFoodsDaoSession(app)));
        db.deleteHistoryList(db.getHistoryByDate(day));
        assertTrue(db.getAllHistory().isEmpty());
    }

    @Test
    public void mealsAreGroupedInMealOrderWithTheirKcalForThePie() {
        eaten(CHEDDAR, 100, day(0), "19:30", "3");
        eaten(BANANA, 150, day(0), "08:00", "0");
        eaten(APPLE, 100, day(0), "08:30", "0");
        eaten(APPLE, 100, day(0), "16:00", "2");
        List<PlatFoods> foods = new ArrayList<>();
        // Each history entry is wrapped in a PlatFoods, the type HistoryAdapter takes.
        for (History h : db.getHistoryByDate(day(0))) {
            PlatFoods f = new PlatFoods();
            f.setHistory(h);
            foods.add(f);
        }
        HistoryAdapter adapter = new HistoryAdapter(app, foods);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is created for its own view type. Header rows have mTitle set and food rows
            // do not.
            HistoryAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), adapter.getItemViewType(i));
            adapter.onBindViewHolder(row, i);
            rows.add(row.mTitle != null ? row.mTitle.getText() + " " + row.tv_kcal_prompt.getText()
                    : "  " + row.tv_food_name.getText() + " " + row.tv_food_calories.getText());
        }
        // 89 kcal/100 g at 150 g is 133.5, shown rounded.
        assertEquals(Arrays.asList("Breakfast 186 kcal", "  Bananas, raw 134kcal", "  Apples, raw, with skin 52kcal",
                "Afternoon tea 52 kcal", "  Apples, raw, with skin 52kcal", "Dinner 403 kcal",
                "  Cheese, cheddar 403kcal"), rows);
        // One slot per meal code from 0 to 6, holding that meal's rounded kcal, or 0 where nothing
        // was eaten.
        assertArrayEquals(new int[]{186, 0, 52, 403, 0, 0, 0}, adapter.getEnergyCollection());
    }

    @Test
    public void reportSumsCountWholeGramsAndRowsAreExcessOnTargetOrInsufficient() {
        List<History> eaten = new ArrayList<>();
        eaten.add(new History(new Plate(
                db.getFoodsById(BANANA, DBHelper.SYSTEM_FOOD), 1000.4, day(0), "08:00", "0")));
        // Only the whole 1000 g count: 89 kcal per 100 g gives 890, not the 890.356 that 1000.4 g
        // would give.
        assertEquals(890.0, RNIUtil.FoodParamSum(eaten, 0), 1e-4);
        // Index 24, past the last of the 24 nutrients, sums to 0.
        assertEquals(0, RNIUtil.FoodParamSum(eaten, 24), 0);

        // A kilo of bananas: 890 kcal, protein 10.9 g, fat 3.3 g.
        float[] rni = new float[24];
        // Targets of 1000 kcal, 10 g of protein and 2 g of fat; the other entries stay 0.
        rni[0] = 1000;
        rni[1] = 10;
        rni[2] = 2;
        DietaryReportAdapter adapter = new DietaryReportAdapter(app, rni, eaten);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            DietaryReportAdapter.MyViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
            adapter.onBindViewHolder(row, i);
            rows.add(row.tv_food_param_value.getText() + " " + row.tv_ntake_status.getText());
        }
        // 890 under 1000 is insufficient, 10.9 against 10 is on target, and 3.3 against 2 is
        // excess.
        assertEquals(Arrays.asList("890.0 Insufficient", "10.9 On target", "3.3 Excess"), rows);
        assertEquals(24, adapter.getItemCount());
    }
}
