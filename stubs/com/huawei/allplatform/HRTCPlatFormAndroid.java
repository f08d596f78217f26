/*
 * Stand-in for the Java face of the native RTC engine (its JNI bridge), which is not part of this
 * tree. It holds the host's Context, counts the screen frames it is pushed, keeps the results and
 * errors it is told of, and does the native side's round trip: startScreenShareNative and
 * stopScreenShareNative call HRTCScreenShareManager back as the engine does.
 */
package com.huawei.allplatform;

import android.content.Context;
import android.util.Log;

import com.huawei.allplatform.screencapture.HRTCScreenShareManager;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public final class HRTCPlatFormAndroid {
    private static final String TAG = "HRTCPlatFormAndroid";

    private static volatile Context sContext;
    private static final AtomicInteger FRAMES = new AtomicInteger();
    private static volatile int sLastFrameWidth;
    private static volatile int sLastFrameHeight;
    private static volatile Boolean sPermissionsResult;
    private static volatile int sLastErrorCode;

    private HRTCPlatFormAndroid() {
    }

    /** The host starts an engine session with its Context; what the engine heard before is dropped. */
    public static void init(Context context) {
        sContext = context;
        FRAMES.set(0);
        sLastFrameWidth = 0;
        sLastFrameHeight = 0;
        sPermissionsResult = null;
        sLastErrorCode = 0;
    }

    public static Context getContext() {
        return sContext;
    }

    public static void pushExternalDataFrame(int format, ByteBuffer buffer, int width, int height) {
        takeFrame(format, buffer.remaining(), width, height);
    }

    public static void pushAuxExternalVideoFrame(int format, byte[] data, int width, int height) {
        takeFrame(format, data.length, width, height);
    }

    private static void takeFrame(int format, int size, int width, int height) {
        if (format != HRTCEnums.HRTCVideoFrameFormat.HRTC_VIDEO_FRAME_FORMAT_RGBA.getNumVal()
                || size < width * height * 4) {
            Log.w(TAG, "frame dropped: format " + format + ", " + size + " bytes for " + width + "x" + height);
            return;
        }
        sLastFrameWidth = width;
        sLastFrameHeight = height;
        FRAMES.incrementAndGet();
    }

    public static void startScreenShareNative() {
        Log.i(TAG, "startScreenShare: " + HRTCScreenShareManager.startScreenShare());
    }

    public static void stopScreenShareNative() {
        Log.i(TAG, "stopScreenShare: " + HRTCScreenShareManager.stopScreenShare(false));
    }

    public static void onSharePermissionsResult(boolean granted) {
        sPermissionsResult = granted;
    }

    public static void onError(int errorCode, String msg) {
        Log.e(TAG, "onError " + errorCode + ": " + msg);
        sLastErrorCode = errorCode;
    }

    public static int getFramesPushed() {
        return FRAMES.get();
    }

    public static int getLastFrameWidth() {
        return sLastFrameWidth;
    }

    public static int getLastFrameHeight() {
        return sLastFrameHeight;
    }

    /** null until the share heard a consent result. */
    public static Boolean getPermissionsResult() {
        return sPermissionsResult;
    }

    public static int getLastErrorCode() {
        return sLastErrorCode;
    }
}
