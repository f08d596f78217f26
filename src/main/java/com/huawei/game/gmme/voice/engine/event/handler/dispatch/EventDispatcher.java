/*
 * Maps integer room event types to the singleton handlers that process them. The table is filled
 * once in a static initializer, so every dispatcher instance shares it. A lookup returns null for
 * any type without an entry, and callers must check for that.
 */
package com.huawei.game.gmme.voice.engine.event.handler.dispatch;

import com.huawei.game.gmme.voice.engine.constant.RoomEventType;
import com.huawei.game.gmme.voice.engine.event.handler.EventHandler;
import com.huawei.game.gmme.voice.engine.event.handler.impl.JoinRoomHandler;
import com.huawei.game.gmme.voice.engine.event.handler.impl.LeaveRoomHandler;
import com.huawei.game.gmme.voice.engine.event.handler.impl.OwnerTransferHandler;
import com.huawei.game.gmme.voice.engine.event.handler.impl.PlayerForbidHandler;
import com.huawei.game.gmme.voice.engine.event.handler.impl.RoomInitHandler;

import java.util.HashMap;
import java.util.Map;

public class EventDispatcher {

    /**
     * Keys are RoomEventType values; if two of those values were equal, the later put would
     * replace the earlier handler.
     */
    private static Map<Integer, EventHandler> handlers = new HashMap<>();

    static {
        handlers.put(RoomEventType.INIT.getValue(), RoomInitHandler.getInstance());
        handlers.put(RoomEventType.PLAYER_STATUS_CHANGE.getValue(), PlayerForbidHandler.getInstance());
        handlers.put(RoomEventType.JOIN_ROOM.getValue(), JoinRoomHandler.getInstance());
        handlers.put(RoomEventType.LEAVE_ROOM.getValue(), LeaveRoomHandler.getInstance());
        handlers.put(RoomEventType.OWNER_TRANSFER.getValue(), OwnerTransferHandler.getInstance());
    }

    public EventHandler getHandler(int eventType) {
        return handlers.get(eventType);
    }
}
