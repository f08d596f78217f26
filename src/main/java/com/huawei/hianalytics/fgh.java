package com.huawei.hianalytics;

/**
 * Receives the outcome of a remote config request (bcd).
 */
public interface fgh {
}
