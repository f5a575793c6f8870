/*
 * Converts kilograms to pounds and centimetres to inches and back with float factors; for example,
 * 70 kg gives about 154.3 lb and 180 cm about 70.9 in.
 */
package zalvotia.net.cn.iPabulum.utils;

/**
 * Weight and length unit conversions.
 */
public class UnitUtil {
    private static final float LB_PER_KG = 2.2046226f;
    private static final float CM_PER_INCH = 2.54f;

    public static float kgToLb(float kg) {
        return kg * LB_PER_KG;
    }

    public static float lbToKg(float lb) {
        return lb / LB_PER_KG;
    }

    public static float cmToInch(float cm) {
        return cm / CM_PER_INCH;
    }

    public static float inchToCm(float inch) {
        return inch * CM_PER_INCH;
    }
}
