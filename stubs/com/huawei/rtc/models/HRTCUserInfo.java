/*
 * Stand-in for the native RTC engine's user info; only its role type is used.
 */
package com.huawei.rtc.models;

public class HRTCUserInfo {
    public enum HRTCRoleType {
        HRTC_ROLE_TYPE_JOINER,
        HRTC_ROLE_TYPE_PLAYER
    }
}
