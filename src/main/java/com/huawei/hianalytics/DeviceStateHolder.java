/*
 * Reports whether credential-protected storage can be used, asking UserManager when the platform
 * and the stored context allow it.
 */
package com.huawei.hianalytics;

import android.os.Build;
import android.os.UserManager;

import com.huawei.hianalytics.core.common.EnvUtils;

/**
 * Whether the device user is unlocked, so credential-protected storage can be used.
 */
public class DeviceStateHolder {
    public static final DeviceStateHolder instance = new DeviceStateHolder();

    public boolean isUserUnlocked() {
        // UserManager.isUserUnlocked needs API 24, and without a stored context nothing can be
        // asked, so both cases count as unlocked.
        if (Build.VERSION.SDK_INT < 24 || EnvUtils.getAppContext() == null) {
            return true;
        }
        UserManager userManager = EnvUtils.getAppContext().getSystemService(UserManager.class);
        // A missing UserManager is also treated as unlocked.
        return userManager == null || userManager.isUserUnlocked();
    }
}
