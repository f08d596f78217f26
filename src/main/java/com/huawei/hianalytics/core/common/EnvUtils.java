/*
 * Keeps the application context in a static field so code without a context of its own can reach
 * it.
 */
package com.huawei.hianalytics.core.common;

import android.content.Context;

/**
 * The application context the analytics SDK was started with.
 */
public class EnvUtils {
    /**
     * Null until setAppContext is first called with a non-null context.
     */
    private static Context appContext;

    public static void setAppContext(Context context) {
        if (context != null) {
            // Storing the application context rather than the given one keeps no Activity alive; a
            // null argument leaves the earlier value in place.
            appContext = context.getApplicationContext();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }
}
