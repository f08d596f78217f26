/*
 * Drives the engine's create, destroy and heartbeat lifecycle against a local EdgeServer under
 * Robolectric. Each test checks both the requests the server logged and the callbacks the handler
 * received. Every test starts a fresh server with app "client-1" and "secret-1", and ends by
 * destroying the engine before that server stops, so no background work of one test reaches the
 * next server. The helpers build create parameters, poll a condition, and list the method names
 * the server saw in arrival order. create() answers the player id the engine cached after its
 * login succeeded. The engine and its caches are reached through static calls and singletons, so
 * tearDown's destroy is what resets them between tests.
 */
package com.huawei.game.gmme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.impl.GameMediaEngineImpl;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.task.LoginHeartbeat;
import com.huawei.game.gmme.task.manger.TaskExecuteManager;

import example.edge.EdgeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GameMediaEngineTest {
    private EdgeServer server;
    /**
     * Filled by handler calls that may come from other threads while the test thread polls it,
     * hence a copy-on-write list.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Records each callback as its name and first argument, e.g. "onCreate 0" for a successful
     * create; the ternary only turns the add into an expression, so every callback returns null.
     */
    private final IGameMMEEventHandler handler = (IGameMMEEventHandler) Proxy.newProxyInstance(
            IGameMMEEventHandler.class.getClassLoader(), new Class<?>[] {IGameMMEEventHandler.class},
            (proxy, method, args) -> heard.add(method.getName() + " " + args[0]) ? null : null);

    @Before
    public void setUp() throws Exception {
        server = EdgeServer.start();
        server.addApp("client-1", "secret-1");
    }

    @After
    public void tearDown() throws Exception {
        GameMediaEngine.destroy();
        server.stop();
    }

    private static EngineCreateParams params(String openId, String secret) {
        EngineCreateParams params = new EngineCreateParams();
        params.setContext(RuntimeEnvironment.getApplication());
        params.setOpenId(openId);
        params.setAgcAppId("app-1");
        params.setClientId("client-1");
        params.setClientSecret(secret);
        return params;
    }

    /**
     * Polls every 10 ms for up to 1000 rounds, about 10 seconds, then asserts the condition once
     * more so a timeout fails the test.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private List<String> methods() {
        return server.seen().stream().map(EdgeServer.Seen::method).collect(Collectors.toList());
    }

    /**
     * Waits for "onCreate 0" anywhere in heard, so a caller that creates twice must clear heard
     * first or the earlier success satisfies the wait at once.
     */
    private String create() throws InterruptedException {
        GameMediaEngine.create(params("open-1", "secret-1"), handler);
        await(() -> heard.contains("onCreate 0"));
        return EngineContextCache.getInstance().getPlayerId();
    }

    @Test
    public void createAsksTokenThenLogsInAndCachesThePlayer() throws Exception {
        String playerId = create();
        // Only the first two requests are pinned; later ones, such as heartbeats, may follow them.
        assertEquals(List.of("token", "client.gmme.player.login"), methods().subList(0, 2));
        assertEquals("open-1", EngineContextCache.getInstance().getOpenId(playerId));
        // The cached player answered getOpenId, so no player list was asked for.
        assertFalse(methods().contains("client.gmme.player.list"));

        // A second create without a destroy, with a non-ASCII openId; heard is not cleared, so the
        // wait below counts two successes.
        GameMediaEngine.create(params("玩家一", "secret-1"), handler);
        await(() -> heard.stream().filter("onCreate 0"::equals).count() == 2);
        List<EdgeServer.Seen> logins = server.seen().stream()
                .filter(seen -> seen.method().equals("client.gmme.player.login")).collect(Collectors.toList());
        // The last login body carries the openId unchanged.
        assertEquals("玩家一", logins.get(logins.size() - 1).body().get("openId").getAsString());
    }

    @Test
    public void badCreateAnswersItsCode() throws Exception {
        String invalid = "onCreate " + GmmeErrCode.PARAM_INVALID.getCode();
        // An empty openId is rejected before any request is sent.
        GameMediaEngine.create(params("", "secret-1"), handler);
        await(() -> heard.contains(invalid));
        assertTrue(server.seen().isEmpty());

        heard.clear();
        GameMediaEngine.create(params("open-1", "wrong"), handler);
        await(() -> heard.contains("onCreate " + GmmeErrCode.NET_ERROR.getCode()));
        // A wrong secret fails at the token request, and nothing further is sent.
        assertEquals(List.of("token"), methods());

        heard.clear();
        EngineCreateParams unknownToken = params("open-1", "secret-1");
        unknownToken.setCpAccessToken("not-issued");
        GameMediaEngine.create(unknownToken, handler);
        await(() -> heard.contains("onCreate " + GmmeErrCode.GXE_AUTH_FAIL.getCode()));
        // seen() keeps every request, so this "token" is the previous case's: with a cpAccessToken
        // set, the create goes straight to login, which the server refuses for a token it never
        // issued.
        assertEquals(List.of("token", "client.gmme.player.login"), methods());
    }

    @Test
    public void loginHeartbeatReachesTheServerEveryPeriod() throws Exception {
        // Set before create so the login picks up a one-second period.
        server.serviceParams.addProperty("heartbeatPeriod", 1);
        String playerId = create();
        long created = System.currentTimeMillis();
        // Counts only this player's event notifies with eventType 4, the login heartbeat.
        await(() -> server.seen().stream().filter(seen -> playerId.equals(seen.playerId())
                && seen.method().equals("client.gmme.event.notify")
                && seen.body().get("eventType").getAsInt() == 4).count() >= 3);
        // Three beats at a one-second period span at least two periods, so 1500 ms leaves slack
        // for timing while still failing if the beats came back to back.
        assertTrue(System.currentTimeMillis() - created >= 1500);
    }

    @Test
    public void destroyLogsOutAndAnswersOnDestroy() throws Exception {
        String playerId = create();
        // The logout goes out in the background, so the wait covers both the callback and the
        // request.
        GameMediaEngine.destroy();
        await(() -> heard.contains("onDestroy 0") && methods().contains("client.gmme.player.logout"));
        // A second device asks the server for the destroyed player's status by id; "1" is what the
        // server reports after that logout.
        EdgeServer.Device other = server.login("client-1", "open-2");
        String status = other.call("client.gmme.player.list", "idList", List.of(playerId), "idType", 1)
                .getAsJsonArray("playerList").get(0).getAsJsonObject().get("status").getAsString();
        assertEquals("1", status);
    }

    @Test
    public void aDestroyOrACreateBeforePollingStartsLeavesNoTimerOrOne() throws Exception {
        // While the pool is held, the polling that create starts is queued, so destroy runs before
        // polling has begun.
        CountDownLatch gate = holdPollingPool();
        create();
        GameMediaEngine.destroy();
        releasePollingPool(gate);
        // The polling that ran after destroy must not leave a timer behind.
        assertNull(GameMediaEngineImpl.getInstance().heartBeatTimer);

        // Second case: two creates while polling is held, each waiting for its own onCreate
        // because heard is cleared before it.
        gate = holdPollingPool();
        heard.clear();
        create();
        heard.clear();
        create();
        releasePollingPool(gate);
        // Exactly one timer and one LoginHeartbeat task remain, so the two queued starts left a
        // single heartbeat rather than two.
        assertNotNull(GameMediaEngineImpl.getInstance().heartBeatTimer);
        assertEquals(1, TaskExecuteManager.TASK_EXECUTORS_MAP.keySet().stream()
                .filter(task -> task instanceof LoginHeartbeat).count());
    }

    /** Keeps every thread of the pool that starts polling busy until the gate opens. */
    private static CountDownLatch holdPollingPool() {
        CountDownLatch gate = new CountDownLatch(1);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) SdkThreadPool.DEFAULT_THREAD_POOL.defaultExecutor();
        // One blocking task for each thread the pool may run, so no thread is left free for the
        // engine's work.
        for (int i = 0; i < pool.getMaximumPoolSize(); i++) {
            pool.execute(() -> {
                try {
                    gate.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        return gate;
    }

    private void releasePollingPool(CountDownLatch gate) throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) SdkThreadPool.DEFAULT_THREAD_POOL.defaultExecutor();
        // Opening the gate frees every blocker; the wait then lasts until the queued engine work
        // has run too, so the assertions see its result.
        gate.countDown();
        await(() -> pool.getQueue().isEmpty() && pool.getActiveCount() == 0);
    }

    @Test
    public void getOpenIdAsksPlayerListForAnUnknownId() throws Exception {
        // create caches only the local player, so the other player's id is unknown to the cache.
        create();
        EdgeServer.Device other = server.login("client-1", "open-2");
        // For an id not in the cache, getOpenId asks the server's player list and answers the
        // openId found there.
        assertEquals("open-2", EngineContextCache.getInstance().getOpenId(other.playerId));
        assertTrue(methods().contains("client.gmme.player.list"));
    }
}
