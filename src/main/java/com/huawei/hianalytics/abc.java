package com.huawei.hianalytics;

/**
 * Process-wide data of the SDK: e is the app id (see a.lmn()), j is read by a.klm().
 */
public class abc {
    public String e;
    public String j;
}
