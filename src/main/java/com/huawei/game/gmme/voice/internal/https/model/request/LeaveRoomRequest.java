/*
 * Builds the leave-room request. The constructor fixes the method "client.gmme.room.leave", and
 * the request carries the room id and an owner id, both null until set.
 */
package com.huawei.game.gmme.voice.internal.https.model.request;

import com.huawei.game.common.annotation.Field;
import com.huawei.game.common.https.request.BaseRequest;

public class LeaveRoomRequest extends BaseRequest {
    @Field("roomId")
    private String roomId;

    /**
     * Same roomId and ownerId pair as ModifyRoomRequest; only the method name differs.
     */
    @Field("ownerId")
    private String ownerId;

    public LeaveRoomRequest() {
        setMethod("client.gmme.room.leave");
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
