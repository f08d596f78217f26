/*
 * Stand-in for the native RTC engine's creation settings.
 */
package com.huawei.rtc.models;

import android.content.Context;

public class HRTCEngineConfig {
    public enum HRTCLogLevel {
        HRTC_LOG_LEVEL_INFO
    }

    private Context context;

    private String appId;

    private String countryCode;

    private boolean logEnable;

    private HRTCLogLevel logLevel;

    private String logPath;

    private int logSize;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public void setLogLevel(HRTCLogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public void setLogSize(int logSize) {
        this.logSize = logSize;
    }
}
