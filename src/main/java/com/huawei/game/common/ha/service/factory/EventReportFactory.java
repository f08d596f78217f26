/*
 * Maps each HA type number to its reporter singleton, filled once in a static block when the class
 * loads; getInstance looks a reporter up by its type and returns null for any type that was not
 * registered.
 */
package com.huawei.game.common.ha.service.factory;

import com.huawei.game.common.ha.model.HAType;
import com.huawei.game.common.ha.service.EventReport;
import com.huawei.game.common.ha.service.impl.OmEventReportImpl;
import com.huawei.game.common.ha.service.impl.OperationEventReportImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件上报工厂 </p>
 */
public class EventReportFactory {
    public static Map<Integer, EventReport> instance = new HashMap<>();

    static {
        instance.put(HAType.OPERATION_TYPE.getType(), OperationEventReportImpl.getInstance());
        instance.put(HAType.OM_TYPE.getType(), OmEventReportImpl.getInstance());
    }

    public EventReport getInstance(int type) {
        return instance.get(type);
    }
}
