/*
 * Applies the join rules and RTC join settings for the national room kind. checkRoomLimit runs
 * three RoomSession limit checks in order and stops at the first that trips. That check's error
 * code is reported through onJoinNationalRoom and logged, and the method returns false; true means
 * every check passed. notifyJoinResult forwards any join outcome to the same callback.
 */
package com.huawei.game.gmme.voice.engine.policy.impl;

import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.voice.engine.base.RoomPolicy;
import com.huawei.game.gmme.voice.core.cache.RoomSession;
import com.huawei.game.gmme.voice.core.cache.VoiceEngineContext;
import com.huawei.rtc.models.HRTCJoinParam;

public class NationalRoomPolicy extends RoomPolicy {

    private static final String TAG = "Hwbr";

    public static NationalRoomPolicy getInstance() {
        return NationalRoomPolicy.SingletonHolder.INSTANCE;
    }

    private NationalRoomPolicy() {
    }

    @Override
    public void notifyJoinResult(String roomId, int errCode, String errMsg) {
        // With no registered event handler the result is dropped silently rather than failing.
        if (VoiceEngineContext.getInstance().getEventHandler() == null) {
            return;
        }
        VoiceEngineContext.getInstance().getEventHandler().onJoinNationalRoom(roomId, errCode, errMsg);
    }

    @Override
    protected boolean checkRoomLimit(String roomId) {
        // Each check returns before the next runs, so when this check and a later one would both
        // trip, only PLAYER_ENTER_ROOM_COUNT_EXCEED_LIMIT is reported.
        if (RoomSession.getInstance().isRoomLimitReached(5)) {
            VoiceEngineContext.getInstance().getEventHandler().onJoinNationalRoom(roomId,
                    GmmeErrCode.PLAYER_ENTER_ROOM_COUNT_EXCEED_LIMIT.getCode(),
                    GmmeErrCode.PLAYER_ENTER_ROOM_COUNT_EXCEED_LIMIT.toString());
            LogUtil.e(TAG, "the number of players entering the room exceeds the upper limit, room: " + roomId);
            return false;
        }

        if (RoomSession.getInstance().isRoomLimitReached(2, 1)) {
            VoiceEngineContext.getInstance().getEventHandler().onJoinNationalRoom(roomId, GmmeErrCode.NATION_ROOM_COUNT_ALREADY_MAXIMUM.getCode(), GmmeErrCode.NATION_ROOM_COUNT_ALREADY_MAXIMUM.toString());
            LogUtil.e(TAG, "the number of players entering the national room exceeds the upper limit, room: " + roomId);
            return false;
        }

        // RangeRoomPolicy reports this same (3, 1) check as HAS_ALREADY_JOIN_RANGE_ROOM, and it
        // mirrors this one with (2, 1), so each kind's room blocks joining the other.
        if (RoomSession.getInstance().isRoomLimitReached(3, 1)) {
            VoiceEngineContext.getInstance().getEventHandler().onJoinNationalRoom(roomId, GmmeErrCode.ONLY_ALLOWED_ONE_NATIONAL_OR_RANGE_ROOM.getCode(), GmmeErrCode.ONLY_ALLOWED_ONE_NATIONAL_OR_RANGE_ROOM.toString());
            LogUtil.e(TAG, "the player has already join range room, can not join national room, room: " + roomId);
            return false;
        }

        return true;
    }

    @Override
    protected void buildJoinParam(HRTCJoinParam hrtcJoinParam) {
        // Auto-subscribe is on here but off in RangeRoomPolicy; both pass scenario 0, while
        // TeamRoomPolicy passes 1.
        hrtcJoinParam.setScenario(0);
        hrtcJoinParam.setAutoSubscribeAudio(true);
    }

    private static class SingletonHolder {
        private static final NationalRoomPolicy INSTANCE = new NationalRoomPolicy();
    }
}
