/*
 * Built through Builder and read by Log.init and its nodes; nothing is checked, so unset strings
 * are null and unset numbers are 0. Builder changes a single instance, which build returns, so
 * calls after build still change that same param.
 */
package com.huawei.appgallery.log;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志参数：输出节点、日志目录、文件前缀、单个文件大小、保留文件数量和最低日志级别。
 */
public final class LogParam {
    /**
     * getLogNodes hands out this list itself, so Log.init iterates exactly what the builder added,
     * and a class added twice gives two nodes.
     */
    private final List<Class<? extends LogNode>> logNodes = new ArrayList<>();

    private String logDir;

    private String filePrefix;

    private int fileSize;

    private int fileCount;

    /**
     * An unset level is 0, below VERBOSE (2), so every line passes.
     */
    private int level;

    public List<Class<? extends LogNode>> getLogNodes() {
        return logNodes;
    }

    public String getLogDir() {
        return logDir;
    }

    public String getFilePrefix() {
        return filePrefix;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getFileCount() {
        return fileCount;
    }

    /**
     * The lowest android.util.Log priority written; lower ones are dropped.
     */
    public int getLevel() {
        return level;
    }

    public static final class Builder {
        private final LogParam param = new LogParam();

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder addLogNode(Class<? extends LogNode> logNode) {
            param.logNodes.add(logNode);
            return this;
        }

        public Builder setLogDir(String logDir) {
            param.logDir = logDir;
            return this;
        }

        public Builder setFilePrefix(String filePrefix) {
            param.filePrefix = filePrefix;
            return this;
        }

        public Builder setFileSize(int fileSize) {
            param.fileSize = fileSize;
            return this;
        }

        public Builder setFileCount(int fileCount) {
            param.fileCount = fileCount;
            return this;
        }

        public Builder setLevel(int level) {
            param.level = level;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy.
         */
        public LogParam build() {
            return param;
        }
    }
}
