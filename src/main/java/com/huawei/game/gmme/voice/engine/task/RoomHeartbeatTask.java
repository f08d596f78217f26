/*
 * Sends a room heartbeat event to the edge service for the room held in the shared RefreshEvent,
 * but only when that event's type is ROOM_HEARTBEAT.
 */
package com.huawei.game.gmme.voice.engine.task;

import android.text.TextUtils;

import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.https.service.MmeEdgeService;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.model.RefreshEvent;
import com.huawei.game.gmme.task.manger.ITaskExcutor;
import com.huawei.game.gmme.voice.engine.event.EventNotifyHandler;

public class RoomHeartbeatTask implements ITaskExcutor {
    private static final String TAG = "Hwde";

    @Override
    public void run() {
        int eventType = RefreshEvent.getInstance().getEventType();
        String roomId = RefreshEvent.getInstance().getRoomId();
        // Other event types held in RefreshEvent are ignored by this task.
        if (eventType == GmmeConstants.EventType.ROOM_HEARTBEAT.intValue()) {
            // An empty room id is logged and no event is sent.
            if (TextUtils.isEmpty(roomId)) {
                LogUtil.e(TAG, "the roomId is empty!");
                return;
            }

            // A heartbeat carries no payload, so null is passed as the event data.
            MmeEdgeService.getInstance().eventNotify(eventType, roomId, true, null, new EventNotifyHandler());
        }
    }
}
