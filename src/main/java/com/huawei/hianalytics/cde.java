package com.huawei.hianalytics;

import com.huawei.hianalytics.config.remote.model.RealTimeConfig;

import java.util.List;
import java.util.Map;

/**
 * The real-time config cache: ikl holds the configs by event id, ijk tells whether real-time
 * config is in use. cde.lmn.lmn is the process's one cache.
 */
public class cde {
    public volatile Map<String, List<RealTimeConfig>> ikl;
    public volatile boolean ijk;

    public static class lmn {
        public static final cde lmn = new cde();
    }
}
