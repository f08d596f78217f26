package com.huawei.media.video.capture;

import com.huawei.media.video.JNIBridge;
import com.huawei.media.video.LogUtils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the capture knows of the Camera2 devices: which ones are virtual, and telling native code
 * that one was unplugged.
 */
public final class VideoCaptureDevInfoCamera2Impl {
    private static final String TAG = "hme_engine_java[devinfo]";

    // ids of virtual cameras; nothing in this tree names one, so it starts empty
    private static final Set<String> VIRTUAL_CAMERA_IDS = ConcurrentHashMap.newKeySet();

    private VideoCaptureDevInfoCamera2Impl() {
    }

    public static boolean isVirtual(String cameraId) {
        return VIRTUAL_CAMERA_IDS.contains(cameraId);
    }

    public static void notifyCameraUnplugged(String cameraId, long nativeClassInstance) {
        LogUtils.i(TAG, "camera unplugged: " + cameraId);
        JNIBridge.onCameraUnplugged(cameraId, nativeClassInstance);
    }
}
