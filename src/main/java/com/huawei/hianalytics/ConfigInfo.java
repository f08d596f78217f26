package com.huawei.hianalytics;

/**
 * Process-wide analytics settings.
 */
public class ConfigInfo {
    /**
     * readOldEvents returns events older than this time (ms); 0 means now.
     */
    public long oldEventCutoffTime;

    /**
     * The EMUI version read from the system properties, "" or null while unknown.
     */
    public String emuiVersion;
}
