/*
 * Only nested enums live here. Each constant carries its engine number explicitly, read with
 * getNumVal, so reordering the constants never changes what is sent.
 */
package com.huawei.allplatform;

/**
 * Enums shared with the native RTC engine.
 */
public final class HRTCEnums {
    private HRTCEnums() {
    }

    /**
     * Pixel layout of a frame pushed to the engine; the number is what the engine is handed.
     */
    public enum HRTCVideoFrameFormat {
        HRTC_VIDEO_FRAME_FORMAT_RGBA(1);

        private final int numVal;

        HRTCVideoFrameFormat(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }
    }
}
