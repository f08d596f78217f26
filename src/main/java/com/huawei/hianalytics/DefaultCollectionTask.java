/*
 * Timer task that, once the user has unlocked the device, asks the collection registered as
 * "ha_default_collection" to report with argument 1, logging and returning when the device is
 * locked or the collection is absent.
 */
package com.huawei.hianalytics;

import com.huawei.hianalytics.core.log.HiLog;

import java.util.TimerTask;

public final class DefaultCollectionTask extends TimerTask {
    @Override
    public void run() {
        if (!DeviceStateHolder.instance.isUserUnlocked()) {
            HiLog.d("HACU", "userManager.isUserUnlocked() == false.TAG : ha_default_collection");
            return;
        }
        CollectionInstance collectionInstance = CollectionManager.getInstance().getCollectionInstance("ha_default_collection");
        if (collectionInstance == null) {
            HiLog.sw("HACU", "collectionInstance is null,report failed!TAG:ha_default_collection");
        } else {
            collectionInstance.onReport(1);
        }
    }
}
