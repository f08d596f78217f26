/*
 * Adds a room id to the player id fields inherited from PlayerIdInfo; the Field and Result
 * annotations both tie the field to the key "roomId".
 */
package com.huawei.game.gmme.voice.internal.https.model.roomheart;

import com.huawei.game.common.annotation.Field;
import com.huawei.game.common.annotation.Result;

/**
 * 玩家加入或离开房间的事件参数：房间ID及玩家的ID信息
 */
public class RoomPlayerEventParam extends PlayerIdInfo {
    @Result("roomId")
    @Field("roomId")
    private String roomId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
