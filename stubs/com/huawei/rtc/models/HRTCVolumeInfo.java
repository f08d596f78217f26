/*
 * Stand-in for the native RTC engine's per-user volume report.
 */
package com.huawei.rtc.models;

public class HRTCVolumeInfo {
    private final String userId;

    private final int volume;

    public HRTCVolumeInfo(String userId, int volume) {
        this.userId = userId;
        this.volume = volume;
    }

    public String getUserId() {
        return userId;
    }

    public int getVolume() {
        return volume;
    }
}
