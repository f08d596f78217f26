package com.huawei.hianalytics;

/**
 * Receives the outcome of a remote config request (RemoteConfigRequestTask).
 */
public interface RemoteConfigCallback {
}
