/*
 * Stand-in for the native RTC engine's room connection. Rooms live in memory for the run, shared
 * by every engine (each player's device). joinRoom, leaveRoom and changeUserRole answer 0 and then,
 * on the engine's callback thread after the call has returned, report onJoinRoomSuccess,
 * onLeaveRoom and onUserRoleChangedNotify; the players already in the room and the one joining or
 * leaving are told of each other through onRemoteUserOnline / onRemoteUserOffline, on their
 * connections' handlers and their engines' handlers.
 * A connection hears the other players it has not muted (muteRemoteAudio), all of them at first
 * when the join param subscribes audio automatically, none otherwise. The others are told when a
 * player's audio starts or stops (onRemoteAudioStateChangedNotify); the volume report gives each
 * other player heard while sending audio the volume of an open mic, any other player 0.
 */
package com.huawei.rtc;

import com.huawei.rtc.models.HRTCJoinParam;
import com.huawei.rtc.models.HRTCStatsInfo;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.models.HRTCVolumeInfo;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HRTCConnection {
    private static final Map<String, List<HRTCConnection>> ROOMS = new ConcurrentHashMap<>();

    /** There is no capture here: a player sending audio counts as speaking at this volume. */
    private static final int OPEN_MIC_VOLUME = 100;

    private final HRTCEngine engine;

    private final String roomId;

    private final IHRTCConnectionEventHandler handler;

    private volatile String userId;

    private volatile String userName;

    private volatile HRTCUserInfo.HRTCRoleType role;

    private volatile boolean remoteMutedByDefault;

    private final Map<String, Boolean> remoteMuted = new ConcurrentHashMap<>();

    HRTCConnection(HRTCEngine engine, String roomId, IHRTCConnectionEventHandler handler) {
        this.engine = engine;
        this.roomId = roomId;
        this.handler = handler;
    }

    public String getRoomId() {
        return roomId;
    }

    public int joinRoom(HRTCJoinParam joinParam) {
        userId = joinParam.getUserId();
        userName = joinParam.getUserName();
        role = HRTCUserInfo.HRTCRoleType.valueOf(joinParam.getRole().name());
        remoteMutedByDefault = !joinParam.isAutoSubscribeAudio();
        List<HRTCConnection> members = ROOMS.computeIfAbsent(roomId, id -> new CopyOnWriteArrayList<>());
        List<HRTCConnection> others = new ArrayList<>(members);
        members.add(this);
        HRTCEngine.later(() -> {
            handler.onJoinRoomSuccess(this, userId);
            for (HRTCConnection other : others) {
                handler.onRemoteUserOnline(this, other.userId, other.userName);
                other.handler.onRemoteUserOnline(other, userId, userName);
                engine.eventHandler.onRemoteUserOnline(roomId, other.userId, other.userName);
                other.engine.eventHandler.onRemoteUserOnline(roomId, userId, userName);
            }
        });
        return 0;
    }

    public int leaveRoom() {
        leave();
        HRTCEngine.later(() -> handler.onLeaveRoom(this,
                HRTCEnums.HRTCLeaveReason.HRTC_LEAVE_REASON_USER_LEAVE_ROOM, new HRTCStatsInfo()));
        return 0;
    }

    private void leave() {
        List<HRTCConnection> members = ROOMS.get(roomId);
        if (members == null || !members.remove(this)) {
            return;
        }
        for (HRTCConnection other : members) {
            HRTCEngine.later(() -> {
                other.handler.onRemoteUserOffline(other, userId, 0);
                other.engine.eventHandler.onRemoteUserOffline(roomId, userId, 0);
            });
        }
    }

    public int changeUserRole(HRTCUserInfo.HRTCRoleType newRole, String signature, Long ctime) {
        HRTCUserInfo.HRTCRoleType oldRole = role;
        role = newRole;
        HRTCEngine.later(() -> handler.onUserRoleChangedNotify(this, oldRole, newRole));
        return 0;
    }

    public int muteRemoteAudio(String remoteUserId, boolean mute) {
        remoteMuted.put(remoteUserId, mute);
        return 0;
    }

    public int muteAllRemoteAudio(boolean mute) {
        remoteMuted.clear();
        remoteMutedByDefault = mute;
        return 0;
    }

    /** Whether this connection does not hear the given player. */
    public boolean isRemoteAudioMuted(String remoteUserId) {
        return remoteMuted.getOrDefault(remoteUserId, remoteMutedByDefault);
    }

    private List<HRTCConnection> others() {
        List<HRTCConnection> others = new ArrayList<>(ROOMS.getOrDefault(roomId, new ArrayList<>()));
        return others.remove(this) ? others : new ArrayList<>();
    }

    /** Tells the other players in the room that this player's audio started or stopped. */
    void tellAudioState(boolean sending) {
        for (HRTCConnection other : others()) {
            HRTCEngine.later(() -> other.handler.onRemoteAudioStateChangedNotify(other, userId, sending
                    ? HRTCEnums.HRTCRemoteAudioStreamState.HRTC_REMOTE_AUDIO_STATE_STARTED
                    : HRTCEnums.HRTCRemoteAudioStreamState.HRTC_REMOTE_AUDIO_STATE_STOPPED, sending
                    ? HRTCEnums.HRTCRemoteAudioStreamStateReason.HRTC_REMOTE_AUDIO_REASON_REMOTE_STARTED
                    : HRTCEnums.HRTCRemoteAudioStreamStateReason.HRTC_REMOTE_AUDIO_REASON_REMOTE_STOPPED));
        }
    }

    /** Reports the volume of each other player in the room, as this connection hears them. */
    void reportVolumes() {
        List<HRTCConnection> others = others();
        if (others.isEmpty()) {
            return;
        }
        List<HRTCVolumeInfo> volumes = new ArrayList<>();
        int total = 0;
        for (HRTCConnection other : others) {
            int volume = other.engine.isSendingAudio() && !isRemoteAudioMuted(other.userId) ? OPEN_MIC_VOLUME : 0;
            volumes.add(new HRTCVolumeInfo(other.userId, volume));
            total += volume;
        }
        handler.onUserVolumeStatsNotify(this, volumes, total);
    }

    /** Leaves the room if still in it, and frees the connection. */
    public void release() {
        leave();
        engine.removeConnection(this);
    }
}
