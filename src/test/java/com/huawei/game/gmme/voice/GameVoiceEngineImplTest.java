/*
 * Checks a team room's round trip: joining and leaving go through the server and answer through
 * the handler with code 0, and a join or leave the server refuses answers its error code instead.
 */
package com.huawei.game.gmme.voice;

import static org.junit.Assert.assertTrue;

import com.huawei.game.gmme.exception.GmmeErrCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameVoiceEngineImplTest extends EngineTestBase {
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

        // The refused join left no room behind, so the leave answers ROOM_NOT_EXIST.
        engine.leaveRoom("team-2", "open-1");
        await(() -> heard("onLeaveRoom [team-2, " + GmmeErrCode.ROOM_NOT_EXIST.getCode() + ","));
    }
}
