/*
 * Receives the reply to an event-notify HTTP call and returns early with an error log when the
 * reply's return code is not a success. Otherwise it records the current time as the heartbeat
 * start and routes each returned event to a handler looked up by its integer type. The dispatcher
 * hands back shared singleton handlers, so every reply handled here reaches the same handler
 * objects. Events run in list order, and an event with an unmapped type is logged and skipped
 * without stopping the rest.
 */
package com.huawei.game.gmme.voice.engine.event;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.https.model.EventMsg;
import com.huawei.game.common.https.response.EventNotifyResponse;
import com.huawei.game.common.https.response.HttpBaseResponse;
import com.huawei.game.common.listener.EventNotifyListener;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.common.utils.RtnUtils;
import com.huawei.game.gmme.model.RefreshEvent;
import com.huawei.game.gmme.model.Rtn;
import com.huawei.game.gmme.voice.engine.event.handler.EventHandler;
import com.huawei.game.gmme.voice.engine.event.handler.dispatch.EventDispatcher;

import java.util.List;

public class EventNotifyHandler extends EventNotifyListener
{
    private static final String TAG = "com.huawei.game.gmme.voice.Hwat.Hwsw.Hwat";

    private EventDispatcher dispatcher = new EventDispatcher();

    @Override
    public void onSuccess(HttpBaseResponse<EventNotifyResponse> httpBaseResponse) {
        // A call that reaches onSuccess can still carry a failing return code, so the code is
        // checked before the body is read.
        Rtn rtn = RtnUtils.getRtn(httpBaseResponse);
        if (!rtn.isSuccess()) {
            LogUtil.e(TAG, "call eventNotify failed, player: " +EngineContextCache.getInstance().getOpenId(EngineContextCache.getInstance().getPlayerId()) + ", by rtcCode: " + rtn.getCode() + ", rtnMsg: " + rtn.getMsg());
            return;
        }
        // Only a successful reply refreshes the heartbeat start time; a failing code returns above
        // and leaves the previous time in place.
        RefreshEvent.getInstance().setHeartStartTime(System.currentTimeMillis());
        List<EventMsg> eventsList = httpBaseResponse.getResponse().getEvents();
        // A null or empty event list is a normal reply: the heartbeat time has already been
        // refreshed, but nothing is dispatched.
        if (eventsList != null && !eventsList.isEmpty()) {
            for (EventMsg eventMsg : eventsList) {
                LogUtil.i(TAG, "eventType:" +eventMsg.getEventType() + ", eventParam" + eventMsg.getEventParam());
                EventHandler eventHandler= dispatcher.getHandler(eventMsg.getEventType());
                if(eventHandler == null){
                    LogUtil.w(TAG, "this eventType is invalid");
                    continue;
                }
                eventHandler.handle(eventMsg.getEventParam());
            }
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // The exception itself is not logged, only the request's id, event type and room id.
        LogUtil.e(TAG, "request_id=" + request.getRequestId() + ",type="
                + request.getEventType() + ",room_id=" + request.getRoomId() + " notify failed");
    }
}
