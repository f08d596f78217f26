/*
 * Activity lifecycle listener that keeps the quit file (index 1) in step with whether the app is
 * visible: starting any activity deletes it, and stopping one while the process is no longer in
 * the foreground writes it again. HiAnalyticsCrashService registers it after creating the crash
 * file (index 0). On the next start it compares the stored times in the two files to tell a clean
 * exit from a crash.
 */
package com.huawei.game.common.ha.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.huawei.game.common.utils.CrashFileUtils;

import java.util.List;

public class CrashMonitorLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public Context applicationContext;

    public CrashMonitorLifecycleCallbacks(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Scans the running processes for one whose name matches this app's process name and whose
     * importance is IMPORTANCE_FOREGROUND; a null context, a null manager or an empty process list
     * all count as background.
     */
    private boolean isRunningForeground() {
        if (applicationContext == null) {
            return false;
        }
        // 获取ActivityManager
        ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        // 正在运行的进程
        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
        if (appProcessList == null || appProcessList.size() == 0) {
            return false;
        }
        // 遍历
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            // 前台运行
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(applicationContext.getApplicationInfo().processName)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // 应用程序进入前台时删除退出文件
        CrashFileUtils.delete(1);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // 应用程序进入后台时保存退出文件
        if (!isRunningForeground()) {
            // Deleting first ensures no earlier quit file is left before the new one is saved.
            CrashFileUtils.delete(1);
            CrashFileUtils.saveJsonFile(1);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
