/*
 * Fallback room policy for unrecognized room kinds: each hook only logs a warning, with no event
 * handler callback and no change to the join parameters.
 */
package com.huawei.game.gmme.voice.engine.policy.impl;

import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.voice.engine.base.RoomPolicy;
import com.huawei.rtc.models.HRTCJoinParam;

public class DefaultRoomPolicy extends RoomPolicy {

    private static final String TAG = "Hwat";

    public static DefaultRoomPolicy getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DefaultRoomPolicy() {
    }

    @Override
    public void notifyJoinResult(String roomId, int errCode, String errMsg) {
        LogUtil.w(TAG, "Do not need callback by room type don't support right now , room: " + roomId);
    }

    @Override
    protected boolean checkRoomLimit(String roomId) {
        LogUtil.w(TAG, "Do not need check room limit by room type don't support right now , room: " + roomId);
        // Returns false without reporting any error code through the event handler, which the
        // other policies do whenever they refuse a join.
        return false;
    }

    @Override
    protected void buildJoinParam(HRTCJoinParam hrtcJoinParam) {
        LogUtil.w(TAG, "Do not need buildHRTCJoinParam by room type don't support right now");
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * lazily, and JVM class initialization ensures that creation happens once.
     */
    private static class SingletonHolder {
        private static final DefaultRoomPolicy INSTANCE = new DefaultRoomPolicy();
    }

}
