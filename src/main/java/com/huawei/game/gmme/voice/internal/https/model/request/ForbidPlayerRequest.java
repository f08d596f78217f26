/*
 * Builds the mute request. The constructor fixes the method name "client.gmme.player.mute" through
 * setMethod, and the fields name the room, the target player ids and two mute flags. The fluent
 * muteSet and mutePlayerIdsSet return this for chaining, while the plain setters return nothing.
 */
package com.huawei.game.gmme.voice.internal.https.model.request;

import com.huawei.game.common.annotation.Field;
import com.huawei.game.common.https.request.BaseRequest;

import java.util.List;

public class ForbidPlayerRequest extends BaseRequest {
    /**
     * Both flags default to false, so each one is sent as false unless its setter, or muteSet, is
     * called.
     */
    @Field("isMuteAll")
    private boolean isMuteAll;

    @Field("isMute")
    private boolean isMute;

    @Field("roomId")
    private String roomId;

    @Field("mutePlayerIds")
    private List<String> mutePlayerIds;

    public ForbidPlayerRequest() {
        setMethod("client.gmme.player.mute");
    }

    public List<String> getMutePlayerIds() {
        return this.mutePlayerIds;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public boolean isMute() {
        return this.isMute;
    }

    public boolean isMuteAll() {
        return this.isMuteAll;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up in this request.
     */
    public ForbidPlayerRequest mutePlayerIdsSet(List<String> mutePlayerIds) {
        this.mutePlayerIds = mutePlayerIds;
        return this;
    }

    public ForbidPlayerRequest muteSet(boolean isMute) {
        this.isMute = isMute;
        return this;
    }

    public void setMute(boolean isMute) {
        this.isMute = isMute;
    }

    public void setMuteAll(boolean isMuteAll) {
        this.isMuteAll = isMuteAll;
    }

    public void setMutePlayerIds(List<String> mutePlayerIds) {
        this.mutePlayerIds = mutePlayerIds;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
