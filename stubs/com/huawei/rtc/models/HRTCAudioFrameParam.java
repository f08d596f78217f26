/*
 * Stand-in for the native RTC engine's audio frame parameters, which the engine fills in.
 */
package com.huawei.rtc.models;

import com.huawei.rtc.utils.HRTCEnums;

public class HRTCAudioFrameParam {
    private HRTCEnums.HRTCAudioFrameType frameType;

    private int sampleRate;

    private int channels;

    private int bytesPerSample;

    private int samplesPerCall;

    public HRTCAudioFrameParam(HRTCEnums.HRTCAudioFrameType frameType, int sampleRate, int channels,
                               int bytesPerSample, int samplesPerCall) {
        this.frameType = frameType;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bytesPerSample = bytesPerSample;
        this.samplesPerCall = samplesPerCall;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public int getBytesPerSample() {
        return bytesPerSample;
    }

    public void setBytesPerSample(int bytesPerSample) {
        this.bytesPerSample = bytesPerSample;
    }
}
