package com.huawei.game.gmme.model.rtm;

import java.util.Map;

/**
 * Holds a channel id and a property map; both are null until set.
 */
public class SetRtmChannelPropertiesReq {

    /**
     * 频道号
     */
    public String channelId;

    /**
     * 频道属性
     */
    public Map<String, String> channelProperties;

    /**
     * 获取频道号
     *
     * @return a 频道号
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 获取频道属性
     *
     * @return a 频道属性
     */
    public Map<String, String> getChannelProperties() {
        return channelProperties;
    }

    /**
     * 设置频道号
     *
     * @param channelId a 频道号
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * 设置频道属性
     *
     * @param channelProperties a 频道属性
     */
    public void setChannelProperties(Map<String, String> channelProperties) {
        // Keeps the caller's map reference; changes to that map after this call alter the request.
        this.channelProperties = channelProperties;
    }
}
