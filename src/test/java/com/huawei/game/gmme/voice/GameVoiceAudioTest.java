/*
 * Exercises the voice engine's audio features in team and range rooms while other players join
 * from their own logged-in devices and RTC engines. otherPlayerJoins puts a second player in the
 * same room both on the server and in the RTC channel named by the server's room key, and its
 * listener records what that player hears. enginesConnection finds the engine's own RTC connection
 * for a room, so the range test can check which remote streams it has muted. Clip state callbacks
 * are recorded in a short form by describe, and the clip test compares them in order.
 */
package com.huawei.game.gmme.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.model.Axis;
import com.huawei.game.gmme.model.LocalAudioClipStateInfo;
import com.huawei.game.gmme.model.LocalAudioInfo;
import com.huawei.game.gmme.model.PlayerPosition;
import com.huawei.game.gmme.model.RemotePlayerPosition;
import com.huawei.game.gmme.model.SelfPosition;
import com.huawei.game.gmme.voice.core.cache.PositionGrid;
import com.huawei.game.gmme.voice.core.cache.RoomSession;
import com.huawei.game.gmme.voice.engine.rtc.RtcRoom;
import com.huawei.game.gmme.voice.engine.rtc.RtcRoomImpl;
import com.huawei.rtc.HRTCConnection;
import com.huawei.rtc.HRTCEngine;
import com.huawei.rtc.IHRTCConnectionEventHandler;
import com.huawei.rtc.IHRTCEngineEventHandler;
import com.huawei.rtc.models.HRTCEngineConfig;
import com.huawei.rtc.models.HRTCJoinParam;
import com.huawei.rtc.utils.HRTCEnums;

import example.edge.EdgeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/** Mic, speakers, range voice and local clips, with other players acting through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GameVoiceAudioTest extends EngineTestBase {
    @Override
    protected String describe(Object[] args) {
        // Proxy passes null args for callbacks without parameters, hence the null check; a clip
        // state becomes "7 HW_AUDIO_CLIP_PLAYING" for sound 7, and other callbacks keep the array
        // form.
        return args != null && args[0] instanceof LocalAudioClipStateInfo clip
                ? clip.getSoundId() + " " + clip.getState() : Arrays.toString(args);
    }

    private record Other(String playerId, HRTCEngine rtc) {
    }

    /** Another player's device: logs in, joins the room on the server and in RTC, mic on. */
    private Other otherPlayerJoins(String openId, String roomId, int roomType, List<String> events) {
        EdgeServer.Device device = server.login("client-1", openId);
        // The server answers its room key, not the game's room id, and the RTC channel is named by
        // that key.
        String key = device.call("client.gmme.room.join", "roomId", roomId, "roomType", roomType, "playerRole", 1)
                .getAsJsonObject("roomInfo").get("roomId").getAsString();
        HRTCEngine rtc = HRTCEngine.create(new HRTCEngineConfig(), new IHRTCEngineEventHandler());
        HRTCJoinParam join = new HRTCJoinParam();
        // The RTC user id is the player id, so the engine must map it back to "open-2" in its
        // callbacks.
        join.setUserId(device.playerId);
        join.setUserName(openId);
        join.setRoomId(key);
        join.setRole(HRTCJoinParam.HRTCRoleType.HRTC_ROLE_TYPE_JOINER);
        // Records each remote stream change as "userId STATE", so a test can watch what this
        // player hears.
        rtc.createConnection(key, new IHRTCConnectionEventHandler() {
            @Override
            public void onRemoteAudioStateChangedNotify(HRTCConnection connection, String userId,
                    HRTCEnums.HRTCRemoteAudioStreamState state, HRTCEnums.HRTCRemoteAudioStreamStateReason reason) {
                events.add(userId + " " + state);
            }
        }).joinRoom(join);
        // Mic on, so the engine sees this player's microphone open right after the join.
        rtc.enableLocalAudioStream(true);
        return new Other(device.playerId, rtc);
    }

    /** The engine's own RTC connection to the room the game knows as roomId (not a destroyed engine's). */
    private HRTCConnection enginesConnection(String roomId) {
        RtcRoom room = RoomSession.getInstance().getRooms().get(RoomSession.getInstance().getKeyById(roomId));
        // Matches by identity: only the entry whose room is this engine's RtcRoom instance counts,
        // and get() fails the test if none is found.
        return RtcRoomImpl.getRoomsByConnection().entrySet().stream()
                .filter(entry -> entry.getValue() == room).findFirst().get().getKey();
    }

    @Test
    public void micChangesReachTheOtherPlayerBothWays() throws Exception {
        engine.joinTeamRoom("team-1");
        await(() -> heard("onJoinTeamRoom [team-1, 0,"));
        List<String> otherHeard = new CopyOnWriteArrayList<>();
        HRTCEngine other = otherPlayerJoins("open-2", "team-1", 1, otherHeard).rtc();
        // The join with the mic on is reported as true and a local mute as false, both under the
        // other player's openId.
        await(() -> heard("onRemoteMicroStateChanged [team-1, open-2, true]"));
        other.muteLocalAudio(true);
        await(() -> heard("onRemoteMicroStateChanged [team-1, open-2, false]"));

        // Muting the engine's own mic reaches the other player as the engine's stream stopping,
        // named by the engine's player id.
        assertEquals(0, engine.enableMic(false));
        String enginePlayer = EngineContextCache.getInstance().getPlayerId();
        await(() -> otherHeard.contains(enginePlayer + " HRTC_REMOTE_AUDIO_STATE_STOPPED"));
    }

    @Test
    public void speakersDetectionNamesThePlayersHeardSpeaking() throws Exception {
        engine.joinTeamRoom("team-1");
        await(() -> heard("onJoinTeamRoom [team-1, 0,"));
        otherPlayerJoins("open-2", "team-1", 1, new ArrayList<>());
        // Only open-2 is in the room besides the engine, so the detection names it alone.
        engine.enableSpeakersDetection("team-1", 200);
        await(() -> heard("onSpeakersDetection [[open-2]]"));
    }

    /**
     * Sets only the first of the three position values, so the players below differ by that value
     * alone: open-2 at 60, open-3 at 500.
     */
    private static RemotePlayerPosition at(String openId, float right) {
        RemotePlayerPosition remote = new RemotePlayerPosition();
        remote.setOpenId(openId);
        remote.setPosition(new PlayerPosition(right, 0, 0));
        return remote;
    }

    @Test
    public void rangeVoiceSubscribesOnlyThePlayersInRange() throws Exception {
        // The receive range of 100 decides below which remote players are subscribed.
        assertEquals(0, engine.setAudioRecvRange(100));
        engine.joinRangeRoom("range-1");
        await(() -> heard("onJoinRangeRoom [range-1, 0,"));
        HRTCConnection own = enginesConnection("range-1");
        String near = otherPlayerJoins("open-2", "range-1", 3, new ArrayList<>()).playerId();
        String far = otherPlayerJoins("open-3", "range-1", 3, new ArrayList<>()).playerId();
        SelfPosition self = new SelfPosition();
        self.setPosition(new PlayerPosition(0, 0, 0));
        // The local player sits at the origin, so the remote values below are measured from zero.
        self.setAxis(new Axis(new float[] {0, 0, 1}, new float[] {1, 0, 0}, new float[] {0, 1, 0}));
        assertEquals(0, engine.updateSelfPosition(self));
        assertEquals(0, engine.updateRemotePosition(Arrays.asList(at("open-2", 60), at("open-3", 500))));

        // The engine records a subscription right after the RTC call; clearing waits for that.
        await(() -> PositionGrid.getInstance().getSubscribedIds().contains(near));
        // With a range of 100, open-2 at 60 is heard and open-3 at 500 stays muted.
        assertFalse(own.isRemoteAudioMuted(near));
        assertTrue(own.isRemoteAudioMuted(far));
        // Clearing a position drops that player from the range check, so its stream is muted
        // again.
        assertEquals(0, engine.clearRemotePlayerPosition("open-2"));
        await(() -> own.isRemoteAudioMuted(near));

        // Moving open-3 to 30 brings it inside the range.
        engine.updateRemotePosition(Collections.singletonList(at("open-3", 30)));
        await(() -> PositionGrid.getInstance().getSubscribedIds().contains(far));
        assertFalse(own.isRemoteAudioMuted(far));
        assertEquals(0, engine.clearAllRemotePositions());
        await(() -> own.isRemoteAudioMuted(far));
    }

    @Test
    public void badPositionsRangesAndClipsAnswerParamInvalid() {
        int invalid = GmmeErrCode.PARAM_INVALID.getCode();
        // Each call is rejected up front: a range of 0, a self position with nothing set, an empty
        // remote list, an empty openId, a clip without a file path, a clip volume of 101 and a
        // sound id of -1.
        assertEquals(invalid, engine.setAudioRecvRange(0));
        assertEquals(invalid, engine.updateSelfPosition(new SelfPosition()));
        assertEquals(invalid, engine.updateRemotePosition(new ArrayList<>()));
        assertEquals(invalid, engine.clearRemotePlayerPosition(""));
        LocalAudioInfo noFile = new LocalAudioInfo();
        assertEquals(invalid, engine.playLocalAudioClip(noFile));
        assertEquals(invalid, engine.setVolumeOfLocalAudioClip(7, 101));
        assertEquals(invalid, engine.pauseLocalAudioClip(-1));
    }

    @Test
    public void localClipPlaysPausesResumesAndStops() throws Exception {
        // An empty temp file is enough for the clip calls here; it is removed when the JVM exits.
        File clip = File.createTempFile("clip", ".wav");
        clip.deleteOnExit();
        LocalAudioInfo info = new LocalAudioInfo();
        info.setSoundId(7);
        info.setFilePath(clip.getPath());
        info.setVolume(40);
        assertEquals(0, engine.playLocalAudioClip(info));
        // A clip's volume starts at the value in LocalAudioInfo, and setVolumeOfLocalAudioClip
        // changes only that clip; setLocalAudioClipsVolume sets the overall value on its own.
        assertEquals(40, engine.getVolumeOfLocalAudioClip(7));
        assertEquals(0, engine.setVolumeOfLocalAudioClip(7, 70));
        assertEquals(70, engine.getVolumeOfLocalAudioClip(7));
        assertEquals(0, engine.setLocalAudioClipsVolume(30));
        assertEquals(30, engine.getLocalAudioClipsVolume());
        assertEquals(0, engine.pauseLocalAudioClip(7));
        assertEquals(0, engine.resumeLocalAudioClip(7));
        assertEquals(0, engine.stopLocalAudioClip(7));
        List<String> expected = Arrays.asList("onAudioClipStateChangedNotify 7 HW_AUDIO_CLIP_PLAYING",
                "onAudioClipStateChangedNotify 7 HW_AUDIO_CLIP_PLAY_PAUSED",
                "onAudioClipStateChangedNotify 7 HW_AUDIO_CLIP_PLAYING",
                "onAudioClipStateChangedNotify 7 HW_AUDIO_CLIP_PLAY_STOPPED");
        // The callbacks may come after the calls return, so the test waits for four before
        // checking their exact order and that no others came.
        await(() -> clipStates().size() >= 4);
        assertEquals(expected, clipStates());
    }

    private List<String> clipStates() {
        return heard.stream().filter(h -> h.startsWith("onAudioClipStateChangedNotify")).collect(Collectors.toList());
    }
}
