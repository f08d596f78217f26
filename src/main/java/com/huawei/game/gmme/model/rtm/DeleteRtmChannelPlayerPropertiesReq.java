package com.huawei.game.gmme.model.rtm;

import java.util.List;

/**
 * 删除频道用户属性请求体
 *
 */
public class DeleteRtmChannelPlayerPropertiesReq {

    public String channelId;

    /**
     * 属性keys
     */
    public List<String> keys;

    /**
     * 频道ID
     *
     * @return 返回频道ID
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 属性keys
     *
     * @return 返回属性keys
     */
    public List<String> getKeys() {
        // Returns the stored list itself, so caller edits change this request.
        return keys;
    }

    /**
     * 设置频道ID
     *
     * @param channelId 频道ID
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * 设置属性keys
     *
     * @param keys 属性keys
     */
    public void setKeys(List<String> keys) {
        // Keeps the caller's list reference, so later edits to it show up here; null is stored as
        // is.
        this.keys = keys;
    }
}
