package zalvotia.net.cn.iPabulum.act.user.fitbit;

/**
 * Fitbit's reply to a weight log post (Gson bean), kept for the log.
 */
public class WeightLog {
    private Entry weightLog;

    @Override
    public String toString() {
        return "WeightLog{" + weightLog + "}";
    }

    public static class Entry {
        private long logId;
        private String date;
        private String time;
        private double weight;
        private double bmi;
        private String source;

        @Override
        public String toString() {
            return "logId=" + logId + ", date=" + date + ", time=" + time + ", weight=" + weight
                    + ", bmi=" + bmi + ", source=" + source;
        }
    }
}
