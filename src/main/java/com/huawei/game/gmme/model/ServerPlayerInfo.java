package com.huawei.game.gmme.model;

import com.huawei.game.common.annotation.Field;
import com.huawei.game.common.annotation.Result;

/**
 * 从服务端拉取的PlayerInfo信息
 */
public class ServerPlayerInfo {
    /**
     * 初始用户的角色,0普通用户,1房主
     */
    @Result("initPlayerRole")
    @Field("initPlayerRole")
    public int initPlayerRole;

    /**
     * 是否禁言或静音，0表示未禁言/静音，1表示禁言/静音
     */
    @Result("isForbidden")
    @Field("isForbidden")
    public int isForbidden;

    /**
     * 用户最近一次所在的房间号
     */
    @Result("lastRoomId")
    @Field("lastRoomId")
    public String lastRoomId;

    /**
     * 用户的openId
     */
    @Result("openId")
    @Field("openId")
    public String openId;

    /**
     * SDK传给服务器的参数，用于标识用户
     */
    @Result("playerId")
    @Field("playerId")
    public String playerId;

    /**
     * 用户的角色,0普通用户,1房主
     */
    @Result("playerRole")
    @Field("playerRole")
    public int playerRole;

    /**
     * 用户所在的房间号
     */
    @Result("roomId")
    @Field("roomId")
    public String roomId;

    /**
     * 用户状态，0表示在线，1 表示离线且未过期，2表示离线且已过期
     */
    @Result("status")
    @Field("status")
    public int status;

    /**
     * 获取用户初始角色,0普通用户,1房主
     *
     * @return initPlayerRole 用户初始角色,0普通用户,1房主
     */
    public int getInitPlayerRole() {
        // initPlayerRole and playerRole use the same codes: 0 ordinary user, 1 owner. An unset int
        // is 0, so it reads as an ordinary user.
        return initPlayerRole;
    }

    /**
     * 获取是否禁言标识，0表示未禁言/静音，1表示禁言/静音
     *
     * @return isForbidden 是否禁言标识
     */
    public int getIsForbidden() {
        // An unset value is 0, which reads as not forbidden or muted.
        return isForbidden;
    }

    /**
     * 获取用户最近一次所在的房间号
     *
     * @return lastRoomId 用户最近一次所在的房间号
     */
    public String getLastRoomId() {
        // lastRoomId and roomId are separate fields, and neither is kept in step with the other
        // here.
        return lastRoomId;
    }

    /**
     * 获取用户的openId
     *
     * @return openId 用户的openId
     */
    public String getOpenId() {
        return openId;
    }

    /**
     * 获取用户标识.
     *
     * @return playerId 用户标识
     */
    public String getPlayerId() {
        return playerId;
    }

    /**
     * 获取用户的角色,0普通用户,1房主
     *
     * @return playerRole 用户的角色
     */
    public int getPlayerRole() {
        return playerRole;
    }

    /**
     * 获取用户所在的房间号
     *
     * @return roomId 用户所在的房间号
     */
    public String getRoomId() {
        return roomId;
    }

    /**
     * 获取用户的状态，0表示在线，1 表示离线且未过期，2表示离线且已过期
     *
     * @return status 用户的状态
     */
    public int getStatus() {
        // Documented values are 0 online, 1 offline and not expired, and 2 offline and expired. An
        // unset value is 0, which reads as online.
        return status;
    }

    /**
     * 设置用户初始角色,0普通用户,1房主
     *
     * @param initPlayerRole 用户初始角色,0普通用户,1房主
     */
    public void setInitPlayerRole(int initPlayerRole) {
        // Setters here store values without checking them against the documented codes.
        this.initPlayerRole = initPlayerRole;
    }

    /**
     * 设置是否禁言标识，0表示未禁言/静音，1表示禁言/静音
     *
     * @param isForbidden 是否禁言标识
     */
    public void setIsForbidden(int isForbidden) {
        this.isForbidden = isForbidden;
    }

    /**
     * 设置用户最近一次所在的房间号
     *
     * @param lastRoomId 用户最近一次所在的房间号
     */
    public void setLastRoomId(String lastRoomId) {
        this.lastRoomId = lastRoomId;
    }

    /**
     * 设置用户的openId
     *
     * @param openId 用户的openId
     */
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * 设置用户标识
     *
     * @param playerId 用户标识
     */
    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    /**
     * 设置用户的角色
     *
     * @param playerRole 用户的角色
     */
    public void setPlayerRole(int playerRole) {
        this.playerRole = playerRole;
    }

    /**
     * 设置用户所在的房间号
     *
     * @param roomId 用户所在的房间号
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * 设置用户的状态，0表示在线，1 表示离线且未过期，2表示离线且已过期
     *
     * @param status 用户的状态
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
