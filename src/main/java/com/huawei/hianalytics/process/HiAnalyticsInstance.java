/*
 * Stores and uploads analytics events for one service tag. Builder.refresh records the collect
 * URLs under the tag, registers the instance and starts the timer tasks. setCommonProp keeps a
 * JSON header for each event type, and onEvent writes that header and the event into the store.
 * onReport reads the tag's stored events of one type, adds each event's header looked up by hash,
 * POSTs them as one JSON body, and deletes them only on a 200 answer. Type 0 is named oper and
 * every other int maint; that name is both the evttype column and the config key.
 */
package com.huawei.hianalytics.process;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hianalytics.CachingRemoteConfigCallback;
import com.huawei.hianalytics.CollectionInstance;
import com.huawei.hianalytics.CollectionManager;
import com.huawei.hianalytics.ConfigDetail;
import com.huawei.hianalytics.ConfigReader;
import com.huawei.hianalytics.DbStorageHandler;
import com.huawei.hianalytics.DefaultCollectionTask;
import com.huawei.hianalytics.DeviceUtil;
import com.huawei.hianalytics.HiAnalyticsDataManager;
import com.huawei.hianalytics.HiAnalyticsInstData;
import com.huawei.hianalytics.InstanceConfig;
import com.huawei.hianalytics.ProcessNameProvider;
import com.huawei.hianalytics.RemoteConfigCache;
import com.huawei.hianalytics.RemoteConfigRequestTask;
import com.huawei.hianalytics.core.common.EnvUtils;
import com.huawei.hianalytics.core.log.HiLog;
import com.huawei.hianalytics.core.storage.CommonHeaderEx;
import com.huawei.hianalytics.core.storage.Event;
import com.huawei.hianalytics.core.storage.IStorageHandler;
import com.huawei.hianalytics.core.transport.TransportHandlerFactory;
import com.huawei.hianalytics.core.transport.net.Response;
import com.huawei.hianalytics.framework.utils.JsonUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An analytics instance of one service tag. Events of type 0 (operation, "oper") and 1
 * (maintenance, "maint") are kept in the event store until onReport sends them to that type's
 * collect URL.
 */
public class HiAnalyticsInstance implements CollectionInstance {
    private static final String TAG = "HiAnalyticsInstance";

    /**
     * Where the collector takes uploads, below the collect URL.
     */
    public static final String UPLOAD_PATH = "/events";

    /**
     * How often DefaultCollectionTask reports the default collection.
     */
    private static final long DEFAULT_COLLECTION_PERIOD_MS = 30 * 60 * 1000L;

    /**
     * Shared by all instances and guarded by the class lock in refresh, so the default collection
     * task is scheduled once, however many tags are refreshed.
     */
    private static boolean defaultCollectionScheduled;

    private final Context context;
    private final String tag;
    /**
     * Keyed by event type; a concurrent map so that setCommonProp and onEvent can be called from
     * different threads.
     */
    private final Map<Integer, String> commonProps = new ConcurrentHashMap<>();

    HiAnalyticsInstance(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    private static String typeName(int type) {
        // Any type other than 0, such as 2 or -1, is treated as maint.
        return type == 0 ? "oper" : "maint";
    }

    public void setAppid(String appid) {
        // Writes the app id into the manager's global data rather than into this instance.
        HiAnalyticsDataManager.getInstance().getGlobalData().appId = appid;
    }

    /**
     * Properties sent with every later event of the type.
     */
    public void setCommonProp(int type, Map<String, String> props) {
        // Replaces the earlier header for the type; events already stored keep the hash of the
        // header they were stored with.
        commonProps.put(type, JsonUtils.toJsonNoException(props));
    }

    /**
     * Keeps the event in the event store; its common properties are stored once under their hash.
     */
    public void onEvent(int type, String eventId, LinkedHashMap<String, String> data) {
        IStorageHandler store = DbStorageHandler.getInstance(context);
        String header = commonProps.get(type);
        String hashCode = null;
        if (header != null) {
            // The key is String.hashCode of the header JSON, written as decimal text, so equal
            // headers get equal keys.
            hashCode = String.valueOf(header.hashCode());
            store.insert(new CommonHeaderEx(null, hashCode, header));
        }
        // The event is stored with this instance's tag, the type's name, the current time, the
        // data as JSON, the calling process and a count of 1. A null id lets the DAO assign the
        // row id.
        store.insert(new Event(null, tag, typeName(type), eventId, System.currentTimeMillis(),
                JsonUtils.toJsonNoException(data), ProcessNameProvider.getProcessName(context), 1, hashCode));
    }

    /**
     * Sends the stored events of this tag and type to the type's collect URL and deletes them once
     * the collector answered 200; otherwise they stay for the next report.
     */
    @Override
    public void onReport(int type) {
        String evtType = typeName(type);
        // The config is looked up by tag and type name, which is what refresh stored from operConf
        // or maintConf.
        ConfigDetail config = ConfigReader.getConfigDetail(tag, evtType);
        if (config == null || TextUtils.isEmpty(config.collectUrl)) {
            HiLog.sw(TAG, "no collect url, report skipped. TAG: " + tag);
            return;
        }
        // Without a network nothing is read or sent, so the events stay stored for the next
        // report.
        if (!DeviceUtil.isNetworkConnected(context)) {
            HiLog.sw(TAG, "no network, report skipped. TAG: " + tag);
            return;
        }
        IStorageHandler store = DbStorageHandler.getInstance(context);
        List<Event> events = store.readEvents(tag, evtType);
        if (events.isEmpty()) {
            return;
        }
        JsonArray array = new JsonArray();
        for (Event event : events) {
            JsonObject item = new JsonObject();
            item.addProperty("eventId", event.getEvtid());
            item.addProperty("time", event.getEvttime());
            // content is stored as JSON text, so it is parsed back into a tree and nested as an
            // object rather than as a quoted string.
            item.add("properties", JsonParser.parseString(event.getContent()));
            // Events stored without common properties have a null hash and get no commonProp
            // field.
            String header = event.getEvtExHashCode() == null ? null
                    : store.readCommonHeaderEx(event.getEvtExHashCode()).getCommonHeaderEx();
            if (header != null) {
                item.add("commonProp", JsonParser.parseString(header));
            }
            array.add(item);
        }
        // The resulting shape is
        // {"serviceTag":tag,"type":"oper","events":[{"eventId":...,"time":...,"properties":{...},"commonProp":{...}}]}.
        JsonObject body = new JsonObject();
        body.addProperty("serviceTag", tag);
        body.addProperty("type", evtType);
        body.add("events", array);
        // The upload goes to the collect URL plus /events, so a URL ending in /api becomes
        // .../api/events. The App-Id header carries ConfigReader's app id, and the body is the
        // JSON above encoded as UTF-8.
        Response response = TransportHandlerFactory.create(config.collectUrl + UPLOAD_PATH,
                Collections.singletonMap("App-Id", ConfigReader.getAppId()),
                body.toString().getBytes(StandardCharsets.UTF_8), TransportHandlerFactory.TYPE_JSON).execute();
        // Only 200 counts as success. Any other code, including other 2xx codes and the negative
        // failure codes, keeps the events for the next report.
        if (response.getHttpCode() == 200) {
            store.deleteEvents(events);
        } else {
            HiLog.e(TAG, "report failed, code: " + response.getHttpCode());
        }
    }

    public static class Builder {
        private final Context context;
        private HiAnalyticsConfig operConf;
        private HiAnalyticsConfig maintConf;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOperConf(HiAnalyticsConfig conf) {
            this.operConf = conf;
            return this;
        }

        public Builder setMaintConf(HiAnalyticsConfig conf) {
            this.maintConf = conf;
            return this;
        }

        private static InstanceConfig toConfig(HiAnalyticsConfig conf) {
            if (conf == null) {
                return null;
            }
            InstanceConfig config = new InstanceConfig();
            config.configDetail.collectUrl = conf.collectUrl;
            return config;
        }

        /**
         * Records the configs under the tag (ConfigReader.getConfigDetail(tag, type) finds
         * them), registers the instance, and schedules the real-time config request and the
         * default collection's report. Null without a context or tag.
         */
        public HiAnalyticsInstance refresh(String tag) {
            if (context == null || TextUtils.isEmpty(tag)) {
                HiLog.e(TAG, "refresh failed: context or tag is empty");
                return null;
            }
            // The app context is set before anything else, so readers of EnvUtils such as
            // JsonUtils.createABReqDefaultJson see it.
            EnvUtils.setAppContext(context);
            HiAnalyticsInstData data = new HiAnalyticsInstData();
            data.operConfig = toConfig(operConf);
            data.maintConfig = toConfig(maintConf);
            HiAnalyticsDataManager.getInstance().instDataMap.put(tag, data);
            HiAnalyticsInstance instance = new HiAnalyticsInstance(context, tag);
            CollectionManager.getInstance().putCollectionInstance(tag, instance);
            // The remote config request uses the oper collect URL, or the maint one when no oper
            // config was given. With neither config, or with an empty URL, no request is made.
            HiAnalyticsConfig remoteConf = operConf != null ? operConf : maintConf;
            if (remoteConf != null && !TextUtils.isEmpty(remoteConf.collectUrl)) {
                RemoteConfigCache.Holder.INSTANCE.enabled = true;
                // A delay of 0 schedules the request to run as soon as the timer can, and the
                // callback caches the answer in RemoteConfigCache.
                HiAnalyticsDataManager.getInstance().timer.schedule(new RemoteConfigRequestTask(
                        HiAnalyticsDataManager.getInstance().getGlobalData(), context, remoteConf.collectUrl,
                        new CachingRemoteConfigCallback(RemoteConfigCache.Holder.INSTANCE)), 0L);
            }
            // The class lock makes the check and the set one step, so two refresh calls at once
            // cannot schedule the task twice.
            synchronized (HiAnalyticsInstance.class) {
                if (!defaultCollectionScheduled) {
                    defaultCollectionScheduled = true;
                    // The first run comes after 30 minutes and then every 30 minutes, since 30 *
                    // 60 * 1000 = 1,800,000 ms.
                    HiAnalyticsDataManager.getInstance().timer.schedule(new DefaultCollectionTask(),
                            DEFAULT_COLLECTION_PERIOD_MS, DEFAULT_COLLECTION_PERIOD_MS);
                }
            }
            return instance;
        }
    }
}
