package com.huawei.media.video.gles;

import android.opengl.EGLSurface;

/**
 * A pbuffer surface, so that the EGL context can be made current without a window.
 */
public class OffscreenSurface {
    private final EglCore mEglCore;

    private EGLSurface mEGLSurface;

    public OffscreenSurface(EglCore eglCore, int width, int height) {
        mEglCore = eglCore;
        mEGLSurface = eglCore.createOffscreenSurface(width, height);
    }

    public void makeCurrent() {
        mEglCore.makeCurrent(mEGLSurface);
    }

    public void release() {
        mEglCore.releaseSurface(mEGLSurface);
        mEGLSurface = null;
    }
}
