/*
 * Tests the room rules and moderation of the voice module: room limits, national room data read
 * from the server, switching, forbidding, muting, ownership transfer, and the player events that
 * arrive through the room heartbeat or RTC. The engine "open-1" acts through its API, while other
 * players act through their own logged-in devices calling the server directly and, where RTC
 * presence matters, through their own RTC connections. join answers the server's room key, which
 * RTC channels, role requests and heartbeats use, while the engine's API takes the game's room id.
 * awaitHeartbeat counts only requests made after it is called, so it proves a heartbeat is still
 * being sent.
 */
package com.huawei.game.gmme.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.model.Room;
import com.huawei.game.gmme.voice.core.cache.RoomSession;
import com.huawei.rtc.HRTCConnection;
import com.huawei.rtc.HRTCEngine;
import com.huawei.rtc.IHRTCConnectionEventHandler;
import com.huawei.rtc.IHRTCEngineEventHandler;
import com.huawei.rtc.models.HRTCEngineConfig;
import com.huawei.rtc.models.HRTCJoinParam;

import example.edge.EdgeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Rooms, moderation and room events of the voice module, with other players as second devices. */
@RunWith(RobolectricTestRunner.class)
public class GameVoiceRoomTest extends EngineTestBase {
    @Override
    protected void configure(EdgeServer server) {
        // A room heartbeat every second, so server events arrive quickly.
        server.serviceParams.addProperty("heartbeatPeriod", 1);
    }

    /**
     * Waits for a success code of exactly 0 for this room.
     */
    private void joinTeam(String roomId) throws InterruptedException {
        engine.joinTeamRoom(roomId);
        await(() -> heard("onJoinTeamRoom [" + roomId + ", 0,"));
    }

    private void joinRange(String roomId) throws InterruptedException {
        engine.joinRangeRoom(roomId);
        await(() -> heard("onJoinRangeRoom [" + roomId + ", 0,"));
        // Joined as a player, the range room makes the local player a joiner; getRoom tells its role.
        await(() -> engine.getRoom(roomId).getPlayers().get(0).getRoleType() == 1);
    }

    /** Another player's device joins a room on the server and answers the room key. */
    private String join(EdgeServer.Device device, String roomId, int roomType) {
        // The device joins with playerRole 1, the same role value that switchRoom is checked to
        // request below.
        JsonObject answer = device.call("client.gmme.room.join", "roomId", roomId, "roomType", roomType,
                "playerRole", 1);
        return answer.getAsJsonObject("roomInfo").get("roomId").getAsString();
    }

    /** Another player's device joins a room's RTC channel with its own RTC engine. */
    private static HRTCConnection rtcJoin(EdgeServer.Device device, String openId, String roomKey) {
        HRTCJoinParam param = new HRTCJoinParam();
        param.setUserId(device.playerId);
        param.setUserName(openId);
        param.setRole(HRTCJoinParam.HRTCRoleType.HRTC_ROLE_TYPE_JOINER);
        // A separate RTC engine per device, so its presence in the channel is its own, under its
        // player id.
        HRTCConnection connection = HRTCEngine.create(new HRTCEngineConfig(), new IHRTCEngineEventHandler())
                .createConnection(roomKey, new IHRTCConnectionEventHandler());
        connection.joinRoom(param);
        return connection;
    }

    @Test
    public void rangeRoomHoldsOnlyTheLocalPlayerAndLimitsOtherRooms() throws Exception {
        joinRange("range-1");
        Room room = engine.getRoom("range-1");
        // The range room reports roomType 3 and lists only the local player.
        assertEquals(3, room.getRoomType());
        assertEquals(1, room.getPlayers().size());
        assertEquals("open-1", room.getPlayers().get(0).getOpenId());

        // One team room beside a range room is allowed; a second team room and any national room
        // are refused, each with its own code.
        joinTeam("team-1");
        engine.joinTeamRoom("team-2");
        await(() -> heard("onJoinTeamRoom [team-2, " + GmmeErrCode.ONLY_ALLOWED_ONE_TEAM_BY_RANGE_ROOM.getCode()));
        engine.joinNationalRoom("nation-1", 1);
        await(() -> heard("onJoinNationalRoom [nation-1, "
                + GmmeErrCode.ONLY_ALLOWED_ONE_NATIONAL_OR_RANGE_ROOM.getCode()));
    }

    @Test
    public void nationalRoomIsReadFromTheServer() throws Exception {
        EdgeServer.Device other = server.login("client-1", "open-2");
        // open-2 joins first, so it owns the national room and comes first in the player list read
        // from the server.
        join(other, "nation-1", 2);
        engine.joinNationalRoom("nation-1", 1);
        await(() -> heard("onJoinNationalRoom [nation-1, 0,"));

        Room room = engine.getRoom("nation-1");
        assertEquals(2, room.getRoomType());
        assertEquals("open-2", room.getOwnerId());
        assertEquals("open-2", room.getPlayers().get(0).getOpenId());
        assertEquals("open-1", room.getPlayers().get(1).getOpenId());
    }

    @Test
    public void aSixthRoomIsRefused() throws Exception {
        // Five rooms are accepted; the sixth hits the per-player room limit.
        for (int i = 1; i <= 5; i++) {
            joinTeam("team-" + i);
        }
        engine.joinTeamRoom("team-6");
        await(() -> heard("onJoinTeamRoom [team-6, " + GmmeErrCode.PLAYER_ENTER_ROOM_COUNT_EXCEED_LIMIT.getCode()));
    }

    @Test
    public void switchRoomMakesTheLocalPlayerJoinerThere() throws Exception {
        joinTeam("team-1");
        joinTeam("team-2");
        // Read before the switch, since the role request carries the server's room key, not
        // "team-1".
        String key = RoomSession.getInstance().getKeyById("team-1");
        engine.switchRoom("team-1");
        await(() -> heard("onSwitchRoom [team-1, 0,"));
        // The switch asks the server for role 1 in the chosen room's key.
        assertTrue(server.seen().stream().anyMatch(seen -> seen.method().equals("client.gmme.room.role.set")
                && seen.body().get("roomId").getAsString().equals(key)
                && seen.body().get("playerRole").getAsInt() == 1));

        engine.switchRoom("team-9");
        await(() -> heard("onSwitchRoom [team-9, " + GmmeErrCode.ROOM_NOT_EXIST.getCode()));
    }

    @Test
    public void ownerForbidsAndTransfersAndTheNewOwnerIsTold() throws Exception {
        joinTeam("team-1");
        EdgeServer.Device other = server.login("client-1", "open-2");
        String key = join(other, "team-1", 1);
        engine.forbidPlayer("team-1", "open-2", true);
        await(() -> heard("onForbidPlayer [team-1, open-2, true, 0,"));
        // The forbid reaches open-2 as a "Mute" command in its command poll.
        assertTrue(other.call("client.gmme.player.cmd.get").toString().contains("Mute"));

        engine.transferOwner("team-1", "open-2");
        await(() -> heard("onTransferOwner [team-1, 0,"));
        // open-2 polls room events with eventType 5 for the room key; the answer carries events as
        // escaped JSON text, hence the backslashes in the expected ownerId.
        JsonObject events = other.call("client.gmme.event.notify", "roomId", key, "eventType", 5);
        assertTrue(events.toString(), events.toString().contains("\\\"ownerId\\\":\\\"" + other.playerId));
        // The engine's own room data also names the new owner.
        assertEquals("open-2", engine.getRoom("team-1").getOwnerId());

        // No longer the owner, the local player may not forbid.
        engine.forbidPlayer("team-1", "open-2", false);
        await(() -> heard("onForbidPlayer [team-1, open-2, false, "
                + GmmeErrCode.PLAYER_IS_NOT_IN_THE_ROOM.getCode()));
    }

    @Test
    public void forbiddenByOwnerArrivesThroughTheCommandPoll() throws Exception {
        EdgeServer.Device owner = server.login("client-1", "open-2");
        // open-2 joins first and so owns the room the local player joins next.
        String key = join(owner, "team-1", 1);
        joinTeam("team-1");
        // The server mutes the engine by player id; the engine learns of it through its command
        // poll and names itself by openId.
        owner.call("client.gmme.player.mute", "roomId", key, "isMute", true,
                "mutePlayerIds", List.of(EngineContextCache.getInstance().getPlayerId()));
        await(() -> heard("onForbiddenByOwner [team-1, [open-1], true]"));
    }

    @Test
    public void muteAnswersItsCallbacks() throws Exception {
        joinTeam("team-1");
        EdgeServer.Device other = server.login("client-1", "open-2");
        // open-2 is in the RTC channel too, so the engine can mute its stream.
        rtcJoin(other, "open-2", join(other, "team-1", 1));
        engine.mutePlayer("team-1", "open-2", true);
        await(() -> heard("onMutePlayer [team-1, open-2, true, 0,"));
        engine.mutePlayer("team-1", "open-1", true);
        // Muting oneself is refused with its own code.
        await(() -> heard("onMutePlayer [team-1, open-1, true, " + GmmeErrCode.NOT_SUPPORT_MUTE_YOURSELF.getCode()));
        engine.muteAllPlayers("team-1", true);
        // muteAllPlayers names every other player it muted, here only open-2.
        await(() -> heard("onMuteAllPlayers [team-1, [open-2], true, 0,"));
        engine.muteAllPlayers("team-9", true);
        // For an unknown room the list is empty and the code is ROOM_NOT_EXIST.
        await(() -> heard("onMuteAllPlayers [team-9, [], true, " + GmmeErrCode.ROOM_NOT_EXIST.getCode()));

        joinRange("range-1");
        // A range room lists no other players, so both calls answer an empty list.
        engine.muteAllPlayers("range-1", true);
        engine.muteAllPlayers("range-1", false);
        await(() -> heard("onMuteAllPlayers [range-1, [], false, 0,"));
        // Waiting for the false answer first lets the count check that the true call was answered
        // once and not repeated.
        assertEquals(1, heard.stream().filter(h -> h.startsWith("onMuteAllPlayers [range-1, [], true, 0,")).count());
    }

    @Test
    public void anotherPlayersJoinAndLeaveArriveThroughTheRoomHeartbeat() throws Exception {
        joinTeam("team-1");
        EdgeServer.Device other = server.login("client-1", "open-2");
        // A server-side join shows up only through room heartbeat events, which the one-second
        // period makes quick.
        String key = join(other, "team-1", 1);
        await(() -> heard("onPlayerOnline [team-1, open-2]"));
        other.call("client.gmme.room.leave", "roomId", key);
        await(() -> heard("onPlayerOffline [team-1, open-2]"));
    }

    @Test
    public void anotherPlayersRtcJoinAndLeaveNameTheirOpenId() throws Exception {
        joinTeam("team-1");
        EdgeServer.Device other = server.login("client-1", "open-2");
        // Here the other player joins only the RTC channel, and the engine names it by the openId
        // it finds for its RTC user id.
        HRTCConnection connection = rtcJoin(other, "open-2", RoomSession.getInstance().getKeyById("team-1"));
        await(() -> heard("onPlayerOnline [team-1, open-2]"));
        connection.leaveRoom();
        await(() -> heard("onPlayerOffline [team-1, open-2]"));
    }

    @Test
    public void leavingTheTeamRoomMovesTheHeartbeatToTheRangeRoom() throws Exception {
        joinRange("range-1");
        joinTeam("team-1");
        String rangeKey = RoomSession.getInstance().getKeyById("range-1");
        // While both rooms are joined, the room heartbeat carries the team room's key; once the
        // team room is left, it carries the range room's key.
        awaitHeartbeat(RoomSession.getInstance().getKeyById("team-1"));
        engine.leaveRoom("team-1", "open-1");
        await(() -> heard("onLeaveRoom [team-1, 0,"));
        awaitHeartbeat(rangeKey);
    }

    @Test
    public void aCreateAfterADestroyInARoomHeartbeatsFromLogin() throws Exception {
        joinTeam("team-1");
        String oldKey = RoomSession.getInstance().getKeyById("team-1");
        awaitHeartbeat(oldKey);
        GameMediaEngine.destroy();
        await(() -> heard("onDestroy [0,"));
        heard.clear();
        // The base class's create waits for "onCreate [0,", so heard was cleared first or the old
        // engine's success would satisfy it.
        create();
        // Taken after the new create, so only requests from the new engine's polling are counted.
        int seenBefore = server.seen().size();
        String playerId = EngineContextCache.getInstance().getPlayerId();
        // Two login heartbeats, eventType 4, from the new player and over the same span no room
        // heartbeat, eventType 5: the destroyed engine's room does not carry into the new engine.
        await(() -> server.seen().stream().skip(seenBefore).filter(seen -> playerId.equals(seen.playerId())
                && seen.method().equals("client.gmme.event.notify")
                && seen.body().get("eventType").getAsInt() == 4).count() >= 2);
        assertTrue(server.seen().stream().skip(seenBefore).noneMatch(seen -> seen.method().equals(
                "client.gmme.event.notify") && seen.body().get("eventType").getAsInt() == 5));
    }

    /** Waits for a room heartbeat for the room key after those the server has taken so far. */
    private void awaitHeartbeat(String roomKey) throws InterruptedException {
        int seenBefore = server.seen().size();
        await(() -> server.seen().stream().skip(seenBefore).anyMatch(seen -> seen.method().equals(
                "client.gmme.event.notify") && seen.body().get("eventType").getAsInt() == 5
                && seen.body().get("roomId").getAsString().equals(roomKey)));
    }
}
