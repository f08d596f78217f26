/*
 * Lets an app turn on the SDK's logcat output by setting HiLog's enabled flag, after which HiLog
 * writes its messages instead of dropping them.
 */
package com.huawei.hianalytics.util;

import android.content.Context;

import com.huawei.hianalytics.core.log.HiLog;

/**
 * Switches on the analytics SDK's own log.
 */
public class HiAnalyticTools {
    public static void enableLog(Context context) {
        HiLog.enabled = true;
    }
}
