/*
 * The Gson model of one real-time feature value; only the private eventId is read, filled by
 * reflection.
 */
package com.huawei.hianalytics.config.remote.model;

/**
 * The value of an "isRealTime" feature: the event it names is reported in real time.
 */
public class RealTimeConfig {
    private String eventId;

    public String getEventId() {
        return eventId;
    }
}
