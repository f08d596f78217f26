/*
 * Adapts a single HRTCConnection to RtcRoom by forwarding each call and returning its result code
 * unchanged. Two static maps, shared by all instances, index rooms by room id and by connection.
 */
package com.huawei.game.gmme.voice.engine.rtc;

import com.huawei.rtc.HRTCConnection;
import com.huawei.rtc.models.HRTCJoinParam;
import com.huawei.rtc.models.HRTCUserInfo;

import java.util.HashMap;
import java.util.Map;

public class RtcRoomImpl implements RtcRoom {

    /**
     * Both getters return these maps themselves, not copies, so one caller's additions or removals
     * are seen by every other user; nothing in this class fills them.
     */
    private static volatile Map<String, RtcRoom> roomsById = new HashMap<>();
    private static volatile Map<HRTCConnection, RtcRoom> roomsByConnection = new HashMap<>();

    private HRTCConnection connection;

    /**
     * The connection must be non-null: it is stored as given and every method dereferences it.
     */
    public RtcRoomImpl(HRTCConnection connection) {
        this.connection = connection;
    }

    public static Map<HRTCConnection, RtcRoom> getRoomsByConnection() {
        return roomsByConnection;
    }

    public static Map<String, RtcRoom> getRoomsById() {
        return roomsById;
    }

    @Override
    public int joinRoom(HRTCJoinParam joinParams) {
        return connection.joinRoom(joinParams);
    }

    @Override
    public String getRoomId() {
        return connection.getRoomId();
    }

    @Override
    public void release() {
        connection.release();
    }

    @Override
    public int leaveRoom() {
        return connection.leaveRoom();
    }

    @Override
    public void changeUserRole(HRTCUserInfo.HRTCRoleType roleType, String signature, Long ctime) {
        connection.changeUserRole(roleType, signature, ctime);
    }

    @Override
    public int muteRemoteAudio(String userId, boolean mute) {
        return connection.muteRemoteAudio(userId, mute);
    }

    @Override
    public int muteAllRemoteAudio(boolean mute) {
        return connection.muteAllRemoteAudio(mute);
    }
}
