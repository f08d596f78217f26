/*
 * Result of deleting player properties, adding the echoed channel id to the members inherited from
 * ErrorResult. The field is public, so the setter is optional.
 */
package com.huawei.game.gmme.model.rtm;

import com.huawei.game.gmme.model.ErrorResult;

/**
 * 删除用户属性返回值
 *
 */
public class DeleteRtmChannelPlayerPropertiesResult extends ErrorResult {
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
