/*
 * Checks HandleDatas' number helpers: scaling per-100 g values and rounding them to one decimal,
 * parsing text, and converting grams to and from the scale's units.
 */
package zalvotia.net.cn.iPabulum.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandleDatasTest {

    /** Values per 100 g, scaled to the weight, kept to one decimal as Home shows them. */
    @Test
    public void nutrientsPerWeightKeepOneDecimal() {
        // 365 per 100 g gives 912.5 at 250 g exactly, and 1657.1 at 454 g.
        assertEquals(912.5f, HandleDatas.doubleFormat(365 * 250 / 100.0), 0);
        assertEquals(1657.1f, HandleDatas.doubleFormat(365 * 454 / 100.0), 0);
        // 0.25 is held exactly and rounds half up to 0.3, and baoLiuYiWei does the same for 1.25.
        assertEquals(0.3f, HandleDatas.doubleFormat(0.25), 0);
        // 0.15 is stored just below 0.15.
        assertEquals(0.1f, HandleDatas.doubleFormat(0.15), 0);
        assertEquals(1.3f, HandleDatas.baoLiuYiWei(1.25), 0);
        // A lone dot parses to 0 rather than failing.
        assertEquals(0.0, HandleDatas.parseDouble("."), 0);
    }

    @Test
    public void gramsConvertToTheScaleUnitsAndBack() {
        // 1000 g gives the text "lb:oz", here 2 lb 3.3 oz, and a negative weight puts the sign
        // before the whole text.
        assertEquals("2:3.3", HandleDatas.g2lb(1000f));
        assertEquals("-2:3.3", HandleDatas.g2lb(-1000f));
        assertEquals(3.5f, HandleDatas.g2oz(100f), 0);
        // oz2g returns whole grams: 16 oz gives 453.
        assertEquals(453, HandleDatas.oz2g(16f));
        assertEquals(453.6f, HandleDatas.lb2g("1"), 0.001f);
        // "2:8" is 907.2 g for the pounds plus 226 for ":8", which is 1133.2; an empty pound part
        // counts as none.
        assertEquals(1133.2f, HandleDatas.lb2g("2:8"), 0.001f);
        assertEquals(226f, HandleDatas.lb2g(":8"), 0.001f);
        assertEquals(1.3f, HandleDatas.g2kg(1250f), 0);
        // g2kg rounds 1.25 up to 1.3, while kg2g drops the fraction of 1234.5. g2fg and fg2g count
        // 500 g to the unit: 1250 g is 2.5, and 1.25 is 625 g.
        assertEquals(1234, HandleDatas.kg2g(1.2345f));
        assertEquals(2.5f, HandleDatas.g2fg(1250f), 0);
        assertEquals(625, HandleDatas.fg2g(1.25f));
    }
}
