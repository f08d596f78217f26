/*
 * Stand-in for the native RTC engine's call statistics; the tree only passes it on.
 */
package com.huawei.rtc.models;

public class HRTCStatsInfo {
}
