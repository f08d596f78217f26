/*
 * Sends operation-type analytics events in the same way as the OM reporter, but with a simpler
 * filter. Any result whose code equals the success code is dropped, only code and msg go into the
 * event map, and the send is queued on the HA thread pool.
 */
package com.huawei.game.common.ha.service.impl;

import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.ha.model.EventReportParam;
import com.huawei.game.common.ha.model.HAType;
import com.huawei.game.common.ha.service.EventReport;
import com.huawei.game.common.ha.service.HiAnalyticsService;
import com.huawei.game.common.utils.StringUtil;
import com.huawei.game.gmme.exception.GmmeErrCode;

import java.util.LinkedHashMap;

/**
 * 本地行为事件上报实现 </p>
 */

public class OperationEventReportImpl implements EventReport {
    public static class Singleton {
        public static final OperationEventReportImpl INSTANCE = new OperationEventReportImpl();
    }

    private OperationEventReportImpl() {
    }

    public static OperationEventReportImpl getInstance() {
        return OperationEventReportImpl.Singleton.INSTANCE;
    }

    @Override
    public void report(EventReportParam eventReportParam) {
        // Unlike the OM reporter, no event type is reported on success. A null code still gets
        // through and yields a map without a code key.
        if (eventReportParam.getCode() != null && eventReportParam.getCode() == GmmeErrCode.SUCCESS.getCode()) {
            return;
        }
        LinkedHashMap<String, String> event = new LinkedHashMap<>();
        if (eventReportParam.getCode() != null) {
            event.put("code", String.valueOf(eventReportParam.getCode()));
        }
        if (!StringUtil.isEmpty(eventReportParam.getMsg())) {
            event.put("msg", eventReportParam.getMsg());
        }
        // The event type is sent as its decimal string, so type 3 becomes "3".
        SdkThreadPool.HA_THREAD_POOL.defaultExecutor()
                .execute(() -> HiAnalyticsService.getInstance().getHiAnalyticsInstance().onEvent(HAType.OPERATION_TYPE.getType(), String.valueOf(eventReportParam.getEventType()), event));
    }
}
