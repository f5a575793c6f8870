/*
 * Checks how RNIUtil picks a row of its intake tables from age and work level, and that the
 * nutrient lookups return the values of those rows for each sex.
 */
package zalvotia.net.cn.iPabulum.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RNIUtilTest {

    /** Children by age alone, adults by age and work, the oldest by age again. */
    @Test
    public void rowFollowsAgeAndForAdultsTheWork() {
        // Age 0.5 still falls in row 0 and 0.7 in row 1. From adulthood on, each work level 0, 1
        // and 2 has its own row, as at age 30 with rows 16, 17 and 18.
        assertEquals(0, RNIUtil.getRow(0.5f, 2));
        assertEquals(1, RNIUtil.getRow(0.7f, 0));
        assertEquals(13, RNIUtil.getRow(12.5f, 2));
        assertEquals(15, RNIUtil.getRow(17, 0));
        assertEquals(16, RNIUtil.getRow(30, 0));
        assertEquals(17, RNIUtil.getRow(30, 1));
        assertEquals(18, RNIUtil.getRow(30, 2));
        assertEquals(21, RNIUtil.getRow(50, 2));
        assertEquals(22, RNIUtil.getRow(65, 0));
        assertEquals(23, RNIUtil.getRow(65, 2)); // from 60 on, heavy work counts as moderate
        assertEquals(24, RNIUtil.getRow(75, 0));
        assertEquals(25, RNIUtil.getRow(90, 2));
        // An age past the table's range, such as 201, falls back to row 0.
        assertEquals(0, RNIUtil.getRow(201, 0));
    }

    @Test
    public void menAndWomenHaveTheirOwnTablesAndFatFollowsTheGivenValue() {
        // The third argument picks the sex's table, and its two values give different results for
        // protein, vitamin A and iron.
        assertEquals(90f, RNIUtil.proteinRNI(30, 1, 0), 0);
        assertEquals(80f, RNIUtil.proteinRNI(30, 1, 1), 0);
        assertEquals(800f, RNIUtil.VARNI(30, 1, 0), 0);
        assertEquals(700f, RNIUtil.VARNI(30, 1, 1), 0);
        assertEquals(15f, RNIUtil.FeRNI(30, 1, 0), 0);
        assertEquals(20f, RNIUtil.FeRNI(30, 1, 1), 0);
        // Tables shared by both.
        assertEquals(RNIUtil.CaRNI(30, 1, 0), RNIUtil.CaRNI(30, 1, 1), 0);
        assertEquals(1000f, RNIUtil.CaRNI(65, 0, 0), 0); // over 60
        // fatRNI takes no age or sex: 50 gives 22.5.
        assertEquals(22.5f, RNIUtil.fatRNI(50), 0);
    }
}
