/*
 * A stateless helper that changes one window attribute of the given activity.
 */
package com.elteza.sdk.inner.ui;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Fits the SDK's screens to the device.
 */
public class UiState {

    /** Lets the game's window reach into a display cutout, so a notch leaves no black band. */
    public static void adapterScreen(Activity activity) {
        // layoutInDisplayCutoutMode exists only from Android 9 (API 28), so older devices are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // Writing the params back is what makes the window apply the new mode.
            activity.getWindow().setAttributes(params);
        }
    }
}
