/*
 * Stand-in for the native RTC engine's event handler: a class whose events do nothing until
 * overridden.
 */
package com.huawei.rtc;

import com.huawei.rtc.models.HRTCLocalAudioStats;
import com.huawei.rtc.models.HRTCQualityInfo;
import com.huawei.rtc.models.HRTCRemoteAudioStats;
import com.huawei.rtc.models.HRTCVolumeInfo;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.List;

public class IHRTCEngineEventHandler {
    public void onConnectionChangedNotify(HRTCEnums.HRTCConnStateTypes state, HRTCEnums.HRTCConnChangeReason reason,
                                          String description) {
    }

    public void onRemoteUserOffline(String roomId, String userId, int reason) {
    }

    public void onRemoteUserOnline(String roomId, String userId, String userName) {
    }

    public void onRemoteAudioStateChangedNotify(String roomId, String userId, HRTCEnums.HRTCRemoteAudioStreamState state,
                                                HRTCEnums.HRTCRemoteAudioStreamStateReason reason) {
    }

    public void onLocalAudioStateChangedNotify(HRTCEnums.HRTCLocalAudioStreamState state,
                                               HRTCEnums.HRTCLocalAudioStreamStateReason reason) {
    }

    public void onAudioStatsNotify(List<HRTCLocalAudioStats> localStats, List<HRTCRemoteAudioStats> remoteStats) {
    }

    public void onNetworkQualityNotify(List<HRTCQualityInfo> localQuality, List<HRTCQualityInfo> remoteQuality) {
    }

    public void onUserVolumeStatsNotify(List<HRTCVolumeInfo> volumeInfos, int totalVolume) {
    }

    public void onError(int errorCode, String errorMsg) {
    }

    public void onAudioClipStateChangedNotify(HRTCEnums.HRTCAudioFileState state, HRTCEnums.HRTCAudioFileReason reason,
                                              long position, int soundId) {
    }
}
