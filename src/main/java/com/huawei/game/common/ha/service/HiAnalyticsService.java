/*
 * Wraps one HiAnalytics instance shared by the SDK. initHiAnalyticsInstance builds it from the
 * engine context with one collector for operation reports and one for OM reports, then sets the
 * app id and the common properties attached to both channels. onEvent hands each parameter to the
 * reporter chosen by its haType, and onReport flushes both channels on the HA thread pool. Every
 * entry point returns early while the instance is null, so calls made before initialization, or
 * after it fails, are dropped.
 */
package com.huawei.game.common.ha.service;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.ha.model.EventReportParam;
import com.huawei.game.common.ha.model.HAType;
import com.huawei.game.common.ha.service.factory.EventReportFactory;
import com.huawei.game.common.utils.CollectionUtils;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.hianalytics.process.HiAnalyticsConfig;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.util.HiAnalyticTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HiAnalyticsService {
    public static final String TAG = "HiAnalyticsService";

    /**
     * System property that points both report types at another collector.
     */
    public static final String COLLECT_URL_PROPERTY = "hianalytics.collect.url";

    public static class Singleton {
        public static final HiAnalyticsService INSTANCE = new HiAnalyticsService();
    }

    /**
     * Null until initHiAnalyticsInstance succeeds; the null checks in the other methods rely on
     * this.
     */
    public HiAnalyticsInstance hiAnalyticsInstance;

    public EventReportFactory factory = new EventReportFactory();

    public static HiAnalyticsService getInstance() {
        return Singleton.INSTANCE;
    }

    private HiAnalyticsService() {
    }


    public HiAnalyticsInstance getHiAnalyticsInstance() {
        return hiAnalyticsInstance;
    }

    /**
     * playerId is added only when it is known, so calling this again once a player id is set adds
     * it; the same map is applied to both channels.
     */
    public void initCommonProp() {
        if (hiAnalyticsInstance == null) {
            return;
        }
        Map<String, String> commonProp = new HashMap<>();
        if (EngineContextCache.getInstance().getPlayerId() != null) {
            commonProp.put("playerId", EngineContextCache.getInstance().getPlayerId());
        }
        commonProp.put("cpAppId", EngineContextCache.getInstance().getEngineCreateParams().getAgcAppId());
        commonProp.put("sdkType", "android");
        commonProp.put("sdkVersionCode", EngineContextCache.getInstance().getVersion());
        commonProp.put("platform", "1");
        hiAnalyticsInstance.setCommonProp(HAType.OPERATION_TYPE.getType(), commonProp);
        hiAnalyticsInstance.setCommonProp(HAType.OM_TYPE.getType(), commonProp);
    }

    public void initHiAnalyticsInstance() {
        if (EngineContextCache.getInstance().getEngineCreateParams() == null
                || EngineContextCache.getInstance().getEngineCreateParams().getContext() == null) {
            LogUtil.e(TAG, "HiAnalytic init failed, context or collectUrl is null");
            return;
        }
        HiAnalyticTools.enableLog(EngineContextCache.getInstance().getEngineCreateParams().getContext());
        // Each collector URL is read from COLLECT_URL_PROPERTY with the same default, and refresh
        // completes the builder under a fixed tag.
        hiAnalyticsInstance =
                new HiAnalyticsInstance
                        .Builder(EngineContextCache.getInstance().getEngineCreateParams().getContext())
                        .setOperConf(new HiAnalyticsConfig
                                .Builder()
                                .setCollectURL(System.getProperty(COLLECT_URL_PROPERTY, "https://metrics1-drcn.dt.dbankcloud.cn:443"))
                                .build())
                        .setMaintConf(new HiAnalyticsConfig
                                .Builder()
                                .setCollectURL(System.getProperty(COLLECT_URL_PROPERTY, "https://metrics1-drcn.dt.dbankcloud.cn:443")).build())
                        .refresh("mmesdk");
        // Checks the result of refresh before the app id and common properties are applied.
        if (hiAnalyticsInstance == null) {
            LogUtil.e(TAG, "HiAnalytic init failed, hiAnalyticsInstance is null");
            return;
        }
        hiAnalyticsInstance.setAppid(GmmeConstants.HaErrorCodeConfig.APP_ID);
        initCommonProp();
    }

    public void onEvent(List<EventReportParam> params) {
        if (hiAnalyticsInstance == null) {
            LogUtil.e(TAG, "HiAnalytic report failed by init error");
            return;
        }
        if (CollectionUtils.isEmpty(params)) {
            return;
        }
        // Parameters are dispatched in list order, and the reporter is looked up per element, so
        // one list may mix both channels.
        for (EventReportParam param : params) {
            factory.getInstance(param.getHaType()).report(param);
        }
    }

    public void onReport() {
        if (hiAnalyticsInstance == null) {
            return;
        }
        // Flushes away from the caller's thread; reportAll reads the field again when it runs.
        SdkThreadPool.HA_THREAD_POOL.defaultExecutor().execute(this::reportAll);
    }

    /**
     * The operation channel is flushed before the OM channel.
     */
    private void reportAll() {
        hiAnalyticsInstance.onReport(HAType.OPERATION_TYPE.getType());
        hiAnalyticsInstance.onReport(HAType.OM_TYPE.getType());
    }
}
