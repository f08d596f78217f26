/*
 * A TimerTask that posts the default A/B request body to the app's config endpoint. It reads every
 * "isRealTime" feature value as a RealTimeConfig, groups these by event id, saves the grouping as
 * JSON in the "real_time_config" preferences and publishes it to the cache held by its callback. A
 * non-200 answer instead turns real-time config off on the process's
 * RemoteConfigCache.Holder.INSTANCE.
 */
package com.huawei.hianalytics;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hianalytics.config.remote.model.AbConfigResponse;
import com.huawei.hianalytics.config.remote.model.RealTimeConfig;
import com.huawei.hianalytics.core.log.HiLog;
import com.huawei.hianalytics.core.transport.TransportHandlerFactory;
import com.huawei.hianalytics.core.transport.net.Response;
import com.huawei.hianalytics.framework.utils.JsonUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

/**
 * Requests the real-time remote config and caches it grouped by event id.
 */
public class RemoteConfigRequestTask extends TimerTask {
    public final String baseUrl;
    public final GlobalData globalData;
    public final Context context;
    public final RemoteConfigCallback callback;

    public RemoteConfigRequestTask(GlobalData globalData, Context context, String baseUrl,
            RemoteConfigCallback callback) {
        this.globalData = globalData;
        this.context = context;
        this.baseUrl = baseUrl;
        this.callback = callback;
    }

    /**
     * Runs on a Timer thread. The cached map is replaced only on HTTP 200; any other code takes
     * the failure branch.
     */
    @Override
    public void run() {
        HashMap<String, List<RealTimeConfig>> map = null;
        String url;
        if (context == null) {
            HiLog.e("RemoteConfigRequestBackend", "build request url but context is null");
            url = null;
        } else {
            // The path segment comes from PreferenceUtils.getPackageName(context); baseUrl is
            // joined as-is, with no trailing-slash handling.
            url = String.format(baseUrl + "/abtest/1.0/%s/WiseUBA/config", PreferenceUtils.getPackageName(context));
        }
        // The body is the library's default A/B request JSON, sent as UTF-8 bytes with the JSON
        // content type.
        String body = JsonUtils.createABReqDefaultJson();
        // execute() returns the Response, so the request blocks this Timer thread until it
        // finishes.
        Response response = TransportHandlerFactory.create(url, null, body.getBytes(StandardCharsets.UTF_8),
                TransportHandlerFactory.TYPE_JSON).execute();
        if (response.getHttpCode() == 200) {
            String content = response.getContent();
            // The callback must be a CachingRemoteConfigCallback, or this cast throws
            // ClassCastException.
            RemoteConfigCache configCache = ((CachingRemoteConfigCallback) callback).cache;
            // The fetch time is stored before parsing, so a 200 with an unreadable body still
            // counts as fetched.
            PreferenceUtils.putLong("real_time_config", "ha_remote_config_fetch_time", System.currentTimeMillis());
            // Returns null instead of throwing when parsing fails; that case is handled below.
            AbConfigResponse abConfigResponse = JsonUtils.toObjectNoException(content, AbConfigResponse.class,
                    AbConfigResponse.AbConfigResult.class, AbConfigResponse.AbConfigResult.FeatureConfigValue.class);
            List<RealTimeConfig> list;
            if (abConfigResponse == null) {
                HiLog.e("RemoteConfigCache", "extractSpecificConfig abConfigResponse is null");
                list = null;
            } else {
                // Only feature configs keyed "isRealTime" are read, each parsed as a
                // RealTimeConfig.
                list = abConfigResponse.extractSpecificConfig(RealTimeConfig.class, "isRealTime");
            }
            // list is null only when the body failed to parse, since extractSpecificConfig always
            // returns a list; an empty list still gives an empty, non-null map.
            if (list == null) {
                HiLog.e("RemoteConfigCache", "saveRemoteConfig specificConfigList is null");
            } else {
                // Groups configs by event id; for ids A, B, A this gives {A: [first, third], B:
                // [second]}, in arrival order.
                map = new HashMap<>();
                for (RealTimeConfig config : list) {
                    String eventId = config.getEventId();
                    // Configs with a null or empty event id are dropped.
                    if (TextUtils.isEmpty(eventId)) {
                        continue;
                    }
                    List<RealTimeConfig> eventConfigs;
                    if (!map.containsKey(eventId)) {
                        eventConfigs = new ArrayList<>();
                    } else {
                        eventConfigs = map.get(eventId);
                    }
                    eventConfigs.add(config);
                    // For a new id this put is what registers the list; for a known id it stores
                    // the same list again.
                    map.put(eventId, eventConfigs);
                }
                String json = JsonUtils.toJsonNoException(map);
                // The grouping is saved under "real_time_config_spkey", next to the fetch time
                // stored earlier in the same preferences file.
                PreferenceUtils.putString("real_time_config", "real_time_config_spkey", json);
            }
            // map is still null when no list could be extracted, and that null is stored too.
            configCache.configsByEventId = map;
            HiLog.d("RemoteConfigManager", "success to request remote config");
        } else {
            // Only this branch touches enabled, and the success branch never sets it back to true.
            RemoteConfigCache.Holder.INSTANCE.enabled = false;
            HiLog.e("RemoteConfigManager", "fail to request remote config");
        }
    }
}
