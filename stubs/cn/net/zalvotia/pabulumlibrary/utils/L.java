/*
 * Stand-in for the maker's BLE SDK (the kitchen scale's library): its log helper, with only the
 * members the app calls.
 */
package cn.net.zalvotia.pabulumlibrary.utils;

import android.util.Log;

/**
 * Logs to logcat while isDebug is true.
 */
public class L {
    public static boolean isDebug = true;
    private static final String TAG = "PabulumSDK";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, msg);
    }
}
