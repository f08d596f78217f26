/*
 * Stand-in for the native RTC engine's network quality report; the tree only passes it on.
 */
package com.huawei.rtc.models;

public class HRTCQualityInfo {
}
