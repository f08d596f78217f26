/*
 * Result of deleting channel properties: the echoed channel id plus the members inherited from
 * ErrorResult, with a public field and plain accessors.
 */
package com.huawei.game.gmme.model.rtm;

import com.huawei.game.gmme.model.ErrorResult;

/**
 * 删除频道属性返回值
 *
 */
public class DeleteRtmChannelPropertiesResult extends ErrorResult {
    /**
     * 频道号.
     */
    public String channelId;

    /**
     * 频道号.
     *
     * @return 频道号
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
