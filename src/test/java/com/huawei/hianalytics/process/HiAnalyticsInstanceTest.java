/*
 * Runs HiAnalyticsInstance against a local CollectorServer. refresh builds an instance with tag
 * "rt" whose oper and maint configs both send to the collector. The realtime config fetch that
 * refresh starts finishes off the test thread, so tests poll the shared RemoteConfigCache
 * singleton with await instead of reading it at once. setUp starts a new collector and nulls the
 * cached map. tearDown stops the collector and clears the hianalytics.collect.url system property.
 */
package com.huawei.hianalytics.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.huawei.hianalytics.DbController;
import com.huawei.hianalytics.DbStorageHandler;
import com.huawei.hianalytics.RemoteConfigCache;

import example.collector.CollectorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HiAnalyticsInstanceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final RemoteConfigCache cache = RemoteConfigCache.Holder.INSTANCE;
    private CollectorServer collector;

    @Before
    public void setUp() throws Exception {
        collector = CollectorServer.start();
        // A map left over from an earlier test would satisfy await before this test's request had
        // run.
        cache.configsByEventId = null;
    }

    @After
    public void tearDown() {
        collector.stop();
        System.clearProperty("hianalytics.collect.url");
    }

    private HiAnalyticsInstance refresh() {
        HiAnalyticsConfig conf = new HiAnalyticsConfig.Builder().setCollectURL(collector.url()).build();
        return new HiAnalyticsInstance.Builder(app).setOperConf(conf).setMaintConf(conf).refresh("rt");
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 seconds). The final assert makes a timeout fail
     * the test instead of returning quietly.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * featureValue is itself a JSON string, so the eventId quotes are escaped once more. For
     * example, feature("isRealTime", "A") gives
     * {"featureKey":"isRealTime","featureValue":"{\"eventId\":\"A\"}"}.
     */
    private static String feature(String key, String eventId) {
        return "{\"featureKey\":\"" + key + "\",\"featureValue\":\"{\\\"eventId\\\":\\\"" + eventId + "\\\"}\"}";
    }

    @Test
    public void answeredConfigIsCachedByEventId() throws Exception {
        // There are two results. "A" appears once in each, so it gets 2 entries, and "B" gets 1.
        // "C" uses another feature key, and the empty eventId is dropped, so only A and B become
        // keys.
        String config = "{\"results\":[{\"featureConfigs\":[" + feature("isRealTime", "A") + ","
                + feature("isRealTime", "B") + "," + feature("other", "C") + "," + feature("isRealTime", "") + "]},"
                + "{\"featureConfigs\":[" + feature("isRealTime", "A") + "]}]}";
        // The config is PUT on the collector under this package's path, which is where the refresh
        // below reads it back from.
        URL url = new URL(collector.url() + "/abtest/1.0/" + app.getPackageName() + "/WiseUBA/config");
        HttpURLConnection put = (HttpURLConnection) url.openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(config.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, put.getResponseCode());

        refresh();
        await(() -> cache.configsByEventId != null);
        assertEquals(2, cache.configsByEventId.get("A").size());
        assertEquals(1, cache.configsByEventId.get("B").size());
        assertEquals(2, cache.configsByEventId.size());
        assertTrue(cache.enabled);
        // Besides the in-memory map, the raw config is written to the real_time_config shared
        // preferences.
        assertTrue(app.getSharedPreferences("real_time_config", Context.MODE_PRIVATE)
                .getString("real_time_config_spkey", "").contains("\"B\""));
    }

    @Test
    public void failedRequestClearsTheFlag() throws Exception {
        // No config was PUT, so the fetch fails. The flag goes false and the map stays null.
        refresh();
        await(() -> !cache.enabled);
        assertNull(cache.configsByEventId);
    }

    @Test
    public void eventsStayStoredWhenTheCollectorIsDown() {
        // Fresh singletons make the read at the end count only the event this test adds.
        DbController.instance = null;
        DbStorageHandler.instance = null;
        // With the permission granted, DeviceUtil's network check passes, so the report attempts
        // the send and fails at the stopped collector.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        HiAnalyticsInstance instance = refresh();
        instance.onEvent(0, "e1", new LinkedHashMap<>());
        collector.stop();

        // The upload fails, so the event recorded with type 0 is still stored under tag "rt" and
        // type oper.
        instance.onReport(0);
        assertEquals(1, DbStorageHandler.getInstance(app).readEvents("rt", "oper").size());
    }
}
