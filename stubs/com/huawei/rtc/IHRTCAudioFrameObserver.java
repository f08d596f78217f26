/*
 * Stand-in for the native RTC engine's audio frame observer interface.
 */
package com.huawei.rtc;

import com.huawei.rtc.models.HRTCAudioFrame;

public interface IHRTCAudioFrameObserver {
    void onRenderSpatialAudioFrame(String userId, String roomId, HRTCAudioFrame audioFrame);

    boolean requireRenderSpatialAudioFrame();

    boolean requireRecordAudioFrame();

    void onAudioFrameRecord(HRTCAudioFrame audioFrame);

    boolean requireRecordAudioFramePre3A();

    void onAudioFrameRecordPre3A(HRTCAudioFrame audioFrame);

    boolean requirePlaybackAudioFrame();

    void onAudioFramePlayback(HRTCAudioFrame audioFrame);

    boolean requireMixedAudioFrame();

    void onAudioFrameMixed(HRTCAudioFrame audioFrame);

    boolean requireAudioUpFramePreMixed();

    void onAudioUpFramePreMixed(HRTCAudioFrame audioFrame);

    boolean requireAudioFileUpFramePreMixed();

    void onAudioFileUpFramePreMixed(HRTCAudioFrame audioFrame);
}
