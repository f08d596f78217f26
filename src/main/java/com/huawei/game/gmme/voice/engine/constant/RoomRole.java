/*
 * Maps each room role to an integer code and to the matching RTC library role type. getRtcRole
 * gives the role type passed at construction, e.g. HRTC_ROLE_TYPE_PLAYER for ROOM_ROLE_PLAYER.
 */
package com.huawei.game.gmme.voice.engine.constant;

import com.huawei.rtc.models.HRTCUserInfo;

public enum RoomRole {
    ROOM_ROLE_JOINER(1, "joiner", HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_JOINER),
    ROOM_ROLE_PLAYER(2, "player", HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_PLAYER);

    private int value;
    private HRTCUserInfo.HRTCRoleType roleType;

    RoomRole(int value, String desc, HRTCUserInfo.HRTCRoleType roleType) {
        this.value = value;
        this.roleType = roleType;
    }

    public int getValue() {
        return value;
    }

    public int getRoleType() {
        return value;
    }

    public HRTCUserInfo.HRTCRoleType getRtcRole() {
        return roleType;
    }
}
