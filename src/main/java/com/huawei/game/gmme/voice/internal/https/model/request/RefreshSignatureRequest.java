/*
 * Builds the request for a room signature refresh. The constructor sets the method
 * "client.gmme.room.signature.refresh", and the request sends the room id and the player's role.
 */
package com.huawei.game.gmme.voice.internal.https.model.request;

import com.huawei.game.common.annotation.Field;
import com.huawei.game.common.https.request.BaseRequest;

public class RefreshSignatureRequest extends BaseRequest {
    @Field("roomId")
    private String roomId;

    /**
     * Primitive int, so the role is 0 when neither setter is called; playerRoleSet is the
     * chainable variant.
     */
    @Field("playerRole")
    private int playerRole;

    public RefreshSignatureRequest() {
        setMethod("client.gmme.room.signature.refresh");
    }

    public int getPlayerRole() {
        return this.playerRole;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public RefreshSignatureRequest playerRoleSet(int playerRole) {
        this.playerRole = playerRole;
        return this;
    }

    public void setPlayerRole(int playerRole) {
        this.playerRole = playerRole;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
