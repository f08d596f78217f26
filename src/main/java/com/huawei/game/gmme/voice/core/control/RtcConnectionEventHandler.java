/*
 * Receives HRTC connection events and forwards each one to a single RtcRoomListener, replacing the
 * connection with the RtcRoom registered under the connection's room id. Every handler first
 * resolves the room through getRtcRoom, then calls one listener method with the remaining
 * arguments unchanged. The handler shares two maps with RtcRoomImpl: a join success adds the
 * connection to the by-connection map, and a leave removes the room from both maps. setCallback
 * must run before events arrive.
 */
package com.huawei.game.gmme.voice.core.control;

import com.huawei.game.gmme.voice.engine.rtc.RtcRoom;
import com.huawei.game.gmme.voice.engine.rtc.RtcRoomListener;
import com.huawei.game.gmme.voice.engine.rtc.RtcRoomImpl;
import com.huawei.rtc.HRTCConnection;
import com.huawei.rtc.IHRTCConnectionEventHandler;
import com.huawei.rtc.models.HRTCLocalAudioStats;
import com.huawei.rtc.models.HRTCQualityInfo;
import com.huawei.rtc.models.HRTCRemoteAudioStats;
import com.huawei.rtc.models.HRTCStatsInfo;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.models.HRTCVolumeInfo;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.List;

/**
 * RTC连接事件处理，按连接所属房间转发给回调
 */
public class RtcConnectionEventHandler extends IHRTCConnectionEventHandler {
    /**
     * Must be set before the first event. Every handler calls it without a null check.
     */
    private RtcRoomListener callback;

    /**
     * 连接回调
     *
     * @param callback 回调
     */
    public void setCallback(RtcRoomListener callback) {
        // Replaces any earlier listener, because only one listener is held at a time.
        this.callback = callback;
    }

    @Override
    public void onAudioStatsNotify(HRTCConnection connection,
                                   List<HRTCLocalAudioStats> hrtcLocalAudioStats, List<HRTCRemoteAudioStats> hrtcRemoteAudioStats) {
        // rtcRoom is null when the connection's room id is not in getRoomsById. The callback
        // receives that null unchanged.
        RtcRoom rtcRoom = getRtcRoom(connection);
        callback.onAudioStats(rtcRoom, hrtcLocalAudioStats, hrtcRemoteAudioStats);
    }

    /**
     * Connection state, reason and description are forwarded untouched; this handler keeps no
     * state of its own about the connection.
     */
    @Override
    public void onConnectionChangedNotify(HRTCConnection connection, HRTCEnums.HRTCConnStateTypes hrtcConnStateTypes,
                                          HRTCEnums.HRTCConnChangeReason hrtcConnChangeReason, String description) {
        RtcRoom rtcRoom = getRtcRoom(connection);
        callback.onConnectionStateChanged(rtcRoom, hrtcConnStateTypes, hrtcConnChangeReason, description);
    }

    /**
     * SDK errors reach the listener as warnings, not as connection errors; only a join failure
     * uses onConnectionError.
     */
    @Override
    public void onError(HRTCConnection connection, int error, String msg) {
        RtcRoom rtcRoom = getRtcRoom(connection);
        callback.onWarning(rtcRoom, error, msg);
    }

    /**
     * A failed join leaves both room maps untouched, so the room stays in getRoomsById after this
     * callback.
     */
    @Override
    public void onJoinRoomFailure(HRTCConnection connection, int errCode, String error) {
        RtcRoom rtcRoom = getRtcRoom(connection);
        callback.onConnectionError(rtcRoom, errCode, error);
    }

    @Override
    public void onJoinRoomSuccess(HRTCConnection connection, String userId) {
        RtcRoom rtcRoom = getRtcRoom(connection);
        // Registers the connection before the callback, so lookups by connection already work
        // inside onJoinRoomSuccess.
        RtcRoomImpl.getRoomsByConnection().put(connection, rtcRoom);
        callback.onJoinRoomSuccess(rtcRoom, userId);
    }

    @Override
    public void onLeaveRoom(HRTCConnection connection, HRTCEnums.HRTCLeaveReason hrtcLeaveReason,
                            HRTCStatsInfo hrtcStatsInfo) {
        RtcRoom rtcRoom = getRtcRoom(connection);
        // The callback runs before both maps drop the room, so it can still resolve the room. Both
        // entries are removed afterwards.
        callback.onLeaveRoom(rtcRoom, hrtcLeaveReason, hrtcStatsInfo);
        RtcRoomImpl.getRoomsByConnection().remove(connection);
        // Removal uses the room id the connection reports now; once it is gone, later events on
        // this connection resolve to a null room.
        RtcRoomImpl.getRoomsById().remove(connection.getRoomId());
    }

    @Override
    public void onNetworkQualityNotify(HRTCConnection connection,
                                       List<HRTCQualityInfo> localQualityInfoList, List<HRTCQualityInfo> remoteQualityInfoList) {
        RtcRoom rtcRoom = getRtcRoom(connection);
        callback.onNetworkQuality(rtcRoom, localQualityInfoList, remoteQualityInfoList);
    }

    @Override
    public void onRemoteAudioStateChangedNotify(HRTCConnection connection,
                                                String userId, HRTCEnums.HRTCRemoteAudioStreamState hrtcRemoteAudioStreamState,
                                                HRTCEnums.HRTCRemoteAudioStreamStateReason hrtcRemoteAudioStreamStateReason) {
        RtcRoom rtcRoom = getRtcRoom(connection);
        callback.onRemoteAudioStateChanged(rtcRoom, userId, hrtcRemoteAudioStreamState, hrtcRemoteAudioStreamStateReason);
    }

    /**
     * Online and offline events pass the remote user's id straight through; this handler does not
     * track which users are present.
     */
    @Override
    public void onRemoteUserOffline(HRTCConnection connection, String userId, int reason) {
        RtcRoom rtcRoom = getRtcRoom(connection);
        callback.onRemoteUserOffline(rtcRoom, userId, reason);
    }

    @Override
    public void onRemoteUserOnline(HRTCConnection connection, String userId, String userName) {
        RtcRoom rtcRoom = getRtcRoom(connection);
        callback.onRemoteUserOnline(rtcRoom, userId, userName);
    }

    /**
     * Both the old and the new role are forwarded, in that order.
     */
    @Override
    public void onUserRoleChangedNotify(HRTCConnection connection, HRTCUserInfo.HRTCRoleType oldHRTCRoleType,
                                        HRTCUserInfo.HRTCRoleType newHRTCRoleType) {
        RtcRoom rtcRoom = getRtcRoom(connection);
        callback.onUserRoleChanged(rtcRoom, oldHRTCRoleType, newHRTCRoleType);
    }

    /**
     * The SDK's user volume stats go to onAudioVolumeIndication, and the total remote volume is
     * passed through as is.
     */
    @Override
    public void onUserVolumeStatsNotify(HRTCConnection connection, List<HRTCVolumeInfo> hrtcVolumeInfo, int totalRemoteVolume) {
        RtcRoom rtcRoom = getRtcRoom(connection);
        callback.onAudioVolumeIndication(rtcRoom, hrtcVolumeInfo, totalRemoteVolume);
    }

    /**
     * Resolves by the connection's room id through getRoomsById, not through the connection map.
     */
    private RtcRoom getRtcRoom(HRTCConnection connection) {
        // getRoomId is called without a null check, so every event needs a non-null connection;
        // the by-connection map is never read here.
        String id = connection.getRoomId();
        return RtcRoomImpl.getRoomsById().get(id);
    }
}
