package com.huawei.game.gmme.model;

/**
 * 远程用户语音位置
 */
public class RemotePlayerPosition {

    /**
     * 玩家的openId
     */
    public String openId;

    /**
     * 玩家的位置 {@link PlayerPosition}
     */
    public PlayerPosition position;

    /**
     * 获取玩家的openId
     *
     * @return String 玩家的openId
     */
    public String getOpenId() {
        // openId and position are null until set.
        return openId;
    }

    /**
     * 获取玩家的位置
     *
     * @return position 玩家的位置 {@link PlayerPosition}
     */
    public PlayerPosition getPosition() {
        return position;
    }

    /**
     * 设置玩家的openId
     *
     * @param openId openId
     */
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * 设置玩家的位置 {@link PlayerPosition}
     *
     * @param position 位置信息
     */
    public void setPosition(PlayerPosition position) {
        // The PlayerPosition is kept by reference, so later changes to it show through here.
        this.position = position;
    }
}
