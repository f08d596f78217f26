/*
 * A shared holder of real-time config. Both fields are volatile, so a write made on the Timer
 * thread by RemoteConfigRequestTask is seen by other threads without locking. The nested Holder
 * class is loaded on first use, which creates the single instance lazily.
 */
package com.huawei.hianalytics;

import com.huawei.hianalytics.config.remote.model.RealTimeConfig;

import java.util.List;
import java.util.Map;

/**
 * The real-time config cache: configsByEventId holds the configs by event id, enabled tells
 * whether real-time config is in use. RemoteConfigCache.Holder.INSTANCE is the process's one cache.
 */
public class RemoteConfigCache {
    public volatile Map<String, List<RealTimeConfig>> configsByEventId;
    public volatile boolean enabled;

    public static class Holder {
        public static final RemoteConfigCache INSTANCE = new RemoteConfigCache();
    }
}
