/*
 * Writes the analytics SDK's log lines to logcat through one gate. Every level method goes through
 * println, which drops the message unless the static enabled flag is set, and otherwise prefixes
 * it with the caller's tag under the single LOG_TAG.
 */
package com.huawei.hianalytics.core.log;

import android.util.Log;

/**
 * The analytics SDK's own log: silent until HiAnalyticTools.enableLog switches it on, then written
 * to logcat under "HiAnalyticsSDK". The s-prefixed forms are the ones that stay short (no stack).
 */
public class HiLog {
    private static final String LOG_TAG = "HiAnalyticsSDK";

    /**
     * Declared volatile so that a switch made on one thread is seen by logging calls on other
     * threads.
     */
    public static volatile boolean enabled;

    private static void println(int priority, String tag, String msg) {
        if (enabled) {
            // For example, d("JsonUtils", "x") prints "JsonUtils: x" at DEBUG level under
            // HiAnalyticsSDK.
            Log.println(priority, LOG_TAG, tag + ": " + msg);
        }
    }

    public static void d(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void si(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        println(Log.WARN, tag, msg);
    }

    public static void sw(String tag, String msg) {
        println(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }
}
