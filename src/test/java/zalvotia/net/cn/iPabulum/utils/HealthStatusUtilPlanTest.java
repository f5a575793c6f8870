/*
 * Checks HealthStatusUtil's pure functions with hand-worked numbers: BMI from height in cm and
 * weight in kg, the four bands and their edges, the weights bounding each band for a height, and
 * daily energy as the BMR times an activity factor. No Android runtime is needed, so it runs as a
 * plain JUnit test.
 */
package zalvotia.net.cn.iPabulum.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The BMI, healthy-weight and daily-energy rules the weight plan rests on. */
public class HealthStatusUtilPlanTest {

    @Test
    public void bmiBandsAndHealthyWeights() {
        // 65 / 1.7² = 65 / 2.89 = 22.49.
        assertEquals(22.49f, HealthStatusUtil.getBMI(170, 65), 0.01f);
        // 1 thin, 2 healthy, 3 overweight, 4 obese
        assertEquals(1, HealthStatusUtil.getHealthyWeightBMI(18.4f));
        // 18.5 already counts as healthy and 24 as overweight; 28 is still overweight, and
        // anything above it is obese.
        assertEquals(2, HealthStatusUtil.getHealthyWeightBMI(18.5f));
        assertEquals(2, HealthStatusUtil.getHealthyWeightBMI(23.9f));
        assertEquals(3, HealthStatusUtil.getHealthyWeightBMI(24f));
        assertEquals(3, HealthStatusUtil.getHealthyWeightBMI(28f));
        assertEquals(4, HealthStatusUtil.getHealthyWeightBMI(28.1f));
        // For 170 cm, with 1.7² = 2.89: 18.5 × 2.89 = 53.47, 23.9 × 2.89 = 69.07 and 28 × 2.89 =
        // 80.92.
        assertEquals(53.47f, HealthStatusUtil.getHealthyWeightMin(170), 0.01f);
        assertEquals(69.07f, HealthStatusUtil.getHealthyWeightMax(170), 0.01f);
        assertEquals(80.92f, HealthStatusUtil.getObesityWeightMin(170), 0.01f);
        // For 180 cm, with 1.8² = 3.24: 18.5 × 3.24 = 59.94, shown as 59.9, and 23.9 × 3.24 =
        // 77.44, shown as 77.4.
        assertEquals("59.9~77.4", HealthStatusUtil.HealthyWeight(180));
    }

    @Test
    public void dailyEnergyFromBmrAndActivity() {
        // sex 1: 655 + 9.6 kg + 1.8 cm - 4.7 years; sex 0: 66 + 13.7 kg + 5 cm - 6.8 years
        assertEquals(1444f, HealthStatusUtil.getBMR(170, 65, 30, 1), 0.01f);
        assertEquals(1602.5f, HealthStatusUtil.getBMR(170, 65, 30, 0), 0.01f);
        // Activity levels −1 to 3 give the factors 1.2, 1.375, 1.55, 1.725 and 1.9; any other
        // level, such as 4, gives 0.
        assertEquals(1444f * 1.2f, HealthStatusUtil.getRNI(170, 65, 30, 1, -1), 0.1f);
        assertEquals(1444f * 1.375f, HealthStatusUtil.getRNI(170, 65, 30, 1, 0), 0.1f);
        assertEquals(1602.5f * 1.55f, HealthStatusUtil.getRNI(170, 65, 30, 0, 1), 0.1f);
        assertEquals(1602.5f * 1.725f, HealthStatusUtil.getRNI(170, 65, 30, 0, 2), 0.1f);
        assertEquals(1602.5f * 1.9f, HealthStatusUtil.getRNI(170, 65, 30, 0, 3), 0.1f);
        assertEquals(0f, HealthStatusUtil.getRNI(170, 65, 30, 0, 4), 0f);
    }
}
