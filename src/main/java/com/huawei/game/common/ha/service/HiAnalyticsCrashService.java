/*
 * Detects whether the previous run ended without a clean quit, reports the result once, then
 * resets the marker files for the current run. crashHaInit reports first, deletes both files,
 * writes a new crash file (index 0) and registers the lifecycle callback that maintains the quit
 * file (index 1). That order matters, because reporting after the reset would read this run's
 * files. Every report goes through HiAnalyticsService.onEvent, which drops it if analytics is not
 * initialized.
 */
package com.huawei.game.common.ha.service;

import android.app.Application;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.ha.model.CrashErrCode;
import com.huawei.game.common.ha.model.EventReportParam;
import com.huawei.game.common.ha.model.HAOmEventType;
import com.huawei.game.common.utils.CrashFileUtils;
import com.huawei.game.common.utils.LogUtil;

import java.util.Arrays;
import java.util.Map;

public class HiAnalyticsCrashService {
    public static final String TAG = "HiAnalyticsCrashService";

    /**
     * Holder class: the JVM creates the instance when getInstance first touches this class.
     */
    public static class Singleton {
        public static final HiAnalyticsCrashService INSTANCE = new HiAnalyticsCrashService();
    }

    // 已注册的生命周期回调，注销时使用同一实例
    private CrashMonitorLifecycleCallbacks lifecycleCallbacks;

    public static HiAnalyticsCrashService getInstance() {
        return Singleton.INSTANCE;
    }

    private HiAnalyticsCrashService() {
    }

    /**
     * Decision table: no crash file means a clean exit (code 0, empty msg), and a crash file
     * without a quit file means a failure (code 1). When both files exist their stored times are
     * compared: crash 2000 with quit 1500 gives a failure, while crash 1500 with quit 2000 gives
     * success. A file that cannot be read, or that lacks the time key, reports nothing.
     */
    private void crashHaReport() {
        if (!CrashFileUtils.isExist(0)) {
            // 不存在崩溃文件，代表已正常退出
            HiAnalyticsService.getInstance().onEvent(Arrays.asList(new EventReportParam().buildOmImParam(CrashErrCode.CRASH_SUCCESS.getCode(), "",
                    HAOmEventType.CRASH)));
            return;
        }
        Map<String, Long> crashInfo = CrashFileUtils.readJsonFile(0);
        if (crashInfo == null || !crashInfo.containsKey("time")) {
            return;
        }
        if (!CrashFileUtils.isExist(1)) {
            // 不存在退出文件，代表异常退出
            HiAnalyticsService.getInstance().onEvent(Arrays.asList(new EventReportParam().buildOmImParam(CrashErrCode.CRASH_FAILED.getCode(), String.valueOf(crashInfo.get("time")),
                    HAOmEventType.CRASH)));
            LogUtil.e(TAG, "crashHaReport failed");
            return;
        }
        Map<String, Long> quitInfo = CrashFileUtils.readJsonFile(1);
        if (quitInfo == null || !quitInfo.containsKey("time")) {
            return;
        }
        // Equal times fall into the else branch and count as a clean exit.
        if (crashInfo.get("time") > quitInfo.get("time")) {
            // 退出文件比崩溃文件老，代表异常退出
            HiAnalyticsService.getInstance().onEvent(Arrays.asList(new EventReportParam().buildOmImParam(CrashErrCode.CRASH_FAILED.getCode(), String.valueOf(quitInfo.get("time")),
                    HAOmEventType.CRASH)));
            LogUtil.e(TAG, "crashHaReport failed");
        } else {
            // 崩溃文件不比退出文件新，代表正常退出
            HiAnalyticsService.getInstance().onEvent(Arrays.asList(new EventReportParam().buildOmImParam(CrashErrCode.CRASH_SUCCESS.getCode(), "",
                    HAOmEventType.CRASH)));
        }
    }

    private void registerActivityLifecycle() {
        if (EngineContextCache.getInstance().getEngineCreateParams() != null
            && EngineContextCache.getInstance().getEngineCreateParams().getContext() != null) {
            lifecycleCallbacks = new CrashMonitorLifecycleCallbacks(EngineContextCache.getInstance().
                    getEngineCreateParams().getContext().getApplicationContext());
            ((Application)EngineContextCache.getInstance().getEngineCreateParams().getContext().
                    getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Does nothing if no callback was registered or the context is gone; clearing the field
     * afterwards makes a second call a no-op.
     */
    private void unRegisterActivityLifecycle() {
        if (lifecycleCallbacks != null
            && EngineContextCache.getInstance().getEngineCreateParams() != null
            && EngineContextCache.getInstance().getEngineCreateParams().getContext() != null) {
            ((Application)EngineContextCache.getInstance().getEngineCreateParams().getContext().
                    getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }

    /**
     * Also unregisters the callback, so crashHaInit must register again after calling it, as it
     * does.
     */
    public void clearAllCrashFile() {
        CrashFileUtils.delete(0);
        CrashFileUtils.delete(1);
        unRegisterActivityLifecycle();
    }

    /**
     * crash监控初始化入口，完成3件事
     * 1、进行是否意外崩溃上报
     * 2、改动环境文件
     * 3、注册生命周期
     */
    public void crashHaInit() {
        try {
            crashHaReport();
            clearAllCrashFile();
            // 创建崩溃文件
            CrashFileUtils.saveJsonFile(0);
            registerActivityLifecycle();
        } catch (Exception e) {
            // The failure is swallowed: steps after the one that threw are skipped, and only this
            // log line remains.
            LogUtil.e(TAG, "crashHaInit error");
        }
    }
}
