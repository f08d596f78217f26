/*
 * Holds a list of RoomParam entries, each room's forbid data; rooms stays null until setRooms is
 * called.
 */
package com.huawei.game.gmme.voice.internal.https.model.roomheart;

import com.huawei.game.common.annotation.Field;
import com.huawei.game.common.annotation.Result;

import java.util.List;

public class ForbidEventParam {
    @Result("rooms")
    @Field("rooms")
    private List<RoomParam> rooms;

    public List<RoomParam> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomParam> rooms) {
        this.rooms = rooms;
    }
}
