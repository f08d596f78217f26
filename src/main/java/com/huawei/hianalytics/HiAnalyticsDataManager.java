/*
 * An eagerly created singleton holds the SDK's shared state. instDataMap is a ConcurrentHashMap,
 * so getInstData from any thread sees the latest stored entry, and the Timer is built as a daemon
 * so it never keeps the process alive.
 */
package com.huawei.hianalytics;

import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the SDK's data: the process-wide GlobalData, each instance's HiAnalyticsInstData by
 * service tag, and the timer its scheduled tasks run on.
 */
public class HiAnalyticsDataManager {
    private static final HiAnalyticsDataManager INSTANCE = new HiAnalyticsDataManager();

    public final GlobalData globalData = new GlobalData();
    public final Map<String, HiAnalyticsInstData> instDataMap = new ConcurrentHashMap<>();
    /**
     * One background thread runs every task scheduled here in turn, so a slow task, such as a
     * blocking network request, delays the others.
     */
    public final Timer timer = new Timer("HiAnalytics-Timer", true);

    public static HiAnalyticsDataManager getInstance() {
        return INSTANCE;
    }

    public GlobalData getGlobalData() {
        return this.globalData;
    }

    /**
     * The data of the instance with this service tag, or null when none was refreshed.
     */
    public HiAnalyticsInstData getInstData(String instanceKey) {
        return this.instDataMap.get(instanceKey);
    }
}
