/*
 * Stand-in for the native video engine's renderer (ViERenderer, which draws local and remote
 * video into SurfaceViews). Its preview via the video output is off, so the capture always
 * renders through its own GL texture path; the local preview view is created on request.
 */
package com.huawei.media.video;

import android.content.Context;
import android.view.SurfaceView;

public final class ViERenderer {
    private static SurfaceView localPreviewSurfaceView;

    private ViERenderer() {
    }

    public static boolean isEnablePreviewViaVo() {
        return false;
    }

    public static SurfaceView getLocalPreviewSurfaceView() {
        return localPreviewSurfaceView;
    }

    /**
     * The renderer holds no application context here.
     */
    public static Context getApplicationContext() {
        return null;
    }

    public static SurfaceView createLocalRenderer(Context context, boolean useOpenGLES2) {
        localPreviewSurfaceView = new SurfaceView(context);
        return localPreviewSurfaceView;
    }
}
