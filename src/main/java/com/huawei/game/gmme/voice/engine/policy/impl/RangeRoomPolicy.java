/*
 * Applies the join rules and RTC join settings for the range room kind, mirroring the national
 * policy with the room-kind checks swapped. checkRoomLimit tries three RoomSession limit checks in
 * turn. The first that trips reports its error code through onJoinRangeRoom, logs, and returns
 * false.
 */
package com.huawei.game.gmme.voice.engine.policy.impl;

import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.voice.engine.base.RoomPolicy;
import com.huawei.game.gmme.voice.core.cache.RoomSession;
import com.huawei.game.gmme.voice.core.cache.VoiceEngineContext;
import com.huawei.rtc.models.HRTCJoinParam;

public class RangeRoomPolicy extends RoomPolicy {

    private static final String TAG = "Hwde";

    public static RangeRoomPolicy getInstance() {
        return RangeRoomPolicy.SingletonHolder.INSTANCE;
    }


    private RangeRoomPolicy() {
    }


    @Override
    public void notifyJoinResult(String roomId, int errCode, String errMsg) {
        // If no event handler is registered, the result is dropped rather than raising.
        if (VoiceEngineContext.getInstance().getEventHandler() == null) {
            return;
        }
        VoiceEngineContext.getInstance().getEventHandler().onJoinRangeRoom(roomId, errCode, errMsg);
    }

    @Override
    protected boolean checkRoomLimit(String roomId) {
        // The single-argument check is passed 2 here, where the national and team policies pass 5.
        if (RoomSession.getInstance().isRoomLimitReached(2)) {
            VoiceEngineContext.getInstance().getEventHandler().onJoinRangeRoom(roomId,
                    GmmeErrCode.PLAYER_ENTER_ROOM_COUNT_EXCEED_LIMIT.getCode(),
                    GmmeErrCode.PLAYER_ENTER_ROOM_COUNT_EXCEED_LIMIT.toString());
            LogUtil.e(TAG, "the number of players entering the room exceeds the upper limit, room: " + roomId);
            return false;
        }

        if (RoomSession.getInstance().isRoomLimitReached(3, 1)) {
            VoiceEngineContext.getInstance().getEventHandler().onJoinRangeRoom(roomId, GmmeErrCode.HAS_ALREADY_JOIN_RANGE_ROOM.getCode(), GmmeErrCode.HAS_ALREADY_JOIN_RANGE_ROOM.toString());
            LogUtil.e(TAG, "the number of players entering the range room exceeds the upper limit, room: " + roomId);
            return false;
        }

        // Reports ONLY_ALLOWED_ONE_NATIONAL_OR_RANGE_ROOM for the (2, 1) check that
        // NationalRoomPolicy reports as NATION_ROOM_COUNT_ALREADY_MAXIMUM, mirroring that policy's
        // third check.
        if (RoomSession.getInstance().isRoomLimitReached(2, 1)) {
            VoiceEngineContext.getInstance().getEventHandler().onJoinRangeRoom(roomId, GmmeErrCode.ONLY_ALLOWED_ONE_NATIONAL_OR_RANGE_ROOM.getCode(), GmmeErrCode.ONLY_ALLOWED_ONE_NATIONAL_OR_RANGE_ROOM.toString());
            LogUtil.e(TAG, "the player has already join national room, can not join range room, room: " + roomId);
            return false;
        }

        return true;
    }

    @Override
    protected void buildJoinParam(HRTCJoinParam hrtcJoinParam) {
        hrtcJoinParam.setScenario(0);
        // Auto-subscribe to remote audio is off, the only difference from the national join
        // parameters.
        hrtcJoinParam.setAutoSubscribeAudio(false);
    }

    private static class SingletonHolder {
        private static final RangeRoomPolicy INSTANCE = new RangeRoomPolicy();
    }

}
