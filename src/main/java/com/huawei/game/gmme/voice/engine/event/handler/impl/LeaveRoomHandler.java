/*
 * Handles a player-left-room event by parsing the JSON parameter and reporting the player offline
 * for the room through the engine's event callback. Unlike the join path, it leaves the engine
 * cache's id-to-openId pairs untouched. The room key is turned into a room id through RoomSession
 * for both the callback and the log.
 */
package com.huawei.game.gmme.voice.engine.event.handler.impl;

import com.huawei.game.common.utils.JsonDecodeUtils;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.voice.core.cache.RoomSession;
import com.huawei.game.gmme.voice.core.cache.VoiceEngineContext;
import com.huawei.game.gmme.voice.engine.event.handler.EventHandler;
import com.huawei.game.gmme.voice.internal.https.model.roomheart.RoomPlayerEventParam;

public class LeaveRoomHandler implements EventHandler {

    private static final String TAG = "com.huawei.game.gmme.voice.Hwat.Hwsw.Hwbr.Hwde.Hwde";

    public static LeaveRoomHandler getInstance() {
        return Holder.INSTANCE;
    }

    private LeaveRoomHandler() {

    }

    @Override
    public void handle(String eventParam) {
        RoomPlayerEventParam roomPlayerEventParam = JsonDecodeUtils.getObject(eventParam, RoomPlayerEventParam.class);
        // The player id is required even though only the open id is passed on; a missing field or
        // an unparsable body ends the call with no log.
        if (roomPlayerEventParam == null || roomPlayerEventParam.getRoomId() == null || roomPlayerEventParam.getPlayerId() == null) {
            return;
        }

        VoiceEngineContext.getInstance().getEventHandler().onPlayerOffline(RoomSession.getInstance().getIdByKey(roomPlayerEventParam.getRoomId()), roomPlayerEventParam.getOpenId());

        LogUtil.i(TAG, "leave room event notify success room:" + RoomSession.getInstance().getIdByKey(roomPlayerEventParam.getRoomId()) + ", player:" + roomPlayerEventParam.getOpenId());
    }

    private static class Holder {
        private static final LeaveRoomHandler INSTANCE = new LeaveRoomHandler();
    }
}
