/*
 * Helpers for random sample values and for day offsets from a date. The random helpers scale
 * Math.random into a range. randomDate and randomTime parse two bounds with one pattern, pick a
 * millisecond strictly between them through randomToDate, and format it back. They give null when
 * the bounds are out of order or fail to parse. The plusDay methods and formatDate add a day count
 * through Calendar to a parsed date or to now and format the result, and plusDay and plusDay2 also
 * print both dates to standard output.
 */
package zalvotia.net.cn.iPabulum.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AnalogDataTools {
    private static  int getFoodsId(int range) {
        // Math.random is below 1, so the result runs from 0 to range−1. For example, range 100
        // gives 0 to 99.
        int foodsId = (int) (Math.random() * range);
        return foodsId;
    }

    private static double getFoodsWeight(int range) {
        // Truncated to a whole number before widening, so the returned double never has a
        // fraction.
        int foodsWeight = (int) (Math.random() * range);
        return foodsWeight;
    }

    /**
     * 返回一个随机的日期（yyyy/mm/dd）
     * <p/>
     * sdate ，edate 需为此日期格式：2000/01/01
     *
     * @param sdate the sdate
     * @param edate the edate
     * @return random date
     */
    private static String randomDate(String sdate, String edate) {
        try {
            String format = "yyyy/MM/dd";
            SimpleDateFormat sd = new SimpleDateFormat(format);// 构造simpledateformat对象，传入相应字符串
            Date start = sd.parse(sdate);// 将起始日期装配为date
            Date end = sd.parse(edate);
            // Equal or reversed bounds give null instead of a date, which also keeps end − start
            // positive for randomToDate.
            if (start.getTime() >= end.getTime()) {// 判断是否maxdate大于mindate
                return null;
            } else {
                long date = randomToDate(start.getTime(), end.getTime());// 调用自定义方法获得根据起始与截至日期生成的随机时间
                return sd.format(date);// 获得拼装后的日期
            }
        } catch (Exception e) {// 因为此处需要抛出解析异常，所以使用try——catch捕捉此异常
            // Any failure, including a ParseException from a malformed bound, is printed and
            // becomes null.
            e.printStackTrace();
            return null;
        }
    }

    private static String randomTime(String sdate, String edate) {
        try {
            // Only the time of day is parsed, so both bounds share one base date and the result
            // falls between the two clock times.
            String format = "HH:mm:ss";
            SimpleDateFormat sd = new SimpleDateFormat(format);// 构造simpledateformat对象，传入相应字符串
            Date start = sd.parse(sdate);// 将起始日期装配为date
            Date end = sd.parse(edate);
            if (start.getTime() >= end.getTime()) {// 判断是否maxdate大于mindate
                return null;
            } else {
                long date = randomToDate(start.getTime(), end.getTime());// 调用自定义方法获得根据起始与截至日期生成的随机时间
                return sd.format(date);// 获得拼装后的日期
            }
        } catch (Exception e) {// 因为此处需要抛出解析异常，所以使用try——catch捕捉此异常
            e.printStackTrace();
            return null;
        }
    }

    /**
     * description：传入毫秒类型的最大最小时间，获取两者之间的一个毫秒时间
     */
    private static long randomToDate(long start, long end) {// 声明自定义的日期生成器
        // Example: start 0, end 1000 and a draw of 0.25 give 250. A draw that lands exactly on
        // start tries again by recursion.
        long date = start + (long) (Math.random() * (end - start));// 使用方法比较特殊，只设置时间的起始点，并不能通过此方法循环生成数字相对集中的日期
        // 所以此方法用来生成随机的时间，单位：毫秒
        if (date == start || date == end) {// 再次判断，生成的日期不能是起始日期与截至日期
            // 自动调用自己重新生成日期
            return randomToDate(start, end);
        }
        return date;// 将生成的时间返回去
    }

    public static String plusDay(int num, String newDate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // A newDate that does not match yyyy-MM-dd throws ParseException to the caller.
        Date currdate = sdf.parse(newDate);
        System.out.println("现在的日期是：" + currdate);
        Calendar ca = Calendar.getInstance();
        ca.setTime(currdate);
        // Calendar carries over month and year boundaries, and a negative num moves back in time.
        ca.add(Calendar.DATE, num);// num为增加的天数，可以改变的
        currdate = ca.getTime();
        String enddate = sdf.format(currdate);
        System.out.println("增加天数以后的日期：" + enddate);
        return enddate;
    }

    public static String plusDay2(int num) {
        Date date = new Date();// 获取当前的系统时间。
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String newDate = sdf.format(date);
        System.out.println("现在的日期是：" + newDate);
        Calendar ca = Calendar.getInstance();
        ca.add(Calendar.DATE, num);// num为增加的天数，可以改变的
        date = ca.getTime();
        String enddate = sdf.format(date);
        System.out.println("增加天数以后的日期：" + enddate);
        return enddate;
    }

    public static String plusDay3(int num, String s, String y, String r) {
        // A zero offset returns the string "0" rather than a date.
        if (num == 0) {
            return "0";
        } else {
            Date date = new Date();// 获取当前的系统时间。
            // s, y and r become part of the SimpleDateFormat pattern after year, month and day, so
            // any letters in them are read as pattern letters.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy " + s + "MM " + y + "dd " + r);
            String newDate = sdf.format(date);
            System.out.println("现在的日期是：" + newDate);
            Calendar ca = Calendar.getInstance();
            ca.add(Calendar.DATE, num);// num为增加的天数，可以改变的
            date = ca.getTime();
            String enddate = sdf.format(date);
            return enddate;
        }
    }


    /**
     * Uses the same day arithmetic as plusDay2 without printing, and returns today plus num days
     * as yyyy-MM-dd.
     */
    public static String formatDate(int num) {
        Date date = new Date();// 获取当前的系统时间。
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String newDate = sdf.format(date);
        Calendar ca = Calendar.getInstance();

        ca.add(Calendar.DATE, num);// num为增加的天数，可以改变的
        date = ca.getTime();
        String enddate = sdf.format(date);
        return enddate;
    }


}
