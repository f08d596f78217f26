/*
 * Tests the event store from DbStorageHandler.getInstance through its public interface. setUp
 * clears both singletons and sets the app context, so each test gets a handler built for this
 * test's application. It also records this process's name, which every query filters on. Each test
 * inserts rows through insert and then checks the reads, the summed counts, the deletes and the
 * old-event cutoff against the rows it put in.
 */
package com.huawei.hianalytics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.huawei.hianalytics.core.common.EnvUtils;
import com.huawei.hianalytics.core.storage.Event;
import com.huawei.hianalytics.core.storage.IStorageHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbStorageHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private IStorageHandler store;
    private String process;

    @Before
    public void setUp() {
        // Without these resets, getInstance would hand back the handler and controller made in an
        // earlier test, bound to that test's application.
        DbController.instance = null;
        DbStorageHandler.instance = null;
        EnvUtils.setAppContext(app);
        store = DbStorageHandler.getInstance(app);
        // Rows whose process name is this value, or empty as the first test shows, are the only
        // ones the per-tag reads see.
        process = ProcessNameProvider.getProcessName(app);
    }

    @After
    public void tearDown() {
        // ConfigManager is a shared singleton, so the cutoff set in
        // oldEventsAreThoseBeforeTheCutoff would otherwise carry into later tests.
        ConfigManager.getInstance().getConfigInfo().oldEventCutoffTime = 0L;
    }

    /**
     * Every event gets the same event id "e" and body "{}". subCount is what readEventSize adds
     * up, not a row count.
     */
    private long insert(String tag, String type, long time, String processName, int subCount) {
        return store.insert(new Event(null, tag, type, "e", time, "{}", processName, subCount, null));
    }

    @Test
    public void readsAndCountsOnlyThisTagTypeAndProcess() {
        insert("t", "oper", 3L, "other-process", 5);
        insert("t", "oper", 1L, process, 2);
        insert("t", "oper", 2L, "", 3);
        insert("t", "maint", 4L, process, 7);
        insert("u", "oper", 5L, process, 11);

        // Only the rows at 1L (this process) and 2L (empty process) match t/oper, so there are 2
        // events and their counts sum to 2+3=5. Per tag, the maint row adds 7, giving 12.
        // readEventsAllSize counts all 5 rows, whatever their tag or process.
        assertEquals(2, store.readEvents("t", "oper").size());
        assertEquals(5L, store.readEventSize("t", "oper"));
        assertEquals(12L, store.readEventSize("t"));
        assertEquals(5L, store.readEventsAllSize());
    }

    @Test
    public void countCacheFollowsInsertsAndDeletes() {
        insert("t", "oper", 1L, process, 2);
        assertEquals(2L, store.readEventSize("t", "oper"));
        insert("t", "oper", 2L, process, 3);
        assertEquals(5L, store.readEventSize("t", "oper"));

        List<Event> events = store.readEvents("t", "oper");
        // The first event read is the one with subCount 2, so the cached count falls from 5 to 3.
        store.deleteEvents(events.subList(0, 1));
        assertEquals(3L, store.readEventSize("t", "oper"));

        insert("t", "maint", 3L, process, 4);
        // Only the oper rows go. The maint row with count 4 survives until deleteByTag clears the
        // whole tag.
        store.deleteByTagType("t", "oper");
        assertEquals(0L, store.readEventSize("t", "oper"));
        assertEquals(4L, store.readEventSize("t", "maint"));
        store.deleteByTag("t");
        assertEquals(0L, store.readEventsAllSize());
    }

    @Test
    public void oldEventsAreThoseBeforeTheCutoff() {
        long now = System.currentTimeMillis();
        insert("t", "oper", now - 10_000L, process, 1);
        insert("t", "oper", now - 1_000L, process, 1);
        insert("t", "oper", now + 60_000L, process, 1);

        // With the cutoff reset to 0, the two past events count as old and the future one does
        // not. With the cutoff at 5 seconds ago, only the event from 10 seconds ago lies before
        // it.
        assertEquals(2, store.readOldEvents("t", "oper").size());
        ConfigManager.getInstance().getConfigInfo().oldEventCutoffTime = now - 5_000L;
        assertEquals(1, store.readOldEvents("t", "oper").size());
    }
}
