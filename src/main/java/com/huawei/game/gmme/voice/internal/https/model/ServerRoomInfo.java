/*
 * Describes one room as the server reports it: its id, app id, owner, creation time, type, status,
 * player list and an attached signature record. Besides the plain accessors, initRangeRoom fills
 * in a default room from just an id.
 */
package com.huawei.game.gmme.voice.internal.https.model;

import com.huawei.game.common.annotation.Field;
import com.huawei.game.common.annotation.Result;
import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.gmme.model.ServerPlayerInfo;

import java.util.ArrayList;
import java.util.List;

public class ServerRoomInfo {
    @Field("roomId")
    @Result("roomId")
    private String roomId;

    @Field("appId")
    @Result("appId")
    private String appId;

    /**
     * Primitive int, so an unset room type reads as 0; initRangeRoom sets it to 3.
     */
    @Field("roomType")
    @Result("roomType")
    private int roomType;

    @Field("createTime")
    @Result("createTime")
    private long createTime;

    @Field("ownerId")
    @Result("ownerId")
    private String ownerId;

    /**
     * Null until it is set; initRangeRoom replaces it with an empty ArrayList, so the list is not
     * null after that call.
     */
    @Field("players")
    @Result("players")
    private List<ServerPlayerInfo> players;

    @Field("signatureInfo")
    @Result("signatureInfo")
    private ServerSignatureInfo signatureInfo;

    @Field("status")
    @Result("status")
    private int status;

    public String getAppId() {
        return this.appId;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this room.
     */
    public List<ServerPlayerInfo> getPlayers() {
        return this.players;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public int getRoomType() {
        return this.roomType;
    }

    public ServerSignatureInfo getSignatureInfo() {
        return this.signatureInfo;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Sets the id, type 3, a fresh empty player list and the not-forbidden status. The owner, app
     * id, create time and signatureInfo are left untouched, so calling this on a reused object
     * keeps their old values.
     */
    public void initRangeRoom(String roomId) {
        setRoomId(roomId);
        setRoomType(3);
        setPlayers(new ArrayList<>());
        setStatus(GmmeConstants.EventPlayerStatus.PLAYER_IS_NOT_FORBIDDEN);
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPlayers(List<ServerPlayerInfo> players) {
        this.players = players;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setSignatureInfo(ServerSignatureInfo serverSignatureInfo) {
        this.signatureInfo = serverSignatureInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
