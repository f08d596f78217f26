/*
 * Builds the request that fetches one room by id. The constructor sets the method
 * "client.gmme.room.get", and the only payload field is roomId, which stays null until setRoomId
 * is called.
 */
package com.huawei.game.gmme.voice.internal.https.model.request;

import com.huawei.game.common.annotation.Field;
import com.huawei.game.common.https.request.BaseRequest;

public class RoomRequest extends BaseRequest {
    @Field("roomId")
    private String roomId;

    public RoomRequest() {
        setMethod("client.gmme.room.get");
    }

    public String getRoomId() {
        return this.roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
