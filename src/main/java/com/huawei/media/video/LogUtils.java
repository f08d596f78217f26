/*
 * Passes the video capture's info and error messages straight to logcat under the caller's tag,
 * with no on/off switch.
 */
package com.huawei.media.video;

import android.util.Log;

/**
 * Log helper of the video capture.
 */
public final class LogUtils {
    /**
     * Private so that the class is used only through its static methods.
     */
    private LogUtils() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
