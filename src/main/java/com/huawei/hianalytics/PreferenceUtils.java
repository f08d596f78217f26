/*
 * Thin helpers over the app's private SharedPreferences files, reached through the context stored
 * in EnvUtils; the writes do nothing until a context has been set.
 */
package com.huawei.hianalytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hianalytics.core.common.EnvUtils;

/**
 * Shared-preference writes of the SDK and the path segment that names this app to a collector.
 */
public class PreferenceUtils {
    /**
     * A null context throws NullPointerException here.
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static void putLong(String spName, String key, long value) {
        SharedPreferences sp = getSharedPreferences(spName);
        if (sp != null) {
            // apply() updates the in-memory preferences at once and writes to disk asynchronously,
            // so the caller does not wait on I/O.
            sp.edit().putLong(key, value).apply();
        }
    }

    public static void putString(String spName, String key, String value) {
        SharedPreferences sp = getSharedPreferences(spName);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    private static SharedPreferences getSharedPreferences(String spName) {
        Context context = EnvUtils.getAppContext();
        return context == null ? null : context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }
}
