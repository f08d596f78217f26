/*
 * Base for the voice tests: before each test it starts an EdgeServer, registers app "client-1"
 * with "secret-1", lets a subclass adjust the server through configure, then creates the engine
 * and waits for its successful onCreate. Callbacks are recorded as the method name plus
 * describe(args), and tests poll them with heard and await. tearDown undoes a test in a fixed
 * order: it leaves every room still in RoomSession, destroys the engine, waits for the logout
 * request and only then stops the server.
 */
package com.huawei.game.gmme.voice;

import static org.junit.Assert.assertTrue;

import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.voice.core.cache.RoomSession;

import example.edge.EdgeServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The voice tests' engine "open-1" on the EdgeServer stand-in, with a handler that records each callback. */
public abstract class EngineTestBase {
    protected EdgeServer server;
    protected GameMediaEngine engine;
    protected final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * The ternary only turns the add into an expression; every callback returns null.
     */
    private final IGameMMEEventHandler handler = (IGameMMEEventHandler) Proxy.newProxyInstance(
            IGameMMEEventHandler.class.getClassLoader(), new Class<?>[] {IGameMMEEventHandler.class},
            (proxy, method, args) -> heard.add(method.getName() + " " + describe(args)) ? null : null);

    /** How a callback's arguments are recorded after its name. */
    protected String describe(Object[] args) {
        return Arrays.toString(args);
    }

    /** Sets the server up before the engine logs in; by default nothing more. */
    protected void configure(EdgeServer server) {
    }

    @Before
    public void setUp() throws Exception {
        server = EdgeServer.start();
        server.addApp("client-1", "secret-1");
        // configure runs after the app exists and before create, so its server settings are in
        // place when the engine logs in.
        configure(server);
        create();
    }

    /** Creates the engine "open-1" and waits for its onCreate. */
    protected void create() throws InterruptedException {
        EngineCreateParams params = new EngineCreateParams();
        params.setContext(RuntimeEnvironment.getApplication());
        params.setOpenId("open-1");
        params.setAgcAppId("app-1");
        params.setClientId("client-1");
        params.setClientSecret("secret-1");
        engine = GameMediaEngine.create(params, handler);
        // Arrays.toString gives "[0, ...]", so the comma pins the code to exactly 0.
        await(() -> heard("onCreate [0,"));
    }

    @After
    public void tearDown() throws Exception {
        // The rooms are left first, as a game does, so no RTC room of this engine outlives it
        // and the next engine's heartbeat starts from login.
        for (String key : new ArrayList<>(RoomSession.getInstance().getRooms().keySet())) {
            // RoomSession is keyed by the server's room key, while leaveRoom takes the game's room
            // id.
            String roomId = RoomSession.getInstance().getIdByKey(key);
            engine.leaveRoom(roomId, "open-1");
            await(() -> heard("onLeaveRoom [" + roomId + ", 0,"));
        }
        GameMediaEngine.destroy();
        // The logout is sent in the background; the server answers it before it stops.
        await(() -> serverSaw("client.gmme.player.logout"));
        server.stop();
    }

    protected void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1500 rounds of 10 ms, about 15 seconds; on failure the final assertion prints
        // every recorded callback.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(heard.toString(), done.getAsBoolean());
    }

    /** Whether the handler heard a call starting so, e.g. "onCreate [0,". */
    protected boolean heard(String start) {
        return heard.stream().anyMatch(h -> h.startsWith(start));
    }

    protected boolean serverSaw(String method) {
        return server.seen().stream().anyMatch(seen -> seen.method().equals(method));
    }
}
