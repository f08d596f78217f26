/*
 * Handles a player-status-change event that can span several rooms and players. For each listed
 * player other than the local one, it maps the status to a forbidden flag and looks up the open id
 * in the engine cache. It then fires one forbidden-by-owner callback per player, each with a
 * single-element open id list. Rooms and players are walked in list order, so two rooms with three
 * players each give up to six callbacks.
 */
package com.huawei.game.gmme.voice.engine.event.handler.impl;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.utils.JsonDecodeUtils;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.voice.core.cache.RoomSession;
import com.huawei.game.gmme.voice.core.cache.VoiceEngineContext;
import com.huawei.game.gmme.voice.engine.event.handler.EventHandler;
import com.huawei.game.gmme.voice.internal.https.model.roomheart.ForbidEventParam;
import com.huawei.game.gmme.voice.internal.https.model.roomheart.PlayerParam;
import com.huawei.game.gmme.voice.internal.https.model.roomheart.RoomParam;

import java.util.Collections;
import java.util.List;

public class PlayerForbidHandler implements EventHandler {

    private static final String TAG = "com.huawei.game.gmme.voice.Hwat.Hwsw.Hwbr.Hwde.Hwfw";

    public static PlayerForbidHandler getInstance() {
        return Holder.INSTANCE;
    }

    private PlayerForbidHandler() {

    }

    @Override
    public void handle(String eventParam) {
        ForbidEventParam forbidEventParam = JsonDecodeUtils.getObject(eventParam, ForbidEventParam.class);
        // A missing or empty room list ends handling before any callback.
        if(forbidEventParam == null || forbidEventParam.getRooms() == null || forbidEventParam.getRooms().size() == 0){
            return;
        }
        List<RoomParam> roomParams = forbidEventParam.getRooms();

        for(RoomParam room: roomParams){
            List<PlayerParam> playerParams = room.getPlayers();
            for(PlayerParam playerParam: playerParams){
                // The local player's own status change is skipped, so the callback only reports
                // other players.
                if(playerParam.getPlayId().equals(EngineContextCache.getInstance().getPlayerId())){
                    continue;
                }
                // Only the exact forbidden status constant yields true; every other status value
                // yields false, not just an explicit unforbidden one.
                boolean forbidden = (playerParam.getStatus() == GmmeConstants.EventPlayerStatus.PLAYER_IS_FORBIDDEN.intValue() ? true : false);

                // The open id comes from the cache filled by the join and room-init handlers, not
                // from the event itself.
                String openId = EngineContextCache.getInstance().getOpenId(playerParam.getPlayId());
                VoiceEngineContext.getInstance().getEventHandler().onForbiddenByOwner(RoomSession.getInstance().getIdByKey(room.getRoomId()), Collections.singletonList(openId), forbidden);

                LogUtil.i(TAG, "notifyForbiddenByOwner event notify room:" + RoomSession.getInstance().getIdByKey(room.getRoomId()) + ", player: " + openId + ",forbidden:" + forbidden);
            }
        }
    }

    private static class Holder {
        private static final PlayerForbidHandler INSTANCE = new PlayerForbidHandler();
    }
}
