/*
 * Bean carrying a room's identifiers, owner, type, status, member list and timestamps. Each field
 * is tagged with its own name under both @Result and @Field, and each has a plain getter and
 * setter with no checks or conversion. Only players has a default value, so every other field
 * reads null until it is set.
 */
package com.huawei.game.gmme.voice.internal.https.model.roomheart;

import com.huawei.game.common.annotation.Field;
import com.huawei.game.common.annotation.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间通知信息
 */
public class RoomInfoEventParam {
    @Result("appId")
    @Field("appId")
    private String appId;

    @Result("roomId")
    @Field("roomId")
    private String roomId;

    @Result("originalRoomId")
    @Field("originalRoomId")
    private String originalRoomId;

    @Result("devRoomId")
    @Field("devRoomId")
    private String devRoomId;

    @Result("ownerId")
    @Field("ownerId")
    private String ownerId;

    /**
     * Boxed rather than int, so an absent value stays null instead of turning into 0; callers
     * unboxing roomType or status must check for null first.
     */
    @Result("roomType")
    @Field("roomType")
    private Integer roomType;

    @Result("status")
    @Field("status")
    private Integer status;

    /**
     * Starts as an empty list so getPlayers returns a usable list on a fresh bean, but setPlayers
     * can still replace it with null.
     */
    @Result("players")
    @Field("players")
    private List<PlayerIdInfo> players = new ArrayList<>();

    /**
     * Kept as raw Strings; no date parsing or format check happens in this class.
     */
    @Result("createTime")
    @Field("createTime")
    private String createTime;

    @Result("updateTime")
    @Field("updateTime")
    private String updateTime;

    public String getAppId() {
        return appId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDevRoomId() {
        return devRoomId;
    }

    public String getOriginalRoomId() {
        return originalRoomId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    /**
     * Returns the field itself, not a copy, so adding to or removing from the result changes this
     * bean's member list.
     */
    public List<PlayerIdInfo> getPlayers() {
        return players;
    }

    public String getRoomId() {
        return roomId;
    }

    public Integer getRoomType() {
        return roomType;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDevRoomId(String devRoomId) {
        this.devRoomId = devRoomId;
    }

    public void setOriginalRoomId(String originalRoomId) {
        this.originalRoomId = originalRoomId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPlayers(List<PlayerIdInfo> players) {
        this.players = players;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(Integer roomType) {
        this.roomType = roomType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
