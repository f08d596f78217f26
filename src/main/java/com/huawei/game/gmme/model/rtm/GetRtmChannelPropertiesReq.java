/*
 * Request that holds only the id of the channel whose properties are to be fetched.
 */
package com.huawei.game.gmme.model.rtm;

public class GetRtmChannelPropertiesReq {

    /**
     * Public field, null until set.
     */
    public String channelId;

    /**
     * 获取频道号.
     *
     * @return 频道号
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 设置频道号.
     *
     * @param channelId 频道号
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
