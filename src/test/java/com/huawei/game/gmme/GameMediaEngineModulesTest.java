/*
 * Runs the media engine end to end against a local EdgeServer, covering three features. Audio
 * messages are recorded, uploaded, downloaded and played; two engines exchange messages and
 * properties on a real-time messaging channel; and spatial sound is toggled in a range room with
 * positions passed to the sound plug. Every engine callback is captured by a dynamic-proxy handler
 * as its name followed by its arguments. The await helper scans that list while running
 * main-looper tasks, because callbacks come from other threads or through the main looper. setUp
 * starts the server, registers client-1, creates the engine and waits for a successful onCreate.
 * tearDown destroys the second engine, leaves every open room, destroys the engine and stops the
 * server.
 */
package com.huawei.game.gmme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.internal.api.GameRtmEngine;
import com.huawei.game.gmme.model.Axis;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.ErrorResult;
import com.huawei.game.gmme.model.PlayerPosition;
import com.huawei.game.gmme.model.RemotePlayerPosition;
import com.huawei.game.gmme.model.SelfPosition;
import com.huawei.game.gmme.model.rtm.DeleteRtmChannelPropertiesReq;
import com.huawei.game.gmme.model.rtm.GetRtmChannelPropertiesReq;
import com.huawei.game.gmme.model.rtm.GetRtmChannelPropertiesResult;
import com.huawei.game.gmme.model.rtm.PublishRtmChannelMessageReq;
import com.huawei.game.gmme.model.rtm.PublishRtmChannelMessageResult;
import com.huawei.game.gmme.model.rtm.ReceiveRtmChannelMessageNotify;
import com.huawei.game.gmme.model.rtm.RtmChannelPropertiesNotify;
import com.huawei.game.gmme.model.rtm.SetRtmChannelPropertiesReq;
import com.huawei.game.gmme.model.rtm.SubscribeRtmChannelReq;
import com.huawei.game.gmme.rtm.GameRtmEngineImpl;
import com.huawei.game.gmme.sound.GameSoundPlugImpl;
import com.huawei.game.gmme.voice.core.cache.RoomSession;
import com.huawei.rtc.HRTCEngine;
import com.huawei.rtc.IHRTCConnectionEventHandler;
import com.huawei.rtc.models.HRTCJoinParam;

import example.edge.EdgeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class GameMediaEngineModulesTest {
    private EdgeServer server;
    private GameMediaEngine engine;
    private GameRtmEngine other;
    /**
     * Callbacks of the main engine; otherHeard holds those of the second engine made in the
     * channel test.
     */
    private final List<Object[]> heard = new CopyOnWriteArrayList<>();
    private final List<Object[]> otherHeard = new CopyOnWriteArrayList<>();

    /** A handler that keeps each callback as its name followed by its arguments. */
    private static IGameMMEEventHandler recorder(List<Object[]> calls) {
        // Element 0 of each record is the method name and elements 1 onward are the arguments, so
        // tests index arguments from 1. The handler returns null for every call.
        return (IGameMMEEventHandler) Proxy.newProxyInstance(IGameMMEEventHandler.class.getClassLoader(),
                new Class<?>[] {IGameMMEEventHandler.class}, (proxy, method, args) -> {
                    Object[] call = new Object[args.length + 1];
                    call[0] = method.getName();
                    System.arraycopy(args, 0, call, 1, args.length);
                    calls.add(call);
                    return null;
                });
    }

    private static EngineCreateParams params(String openId) {
        EngineCreateParams params = new EngineCreateParams();
        params.setContext(RuntimeEnvironment.getApplication());
        params.setOpenId(openId);
        params.setAgcAppId("app-1");
        params.setClientId("client-1");
        params.setClientSecret("secret-1");
        return params;
    }

    /** Waits for a callback of the name whose arguments pass the check, and gives its arguments. */
    private static Object[] await(List<Object[]> calls, String name, Predicate<Object[]> check) throws Exception {
        // Up to 1000 rounds of 10 ms looper time plus a 10 ms sleep. Each round rescans the whole
        // list, so a callback that arrived before the call still matches. On timeout it throws
        // AssertionError naming the callback.
        for (int i = 0; i < 1000; i++) {
            for (Object[] call : calls) {
                if (call[0].equals(name) && check.test(call)) {
                    return call;
                }
            }
            // idleFor runs tasks posted to the main looper, through which posted callbacks are
            // delivered; the sleep gives worker threads time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        throw new AssertionError("no " + name);
    }

    @Before
    public void setUp() throws Exception {
        server = EdgeServer.start();
        server.addApp("client-1", "secret-1");
        server.serviceParams.addProperty("spatialAudioUpdateInterval", 1);
        engine = GameMediaEngine.create(params("open-1"), recorder(heard));
        // Tests start only once onCreate reports code 0, meaning the engine is ready.
        await(heard, "onCreate", call -> call[1].equals(0));
    }

    @After
    public void tearDown() throws Exception {
        if (other != null) {
            other.destroy();
        }
        // The rooms are left first, as a game does, so no RTC room of this engine outlives it.
        for (String key : new ArrayList<>(RoomSession.getInstance().getRooms().keySet())) {
            String roomId = RoomSession.getInstance().getIdByKey(key);
            engine.leaveRoom(roomId, "open-1");
            await(heard, "onLeaveRoom", call -> call[1].equals(roomId) && call[2].equals(0));
        }
        GameMediaEngine.destroy();
        server.stop();
    }

    @Test
    public void recordUploadDownloadAndPlayAnAudioMessage() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String recorded = new File(dir, "message-1.amr").getPath();
        engine.startRecordAudioMsg(recorded);
        // The shadow recorder writes no sound, so the test puts the bytes a microphone would give.
        byte[] sound = "#!AMR\n sound of a message".getBytes();
        Files.write(new File(recorded).toPath(), sound);
        engine.stopRecordAudioMsg();
        // The recording callback is expected with the same path and code 0 once stopRecordAudioMsg
        // closes the file.
        await(heard, "onRecordAudioMsg", call -> call[1].equals(recorded) && call[2].equals(0));

        engine.uploadAudioMsgFile(recorded, 1);
        // The file id is the callback's second argument and is expected to be 64 lowercase hex
        // characters.
        String fileId = (String) await(heard, "onUploadAudioMsgFile", call -> call[1].equals(recorded))[2];
        assertTrue(fileId, fileId.matches("[0-9a-f]{64}"));

        String fetched = new File(dir, "message-2.amr").getPath();
        engine.downloadAudioMsgFile(fileId, fetched, 1);
        await(heard, "onDownloadAudioMsgFile", call -> call[1].equals(fetched) && call[2].equals(fileId)
                && call[3].equals(0));
        // The downloaded bytes must equal the bytes written as the recording, and
        // getAudioMsgFileInfo must report the same size.
        assertArrayEquals(sound, Files.readAllBytes(new File(fetched).toPath()));
        assertEquals(sound.length, engine.getAudioMsgFileInfo(fetched).getFileSize());

        // The shadow media player plays only sources given media info beforehand; MediaInfo(300,
        // 0) gives a 300 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(fetched), new ShadowMediaPlayer.MediaInfo(300, 0));
        engine.playAudioMsg(fetched);
        await(heard, "onPlayAudioMsg", call -> call[1].equals(fetched) && call[2].equals(0));
    }

    @Test
    public void aFileTheStoreDoesNotHoldFailsItsDownloadAndWritesNothing() throws Exception {
        String fetched = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.amr").getPath();
        String unknown = "0".repeat(64);
        engine.downloadAudioMsgFile(unknown, fetched, 1);
        // The download callback carries the requested id and APPLY_FILE_DOWNLOAD_FAILED.
        await(heard, "onDownloadAudioMsgFile", call -> call[2].equals(unknown)
                && call[3].equals(GmmeErrCode.APPLY_FILE_DOWNLOAD_FAILED.getCode()));
        assertFalse(new File(fetched).exists());
        // A failed download leaves no file, and file info for that path is null.
        assertNull(engine.getAudioMsgFileInfo(fetched));
    }

    /**
     * The first argument of these callbacks is an ErrorResult, and a code of 0 counts as success.
     */
    private static boolean ok(Object[] call) {
        return ((ErrorResult) call[1]).getCode() == 0;
    }

    @Test
    public void aChannelMessageReachesTheOtherSubscriberAndPropertiesAreSetGotAndDeleted() throws Exception {
        // A second engine with its own open id and recorder acts as the other subscriber on the
        // same channel.
        other = new GameRtmEngineImpl();
        other.init(params("open-2"), recorder(otherHeard));
        SubscribeRtmChannelReq subscribe = new SubscribeRtmChannelReq();
        subscribe.setChannelId("guild-1");
        engine.subscribeRtmChannel(subscribe);
        other.subscribeRtmChannel(subscribe);
        await(heard, "onSubscribeRtmChannel", GameMediaEngineModulesTest::ok);
        assertEquals(List.of("guild-1"), engine.getRtmSubscribedChannelInfo().getChannelIds());

        PublishRtmChannelMessageReq message = new PublishRtmChannelMessageReq();
        message.setChannelId("guild-1");
        message.setMessageString("gather at the gate");
        // The id returned here is expected back as the client message id, both in the publish
        // result and in the other engine's received message.
        String requestId = engine.publishRtmChannelMessage(message);
        PublishRtmChannelMessageResult published = (PublishRtmChannelMessageResult) await(heard,
                "onPublishRtmChannelMessage", GameMediaEngineModulesTest::ok)[1];
        assertEquals(requestId, published.getClientMsgId());
        ReceiveRtmChannelMessageNotify received = (ReceiveRtmChannelMessageNotify) await(otherHeard,
                "onReceiveRtmChannelMessage", call -> true)[1];
        assertEquals("gather at the gate", received.getMessageString());
        assertEquals("open-1", received.getSenderId());
        assertEquals(requestId, received.getClientMsgId());
        // The sender is not expected to get its own message back.
        assertTrue(heard.stream().noneMatch(call -> call[0].equals("onReceiveRtmChannelMessage")));

        SetRtmChannelPropertiesReq set = new SetRtmChannelPropertiesReq();
        set.setChannelId("guild-1");
        set.setChannelProperties(Map.of("mode", "raid", "map", "north"));
        engine.setRtmChannelProperties(set);
        await(heard, "onSetRtmChannelProperties", GameMediaEngineModulesTest::ok);
        RtmChannelPropertiesNotify changed = (RtmChannelPropertiesNotify) await(otherHeard,
                "onRtmChannelPropertiesChanged", call -> true)[1];
        // The other subscriber is notified with the full property map that was set.
        assertEquals(Map.of("mode", "raid", "map", "north"), changed.getChannelProperties());

        DeleteRtmChannelPropertiesReq delete = new DeleteRtmChannelPropertiesReq();
        delete.setChannelId("guild-1");
        delete.setKeys(List.of("map"));
        engine.deleteRtmChannelProperties(delete);
        await(heard, "onDeleteRtmChannelProperties", GameMediaEngineModulesTest::ok);
        GetRtmChannelPropertiesReq get = new GetRtmChannelPropertiesReq();
        get.setChannelId("guild-1");
        engine.getRtmChannelProperties(get);
        GetRtmChannelPropertiesResult got = (GetRtmChannelPropertiesResult) await(heard,
                "onGetRtmChannelProperties", GameMediaEngineModulesTest::ok)[1];
        // After "map" is deleted, only "mode" is left on the channel.
        assertEquals(Map.of("mode", "raid"), got.getChannelProperties());
    }

    @Test
    public void spatialSoundFollowsItsSwitchInARangeRoomAndPositionsReachThePlug() throws Exception {
        engine.joinRangeRoom("range-1");
        await(heard, "onJoinRangeRoom", call -> call[1].equals("range-1") && call[2].equals(0));
        // Spatial sound is expected to start off for the room and to follow each
        // enableSpatialSound switch.
        assertEquals(0, engine.initSpatialSound());
        assertFalse(engine.isEnableSpatialSound("range-1"));
        assertEquals(0, engine.enableSpatialSound("range-1", true));
        assertTrue(engine.isEnableSpatialSound("range-1"));
        assertEquals(0, engine.enableSpatialSound("range-1", false));
        assertFalse(engine.isEnableSpatialSound("range-1"));

        // Another player joins the room on its own device: the server's room, then the RTC room.
        EdgeServer.Device device = server.login("client-1", "open-2");
        // The server's answer gives the room id under roomInfo, and the RTC room below is joined
        // under that id.
        String roomKey = device.call("client.gmme.room.join", "roomId", "range-1", "roomType", 3, "playerRole", 1)
                .getAsJsonObject("roomInfo").get("roomId").getAsString();
        HRTCJoinParam join = new HRTCJoinParam();
        join.setUserId(device.playerId);
        join.setUserName("open-2");
        join.setRole(HRTCJoinParam.HRTCRoleType.HRTC_ROLE_TYPE_PLAYER);
        // Joining under the device's player id puts in the RTC room the remote user whose position
        // the plug is expected to track.
        HRTCEngine.create(null, null).createConnection(roomKey, new IHRTCConnectionEventHandler()).joinRoom(join);

        SelfPosition self = new SelfPosition();
        self.setPosition(new PlayerPosition(3, 0, 4));
        self.setAxis(new Axis(new float[] {0, 0, 1}, new float[] {1, 0, 0}, new float[] {0, 1, 0}));
        assertEquals(0, engine.updateSelfPosition(self));
        RemotePlayerPosition remote = new RemotePlayerPosition();
        remote.setOpenId("open-2");
        remote.setPosition(new PlayerPosition(5, 0, 6));
        assertEquals(0, engine.updateRemotePosition(List.of(remote)));
        // The plug is read through GameSoundPlugImpl, which exposes the last positions it
        // received.
        GameSoundPlugImpl plug = (GameSoundPlugImpl) GameMediaEngine.gameSoundPlug;
        long other = Long.parseLong(device.playerId);
        // Positions reach the plug asynchronously, so this polls up to 1000 times at 10 ms until
        // both are present.
        for (int i = 0; i < 1000 && (plug.self() == null || plug.userPosition(other) == null); i++) {
            Thread.sleep(10);
        }
        // The self entry is expected as the own player id, '@', then x,y,z. The remote entry is
        // looked up by the numeric player id and gives "5,0,6".
        assertEquals(EngineContextCache.getInstance().getPlayerId() + "@3,0,4", plug.self());
        assertEquals("5,0,6", plug.userPosition(other));
    }
}
