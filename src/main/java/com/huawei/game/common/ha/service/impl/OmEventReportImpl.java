/*
 * Sends OM-type analytics events. report drops a successful result unless the event is a
 * range-role switch, then builds an ordered map holding only the fields that are set, and queues
 * the send on the shared HA thread pool so the caller does not wait for it. One instance lives in
 * the nested holder class and is reached through getInstance.
 */
package com.huawei.game.common.ha.service.impl;

import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.ha.model.EventReportParam;
import com.huawei.game.common.ha.model.HAOmEventType;
import com.huawei.game.common.ha.model.HAType;
import com.huawei.game.common.ha.service.EventReport;
import com.huawei.game.common.ha.service.HiAnalyticsService;
import com.huawei.game.common.utils.StringUtil;
import com.huawei.game.gmme.exception.GmmeErrCode;

import java.util.LinkedHashMap;

/**
 * OM事件上报实现 </p>
 */

public class OmEventReportImpl implements EventReport {
    /**
     * Holder class; the JVM creates INSTANCE on the first touch of Singleton, which getInstance
     * triggers, so construction is lazy and happens once.
     */
    public static class Singleton {
        public static final OmEventReportImpl INSTANCE = new OmEventReportImpl();
    }

    private OmEventReportImpl() {
    }

    public static OmEventReportImpl getInstance() {
        return OmEventReportImpl.Singleton.INSTANCE;
    }

    @Override
    public void report(EventReportParam eventReportParam) {
        // A null code never counts as success, so it is always reported; a success code is
        // skipped, except for the range-role switch event, which is reported whatever its code.
        if (eventReportParam.getCode() != null && eventReportParam.getCode() == GmmeErrCode.SUCCESS.getCode()
                && eventReportParam.getEventType() != HAOmEventType.SWITCH_RANGE_ROLE.getType()) {
            return;
        }
        // LinkedHashMap keeps keys in insertion order: code, msg, roomId, channelId, method. A
        // null or empty value gets no key at all.
        LinkedHashMap<String, String> event = new LinkedHashMap<>();
        if (eventReportParam.getCode() != null) {
            event.put("code", String.valueOf(eventReportParam.getCode()));
        }
        if (!StringUtil.isEmpty(eventReportParam.getMsg())) {
            event.put("msg", eventReportParam.getMsg());
        }
        if (!StringUtil.isEmpty(eventReportParam.getRoomId())) {
            event.put("roomId", eventReportParam.getRoomId());
        }
        if (!StringUtil.isEmpty(eventReportParam.getChannelId())) {
            event.put("channelId", eventReportParam.getChannelId());
        }
        if (!StringUtil.isEmpty(eventReportParam.getMethod())) {
            event.put("method", eventReportParam.getMethod());
        }
        // The lambda captures the param object and the map, so both are read on the pool thread
        // after report has returned.
        SdkThreadPool.HA_THREAD_POOL.defaultExecutor()
                .execute(() -> {
                    HiAnalyticsService.getInstance().getHiAnalyticsInstance().onEvent(HAType.OM_TYPE.getType(), String.valueOf(eventReportParam.getEventType()), event);
                });
    }
}
