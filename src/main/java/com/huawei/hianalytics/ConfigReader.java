/*
 * Static read-only lookups into the HiAnalyticsDataManager singleton: global values come from its
 * GlobalData, and a per-instance ConfigDetail is found by going from the instance's
 * HiAnalyticsInstData to the InstanceConfig of one type and then to that config's detail.
 */
package com.huawei.hianalytics;

public class ConfigReader {
    /**
     * Unlike getAppId(), this passes a null through unchanged.
     */
    public static String klm() {
        return HiAnalyticsDataManager.getInstance().getGlobalData().j;
    }

    public static String getAppId() {
        String value = HiAnalyticsDataManager.getInstance().getGlobalData().appId;
        // A null value becomes "", so callers never get null from this method.
        if (value == null) {
            return "";
        }
        return value;
    }

    /**
     * Looks up the detail config of the given instance and config type ("oper" or "maint").
     */
    public static ConfigDetail getConfigDetail(String instanceKey, String type) {
        // Assigned inside the condition below, and only read after instanceData is known to be
        // non-null.
        InstanceConfig config;
        ConfigDetail configDetail = null;
        // getInstData gives null for a tag with no stored data, which the check below turns into a
        // null result.
        HiAnalyticsInstData instanceData = HiAnalyticsDataManager.getInstance().getInstData(instanceKey);
        // Returns null when the instance key is unknown or the type is neither "oper" nor "maint";
        // otherwise InstanceConfig.getConfigDetail() supplies a non-null ConfigDetail.
        if (!(instanceData == null || (config = instanceData.getConfig(type)) == null)) {
            configDetail = config.getConfigDetail();
        }
        return configDetail;
    }
}
