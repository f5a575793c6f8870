/*
 * Stand-in for the maker's BLE SDK (the kitchen scale's library): its unit conversions.
 */
package cn.net.zalvotia.pabulumlibrary.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Converts between grams and the scale's units. Every result is text rounded half up to the given
 * number of decimals, with '.' whatever the locale, so Double.parseDouble reads it back.
 */
public class ParseData {
    public static final double G_PER_LB = 453.59237;
    private static final double G_PER_OZ = G_PER_LB / 16;
    private static final double G_PER_KG = 1000;
    /** One jin (市斤). */
    private static final double G_PER_FG = 500;
    /** One US fluid ounce in ml. */
    private static final double ML_PER_FLOZ = 29.5735295625;
    /** Density of milk in g/ml; water is 1 g/ml. */
    private static final double MILK = 1.03;

    public static String keepDecimal(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Grams as "lb:oz": whole pounds, then the ounces left over, e.g. 1000 g gives "2:3.3" with one
     * decimal. A minus sign goes in front of the whole.
     */
    public static String g2lb(double g, int decimals) {
        double oz = Math.abs(g) / G_PER_OZ;
        long lb = (long) (oz / 16);
        BigDecimal rest = BigDecimal.valueOf(oz - lb * 16).setScale(decimals, RoundingMode.HALF_UP);
        // 15.96 oz rounds to 16.0, which is one pound more.
        if (rest.compareTo(BigDecimal.valueOf(16)) >= 0) {
            lb++;
            rest = BigDecimal.ZERO.setScale(decimals);
        }
        String text = lb + ":" + rest.toPlainString();
        return g < 0 && (lb > 0 || rest.signum() != 0) ? "-" + text : text;
    }

    public static String g2oz(double g, int decimals) {
        return keepDecimal(g / G_PER_OZ, decimals);
    }

    public static String g2kg(double g, int decimals) {
        return keepDecimal(g / G_PER_KG, decimals);
    }

    public static String g2fg(double g, int decimals) {
        return keepDecimal(g / G_PER_FG, decimals);
    }

    public static String g2mlMilk(double g, int decimals) {
        return keepDecimal(g / MILK, decimals);
    }

    public static String g2mlWater(double g, int decimals) {
        return keepDecimal(g, decimals);
    }

    public static String g2flozMilk(double g, int decimals) {
        return keepDecimal(g / MILK / ML_PER_FLOZ, decimals);
    }

    public static String g2flozWater(double g, int decimals) {
        return keepDecimal(g / ML_PER_FLOZ, decimals);
    }

    /**
     * "lb:oz" text to grams; either side may be empty, and text that is no number counts as 0.
     */
    public static String lbOz2g(String lbOz, int decimals) {
        String text = lbOz.trim();
        boolean negative = text.startsWith("-");
        String[] parts = (negative ? text.substring(1) : text).split(":");
        double g = number(parts[0]) * G_PER_LB + (parts.length > 1 ? number(parts[1]) * G_PER_OZ : 0);
        return keepDecimal(negative ? -g : g, decimals);
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String lb2g(double lb, int decimals) {
        return keepDecimal(lb * G_PER_LB, decimals);
    }

    public static String oz2g(double oz, int decimals) {
        return keepDecimal(oz * G_PER_OZ, decimals);
    }

    public static String kg2g(double kg, int decimals) {
        return keepDecimal(kg * G_PER_KG, decimals);
    }

    public static String fg2g(double fg, int decimals) {
        return keepDecimal(fg * G_PER_FG, decimals);
    }

    public static String ml2gMilk(double ml, int decimals) {
        return keepDecimal(ml * MILK, decimals);
    }

    public static String ml2gWater(double ml, int decimals) {
        return keepDecimal(ml, decimals);
    }

    public static String floz2gMilk(double floz, int decimals) {
        return keepDecimal(floz * ML_PER_FLOZ * MILK, decimals);
    }

    public static String floz2gWater(double floz, int decimals) {
        return keepDecimal(floz * ML_PER_FLOZ, decimals);
    }
}
