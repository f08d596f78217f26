/*
 * Stand-in for the native RTC engine's audio frame: the PCM bytes of one frame.
 */
package com.huawei.rtc.models;

import java.nio.ByteBuffer;

public class HRTCAudioFrame {
    private final ByteBuffer byteBuffer;

    public HRTCAudioFrame(ByteBuffer byteBuffer) {
        this.byteBuffer = byteBuffer;
    }

    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }
}
