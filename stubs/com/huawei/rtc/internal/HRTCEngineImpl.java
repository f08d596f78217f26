/*
 * Stand-in for the native RTC engine's internal implementation; only its test-environment switch
 * is called, and there is no other environment here, so it changes nothing.
 */
package com.huawei.rtc.internal;

public class HRTCEngineImpl {
    private static final HRTCEngineImpl INSTANCE = new HRTCEngineImpl();

    public static HRTCEngineImpl getInstance() {
        return INSTANCE;
    }

    public void testConfig(String environment) {
    }
}
