/*
 * Finds the current process's name by scanning ActivityManager's running app processes for the
 * entry whose pid equals Process.myPid().
 */
package com.huawei.hianalytics;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Name of the process this code runs in; stored events carry it, so each process reads its own.
 */
public class ProcessNameProvider {
    /**
     * Never null: "" when the context is null or the process is not listed.
     */
    public static String getProcessName(Context context) {
        if (context == null) {
            return "";
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null manager or a null process list falls through to the empty-string return.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return "";
    }
}
