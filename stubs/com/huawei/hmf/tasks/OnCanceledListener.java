/*
 * Stand-in for the HMF task library's OnCanceledListener: called when a task is canceled.
 */
package com.huawei.hmf.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
