/*
 * Stand-in for the native video engine's JNI bridge (a native library that is not part of this
 * tree). It logs what the capture tells the engine and the frames it hands on, under the tag
 * "JNIBridge"; the engine's processing of them is not rebuilt.
 */
package com.huawei.media.video;

import android.opengl.EGLContext;
import android.util.Log;

public final class JNIBridge {
    private static final String TAG = "JNIBridge";

    private JNIBridge() {
    }

    /**
     * A camera2 state message: 1 when the device is open, 2 when its session is configured.
     */
    public static void msgSendCamera2(int msg, long nativeClassInstance) {
        Log.i(TAG, "msgSendCamera2 " + msg + " " + nativeClassInstance);
    }

    public static void onCamera2TextureFrame(long nativeClassInstance, EGLContext eglContext,
        int textureId, int width, int height, int rotation, long timeStamp) {
        Log.d(TAG, "texture frame " + textureId + " " + width + "x" + height + " " + timeStamp
            + " " + nativeClassInstance);
    }

    public static void onCamera2YUVFrame(long nativeClassInstance, byte[] i420, int width,
        int height, long timeStamp) {
        Log.d(TAG, "I420 frame " + i420.length + " bytes " + width + "x" + height + " "
            + timeStamp + " " + nativeClassInstance);
    }

    public static void onCameraUnplugged(String cameraId, long nativeClassInstance) {
        Log.i(TAG, "camera unplugged " + cameraId + " " + nativeClassInstance);
    }
}
