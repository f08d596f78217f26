/*
 * Result of subscribing to a channel, holding the echoed channel id together with the members
 * inherited from ErrorResult.
 */
package com.huawei.game.gmme.model.rtm;

import com.huawei.game.gmme.model.ErrorResult;

public class SubscribeRtmChannelResult extends ErrorResult {
    /**
     * 频道号.
     */
    public String channelId;

    /**
     * 频道号.
     *
     * @return 频道号.
     */
    public String getChannelId() {
        // Null until set.
        return channelId;
    }

    /**
     * 频道号.
     *
     * @param channelId 频道号
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
