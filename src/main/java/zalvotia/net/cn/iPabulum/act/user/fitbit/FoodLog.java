/*
 * Gson fills foodLog from the reply's foodLog object, and toString chains through the nested Entry
 * and LoggedFood toStrings, so one log line shows the log id, date and logged food; a part missing
 * from the reply prints as null.
 */
package zalvotia.net.cn.iPabulum.act.user.fitbit;

/**
 * Fitbit's reply to a food log post (Gson bean), kept for the log.
 */
public class FoodLog {
    private Entry foodLog;

    @Override
    public String toString() {
        return "FoodLog{" + foodLog + "}";
    }

    public static class Entry {
        private long logId;
        private String logDate;
        private LoggedFood loggedFood;

        @Override
        public String toString() {
            return "logId=" + logId + ", logDate=" + logDate + ", loggedFood=" + loggedFood;
        }
    }

    public static class LoggedFood {
        private String name;
        private int mealTypeId;
        private double amount;
        private int calories;

        @Override
        public String toString() {
            return "{name=" + name + ", mealTypeId=" + mealTypeId + ", amount=" + amount
                    + ", calories=" + calories + "}";
        }
    }
}
