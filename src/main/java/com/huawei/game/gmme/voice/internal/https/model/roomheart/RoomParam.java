/*
 * Bean for one room's forbid data: its roomId and the PlayerParam entries for the affected
 * players. ForbidEventParam holds a list of these, and both fields stay null until set.
 */
package com.huawei.game.gmme.voice.internal.https.model.roomheart;

import com.huawei.game.common.annotation.Field;
import com.huawei.game.common.annotation.Result;

import java.util.List;

/**
 * 房间的被禁信息
 */
public class RoomParam {
    @Result("players")
    @Field("players")
    private List<PlayerParam> players;

    @Result("roomId")
    @Field("roomId")
    private String roomId;

    public List<PlayerParam> getPlayers() {
        return players;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setPlayers(List<PlayerParam> players) {
        this.players = players;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
