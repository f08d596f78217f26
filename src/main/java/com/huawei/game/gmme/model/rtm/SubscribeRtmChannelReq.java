package com.huawei.game.gmme.model.rtm;

import java.util.Map;

/**
 * 订阅频道请求体
 *
 */
public class SubscribeRtmChannelReq {

    /**
     * 频道Id
     */
    public String channelId;

    /**
     * 频道订阅用户属性列表
     */
    public Map<String, String> playerProperties;

    /**
     * 获取频道Id
     *
     * @return a 频道Id
     */
    public String getChannelId() {
        // Same shape as SetRtmChannelPlayerPropertiesReq: a channel id plus a player property map.
        return channelId;
    }

    /**
     * 获取频道订阅用户属性列表
     *
     * @return a 频道订阅用户属性列表
     */
    public Map<String, String> getPlayerProperties() {
        return playerProperties;
    }

    /**
     * 设置频道Id
     *
     * @param channelId a 频道Id
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * 设置频道订阅用户属性列表
     *
     * @param playerProperties a 频道订阅用户属性列表
     */
    public void setPlayerProperties(Map<String, String> playerProperties) {
        // Stores the given map reference, including null.
        this.playerProperties = playerProperties;
    }
}
