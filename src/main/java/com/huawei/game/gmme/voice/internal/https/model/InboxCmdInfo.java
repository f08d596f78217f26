/*
 * Holds one inbox command entry: a command id, the room it targets and the command text, each
 * reached through plain getters and setters.
 */
package com.huawei.game.gmme.voice.internal.https.model;

import com.huawei.game.common.annotation.Field;
import com.huawei.game.common.annotation.Result;

public class InboxCmdInfo {
    /**
     * Boxed Long rather than long, so an entry whose id was never set reads back as null instead
     * of zero.
     */
    @Field("cmdId")
    @Result("cmdId")
    private Long cmdId;

    @Field("roomId")
    @Result("roomId")
    private Long roomId;

    @Field("cmd")
    @Result("cmd")
    private String cmd;

    public String getCmd() {
        return cmd;
    }

    public Long getCmdId() {
        return cmdId;
    }

    public Long getRoomId() {
        return roomId;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCmdId(Long cmdId) {
        this.cmdId = cmdId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }
}
