/*
 * Notification carrying a channel id and that channel's String-to-String property map, with public
 * fields and plain accessors.
 */
package com.huawei.game.gmme.model.rtm;

import java.util.Map;

public class RtmChannelPropertiesNotify {
    /**
     * 频道Id.
     */
    public String channelId;

    /**
     * 频道属性
     */
    public Map<String, String> channelProperties;

    /**
     * 获取频道Id.
     *
     * @return 频道Id
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 获取频道属性
     *
     * @return 频道属性
     */
    public Map<String, String> getChannelProperties() {
        // Returns the stored map itself rather than a copy, so changes made through it show up
        // here. It is null until set.
        return channelProperties;
    }

    /**
     * 设置频道Id.
     *
     * @param channelId 频道Id
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * 设置频道属性
     *
     * @param channelProperties 频道属性
     */
    public void setChannelProperties(Map<String, String> channelProperties) {
        // Keeps the given map reference as it is, with no copy and no null check.
        this.channelProperties = channelProperties;
    }
}
