/*
 * init builds one node per class in LogParam through its no-arg constructor, initializes it, and
 * swaps in the new list together with the minimum level. println then drops lines below that
 * level, formats the rest once and hands the same text to every node under the class lock, which
 * init also holds.
 */
package com.huawei.appgallery.log;

import android.content.Context;
import android.os.Process;

import com.huawei.appgallery.log.nodes.FileNode;
import com.huawei.appgallery.log.nodes.LogcatNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日志核心：init 按 LogParam 创建并初始化各输出节点，之后每行日志格式化后交给所有节点。init 之前没有节点，日志被丢弃。
 */
public final class Log {
    /**
     * Node classes for LogParam.Builder.addLogNode; init needs each one to have an accessible
     * no-arg constructor.
     */
    public static final Class<? extends LogNode> LOGCAT_NODE = LogcatNode.class;

    public static final Class<? extends LogNode> FILE_NODE = FileNode.class;

    /**
     * Letters of the android.util.Log priorities, indexed by priority (VERBOSE is 2, ASSERT 7).
     */
    private static final String LEVEL_LETTERS = "??VDIWEA";

    /**
     * Always replaced whole, never changed in place, so println reads it once without locking.
     */
    private static volatile List<LogNode> sNodes = Collections.emptyList();

    private static volatile int sLevel = android.util.Log.VERBOSE;

    private Log() {
    }

    /**
     * Replaces the nodes of an earlier init. A node that cannot be created is left out.
     */
    public static synchronized void init(Context context, LogParam logParam) {
        List<LogNode> nodes = new ArrayList<>();
        for (Class<? extends LogNode> nodeClass : logParam.getLogNodes()) {
            try {
                // A class without an accessible no-arg constructor throws a reflective exception
                // here and is skipped.
                LogNode node = nodeClass.getDeclaredConstructor().newInstance();
                node.init(context, logParam);
                nodes.add(node);
            } catch (ReflectiveOperationException e) {
                android.util.Log.e("Log", "Failed to create the log node " + nodeClass.getName());
            }
        }
        sLevel = logParam.getLevel();
        sNodes = nodes;
    }

    public static void w(String tag, String message) {
        println(android.util.Log.WARN, tag, message, null);
    }

    public static void println(int level, String tag, String message, Throwable throwable) {
        List<LogNode> nodes = sNodes;
        // The level check comes first, so dropped lines cost no formatting; with level INFO (4), a
        // DEBUG (3) line returns here and a WARN (5) line goes on.
        if (level < sLevel || nodes.isEmpty()) {
            return;
        }
        String logText = format(level, tag, message, throwable);
        // One line at a time, so a file node's size check and rotation are not interleaved.
        synchronized (Log.class) {
            for (LogNode node : nodes) {
                node.println(logText, level, tag, message, throwable);
            }
        }
    }

    private static String format(int level, String tag, String message, Throwable throwable) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // WARN (5) picks LEVEL_LETTERS.charAt(5), which is 'W'; a value outside 2 to 7 gets '?'.
        char letter = level >= android.util.Log.VERBOSE && level <= android.util.Log.ASSERT
                ? LEVEL_LETTERS.charAt(level) : '?';
        String text = time + " " + Process.myPid() + " " + Process.myTid() + " " + letter + "/" + tag + ": "
                + message;
        return throwable == null ? text : text + System.lineSeparator()
                + android.util.Log.getStackTraceString(throwable);
    }
}
