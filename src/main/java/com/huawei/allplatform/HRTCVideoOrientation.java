/*
 * An eagerly created singleton with no state. Each getCurrentRotation call asks the window manager
 * of HRTCPlatFormAndroid's context afresh, so the rotation is never cached and reflects the
 * display at call time.
 */
package com.huawei.allplatform;

import android.content.Context;
import android.view.WindowManager;

/**
 * Reads the rotation of the device's default display, one of the Surface.ROTATION_* values.
 */
public final class HRTCVideoOrientation {
    private static final HRTCVideoOrientation INSTANCE = new HRTCVideoOrientation();

    private HRTCVideoOrientation() {
    }

    public static HRTCVideoOrientation getInstance() {
        return INSTANCE;
    }

    public int getCurrentRotation() {
        WindowManager windowManager = (WindowManager) HRTCPlatFormAndroid.getContext().getSystemService(
                Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getRotation();
    }
}
