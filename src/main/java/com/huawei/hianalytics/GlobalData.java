/*
 * Two mutable public strings, both null until something assigns them.
 */
package com.huawei.hianalytics;

/**
 * Process-wide data of the SDK: appId is the app id (see ConfigReader.getAppId()), j is read by
 * ConfigReader.klm().
 */
public class GlobalData {
    public String appId;
    public String j;
}
