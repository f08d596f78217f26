package com.huawei.hianalytics;

public class a {
    /**
     * Unlike lmn(), this passes a null through unchanged.
     */
    public static String klm() {
        return c.klm().lmn().j;
    }

    public static String lmn() {
        String value = c.klm().lmn().e;
        // A null value becomes "", so callers never get null from this method.
        if (value == null) {
            return "";
        }
        return value;
    }

    /**
     * Looks up the detail config of the given instance and config type ("oper" or "maint").
     */
    public static b0 lmn(String instanceKey, String type) {
        a0 config;
        b0 configDetail = null;
        d0 instanceData = c.klm().lmn(instanceKey);
        // Returns null when the instance key is unknown or the type is neither "oper" nor "maint";
        // otherwise a0.lmn() supplies a non-null b0.
        if (!(instanceData == null || (config = instanceData.lmn(type)) == null)) {
            configDetail = config.lmn();
        }
        return configDetail;
    }
}
