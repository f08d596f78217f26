package com.huawei.game.gmme.model.rtm;

import java.util.List;

/**
 * 删除频道属性请求体
 *
 */
public class DeleteRtmChannelPropertiesReq {
    /**
     * 频道ID
     */
    public String channelId;

    /**
     * 属性key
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
     * 属性key
     *
     * @return 返回属性key
     */
    public List<String> getKeys() {
        // Returns the stored list, not a copy; a null list stays null.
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
     * 设置属性key
     *
     * @param keys 属性key
     */
    public void setKeys(List<String> keys) {
        // Stores the given reference, so the caller and this request share one list.
        this.keys = keys;
    }
}
