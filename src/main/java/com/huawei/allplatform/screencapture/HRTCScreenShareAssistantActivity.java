/*
 * Obtains screen-capture consent from the user and hands the outcome to HRTCScreenShareManager.
 * onCreate launches the system consent dialog. onActivityResult handles a granted result in one of
 * two ways: on Q and later, when the app targets Q, it forwards the result to
 * HRTCScreenShareService; otherwise it builds the projection itself. On denial or error it reports
 * null. mHasResult lets onDestroy report null only when no outcome was sent.
 */
package com.huawei.allplatform.screencapture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.huawei.allplatform.utils.logger.Logger;

public class HRTCScreenShareAssistantActivity extends Activity {
    /**
     * Matches the consent result in onActivityResult.
     */
    private static final int PERMISSION_CODE = 100;
    private static final String TAG = "ScreenShareActivity";

    private volatile boolean mHasResult;
    private MediaProjectionManager mMediaProjectionManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A foreign result returns before mHasResult is set or finish is called.
        if (requestCode != PERMISSION_CODE) {
            return;
        }

        try {
            if (resultCode == RESULT_OK) {
                // Here the projection is created inside HRTCScreenShareService once it is in the
                // foreground; "code" and "data" are the extras its onStartCommand reads.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        && this.getApplicationContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                    Logger.i(TAG, "onActivityResult: satrt HRTCScreenShareService");
                    Intent serviceIntent = new Intent(getApplicationContext(), HRTCScreenShareService.class);
                    serviceIntent.putExtra("code", resultCode);
                    serviceIntent.putExtra("data", data);
                    this.startForegroundService(serviceIntent);
                } else {
                    Logger.i(TAG, "setMediaProjection: get data");
                    HRTCScreenShareManager.getInstance().setMediaProjection(
                            mMediaProjectionManager.getMediaProjection(resultCode, data));
                }
            } else {
                // canceled is true only for RESULT_CANCELED, which makes the manager report error
                // 90000055 rather than 90000027.
                Logger.w(TAG, "setMediaProjection: " + "null"
                        + (resultCode == Activity.RESULT_CANCELED ? ", cancel" : ""));
                HRTCScreenShareManager.getInstance().setMediaProjection(null, resultCode == Activity.RESULT_CANCELED);
            }
        } catch (Exception e) {
            // Failures here are reported as a plain null, never as canceled.
            Logger.e(TAG, "onActivityResult: " + e.toString());
            Logger.i(TAG, "setMediaProjection: " + "null");
            HRTCScreenShareManager.getInstance().setMediaProjection(null);
        }

        // Keeps onDestroy from reporting a second, null outcome.
        mHasResult = true;
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mHasResult = false;
        mMediaProjectionManager = (MediaProjectionManager) this.getApplicationContext().getSystemService(
                Context.MEDIA_PROJECTION_SERVICE);
        Intent mediaProjectionIntent = mMediaProjectionManager.createScreenCaptureIntent();

        try {
            this.startActivityForResult(mediaProjectionIntent, PERMISSION_CODE);
        } catch (Exception e) {
            Logger.e(TAG, "onCreate: " + e.toString());
            Logger.i(TAG, "setMediaProjection: " + "null");
            // If the consent dialog cannot be launched, report failure at once and close. That is
            // the result, so onDestroy reports no second one.
            HRTCScreenShareManager.getInstance().setMediaProjection(null);
            mHasResult = true;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        Logger.i(TAG, "onDestroy: " + mHasResult);
        // No outcome was sent, for example when the activity is destroyed while the dialog is
        // pending. The manager then ends the share with an error, unless no share is in progress
        // or it already holds a projection.
        if (!mHasResult) {
            Logger.i(TAG, "setMediaProjection: " + "null");
            HRTCScreenShareManager.getInstance().setMediaProjection(null);
        }
        super.onDestroy();
    }
}
