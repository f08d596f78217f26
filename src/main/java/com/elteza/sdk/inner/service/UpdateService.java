/*
 * Reads the update flag and URL held statically by ControlCenter and, when both are present, hands
 * the URL to the system as a view intent. The start is posted to the UI thread, so notifyUpdateSDK
 * may be called from any thread.
 */
package com.elteza.sdk.inner.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elteza.sdk.inner.platform.ControlCenter;

/**
 * Offers the player the SDK's update when ControlCenter holds one: the system opens its download.
 */
public class UpdateService {

    public void notifyUpdateSDK() {
        final Activity activity = ControlCenter.getInstance().mContext;
        // Returns quietly when no update is flagged or when the URL is null or empty, since
        // TextUtils.isEmpty covers both.
        if (!ControlCenter.shoudUpdate || TextUtils.isEmpty(ControlCenter.updataurl)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ControlCenter.updataurl)));
            }
        });
    }

    /** The download is the system's; no result comes back to the SDK. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The download needs no permission of the app. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
