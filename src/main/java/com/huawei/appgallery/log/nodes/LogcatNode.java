/*
 * Sends each log call to Android's logcat at the matching priority, using tag, message and
 * throwable and ignoring the preformatted logText. DEBUG, INFO, WARN and ERROR map to their own
 * calls, and VERBOSE or any unknown level falls through to Log.v.
 */
package com.huawei.appgallery.log.nodes;

import android.content.Context;
import android.util.Log;

import com.huawei.appgallery.log.LogNode;
import com.huawei.appgallery.log.LogParam;

/**
 * 控制台日志节点。
 */
public final class LogcatNode implements LogNode {

    @Override
    public void init(Context context, LogParam logParam) {
        // 无需处理。
    }

    @Override
    public void println(String logText, int level, String tag, String message, Throwable throwable) {
        // Nulls are replaced with empty strings so the logcat call always receives a non-null tag
        // and message.
        if (tag == null) {
            tag = "";
        }
        if (message == null) {
            message = "";
        }
        switch (level) {
            case Log.DEBUG:
                Log.d(tag, message, throwable);
                break;
            case Log.INFO:
                Log.i(tag, message, throwable);
                break;
            case Log.WARN:
                Log.w(tag, message, throwable);
                break;
            case Log.ERROR:
                Log.e(tag, message, throwable);
                break;
            default:
                Log.v(tag, message, throwable);
                break;
        }
    }

}
