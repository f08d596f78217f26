/*
 * Exercises DynamicLockProxy, whose proxies make a method marked @Sync wait after its body returns
 * until a @SyncCallback method on a proxied listener runs, or until its timeout ends. The Room
 * body's join schedules the listener callback 200 ms later on a single-thread executor. The events
 * list records the order of join, callback and the caller's return. A timeout or a thrown body
 * surfaces as UndeclaredThrowableException wrapping TimeoutException, since the interface methods
 * declare no checked exceptions.
 */
package com.huawei.game.common.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.game.common.lock.annotation.Sync;
import com.huawei.game.common.lock.annotation.SyncCallback;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DynamicLockProxyTest {
    public interface Room {
        @Sync
        int join();

        @Sync(timeout = 300, timeUnit = TimeUnit.MILLISECONDS)
        int joinUnanswered();

        @Sync(timeout = 300, timeUnit = TimeUnit.MILLISECONDS)
        int fail();

        @Sync(timeout = 300, timeUnit = TimeUnit.MILLISECONDS)
        int joinAnsweredAtOnce();
    }

    public interface RoomListener {
        @SyncCallback
        void onJoined();
    }

    /**
     * A copy-on-write list, because the executor thread and the test thread both append to it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final ScheduledExecutorService rtcThread = Executors.newSingleThreadScheduledExecutor();

    private final RoomListener rawListener = new RoomListener() {
        @Override
        public void onJoined() {
            events.add("callback");
        }
    };

    private final RoomListener listener = DynamicLockProxy.getLockProxy(rawListener);

    private final Room room = DynamicLockProxy.getLockProxy(new Room() {
        @Override
        public int join() {
            events.add("join");
            // The callback arrives 200 ms after the body returns, on another thread; the caller is
            // expected to stay blocked until then.
            rtcThread.schedule(listener::onJoined, 200, TimeUnit.MILLISECONDS);
            return 7;
        }

        @Override
        public int joinUnanswered() {
            return 7;
        }

        @Override
        public int fail() {
            throw new IllegalStateException("engine gone");
        }

        @Override
        public int joinAnsweredAtOnce() {
            listener.onJoined();
            return 7;
        }
    });

    @After
    public void stopRtcThread() {
        rtcThread.shutdownNow();
    }

    @Test
    public void syncCallReturnsOnceItsCallbackRuns() {
        assertEquals(7, room.join());
        events.add("returned");
        // "callback" coming before "returned" proves that join's return to the caller waited for
        // the callback.
        assertEquals(List.of("join", "callback", "returned"), events);
    }

    @Test
    public void syncCallFailsAfterTheTimeoutWithoutCallback() {
        long start = System.nanoTime();
        assertTimesOut(room::joinUnanswered);
        // At least 300 ms passing shows the call waited out its full timeout before failing.
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(300));
        // The lock is free again for the next call.
        assertEquals(7, room.join());
    }

    @Test
    public void aFailingSyncCallCountsAsTimeout() {
        // The body throws IllegalStateException, yet the caller is expected to see a timeout
        // instead.
        assertTimesOut(room::fail);
    }

    @Test
    public void aCallbackBeforeTheCallReturnsOrWithNoCallWaitingDoesNotFail() throws Throwable {
        // Here the callback runs inside the body, before it returns; the call must still return 7
        // at once rather than wait for a second callback.
        assertEquals(7, room.joinAnsweredAtOnce());

        // Runs the sync step for onJoined directly, with no @Sync call waiting. It is expected
        // just to invoke rawListener, which adds the second "callback".
        new SimpleSync().sync(new DynamicProxyContext(RoomListener.class.getMethod("onJoined"), null, rawListener));
        assertEquals(List.of("callback", "callback"), events);
    }

    /**
     * A normal return reaches fail; only an UndeclaredThrowableException whose cause is a
     * TimeoutException passes.
     */
    private static void assertTimesOut(Runnable call) {
        try {
            call.run();
            fail("expected a timeout");
        } catch (UndeclaredThrowableException e) {
            assertTrue(e.getCause() instanceof TimeoutException);
        }
    }
}
