package zalvotia.net.cn.iPabulum.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class HandleDatasAgeTest {

    /** The age the daily intakes are looked up by: whole years, under one year a part of a year. */
    @Test
    public void ageUnderAYearIsThePartOfAYearLived() {
        assertEquals(200 / 365f, HandleDatas.returnUserAge(LocalDate.now().minusDays(200).toString()), 0.001f);
        // The intakes then come from the half-year-to-one-year row.
        assertEquals(10f, RNIUtil.FeRNI(HandleDatas.returnUserAge(LocalDate.now().minusMonths(8).toString()), 0, 0), 0);
        assertEquals(0f, HandleDatas.returnUserAge("15.06.1990"), 0);
    }
}
