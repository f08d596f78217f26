/*
 * Data holder for one room: id, owner, type, status and player list, all public and set without
 * validation. Type and status are raw ints, so their meaning lives with whoever fills them.
 */
package com.huawei.game.gmme.model;

import java.util.List;

/**
 * 房间信息，由服务端房间信息转换而来
 */
public class Room {
    /**
     * 房间ID
     */
    public String roomId;

    /**
     * 房主的openId
     */
    public String ownerId;

    /**
     * 房间类型
     */
    public int roomType;

    /**
     * 房间状态
     */
    public int roomStatus;

    /**
     * 房间内的玩家，服务端没有返回玩家时为null
     */
    public List<Player> players;

    public String getRoomId() {
        return roomId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this room;
     * check for null first.
     */
    public List<Player> getPlayers() {
        return players;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public void setPlayers(List<Player> players) {
        this.players = players;
    }
}
