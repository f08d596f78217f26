/*
 * Implemented by each output. Log creates a node through its no-arg constructor, so every
 * implementation needs one.
 */
package com.huawei.appgallery.log;

import android.content.Context;

/**
 * 日志输出节点：Log.init 为每个节点调用一次 init，之后每行日志调用 println。
 */
public interface LogNode {
    void init(Context context, LogParam logParam);

    /**
     * logText is the formatted line (time, pid, tid, level, tag and message); the other arguments
     * are its parts.
     */
    void println(String logText, int level, String tag, String message, Throwable throwable);
}
