package com.huawei.game.gmme.model;

/**
 * 房间内的Player信息
 */
public class Player {
    /**
     * 用户的openId,不可为null
     */
    public String openId;

    /**
     * 是否禁言或静音，1:禁言，0,非禁言
     */
    public int isForbidden;

    /**
     * 用户角色
     */
    public int roleType;

    /**
     * 构造函数
     *
     * @param openId      openId
     * @param isForbidden 是否禁言
     */
    public Player(String openId, int isForbidden) {
        // This constructor leaves roleType at 0, which getRoleType documents as an ordinary user.
        // openId is not checked for null here, so the non-null rule falls on the caller.
        this.openId = openId;
        this.isForbidden = isForbidden;
    }

    /**
     * 获取是否禁言标识
     *
     * @return isForbidden
     */
    public int getIsForbidden() {
        return isForbidden;
    }

    /**
     * 获取openId
     *
     * @return openId
     */
    public String getOpenId() {
        return openId;
    }

    /**
     * 获取用户角色
     *
     * @return 0,普通用户，1，房主
     */
    public int getRoleType() {
        // Only 0 and 1 are documented, but any int set here is returned as is.
        return roleType;
    }

    /**
     * 设置是否禁言标识
     *
     * @param isForbidden 是否禁言标识
     */
    public void setIsForbidden(int isForbidden) {
        this.isForbidden = isForbidden;
    }

    /**
     * 设置openId
     *
     * @param openId openId
     */
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * 设置用户角色
     *
     * @param roleType 0,普通用户，1，房主
     */
    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    /**
     * 构造函数
     *
     * @param openId      openId
     * @param isForbidden 是否禁言
     * @param roleType    角色
     */
    public Player(String openId, int isForbidden, int roleType) {
        this.openId = openId;
        this.isForbidden = isForbidden;
        this.roleType = roleType;
    }
}
