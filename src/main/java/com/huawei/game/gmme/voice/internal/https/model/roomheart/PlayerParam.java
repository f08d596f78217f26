/*
 * Bean for one player's entry inside RoomParam. It holds the id under the key playId and an int
 * status, which reads 0 if never set, while the String id stays null.
 */
package com.huawei.game.gmme.voice.internal.https.model.roomheart;

import com.huawei.game.common.annotation.Field;
import com.huawei.game.common.annotation.Result;

/**
 * 用户单独的被禁信息
 */
public class PlayerParam {
    @Result("playId")
    @Field("playId")
    private String playId;

    @Result("status")
    @Field("status")
    private int status;

    public String getPlayId() {
        return playId;
    }

    public int getStatus() {
        return status;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
