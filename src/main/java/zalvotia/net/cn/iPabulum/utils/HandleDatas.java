/*
 * Groups stateless static helpers: gram conversions to ounces, pounds, kilograms and a 500-gram
 * unit, rounded to one decimal by doubleFormat or baoLiuYiWei; current date and time strings; age
 * from a birth date; a one-line version lookup over HTTP; a daily intake figure; and null-tolerant
 * FoodData comparisons. Most methods stand alone. getRNI chains others: it reads the stored
 * profile through SPUtils, turns the birth text into an age with returnUserAge, and picks a table
 * value by sex, age band and labor level. g2lb and lb2g(String) write and read the same
 * "pounds:ounces" text.
 */
package zalvotia.net.cn.iPabulum.utils;

import zalvotia.net.cn.iPabulum.config.Config;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;

import cn.net.zalvotia.pabulumlibrary.entity.FoodData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class HandleDatas {

    /**
     * 保留一位小数
     */
    public static float doubleFormat(double f) {

        // new BigDecimal(double) holds the exact binary value of f, and HALF_UP rounds that to one
        // decimal, so 3.527396 becomes 3.5; the result is narrowed back to float, which prints as
        // the one-decimal value.
        BigDecimal bg = new BigDecimal(f);
        float result = bg.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        return result;
    }

    /**
     * 保留一位小数
     */
    public static float baoLiuYiWei(double f) {
        // Scales by 10, rounds with Math.round and divides back: 12.34 -> 123.4 -> 123 -> 12.3.
        // Halves go toward positive infinity, so -0.25 gives -2.5 -> -2 -> -0.2.
        return ((float) (Math.round(f * 10))) / 10;
    }

    /**
     * Formats grams as "pounds:ounces". Ounces come from g2oz, already rounded to one decimal, and
     * the int cast binds to that ounce value before the integer division by 16. For 1000 g: 35.27
     * oz rounds to 35.3, 35 / 16 gives 2, 35.3 % 16 gives 3.3, so the text is "2:3.3".
     */
    public static String g2lb(float g) {
        if (g < 0) {
            // Negative weights are formatted from their absolute value with a leading minus, so
            // -1000 g gives "-2:3.3"; converting g directly would make both the quotient and the
            // remainder negative.
            return "-" + (int) g2oz(Math.abs(g)) / 16 + ":" + baoLiuYiWei(g2oz(Math.abs(g)) % 16);
        } else {
            return (int) g2oz(g) / 16 + ":" + baoLiuYiWei(g2oz(Math.abs(g)) % 16);
        }
    }

    public static float g2oz(float g) {
        // 0.03527396 is ounces per gram; the float product is widened to double and rounded to one
        // decimal by doubleFormat.
        return doubleFormat(g * 0.03527396f);
    }

    public static int oz2g(float oz) {
        // Inverse of g2oz without rounding: the cast truncates toward zero, so 3.3 oz (about 93.55
        // g) gives 93.
        return (int) (oz / 0.03527396f);
    }

    public static float g2kg(float g) {
        // 1250 g gives 1.25, exact in binary, which HALF_UP rounds to 1.3.
        return doubleFormat(g / 1000f);
    }

    public static float g2fg(float g) {
        // Divides by 500, so 1234 g gives 2.468, rounded to 2.5 of this unit.
        return doubleFormat(g / 500f);
    }

    public static float lb2g(float g) {
        // 453.59237 is grams per pound; the product is computed in double and rounded by
        // baoLiuYiWei, so 2 lb gives 907.18474 and then 907.2.
        return baoLiuYiWei(g * 453.59237);
    }


    /**
     * Parses either a plain pound number or the "pounds:ounces" text made by g2lb. An empty pound
     * part counts as 0 and the ounce part is optional, so ":5" reads as 5 oz, and "2:" reads as 2
     * lb because split drops the trailing empty piece. Text that is not a number throws
     * NumberFormatException to the caller.
     */
    public static float lb2g(String value) {
        float g = 0f;
        if (value.contains(":")) {
            String[] strings = value.split(":");
            String lb = TextUtils.isEmpty(strings[0]) ? "0" : strings[0];
            g += lb2g(Float.valueOf(lb).floatValue());
            if (strings.length > 1 && !strings[1].equals("")) {
                // Ounces go through oz2g, which truncates to whole grams before adding; for
                // "2:3.3" that is 907.2 + 93 = 1000.2, which the final rounding keeps.
                float oz = oz2g(Float.valueOf(strings[1]));
                g += oz;
            }
        } else {
            g = lb2g(Float.valueOf(value).floatValue());
        }
        return baoLiuYiWei(g);
    }

    public static int kg2g(float g) {
        // Truncates toward zero, so 1.25 kg gives 1250 and any fractional gram is dropped.
        return (int) (g * 1000f);
    }

    public static int fg2g(float g) {
        // Truncates like kg2g: 2.5 units give 1250 g.
        return (int) (g * 500f);
    }

    public static Integer long2Int(Long time) {
        // Goes through the decimal text of the value. A Long outside the int range therefore
        // throws NumberFormatException instead of wrapping, and a null argument becomes the text
        // "null", which also throws.
        return Integer.parseInt(String.valueOf(time));
    }


    public static String getCurrentDate() {
        Time now;
        now = new Time();
        now.setToNow();
        int year = now.year;
        // android.text.format.Time counts months from 0, which is why one is added; setToNow reads
        // the current time in the device's default time zone.
        int month = now.month + 1;
        int date = now.monthDay;
        // The four branches zero-pad month and day separately, so month 3 and day 5 give the
        // suffix "/03/05", and month 11 and day 5 give "/11/05".
        if (month < 10 && date < 10) {
            return year + "/0" + month
                    + "/0" + date;
        } else if (month < 10 && date >= 10) {
            return year + "/0" + month
                    + "/" + date;
        } else if (month >= 10 && date < 10) {
            return year + "/" + month
                    + "/0" + date;
        } else
            return year + "/" + month
                    + "/" + date;
    }

    /**
     * 根据日期算年龄
     **/
    public static float returnUserAge(String birth) {
        // birth must be yyyy-MM-dd, and unparseable text returns 0. The result is whole years from
        // one year up. Below one year it is the days since birth divided by 365, so 200 days
        // gives 0.55.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        try {
            //获得出生年月日的日期对象
            Date date = formatter.parse(birth);
            // Today's fields must be read before cal.setTime(date) below, because the same
            // Calendar is reused for the birth fields.
            Calendar cal = Calendar.getInstance();
            //获取当前年月日
            int yearNow = cal.get(Calendar.YEAR);  //获取年份
            // Calendar.MONTH starts at 0; the same +1 on the birth month keeps both on one scale,
            // which is all the comparison below needs.
            int monthNow = cal.get(Calendar.MONTH) + 1; //获取月份
            int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);//获取日

            cal.setTime(date);
            int yearBirth = cal.get(Calendar.YEAR);
            int monthBirth = cal.get(Calendar.MONTH) + 1;
            int dayBirth = cal.get(Calendar.DAY_OF_MONTH);
            // The year difference is lowered by one when this year's birthday has not yet arrived.
            // With birth month 4 day 20 and today month 4 day 10, the months match and the day is
            // earlier, so 30 becomes 29. On the birthday itself nothing is subtracted.
            int age = yearNow - yearBirth;   //计算整岁数

            if (monthNow <= monthBirth) {
                if (monthNow == monthBirth) {
                    if (dayOfMonthNow < dayBirth) age--;//当前日期在生日之前，年龄减一
                } else {
                    age--;//当前月份在生日之前，年龄减一
                }
            }

            // Negative ages also land here, so a birth date in the future gives a negative
            // fraction rather than an error.
            if (age < 1) {
                Date now = new Date();
                // Milliseconds between birth and now are integer-divided into whole days, so a
                // partial day is dropped before the division by 365.
                long day = (now.getTime() - date.getTime()) / (1000 * 60 * 60 * 24);
                return (float) day / 365;
            } else {
                return age;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable text gives 0, which getRNI places in its youngest band (90 times the
            // weight).
            return 0;
        }
    }


    /**
     * Fetches the URL, reads only the first line of the reply, parses it as a JSON array and
     * returns the "verName" string of its first element. An empty array, a timeout after 1500 ms
     * on connect or read, a malformed URL, a non-JSON line or a missing key all end in null. The
     * finally block closes the reader and then disconnects, each only if it was created. The call
     * blocks the calling thread while connecting and reading.
     */
    public static String getServerVerCode(String http) {
        HttpURLConnection conn = null;
        BufferedReader br = null;
        try {
            URL url = new URL(http);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(1500);
            conn.setReadTimeout(1500);
            conn.connect();
            InputStream is = conn.getInputStream();
            br = new BufferedReader(new InputStreamReader(is));
            // The whole JSON array must arrive on one line; a reply split across lines leaves an
            // incomplete array that fails to parse and gives null.
            String result = br.readLine();
            JSONArray jsonArray = new JSONArray(result);
            if (jsonArray.length() > 0) {
                String versionName = jsonArray.getJSONObject(0).getString("verName");
                return versionName;
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    public static String getCurrentTime() {
        // Gives 24-hour hours and minutes in the default time zone, each two digits, e.g. "09:05";
        // SimpleDateFormat accepts the millisecond count as a Number.
        return new SimpleDateFormat("HH:mm", Locale.US).format(System.currentTimeMillis());
    }

    /**
     * get recommended nutrition intake
     */
    public static float getRNI(Context context) {
        // Reads sex, weight, birth-date text and labor level through SPUtils, with fallbacks of 1,
        // 50, a fixed birth date and 1. It turns the birth text into an age with returnUserAge and
        // looks up a value by sex, age band and labor level.
        float m = 0;
        int sex = (int) SPUtils.get(context, Config.PERSONAL_SEX,1);
        float weight = (float) SPUtils.get(context, Config.PERSONAL_WEIGH, 50f);
        float age = returnUserAge((String) SPUtils.get(context, Config.PERSONAL_AGE, "1990-06-15"));
        int labor = (int) SPUtils.get(context, Config.LABOR_LABEL, 1);
        // Only sex 0 and sex 1 have tables; any other stored value matches neither case, and the
        // method returns 0.
        switch (sex) {
            case 0://man
                // The age bands are half-open and follow each other, so each age matches exactly
                // one branch. Under one year the value scales with weight: the default 50 kg at
                // age 0.3 gives 90 * 50 = 4500, returned as 45.
                if (age < 0.5){
                    m = 90 * weight;
                }
                else if (age >= 0.5 && age < 1){
                    m = 80 * weight;
                }
                else if(age >= 1 && age <2){
                    m = 900;
                }
                else if(age >= 2 && age <3){
                    m = 1100;
                }
                else if(age >= 3 && age <4){
                    m = 1250;
                }
                else if(age >= 4 && age <5){
                    m = 1300;
                }
                else if(age >= 5 && age <6){
                    m = 1400;
                }
                else if(age >= 6 && age <7){
                    // From age 6 the labor level picks the column: 0 and 1 have their own values,
                    // and any other level, negative ones included, takes the highest.
                    switch (labor) {
                        case 0:
                            m = 1400;
                            break;
                        case 1:
                            m = 1600;
                            break;
                        default:
                            m = 1800;
                            break;
                    }
                }
                else if(age >= 7 && age <8){
                    switch (labor) {
                        case 0:
                            m = 1500;
                            break;
                        case 1:
                            m = 1700;
                            break;
                        default:
                            m = 1900;
                            break;
                    }
                }
                else if(age >= 8 && age <9){
                    switch (labor) {
                        case 0:
                            m = 1650;
                            break;
                        case 1:
                            m = 1850;
                            break;
                        default:
                            m = 2100;
                            break;
                    }
                }
                else if(age >= 9 && age <10){
                    switch (labor) {
                        case 0:
                            m = 1750;
                            break;
                        case 1:
                            m = 2000;
                            break;
                        default:
                            m = 2250;
                            break;
                    }
                }
                else if(age >= 10 && age <11){
                    switch (labor) {
                        case 0:
                            m = 1800;
                            break;
                        case 1:
                            m = 2050;
                            break;
                        default:
                            m = 2300;
                            break;
                    }
                }
                else if(age >= 11 && age <14){
                    switch (labor) {
                        case 0:
                            m = 2050;
                            break;
                        case 1:
                            m = 2350;
                            break;
                        default:
                            m = 2600;
                            break;
                    }
                }
                else if(age >= 14 && age <18){
                    switch (labor) {
                        case 0:
                            m = 2500;
                            break;
                        case 1:
                            m = 2850;
                            break;
                        default:
                            m = 3200;
                            break;
                    }
                }
                else if(age >= 18 && age <50){
                    switch (labor) {
                        case 0:
                            m = 2250;
                            break;
                        case 1:
                            m = 2600;
                            break;
                        default:
                            m = 3000;
                            break;
                    }
                }
                else if(age >= 50 && age <65){
                    switch (labor) {
                        case 0:
                            m = 2100;
                            break;
                        case 1:
                            m = 2450;
                            break;
                        default:
                            m = 2800;
                            break;
                    }
                }
                else if(age >= 65 && age <80){
                    // From age 65 only labor 0 has its own value; every other level, 1 included,
                    // takes the second value.
                    switch (labor) {
                        case 0:
                            m = 2050;
                            break;
                        default:
                            m = 2350;
                            break;
                    }
                }
                else if(age >= 80){
                    switch (labor) {
                        case 0:
                            m = 1900;
                            break;
                        default:
                            m = 2200;
                            break;
                    }
                }
                break;
            // Uses the same bands and labor rules as the sex 0 table with lower values; for
            // example, age 30 with labor 1 gives 2100, returned as 21.
            case 1: //woman
                if (age < 0.5) {
                    m = 90 * weight;
                } else if (age >= 0.5 && age < 1) {
                    m = 80 * weight;
                } else if (age >= 1 && age < 2) {
                    m = 800;
                } else if (age >= 2 && age < 3) {
                    m = 1000;
                } else if (age >= 3 && age < 4) {
                    m = 1200;
                } else if (age >= 4 && age < 5) {
                    m = 1250;
                } else if (age >= 5 && age < 6) {
                    m = 1300;
                } else if (age >= 6 && age < 7) {
                    switch (labor) {
                        case 0:
                            m = 1250;
                            break;
                        case 1:
                            m = 1450;
                            break;
                        default:
                            m = 1650;
                            break;
                    }
                } else if (age >= 7 && age < 8) {
                    switch (labor) {
                        case 0:
                            m = 1350;
                            break;
                        case 1:
                            m = 1550;
                            break;
                        default:
                            m = 1750;
                            break;
                    }
                } else if (age >= 8 && age < 9) {
                    switch (labor) {
                        case 0:
                            m = 1450;
                            break;
                        case 1:
                            m = 1700;
                            break;
                        default:
                            m = 1900;
                            break;
                    }
                } else if (age >= 9 && age < 10) {
                    switch (labor) {
                        case 0:
                            m = 1550;
                            break;
                        case 1:
                            m = 1800;
                            break;
                        default:
                            m = 2000;
                            break;
                    }
                } else if (age >= 10 && age < 11) {
                    switch (labor) {
                        case 0:
                            m = 1650;
                            break;
                        case 1:
                            m = 1900;
                            break;
                        default:
                            m = 2150;
                            break;
                    }
                } else if (age >= 11 && age < 14) {
                    switch (labor) {
                        case 0:
                            m = 1800;
                            break;
                        case 1:
                            m = 2050;
                            break;
                        default:
                            m = 2300;
                            break;
                    }
                } else if (age >= 14 && age < 18) {
                    switch (labor) {
                        case 0:
                            m = 2000;
                            break;
                        case 1:
                            m = 2300;
                            break;
                        default:
                            m = 2550;
                            break;
                    }
                } else if (age >= 18 && age < 50) {
                    switch (labor) {
                        case 0:
                            m = 1800;
                            break;
                        case 1:
                            m = 2100;
                            break;
                        default:
                            m = 2400;
                            break;
                    }
                } else if (age >= 50 && age < 65) {
                    switch (labor) {
                        case 0:
                            m = 1750;
                            break;
                        case 1:
                            m = 2050;
                            break;
                        default:
                            m = 2350;
                            break;
                    }
                } else if (age >= 65 && age < 80) {
                    switch (labor) {
                        case 0:
                            m = 1700;
                            break;
                        default:
                            m = 1950;
                            break;
                    }
                } else if (age >= 80) {
                    switch (labor) {
                        case 0:
                            m = 1500;
                            break;
                        default:
                            m = 1750;
                            break;
                    }
                }
                break;
        }
        // Every table value is divided by 100 before returning, so 2600 becomes 26.
        return m / 100;
    }

    /**
     * True when at least one character falls in U+4E00 to U+9FA5; null and empty text give false.
     */
    public static boolean isContainChinese(String str) {
        if (!TextUtils.isEmpty(str)) {
            Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
            Matcher m = p.matcher(str);
            if (m.find()) {
                return true;
            } else
                return false;
        }
        return false;
    }

    /**
     * Returns 0 for text that is not a number, so a parsed "0" and a failure look the same. s must
     * not be null: Double.parseDouble throws NullPointerException for null, and this catch does
     * not take it.
     */
    public static double parseDouble(String s) {
        double value = 0;
        try {
            value = Double.parseDouble(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Null on either side gives false, even when both are null, unlike equalsObject. Unit and
     * device type are compared with ==. Weight goes through Double.compare, so NaN equals NaN but
     * 0.0 and -0.0 differ. The data objects are compared through equalsObject.
     */
    public static boolean equalsFoodData(FoodData data1, FoodData data2) {
        if (null == data1) return false;
        if (null == data2) return false;

        if (data1 == data2) return true;

        return data1.getUnit() == data2.getUnit() && data1.getDeviceType() == data2.getDeviceType() && Double.compare(data1.getWeight(), data2.getWeight()) == 0 && equalsObject(data1.getData(), data2.getData());
    }

    /**
     * Checks the same four fields as equalsFoodData, with the same null and identity rules, in a
     * different order.
     */
    public static boolean equalsUnit(FoodData data1, FoodData data2) {
        if (null == data2) return false;
        if (null == data1) return false;

        if (data1 == data2) return true;

        return data1.getDeviceType() == data2.getDeviceType() && Double.compare(data1.getWeight(), data2.getWeight()) == 0 && equalsObject(data1.getData(), data2.getData()) && data1.getUnit() == data2.getUnit();
    }

    /**
     * Null-safe equality: two nulls are equal, one null is not, and otherwise object1.equals
     * decides.
     */
    public static boolean equalsObject(Object object1, Object object2) {
        if (null == object1) return null == object2;
        return object1.equals(object2);
    }

}
