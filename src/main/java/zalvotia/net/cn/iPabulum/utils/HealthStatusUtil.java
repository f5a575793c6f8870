/*
 * Derives body measures from height in centimetres and weight in kilograms: BMI, a sex-dependent
 * BMR, daily energy as BMR times an activity factor, weight classes, and weight ranges from fixed
 * BMI bounds. Every method is static and keeps no state.
 */
package zalvotia.net.cn.iPabulum.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * BMI算法
 */

public class HealthStatusUtil {

    /**
     * The methods below use their own literal copies of these bounds, so changing these fields
     * alone moves no cut-off.
     */
    public static float sHealthyBmiMin = 18.5f;
    public static float sHealthyBmiMax = 23.9f;
    public static float sObesityBmiMax = 28.0f;

    /**
     * 根据BMR和活动量计算每日推荐摄入热量
     */
    public static float getRNI(float height, float weight, int age, int sex, int activity) {
        //calculate BMR
        float bmr = getBMR(height, weight, age, sex);
        float rni = 0f;

        // Any activity outside -1 to 3 leaves the result at 0. For example, a BMR of 1696 at
        // activity 1 gives 1.55 * 1696 = 2628.8.
        switch (activity) {
            case -1://light
                rni = 1.2f * bmr;
                break;
            case 0://low
                rni = 1.375f * bmr;
                break;
            case 1://moderately
                rni = 1.55f * bmr;
                break;
            case 2://high
                rni = 1.725f * bmr;
                break;
            case 3://very high
                rni = 1.9f * bmr;
                break;
        }

        return rni;
    }

    private static String getOneDec(float dec) {
        DecimalFormat decimalFormat = new DecimalFormat("##0.0", DecimalFormatSymbols.getInstance(Locale.US));//构造方法的字符格式这里如果小数不足1位,会以0补足.
        String p = decimalFormat.format(dec);

        return p;
    }

    /**
     * @param hc 身高
     * @param wg 体重
     * @return 0   表示标准体重
     * 1   表示偏瘦
     * 2   表示偏胖
     * 5   表示其他
     */
    public static int HealthyWeight(float hc, float wg) {
        // The bounds are BMI times height squared, with /10000 converting square centimetres, so
        // 160 cm gives 47.36 to 61.44 kg. A weight exactly on a bound is neither inside nor
        // outside and returns 5.
        float Max = hc * hc * 24f / 10000;
        float min = hc * hc * 18.5f / 10000;
        if ((wg > min) && (wg < Max)) {
            return 0;
        } else if (wg < min) {
            return 1;
        } else if (wg > Max) {
            return 2;
        } else {
            return 5;
        }
    }


    public static float getBMI(float hc, float wg) {
        float height = hc / 100;//身高转换为米
        return (wg / (height * height));
    }

    public static float getBMR(float bodyHeight, float weightKg, int age, int sex) {
        float BMR;
        // Sex 1 takes the first formula and any other value the second. For sex 0, 70 kg, 175 cm
        // and age 30: 959 + 66 + 875 - 204 = 1696.
        if (sex == 1) {
            BMR = (weightKg * 9.6f + 655f + bodyHeight * 1.8f) - (age * 4.7f);
        } else {
            BMR = (weightKg * 13.7f + 66f + bodyHeight * 5) - (age * 6.8f);
        }

        return BMR;
    }

    public static int getHealthyWeightBMI(float bmiValue) {
        // A value strictly between 23.9 and 24, such as 23.95, fits no band and returns 0.
        if (bmiValue < 18.5) {
            return 1;
        } else if (bmiValue >= 18.5 && bmiValue <= 23.9) {
            return 2;
        } else if (bmiValue >= 24f && bmiValue <= 28f) {
            return 3;
        } else if (bmiValue > 28f) {
            return 4;
        } else {
            return 0;
        }
    }

    public static float getHealthyWeightMax(float bodyHeight) {
        float Max = bodyHeight * bodyHeight * 23.9f / 10000;
        return Max;
    }

    public static float getHealthyWeightMin(float bodyHeight) {
        float min = bodyHeight * bodyHeight * 18.5f / 10000;
        return min;
    }

    public static float getObesityWeightMin(float bodyHeight) {
        float overweight = bodyHeight * bodyHeight * 28f / 10000;
        return overweight;
    }

    public static float getObesityWeightMax() {
        return 200;
    }

    public static float getWeightMin() {
        return 30f;
    }

    public static float getBmiMax() {
        return 200f;
    }

    public static float getBmiMin() {
        return 0.0011999999f;
    }

    public static String HealthyWeight(int hc) {
        // For 160 cm, the bounds 47.36 and 61.184 print as "47.4~61.2"; Locale.US in getOneDec
        // keeps the dot as the decimal separator.
        return getOneDec(getHealthyWeightMin(hc)) + "~" + getOneDec(getHealthyWeightMax(hc));
    }
}
