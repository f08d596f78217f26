/*
 * Handles a player-joined-room event. It parses the JSON parameter, stores the player's
 * id-to-openId pair in the engine cache, and tells the engine's event callback that the player
 * came online. The room key from the event is turned into a room id through RoomSession before it
 * is passed on or logged.
 */
package com.huawei.game.gmme.voice.engine.event.handler.impl;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.utils.JsonDecodeUtils;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.voice.core.cache.RoomSession;
import com.huawei.game.gmme.voice.core.cache.VoiceEngineContext;
import com.huawei.game.gmme.voice.engine.event.handler.EventHandler;
import com.huawei.game.gmme.voice.internal.https.model.roomheart.RoomPlayerEventParam;

public class JoinRoomHandler implements EventHandler {

    private static final String TAG = "com.huawei.game.gmme.voice.Hwat.Hwsw.Hwbr.Hwde.Hwbr";

    public static JoinRoomHandler getInstance() {
        return Holder.INSTANCE;
    }

    private JoinRoomHandler(){

    }

    @Override
    public void handle(String eventParam) {
        RoomPlayerEventParam roomPlayerEventParam = JsonDecodeUtils.getObject(eventParam, RoomPlayerEventParam.class);
        // An unparsable body, or a missing room id or player id, drops the event with no log; the
        // open id is not checked.
        if(roomPlayerEventParam == null || roomPlayerEventParam.getRoomId() == null || roomPlayerEventParam.getPlayerId() == null ){
            return;
        }
        // The pair is stored before the callback, so later lookups of this player's open id, such
        // as the forbid handler's, can find it.
        EngineContextCache.getInstance().putPlayerIdAndOpenIdMap(roomPlayerEventParam.getPlayerId(), roomPlayerEventParam.getOpenId());

        VoiceEngineContext.getInstance().getEventHandler().onPlayerOnline(RoomSession.getInstance().getIdByKey(roomPlayerEventParam.getRoomId()), roomPlayerEventParam.getOpenId());

        LogUtil.i(TAG, "join room event notify success room:" +RoomSession.getInstance().getIdByKey(roomPlayerEventParam.getRoomId()) + ", player:" + roomPlayerEventParam.getOpenId());
    }

    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class Holder {
        private static final JoinRoomHandler INSTANCE = new JoinRoomHandler();
    }
}
