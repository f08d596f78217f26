/*
 * Each instance fixes one tag and its own minimum priority, and a line must pass that and then
 * Log's global level. Log here is android.util.Log, used only for its priority constants.
 */
package com.huawei.appgallery.log;

import android.util.Log;

/**
 * 模块日志适配器：以模块标签写日志，调用方的标签放在消息前面。低于 level 的日志不写。
 */
public class LogAdaptor {
    private final String tag;

    private final int level;

    public LogAdaptor(String tag, int level) {
        this.tag = tag;
        this.level = level;
    }

    public void d(String subTag, String msg) {
        println(Log.DEBUG, subTag, msg, null);
    }

    public void i(String subTag, String msg) {
        println(Log.INFO, subTag, msg, null);
    }

    public void v(String subTag, String msg) {
        println(Log.VERBOSE, subTag, msg, null);
    }

    public void w(String subTag, String msg) {
        println(Log.WARN, subTag, msg, null);
    }

    public void e(String subTag, String msg) {
        println(Log.ERROR, subTag, msg, null);
    }

    public void w(String subTag, String msg, Throwable throwable) {
        println(Log.WARN, subTag, msg, throwable);
    }

    public void e(String subTag, String msg, Throwable throwable) {
        println(Log.ERROR, subTag, msg, throwable);
    }

    private void println(int priority, String subTag, String msg, Throwable throwable) {
        if (priority >= level) {
            // For example, tag "Net" with d("Http", "ok") passes on tag "Net" and message "[Http]
            // ok" at DEBUG, provided level is DEBUG or lower.
            com.huawei.appgallery.log.Log.println(priority, tag, "[" + subTag + "] " + msg, throwable);
        }
    }
}
