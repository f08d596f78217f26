/*
 * Stand-in for the native RTC engine's connection event handler: a class whose events do nothing
 * until overridden.
 */
package com.huawei.rtc;

import com.huawei.rtc.models.HRTCLocalAudioStats;
import com.huawei.rtc.models.HRTCQualityInfo;
import com.huawei.rtc.models.HRTCRemoteAudioStats;
import com.huawei.rtc.models.HRTCStatsInfo;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.models.HRTCVolumeInfo;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.List;

public class IHRTCConnectionEventHandler {
    public void onAudioStatsNotify(HRTCConnection connection, List<HRTCLocalAudioStats> localStats,
                                   List<HRTCRemoteAudioStats> remoteStats) {
    }

    public void onConnectionChangedNotify(HRTCConnection connection, HRTCEnums.HRTCConnStateTypes state,
                                          HRTCEnums.HRTCConnChangeReason reason, String description) {
    }

    public void onError(HRTCConnection connection, int error, String msg) {
    }

    public void onJoinRoomFailure(HRTCConnection connection, int errCode, String msg) {
    }

    public void onJoinRoomSuccess(HRTCConnection connection, String userId) {
    }

    public void onLeaveRoom(HRTCConnection connection, HRTCEnums.HRTCLeaveReason reason, HRTCStatsInfo statsInfo) {
    }

    public void onNetworkQualityNotify(HRTCConnection connection, List<HRTCQualityInfo> localQuality,
                                       List<HRTCQualityInfo> remoteQuality) {
    }

    public void onRemoteAudioStateChangedNotify(HRTCConnection connection, String userId,
                                                HRTCEnums.HRTCRemoteAudioStreamState state,
                                                HRTCEnums.HRTCRemoteAudioStreamStateReason reason) {
    }

    public void onRemoteUserOffline(HRTCConnection connection, String userId, int reason) {
    }

    public void onRemoteUserOnline(HRTCConnection connection, String userId, String userName) {
    }

    public void onUserRoleChangedNotify(HRTCConnection connection, HRTCUserInfo.HRTCRoleType oldRole,
                                        HRTCUserInfo.HRTCRoleType newRole) {
    }

    public void onUserVolumeStatsNotify(HRTCConnection connection, List<HRTCVolumeInfo> volumeInfos,
                                        int totalVolume) {
    }
}
