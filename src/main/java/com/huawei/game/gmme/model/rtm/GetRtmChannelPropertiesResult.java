/*
 * Result of a channel property query: the channel id and a String-to-String property map, added to
 * the members inherited from ErrorResult, with plain accessors.
 */
package com.huawei.game.gmme.model.rtm;

import com.huawei.game.gmme.model.ErrorResult;

import java.util.Map;

public class GetRtmChannelPropertiesResult extends ErrorResult {

    /**
     * 频道号.
     */
    public String channelId;

    /**
     * 频道属性
     */
    public Map<String, String> channelProperties;

    /**
     * 获取频道号.
     *
     * @return 频道号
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
        // Returns the stored map itself rather than a copy, so changes made through it affect this
        // result. It is null until set.
        return channelProperties;
    }

    /**
     * 设置频道号.
     *
     * @param channelId 频道号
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
        // Stores the given map reference without copying it or checking for null.
        this.channelProperties = channelProperties;
    }
}
