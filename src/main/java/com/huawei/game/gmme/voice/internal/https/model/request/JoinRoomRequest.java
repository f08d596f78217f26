/*
 * Builds the join-room request. The constructor sets the method "client.gmme.room.join", and the
 * caller fills in the room id, room type, player role and multi-room value. Fluent setters exist
 * only for the role and the multi-room value; the room id and type use plain setters.
 */
package com.huawei.game.gmme.voice.internal.https.model.request;

import com.huawei.game.common.annotation.Field;
import com.huawei.game.common.https.request.BaseRequest;

public class JoinRoomRequest extends BaseRequest {
    @Field("playerRole")
    private int playerRole;

    @Field("roomId")
    private String roomId;

    /**
     * Primitive int, so an unset room type is sent as 0.
     */
    @Field("roomType")
    private int roomType;

    /**
     * Held as an int, not a boolean; it stays 0 unless one of its two setters is called.
     */
    @Field("isEnableMultiRoom")
    private int isEnableMultiRoom;

    public JoinRoomRequest() {
        setMethod("client.gmme.room.join");
    }

    public int getIsEnableMultiRoom() {
        return this.isEnableMultiRoom;
    }

    public int getPlayerRole() {
        return this.playerRole;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public int getRoomType() {
        return this.roomType;
    }

    /**
     * Returns this, so it can be chained with playerRoleSet.
     */
    public JoinRoomRequest isEnableMultiRoomSet(int isEnableMultiRoom) {
        this.isEnableMultiRoom = isEnableMultiRoom;
        return this;
    }

    public JoinRoomRequest playerRoleSet(int playerRole) {
        this.playerRole = playerRole;
        return this;
    }

    public void setIsEnableMultiRoom(int isEnableMultiRoom) {
        this.isEnableMultiRoom = isEnableMultiRoom;
    }

    public void setPlayerRole(int playerRole) {
        this.playerRole = playerRole;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }
}
