/*
 * Declares the capture operations that the native engine calls. They cover the life cycle (init,
 * start, stop, restart and destroy), format, rotation and preview settings, and camera extras such
 * as beauty, flash and white balance. They also cover per-stream encoder settings, addressed by a
 * publicId and streamId pair. Most operations return an int status to the native caller.
 */
package com.huawei.media.video;

import android.content.Context;

import com.huawei.media.video.capture.StreamResolution;

/**
 * Camera2 video capture as the native video engine drives it through JNI.
 */
public interface Camera2VideoCapture {
    int initCapture(int index, Context context);

    int startCapture(int width, int height, int fps, int minScale);

    int stopCapture();

    int destroyCapture();

    int restartCapture();

    int resetCaptureFormat(int width, int height, int fps);

    int setPreviewRotation(int rotation);

    void setDeliverFrameType(boolean deliverYUV, boolean deliverTexture);

    void setPreviewSurface(Object surface);

    int enableBeauty(boolean enable, float smoothness, float whiteness, Context context);

    int openFlashLight(boolean open);

    int openAutoWhiteBalance(boolean open);

    void setBitrate(int publicId, int kbps, int streamId);

    void setEncodeParams(StreamResolution[] params, int height, int maxStream);

    void setEncodeType(int publicId, int figure, int streamId);

    void setFrameRate(int publicId, int fps, int streamId);

    void setResolution(int publicId, int w, int h, int streamId);

    void addStream(int publicId, int height, int maxStream);

    void removeStream(int publicId, int streamId);

    void requestIDR(int publicId, int streamId);
}
