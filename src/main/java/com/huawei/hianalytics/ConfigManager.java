/*
 * An eagerly created singleton owns one ConfigInfo; getConfigInfo always returns that same mutable
 * object, so a change made through it is seen by every caller.
 */
package com.huawei.hianalytics;

/**
 * Holds the one ConfigInfo of the process.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private final ConfigInfo configInfo = new ConfigInfo();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public ConfigInfo getConfigInfo() {
        return configInfo;
    }
}
