/*
 * Plain bean pairing an openId with a playerId. RoomInfoEventParam keeps a list of these as its
 * players. Both fields start null and carry their own name as the key under @Result and @Field.
 */
package com.huawei.game.gmme.voice.internal.https.model.roomheart;

import com.huawei.game.common.annotation.Field;
import com.huawei.game.common.annotation.Result;

/**
 * 包含用户信息，如openId和玩家id
 */
public class PlayerIdInfo {
    @Result("openId")
    @Field("openId")
    private String openId;

    @Result("playerId")
    @Field("playerId")
    private String playerId;

    public String getOpenId() {
        return openId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }
}
