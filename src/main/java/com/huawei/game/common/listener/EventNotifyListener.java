/*
 * Base for event-notification callbacks: a subclass supplies the success and failure handlers, and
 * the request field lets those handlers see which EventNotifyRequest produced the result.
 * MmeEdgeService.eventNotify sets it before sending.
 */
package com.huawei.game.common.listener;

import com.huawei.game.common.https.request.EventNotifyRequest;
import com.huawei.game.common.https.response.EventNotifyResponse;
import com.huawei.game.common.https.response.HttpBaseResponse;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

/**
 * 事件通知监听器
 */
public abstract class EventNotifyListener implements OnSuccessListener<HttpBaseResponse<EventNotifyResponse>>,
    OnFailureListener {
    public EventNotifyRequest request;

    public EventNotifyRequest getRequest() {
        return request;
    }

    public void setRequest(EventNotifyRequest request) {
        this.request = request;
    }
}
