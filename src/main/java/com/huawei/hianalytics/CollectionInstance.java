/*
 * One callback, onReport, which takes an int event type.
 */
package com.huawei.hianalytics;

/**
 * An analytics instance that can report its stored events of a type.
 */
public interface CollectionInstance {
    void onReport(int type);
}
