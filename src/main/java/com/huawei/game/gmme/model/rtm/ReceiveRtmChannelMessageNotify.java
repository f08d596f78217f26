package com.huawei.game.gmme.model.rtm;

/**
 * 频道接收消息体
 *
 */
public class ReceiveRtmChannelMessageNotify extends RtmMessageNotify {

    /**
     * 频道号.
     */
    public String channelId;

    /**
     * 获取频道号.
     *
     * @return 频道号.
     */
    public String getChannelId() {
        // This is the only field added to RtmMessageNotify; RtmChannelHistoryMessage inherits it.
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
