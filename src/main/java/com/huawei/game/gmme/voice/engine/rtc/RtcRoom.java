/*
 * Abstracts one RTC room connection for the voice engine: joining, leaving, muting remote audio,
 * changing the user role and releasing it.
 */
package com.huawei.game.gmme.voice.engine.rtc;

import com.huawei.game.common.lock.annotation.Sync;
import com.huawei.rtc.models.HRTCJoinParam;
import com.huawei.rtc.models.HRTCUserInfo;

public interface RtcRoom {

    @Sync
    int leaveRoom();

    @Sync
    int joinRoom(HRTCJoinParam joinParams);

    int muteRemoteAudio(String userId, boolean mute);

    int muteAllRemoteAudio(boolean mute);

    @Sync
    void changeUserRole(HRTCUserInfo.HRTCRoleType roleType, String signature, Long ctime);

    String getRoomId();

    void release();
}
