/*
 * Handles a room-init event by parsing the room's player list and storing each player's
 * id-to-openId pair in the engine cache. Later events that carry only player ids can then be
 * resolved to open ids. No engine callback is sent; success is only logged with the developer room
 * id.
 */
package com.huawei.game.gmme.voice.engine.event.handler.impl;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.utils.JsonDecodeUtils;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.voice.engine.event.EventNotifyHandler;
import com.huawei.game.gmme.voice.engine.event.handler.EventHandler;
import com.huawei.game.gmme.voice.internal.https.model.roomheart.PlayerIdInfo;
import com.huawei.game.gmme.voice.internal.https.model.roomheart.RoomInfoEventParam;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RoomInitHandler implements EventHandler {

    /**
     * Logs under the notify listener's class name rather than a tag of its own.
     */
    private static final String TAG = EventNotifyHandler.class.getName();

    public static RoomInitHandler getInstance() {
        return Holder.INSTANCE;
    }

    private RoomInitHandler(){

    }

    @Override
    public void handle(String eventParam) {
        RoomInfoEventParam roomInfoEventParam = JsonDecodeUtils.getObject(eventParam, RoomInfoEventParam.class);
        if(roomInfoEventParam == null || roomInfoEventParam.getRoomId() == null){
            return;
        }
        List<PlayerIdInfo> players = roomInfoEventParam.getPlayers();
        // A room with no players returns before the success log, so only non-empty inits are
        // logged.
        if(players == null || players.size() == 0){
            return;
        }
        Set<String> playerIdSet = new HashSet<>();
        for(PlayerIdInfo info : players){
            playerIdSet.add(info.getPlayerId());
            // A repeated player id overwrites its earlier cache entry with the open id from this
            // event.
            EngineContextCache.getInstance().putPlayerIdAndOpenIdMap(info.getPlayerId(), info.getOpenId());
        }

        LogUtil.i(TAG, "init room event notify success room:" +roomInfoEventParam.getDevRoomId());
    }

    private static class Holder {
        private static final RoomInitHandler INSTANCE = new RoomInitHandler();
    }
}
