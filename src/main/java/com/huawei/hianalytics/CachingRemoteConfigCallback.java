/*
 * Holds one RemoteConfigCache and nothing else; RemoteConfigRequestTask casts its callback to this
 * type to reach that cache.
 */
package com.huawei.hianalytics;

/**
 * The RemoteConfigCallback that keeps the fetched real-time config in its RemoteConfigCache.
 */
public class CachingRemoteConfigCallback implements RemoteConfigCallback {
    public final RemoteConfigCache cache;

    public CachingRemoteConfigCallback(RemoteConfigCache cache) {
        this.cache = cache;
    }
}
