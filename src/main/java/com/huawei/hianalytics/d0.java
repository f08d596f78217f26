package com.huawei.hianalytics;

import com.huawei.hianalytics.core.log.HiLog;

public class d0 {
    public String fgh;
    public a0 lmn;
    public a0 klm;

    public String ghi;
    public String hij;
    public String ijk;
    public String ikl;

    /**
     * Returns the config for the given type, "oper" or "maint".
     */
    public a0 lmn(String type) {
        // "oper" maps to klm and "maint" to lmn. Constant-first equals makes a null type fall
        // through to the warning and return null.
        if ("oper".equals(type)) {
            return this.klm;
        }
        if ("maint".equals(type)) {
            return this.lmn;
        }
        HiLog.sw("HAID", "HiAnalyticsInstData.getConfig(type): wrong type!");
        return null;
    }
}
