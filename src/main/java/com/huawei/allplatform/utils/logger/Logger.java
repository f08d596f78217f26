/*
 * Static pass-throughs to android.util.Log with no filtering or formatting of their own; the
 * private constructor stops instances.
 */
package com.huawei.allplatform.utils.logger;

import android.util.Log;

/**
 * Log of the screen-share parts, written to the Android log.
 */
public final class Logger {
    private Logger() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
