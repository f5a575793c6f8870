/*
 * Maps the current local clock time to a meal code string and logs the chosen code.
 */
package zalvotia.net.cn.iPabulum.utils;

import java.util.Calendar;

public class FoodsUtil {
    private static String TAG = FoodsUtil.class.getName();

    public static String MealCategory() {
        Calendar mCalendar = Calendar.getInstance();
        String mTime = "";
        // Minutes since midnight, with inclusive bounds: 360–600 (6:00–10:00) gives "0", 690–810
        // (11:30–13:30) gives "1", and 1080–1200 (18:00–20:00) gives "3". Everything else,
        // including the gaps between meals, gives "6".
        int temp = mCalendar.get(Calendar.HOUR_OF_DAY) * 60
                + mCalendar.get(Calendar.MINUTE);
        //默认时间
        if ((temp >= 360) && (temp <= 600))        // 早上6:00  // 早晨
            mTime = "0";
        else if ((temp >= 690) && (temp <= 810))    //上午 11:30:00    // 中餐
            mTime = "1";
        else if ((temp >= 1080) && (temp <= 1200))    //下午 18:00 // 晚上
            mTime = "3";
        else                                        // 其余时间：凌晨
            mTime = "6";

        LogUtil.i(TAG,"判断是什么餐".concat( mTime));
        return mTime;

    }
}
