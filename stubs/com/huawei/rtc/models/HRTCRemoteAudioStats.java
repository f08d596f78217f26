/*
 * Stand-in for the native RTC engine's remote audio statistics; the tree only passes it on.
 */
package com.huawei.rtc.models;

public class HRTCRemoteAudioStats {
}
