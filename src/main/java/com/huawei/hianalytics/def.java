package com.huawei.hianalytics;

/**
 * The fgh that keeps the fetched real-time config in its cde.
 */
public class def implements fgh {
    public final cde lmn;

    public def(cde cache) {
        this.lmn = cache;
    }
}
