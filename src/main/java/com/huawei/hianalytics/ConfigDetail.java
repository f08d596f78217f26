/*
 * A mutable field bag with no behavior; ConfigReader.getConfigDetail hands one out from an
 * InstanceConfig.
 */
package com.huawei.hianalytics;

/**
 * Plain holder: the booleans start false and the strings null.
 */
public class ConfigDetail {
    public boolean ijk;
    public boolean ikl;
    public String collectUrl;
    public String fgh;
    public String ghi;
    public String hij;
    public boolean klm;
    public boolean lmn;
}
