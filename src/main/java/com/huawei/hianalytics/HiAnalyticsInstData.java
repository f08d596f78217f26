/*
 * Per-instance data of the analytics SDK: two InstanceConfig objects, one per config type, plus
 * several strings. ConfigReader reaches a config through getConfig, and either config field may
 * still be null.
 */
package com.huawei.hianalytics;

import com.huawei.hianalytics.core.log.HiLog;

public class HiAnalyticsInstData {
    public String fgh;
    public InstanceConfig maintConfig;
    public InstanceConfig operConfig;

    public String ghi;
    public String hij;
    public String ijk;
    public String ikl;

    /**
     * Returns the config for the given type, "oper" or "maint".
     */
    public InstanceConfig getConfig(String type) {
        // "oper" maps to operConfig and "maint" to maintConfig. Constant-first equals makes a null type fall
        // through to the warning and return null.
        if ("oper".equals(type)) {
            return this.operConfig;
        }
        if ("maint".equals(type)) {
            return this.maintConfig;
        }
        // An unknown type is only logged as a warning, not thrown, so callers must handle the null
        // return.
        HiLog.sw("HAID", "HiAnalyticsInstData.getConfig(type): wrong type!");
        return null;
    }
}
