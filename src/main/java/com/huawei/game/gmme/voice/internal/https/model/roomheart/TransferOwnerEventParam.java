/*
 * Bean naming a room by roomId together with an openId and an ownerId. It offers only plain
 * getters and setters, and each field carries its own name as the key under both @Result and
 * @Field. All three are Strings that stay null until set.
 */
package com.huawei.game.gmme.voice.internal.https.model.roomheart;

import com.huawei.game.common.annotation.Field;
import com.huawei.game.common.annotation.Result;

/**
 * 房主身份转移
 */
public class TransferOwnerEventParam {
    @Result("openId")
    @Field("openId")
    private String openId;

    @Result("ownerId")
    @Field("ownerId")
    private String ownerId;

    @Result("roomId")
    @Field("roomId")
    private String roomId;

    public String getOpenId() {
        return openId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
