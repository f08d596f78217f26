package com.huawei.hianalytics;

import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the SDK's data: the process-wide abc, each instance's d0 by service tag, and the timer
 * its scheduled tasks run on.
 */
public class c {
    private static final c lmn = new c();

    public final abc ikl = new abc();
    public final Map<String, d0> ijk = new ConcurrentHashMap<>();
    public final Timer hij = new Timer("HiAnalytics-Timer", true);

    public static c klm() {
        return lmn;
    }

    public abc lmn() {
        return this.ikl;
    }

    /**
     * The data of the instance with this service tag, or null when none was refreshed.
     */
    public d0 lmn(String instanceKey) {
        return this.ijk.get(instanceKey);
    }
}
