package zalvotia.net.cn.iPabulum.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Today as yyyy/MM/dd in the device time zone, the format of HandleDatas.getCurrentDate, since
     * plate and history dates are compared with it. Locale.US keeps the digits ASCII.
     */
    public static String getCurrentdate() {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());
    }

    /**
     * 根据出生日期(yyyy-MM-dd)算周岁. Under one year, or for unparseable text, gives 0.
     */
    public static int getTimeAll(String birthDate) {
        return (int) HandleDatas.returnUserAge(birthDate);
    }
}
