package com.huawei.game.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.huawei.game.common";
    @Deprecated
    public static final String APPLICATION_ID = "com.huawei.game.common";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "1.12.1.300";

    public static final String agcGateWay = "https://connect-drcn.dbankcloud.cn";
    public static final String collectUrl = "https://metrics1-drcn.dt.dbankcloud.cn:443";
    public static final String mmeGateWay = "https://gmme-drcn.game.dbankcloud.cn";

}
