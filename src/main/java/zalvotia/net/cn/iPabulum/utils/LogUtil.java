/*
 * Writes log lines through android.util.Log only after init has turned logging on, and appends to
 * each tag the line number of the code that called it. Each level has a two-argument form that
 * passes a null throwable to its three-argument form. That form checks the shared isLog flag,
 * builds the tag with generateTag, and then logs with or without the throwable. generateTag uses
 * getStackOffset to skip the frames of this class and of L. The flag and the fallback tag are
 * static, so one init call governs every caller.
 */
package zalvotia.net.cn.iPabulum.utils;

import android.util.Log;

import cn.net.zalvotia.pabulumlibrary.utils.L;

public class LogUtil {
    /**
     * Starts false, so nothing is logged until init(true, ...) runs.
     */
    private static boolean isLog = false;
    /**
     * Fallback tag used when a caller passes null or "". If init never ran, concatenation turns it
     * into "null".
     */
    private static String TAG;

    public static void init(boolean isDebug, String logTag){
        isLog = isDebug;
        TAG = logTag;
    }

    private static String generateTag(String tag) {
        if (tag == null || tag.equalsIgnoreCase("")) {
            tag = TAG;
        }
        StackTraceElement caller = null;
        StackTraceElement stackTraceElement[] = Thread.currentThread().getStackTrace();
        int stackOffset = getStackOffset(stackTraceElement);
        int stackIndex = 1;
        if (stackOffset + 1 > stackTraceElement.length) {
            stackIndex = stackTraceElement.length - stackOffset - 1;
        }
        // stackIndex stays 1 here, so the loop body runs once and picks the frame just after the
        // offset.
        for (int i = stackIndex; i > 0; i--) {
            int stackIndex2 = i + stackOffset;
            if (stackIndex2 < stackTraceElement.length) {
                caller = stackTraceElement[stackIndex2];
            }
        }
        if (caller != null) {
            tag = tag + "->" + String.format("行数=%d", caller.getLineNumber());
        }
        return tag;
    }

    /**
     * Starts at 2 to pass the frames of the stack-trace call itself. It returns the index just
     * before the first frame outside L and LogUtil. If no such frame exists, the -1 result makes
     * generateTag take trace[0].
     */
    private static int getStackOffset(StackTraceElement[] trace) {
        for (int i = 2; i < trace.length; i++) {
            String name = trace[i].getClassName();
            if (!name.equals(L.class.getName()) && !name.equals(LogUtil.class.getName())) {
                return --i;
            }
        }
        return -1;
    }

    public static void v(String tag, String msg) {
        v(tag, msg, null);
    }

    public static void v(String tag, String msg, Throwable throwable) {
        // Checking the flag first avoids the stack walk when logging is off.
        if (isLog) {
            tag = generateTag(tag);
            if (throwable == null) {
                Log.v(tag, msg);
            } else {
                Log.v(tag, msg, throwable);
            }
        }
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable throwable) {
        if (isLog) {
            tag = generateTag(tag);
            if (throwable == null) {
                Log.d(tag, msg);
            } else {
                Log.d(tag, msg, throwable);
            }
        }
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable throwable) {
        if (isLog) {
            tag = generateTag(tag);
            if (throwable == null) {
                Log.i(tag, msg);
            } else {
                Log.i(tag, msg, throwable);
            }
        }
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        if (isLog) {
            tag = generateTag(tag);
            if (throwable == null) {
                Log.w(tag, msg);
            } else {
                Log.w(tag, msg, throwable);
            }
        }
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (isLog) {
            tag = generateTag(tag);
            if (throwable == null) {
                Log.e(tag, msg);
            } else {
                Log.e(tag, msg, throwable);
            }
        }
    }

    public static void wtf(String tag, String msg) {
        wtf(tag, msg, null);
    }

    public static void wtf(String tag, String msg, Throwable throwable) {
        if (isLog) {
            tag = generateTag(tag);
            if (throwable == null) {
                Log.wtf(tag, msg);
            } else {
                Log.wtf(tag, msg, throwable);
            }
        }
    }
}
