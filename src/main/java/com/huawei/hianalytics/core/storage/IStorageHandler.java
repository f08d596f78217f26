/*
 * Declares the event store that HiAnalyticsInstance uses. It inserts events and common headers,
 * reads and counts events by service tag and type, and deletes them, either by list once they are
 * sent or in bulk.
 */
package com.huawei.hianalytics.core.storage;

import java.util.List;

/**
 * The store of events waiting to be reported, and of the common headers they refer to.
 */
public interface IStorageHandler {
    void deleteAll();

    void deleteByTag(String serviceTag);

    void deleteByTagType(String serviceTag, String eventType);

    void deleteCommonHeaderExAll();

    /**
     * After the collector answers 200, onReport passes in the list it just sent.
     */
    void deleteEvents(List<Event> events);

    long insert(Event event);

    /**
     * onReport looks up each event's header by the hash stored in the event.
     */
    CommonHeaderEx readCommonHeaderEx(String eventExHashCode);

    long readEventSize(String serviceTag);

    List<Event> readEvents(String serviceTag, String eventType);

    long readEventsAllSize();

    List<Event> readOldEvents(String serviceTag, String eventType);

    long readEventSize(String serviceTag, String eventType);

    long insert(CommonHeaderEx commonHeaderEx);
}
