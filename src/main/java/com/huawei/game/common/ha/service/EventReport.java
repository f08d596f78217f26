/*
 * Single-method contract returned by the factory for each haType; HiAnalyticsService calls report
 * once per parameter.
 */
package com.huawei.game.common.ha.service;

import com.huawei.game.common.ha.model.EventReportParam;

public interface EventReport {
    /**
     * 事件上报
     *
     * @param param 上报参数
     */
    void report(EventReportParam param);
}
