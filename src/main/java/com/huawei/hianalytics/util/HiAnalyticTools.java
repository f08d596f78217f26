package com.huawei.hianalytics.util;

import android.content.Context;

/**
 * Switches on the analytics SDK's own log.
 */
public class HiAnalyticTools {
    public static void enableLog(Context context) {
    }
}
