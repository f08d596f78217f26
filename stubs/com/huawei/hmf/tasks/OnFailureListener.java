/*
 * Stand-in for the HMF task library's OnFailureListener: called with the exception of a task that
 * failed.
 */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
