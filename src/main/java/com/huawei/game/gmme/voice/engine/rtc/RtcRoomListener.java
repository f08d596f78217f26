/*
 * Callback contract for events coming from RTC rooms. Every event method takes the originating
 * RtcRoom as its first argument, so one listener can serve several rooms at once. Five methods
 * carry @SyncCallback: warning, role change, leave, join success and connection error. State,
 * user, audio and quality updates do not.
 */
package com.huawei.game.gmme.voice.engine.rtc;

import com.huawei.game.common.lock.annotation.SyncCallback;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.rtc.models.HRTCLocalAudioStats;
import com.huawei.rtc.models.HRTCQualityInfo;
import com.huawei.rtc.models.HRTCRemoteAudioStats;
import com.huawei.rtc.models.HRTCStatsInfo;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.models.HRTCVolumeInfo;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.List;

public interface RtcRoomListener {

    void setEventHandler(IGameMMEEventHandler eventHandler);

    @SyncCallback
    void onWarning(RtcRoom room, int errCode, String errMsg);

    @SyncCallback
    void onUserRoleChanged(RtcRoom room, HRTCUserInfo.HRTCRoleType oldRole, HRTCUserInfo.HRTCRoleType newRole);

    /**
     * Carries the engine's description of the change as well as the room itself.
     */
    void onConnectionStateChanged(RtcRoom room, HRTCEnums.HRTCConnStateTypes state, HRTCEnums.HRTCConnChangeReason reason, String description);

    @SyncCallback
    void onLeaveRoom(RtcRoom room, HRTCEnums.HRTCLeaveReason reason, HRTCStatsInfo statsInfo);

    @SyncCallback
    void onJoinRoomSuccess(RtcRoom room, String userId);

    /**
     * reason is a raw int here, unlike the enum reasons passed to the leave, connection state and
     * remote audio callbacks.
     */
    void onRemoteUserOffline(RtcRoom room, String userId, int reason);

    void onRemoteAudioStateChanged(RtcRoom room, String userId, HRTCEnums.HRTCRemoteAudioStreamState state, HRTCEnums.HRTCRemoteAudioStreamStateReason reason);

    void onRemoteUserOnline(RtcRoom room, String userId, String userName);

    void onAudioVolumeIndication(RtcRoom room, List<HRTCVolumeInfo> speakers, int totalVolume);

    /**
     * Local and remote quality arrive as separate lists in one call.
     */
    void onNetworkQuality(RtcRoom room, List<HRTCQualityInfo> localQos, List<HRTCQualityInfo> remoteQos);

    @SyncCallback
    void onConnectionError(RtcRoom room, int errCode, String errMsg);

    void onAudioStats(RtcRoom room, List<HRTCLocalAudioStats> localAudioStats, List<HRTCRemoteAudioStats> remoteAudioStats);
}
