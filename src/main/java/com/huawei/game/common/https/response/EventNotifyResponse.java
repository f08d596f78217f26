/*
 * When decoded through @Result names, as JsonDecodeUtils does, a missing events member leaves the
 * list null, so CollectionUtils.isEmpty suits checking it.
 */
package com.huawei.game.common.https.response;

import com.huawei.game.common.annotation.Result;
import com.huawei.game.common.https.model.EventMsg;

import java.util.List;

/**
 * 事件通知的响应类
 */
public class EventNotifyResponse extends BaseResponse {
    /**
     * 服务端下发的事件
     */
    @Result("events")
    public List<EventMsg> events;

    public List<EventMsg> getEvents() {
        return events;
    }
}
