/*
 * Builds the room-change request with the method "client.gmme.room.change", carrying a room id and
 * an owner id. Its fields match LeaveRoomRequest, so the method name set in the constructor is
 * what tells the two apart.
 */
package com.huawei.game.gmme.voice.internal.https.model.request;

import com.huawei.game.common.annotation.Field;
import com.huawei.game.common.https.request.BaseRequest;

public class ModifyRoomRequest extends BaseRequest {
    @Field("roomId")
    private String roomId;

    @Field("ownerId")
    private String ownerId;

    public ModifyRoomRequest() {
        setMethod("client.gmme.room.change");
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
