/*
 * Stand-in for the native RTC engine's room connection. Rooms live in memory for the run, shared
 * by every engine (each player's device). joinRoom, leaveRoom and changeUserRole answer 0 and then,
 * on the engine's callback thread after the call has returned, report onJoinRoomSuccess,
 * onLeaveRoom and onUserRoleChangedNotify; the players already in the room and the one joining or
 * leaving are told of each other through onRemoteUserOnline / onRemoteUserOffline, on their
 * connections' handlers and their engines' handlers.
 */
package com.huawei.rtc;

import com.huawei.rtc.models.HRTCJoinParam;
import com.huawei.rtc.models.HRTCStatsInfo;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HRTCConnection {
    private static final Map<String, List<HRTCConnection>> ROOMS = new ConcurrentHashMap<>();

    private final HRTCEngine engine;

    private final String roomId;

    private final IHRTCConnectionEventHandler handler;

    private volatile String userId;

    private volatile String userName;

    private volatile HRTCUserInfo.HRTCRoleType role;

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
        return 0;
    }

    public int muteAllRemoteAudio(boolean mute) {
        return 0;
    }

    /** Leaves the room if still in it, and frees the connection. */
    public void release() {
        leave();
        engine.removeConnection(this);
    }
}
