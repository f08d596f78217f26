package com.huawei.game.gmme.voice;

import static org.junit.Assert.assertTrue;

import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.model.EngineCreateParams;

import example.edge.EdgeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GameVoiceEngineImplTest {
    private EdgeServer server;
    private GameMediaEngine engine;
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final IGameMMEEventHandler handler = (IGameMMEEventHandler) Proxy.newProxyInstance(
            IGameMMEEventHandler.class.getClassLoader(), new Class<?>[] {IGameMMEEventHandler.class},
            (proxy, method, args) -> heard.add(method.getName() + " " + Arrays.toString(args)) ? null : null);

    @Before
    public void setUp() throws Exception {
        server = EdgeServer.start();
        server.addApp("client-1", "secret-1");
        EngineCreateParams params = new EngineCreateParams();
        params.setContext(RuntimeEnvironment.getApplication());
        params.setOpenId("open-1");
        params.setAgcAppId("app-1");
        params.setClientId("client-1");
        params.setClientSecret("secret-1");
        engine = GameMediaEngine.create(params, handler);
        await(() -> heard("onCreate [0,"));
    }

    @After
    public void tearDown() throws Exception {
        GameMediaEngine.destroy();
        // The logout is sent in the background; the server answers it before it stops.
        await(() -> serverSaw("client.gmme.player.logout"));
        server.stop();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(heard.toString(), done.getAsBoolean());
    }

    /** Whether the handler heard a call starting so, e.g. "onCreate [0,". */
    private boolean heard(String start) {
        return heard.stream().anyMatch(h -> h.startsWith(start));
    }

    private boolean serverSaw(String method) {
        return server.seen().stream().anyMatch(seen -> seen.method().equals(method));
    }

    @Test
    public void joinTeamRoomThenLeaveAnswersThroughServerAndRtc() throws Exception {
        engine.joinTeamRoom("team-1");
        await(() -> heard("onJoinTeamRoom [team-1, 0,"));
        assertTrue(serverSaw("client.gmme.room.join"));

        engine.leaveRoom("team-1", "open-1");
        await(() -> heard("onLeaveRoom [team-1, 0,"));
        assertTrue(serverSaw("client.gmme.room.leave"));
        // The released room is also reported as a leave event (type 2).
        await(() -> server.seen().stream().anyMatch(seen -> seen.method().equals("client.gmme.event.notify")
                && seen.body().get("eventType").getAsInt() == 2));
    }

    @Test
    public void refusedJoinAndUnknownLeaveAnswerTheirCodes() throws Exception {
        // Another player made "team-2" a national room, so joining it as a team room is refused.
        server.login("client-1", "open-2").call("client.gmme.room.join", "roomId", "team-2", "roomType", 2,
                "playerRole", 1);
        engine.joinTeamRoom("team-2");
        await(() -> heard("onJoinTeamRoom [team-2, " + GmmeErrCode.ROOM_TYPE_NOT_MATCH.getCode() + ","));

        engine.leaveRoom("team-2", "open-1");
        await(() -> heard("onLeaveRoom [team-2, " + GmmeErrCode.ROOM_NOT_EXIST.getCode() + ","));
    }
}
