/*
 * Checks UnitUtil's kg–lb and cm–inch conversions, and that each pair undoes the other within
 * float tolerance.
 */
package zalvotia.net.cn.iPabulum.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UnitUtilTest {

    @Test
    public void weightConvertsBetweenKgAndLb() {
        // 1 kg is 2.20462 lb, so 100 kg is 220.462 lb.
        assertEquals(220.462f, UnitUtil.kgToLb(100f), 0.001f);
        assertEquals(100f, UnitUtil.lbToKg(220.462f), 0.001f);
        assertEquals(63.7f, UnitUtil.lbToKg(UnitUtil.kgToLb(63.7f)), 0.0001f);
    }

    @Test
    public void lengthConvertsBetweenCmAndInch() {
        // 2.54 cm to the inch, and 12 inches make 30.48 cm.
        assertEquals(1f, UnitUtil.cmToInch(2.54f), 0.0001f);
        assertEquals(30.48f, UnitUtil.inchToCm(12f), 0.0001f);
        assertEquals(165f, UnitUtil.inchToCm(UnitUtil.cmToInch(165f)), 0.001f);
    }
}
