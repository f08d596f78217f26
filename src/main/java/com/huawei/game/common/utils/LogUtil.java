/*
 * Forwards tagged log calls at each level to the shared SdkLog instance, and configures the log
 * library from the engine creation parameters. init sets up output to both logcat and files.
 */
package com.huawei.game.common.utils;

import android.text.TextUtils;

import com.huawei.appgallery.log.Log;
import com.huawei.appgallery.log.LogParam;
import com.huawei.game.gmme.model.EngineCreateParams;

/**
 * 日志工具类.
 *
 */
public class LogUtil {
    public static void d(String tag, String msg) {
        SdkLog.getInstance().d(tag, msg);
    }

    public static void e(String tag, String msg) {
        SdkLog.getInstance().e(tag, msg);
    }

    public static void i(String tag, String msg) {
        SdkLog.getInstance().i(tag, msg);
    }

    public static void v(String tag, String msg) {
        SdkLog.getInstance().v(tag, msg);
    }

    public static void w(String tag, String msg) {
        SdkLog.getInstance().w(tag, msg);
    }

    public static void e(String tag, String msg, Throwable ex) {
        SdkLog.getInstance().e(tag, msg, ex);
    }

    public static void w(String tag, String msg, Throwable ex) {
        SdkLog.getInstance().w(tag, msg, ex);
    }

    /**
     * Returns without touching the log library when logging is disabled in the params.
     */
    public static void init(EngineCreateParams engineParams) {
        if (!engineParams.isLogEnable()) {
            return;
        }
        // A missing log path defaults to a Log folder under the app's internal files directory,
        // and it is written back into engineParams so later readers see the chosen path.
        if (TextUtils.isEmpty(engineParams.getLogPath())) {
            engineParams.setLogPath(engineParams.getContext().getFilesDir() + "/Log");
        }
        // Log files use the mme-sdk prefix, and their size, count and level are taken directly
        // from engineParams.
        LogParam logParam = LogParam.Builder.newBuilder().setLogDir(engineParams.getLogPath())
                .addLogNode(Log.LOGCAT_NODE).addLogNode(Log.FILE_NODE).setFilePrefix("mme-sdk")
                .setFileSize(engineParams.getLogSize()).setFileCount(engineParams.getLogFileCount())
                .setLevel(engineParams.getLogLevel()).build();
        Log.init(engineParams.getContext(), logParam);
    }
}
