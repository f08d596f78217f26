/*
 * Applies the join rules and RTC join settings for the team room kind. checkRoomLimit first runs
 * the same single-argument check as the national policy. It runs a (1, 1) count check only when
 * RoomSession reports a range room. Either refusal is reported through onJoinTeamRoom and logged
 * before returning false.
 */
package com.huawei.game.gmme.voice.engine.policy.impl;

import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.voice.engine.base.RoomPolicy;
import com.huawei.game.gmme.voice.core.cache.RoomSession;
import com.huawei.game.gmme.voice.core.cache.VoiceEngineContext;
import com.huawei.rtc.models.HRTCJoinParam;

public class TeamRoomPolicy extends RoomPolicy {

    private static final String TAG = "Hwfr";

    public static TeamRoomPolicy getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private TeamRoomPolicy() {
    }

    @Override
    public void notifyJoinResult(String roomId, int errCode, String errMsg) {
        // With no event handler the result is dropped silently.
        if (VoiceEngineContext.getInstance().getEventHandler() == null) {
            return;
        }
        VoiceEngineContext.getInstance().getEventHandler().onJoinTeamRoom(roomId, errCode, errMsg);
    }

    @Override
    protected boolean checkRoomLimit(String roomId) {
        if (RoomSession.getInstance().isRoomLimitReached(5)) {
            // This check runs first, so its error code wins even when the range-room check below
            // would also refuse.
            VoiceEngineContext.getInstance().getEventHandler().onJoinTeamRoom(roomId, GmmeErrCode.PLAYER_ENTER_ROOM_COUNT_EXCEED_LIMIT.getCode(), GmmeErrCode.PLAYER_ENTER_ROOM_COUNT_EXCEED_LIMIT.toString());
            LogUtil.e(TAG, "the number of players entering the room exceeds the upper limit, room: " + roomId);
            return false;
        }

        // The team-room count limit applies only while the session has a range room. Without one, only
        // the total limit above can refuse the join.
        if (RoomSession.getInstance().hasRangeRoom()) {
            // Example: with a range room present and this check tripping, the join fails with
            // ONLY_ALLOWED_ONE_TEAM_BY_RANGE_ROOM.
            if (RoomSession.getInstance().isRoomLimitReached(1, 1)) {
                VoiceEngineContext.getInstance().getEventHandler().onJoinTeamRoom(roomId, GmmeErrCode.ONLY_ALLOWED_ONE_TEAM_BY_RANGE_ROOM.getCode(), GmmeErrCode.ONLY_ALLOWED_ONE_TEAM_BY_RANGE_ROOM.toString());
                LogUtil.e(TAG, "the team room exceeds the upper limit when has range room, room: " + roomId);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void buildJoinParam(HRTCJoinParam hrtcJoinParam) {
        // Scenario 1 is used only by this policy, as the national and range policies pass 0;
        // auto-subscribe is on, as in the national policy.
        hrtcJoinParam.setScenario(1);
        hrtcJoinParam.setAutoSubscribeAudio(true);
    }

    private static class SingletonHolder {
        private static final TeamRoomPolicy INSTANCE = new TeamRoomPolicy();
    }

}
