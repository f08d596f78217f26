package com.huawei.game.gmme.model.rtm;

/**
 * 取消订阅频道请求体
 *
 */
public class UnSubscribeRtmChannelReq {

    /**
     * 频道号
     */
    public String channelId;

    /**
     * 获取频道号
     *
     * @return this 频道号
     */
    public String getChannelId() {
        // The only field; unsubscribing carries no player properties.
        return channelId;
    }

    /**
     * 设置频道号
     *
     * @param channelId a 频道号
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
