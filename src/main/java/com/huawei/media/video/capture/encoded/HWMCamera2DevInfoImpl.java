package com.huawei.media.video.capture.encoded;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Camera capabilities that the camera's vendor keys tell.
 */
public final class HWMCamera2DevInfoImpl {
    // vendor key: 1 when the camera can render its preview to the video output itself
    private static final CameraCharacteristics.Key<Byte> PREVIEW_VIA_VO =
        new CameraCharacteristics.Key<>("com.huawei.media.video.previewViaVo", Byte.class);

    private HWMCamera2DevInfoImpl() {
    }

    /**
     * Whether the camera supports preview via the video output. A camera without the key does not;
     * a camera whose metadata cannot resolve the key throws IllegalArgumentException.
     */
    public static boolean getCameraPreviewVoCapability(CameraCharacteristics characteristics) {
        Byte supported = characteristics.get(PREVIEW_VIA_VO);
        return supported != null && supported == 1;
    }
}
