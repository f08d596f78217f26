/*
 * Checks that queued analytics events are uploaded to a local collector server and then removed
 * from the local store, and that the crash service turns a saved on-create crash file into a
 * stored crash event. Before each test, setUp resets both database singletons, starts the
 * collector and grants network-state permission. It also places engine parameters carrying the app
 * id "cp-7" in the shared context cache, which the service reads later. Both tests poll with
 * await, because storing and uploading finish on other threads after the calls return.
 */
package com.huawei.game.common.ha.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.ha.model.EventReportParam;
import com.huawei.game.common.ha.model.HAOmEventType;
import com.huawei.game.common.utils.CrashFileUtils;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.hianalytics.DbController;
import com.huawei.hianalytics.DbStorageHandler;
import com.huawei.hianalytics.core.storage.Event;

import example.collector.CollectorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HiAnalyticsServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CollectorServer collector;

    /**
     * Polls every 50 ms for at most 200 tries, about ten seconds. The final assert re-checks the
     * condition, so one that never turns true fails the test instead of the loop just ending.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        // Nulling the static instances makes the next getInstance build fresh ones for this test's
        // application, so events stored by an earlier test cannot linger in the store.
        DbController.instance = null;
        DbStorageHandler.instance = null;
        collector = CollectorServer.start();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        EngineCreateParams params = new EngineCreateParams();
        params.setContext(app);
        params.setAgcAppId("cp-7");
        EngineContextCache.getInstance().engineCreateParams = params;
    }

    @After
    public void tearDown() {
        collector.stop();
        // The collect URL property is cleared after the collector stops, so a later test never
        // reads a value left from this run.
        System.clearProperty("hianalytics.collect.url");
    }

    @Test
    public void errorEventReachesTheCollectorAndLeavesTheStore() throws Exception {
        HiAnalyticsService service = HiAnalyticsService.getInstance();
        service.initHiAnalyticsInstance();
        // One event carries the inner-error code for a room join and one carries the success code
        // for leaving. The assertions below expect only the error event, room-1, in the upload,
        // and room-2 nowhere in it.
        service.onEvent(Arrays.asList(
                new EventReportParam().buildOmRtcParam(GmmeErrCode.INNER_ERR.getCode(), "join failed", "room-1",
                        HAOmEventType.JOIN_TEAM_ROOM),
                new EventReportParam().buildOmRtcParam(GmmeErrCode.SUCCESS.getCode(), "left", "room-2",
                        HAOmEventType.LEAVE_ROOM)));
        service.onReport();

        // Both conditions must hold together: an upload arrived and the store is empty. This shows
        // the report sent the stored event and then deleted it.
        await(() -> !collector.uploads().isEmpty()
                && DbStorageHandler.getInstance(app).readEventsAllSize() == 0);
        assertEquals(1, collector.uploads().size());
        String upload = collector.uploads().get(0);
        // The upload is passed as the failure message, so a failing run prints the whole body. The
        // app id checked here is the one set in setUp.
        assertTrue(upload, upload.contains("\"eventId\":\"20102001\"") && upload.contains("room-1")
                && upload.contains("cp-7") && upload.contains("\"type\":\"maint\""));
        assertFalse(upload.contains("room-2"));
    }

    @Test
    public void crashHaInitReportsAnOnCreateFileWithoutBackgroundFile() throws Exception {
        HiAnalyticsService.getInstance().initHiAnalyticsInstance();
        // The on-create file's saved "time" value is read back so it can be compared with the msg
        // field of the crash event.
        CrashFileUtils.saveJsonFile(CrashFileUtils.ON_CREATE_FILE_TYPE);
        long created = CrashFileUtils.readJsonFile(CrashFileUtils.ON_CREATE_FILE_TYPE).get("time");

        HiAnalyticsCrashService.getInstance().crashHaInit();

        await(() -> !DbStorageHandler.getInstance(app).readEvents("mmesdk", "maint").isEmpty());
        Event event = DbStorageHandler.getInstance(app).readEvents("mmesdk", "maint").get(0);
        assertEquals(String.valueOf(HAOmEventType.CRASH.getType()), event.getEvtid());
        // The content pairs code "1" with the saved time as msg; a saved time of 1234 gives
        // {"code":"1","msg":"1234"}.
        assertEquals("{\"code\":\"1\",\"msg\":\"" + created + "\"}", event.getContent());
        // Reporting leaves the on-create file in place, so clearAllCrashFile removes it before the
        // next test can see it.
        assertTrue(CrashFileUtils.isExist(CrashFileUtils.ON_CREATE_FILE_TYPE));
        HiAnalyticsCrashService.getInstance().clearAllCrashFile();
    }
}
