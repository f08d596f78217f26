/*
 * Builds the request that changes a player's role in a room. The constructor sets the method
 * "client.gmme.room.role.set", and the request carries the room id and the new role.
 */
package com.huawei.game.gmme.voice.internal.https.model.request;

import com.huawei.game.common.annotation.Field;
import com.huawei.game.common.https.request.BaseRequest;

public class ModifyPlayerRoleRequest extends BaseRequest {
    /**
     * Primitive int, so an unset role is sent as 0.
     */
    @Field("playerRole")
    private int playerRole;

    @Field("roomId")
    private String roomId;

    public ModifyPlayerRoleRequest() {
        setMethod("client.gmme.room.role.set");
    }

    public int getPlayerRole() {
        return this.playerRole;
    }

    public String getRoomId() {
        return this.roomId;
    }

    /**
     * Chainable form of setPlayerRole that returns this.
     */
    public ModifyPlayerRoleRequest playerRoleSet(int playerRole) {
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
