/*
 * Checks DBHelper's plate storage: reads by date in time order, counts, the distinct-date list,
 * replacing and deleting. It also checks RNIUtil's nutrient sums and the status bands of
 * PlatNutritionAnalysisAdapter, all without starting a screen. setUp takes the application from
 * Days.prepare and the DBHelper from db(), and rows are seeded with Days.plate.
 */
package zalvotia.net.cn.iPabulum.act.plat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static zalvotia.net.cn.iPabulum.act.plat.Days.*;

import zalvotia.net.cn.iPabulum.InitApplication;
import zalvotia.net.cn.iPabulum.dao.db.DBHelper;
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
 * The plate rules of DBHelper, and the sums and status bands of the plate's nutrition analysis.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatRulesTest {

    private Application app;
    private DBHelper db;

    @Before
    public void setUp() {
        app = Days.prepare();
        db = db();
    }

    @Test
    public void platesAreReadByDateInTimeOrderCountedListedByDateReplacedAndDeleted() {
        String day = day(0), before = day(-1);
        // Cheese goes in before apple but is read after it, since reads by date sort by time.
        Plate cheese = plate(CHEDDAR, 100, day, "19:30", "3");
        Plate apple = plate(APPLE, 100, day, "12:00", "1");
        Plate banana = plate(BANANA, 200, before, "08:00", "0");

        assertEquals(Arrays.asList(apple, cheese), db.getPlateByDate(day));
        assertEquals(2, db.getPlateDateCount(day));
        // A date with no rows counts 0 and reads as an empty list, not null.
        assertEquals(0, db.getPlateDateCount("2000/01/01"));
        assertTrue(db.getPlateByDate("2000/01/01").isEmpty());
        // Each date that has plates appears once, earliest first.
        assertEquals(Arrays.asList(before, day), db.listPlateDisDate(InitApplication.getMyFoodsDaoSession(app)));
        // The Long overload reads by id; an id with no row gives null.
        assertNull(db.getPlateByDate(-1L));

        apple.setType("5");
        db.upDataPlate(apple);
        // detachAll drops the entities the DAO session has cached. The next read therefore comes
        // from the database and shows that upDataPlate wrote the new type.
        InitApplication.getMyFoodsDaoSession(app).getPlateDao().detachAll();
        assertEquals("5", db.getPlateByDate(apple.getId()).getType());

        db.deletePlate(banana);
        // Deleting the only row of before takes that date off the list.
        assertEquals(Collections.singletonList(day), db.listPlateDisDate(InitApplication.getMyFoodsDaoSession(app)));
        db.deletePlateList(db.getPlateByDate(day));
        assertEquals(0, db.getPlateDateCount(day));
    }

    @Test
    public void nutrientSumsCountWholeGramsAndKeepOneDecimal() {
        List<Plate> plates = new ArrayList<>();
        // 149.6 g and 10.4 g are counted as 150 g and 10 g, whole grams.
        plates.add(plate(BANANA, 149.6, day(0), "08:00", "0"));
        plates.add(plate(CHEDDAR, 10.4, day(0), "08:00", "0"));
        // 89 * 150 / 100 + 403 * 10 / 100 = 133.5 + 40.3
        assertEquals(173.8, RNIUtil.PlateFoodParamSum(plates, 0), 1e-4);
        // Protein 1.09 * 1.5 + 24.9 * 0.1 = 4.125, to one decimal.
        assertEquals(4.1, RNIUtil.PlateFoodParamSum(plates, 1), 1e-4);
        // Index 24 lies past the 24 nutrients, 0 to 23, and sums to 0.
        assertEquals(0, RNIUtil.PlateFoodParamSum(plates, 24), 0);
    }

    @Test
    public void analysisRowsAreExcessAbove110PercentOnTargetBetween90And110ElseInsufficient() {
        // A kilo of bananas: 890 kcal, protein 10.9 g, fat 3.3 g.
        List<Plate> plates = Collections.singletonList(plate(BANANA, 1000, day(0), "08:00", "0"));
        // Targets are set only for the first three nutrients: energy, protein and fat.
        float[] rni = new float[24];
        rni[0] = 1000;
        rni[1] = 10;
        rni[2] = 2;
        PlatNutritionAnalysisAdapter adapter = new PlatNutritionAnalysisAdapter(app, rni, plates);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each row is created and bound by hand with a FrameLayout as parent, so no
            // RecyclerView is needed.
            PlatNutritionAnalysisAdapter.MyViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
            adapter.onBindViewHolder(row, i);
            rows.add(row.tv_food_param_value.getText() + " " + row.tv_ntake_status.getText());
        }
        // 890 of 1000 is 89%, just under 90, so Insufficient. 10.9 of 10 is 109%, so On target,
        // and 3.3 of 2 is 165%, so Excess.
        assertEquals(Arrays.asList("890.0 Insufficient", "10.9 On target", "3.3 Excess"), rows);
        assertEquals(24, adapter.getItemCount());
    }
}
