package com.huawei.game.gmme.model.rtm;

import java.util.List;

/**
 * 获取频道用户属性请求体
 *
 */
public class GetRtmChannelPlayerPropertiesReq {
    /**
     * 频道ID
     */
    public String channelId;

    /**
     * 用户列表
     */
    public List<String> openIds;

    /**
     * 频道ID
     *
     * @return 返回频道ID
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 用户列表
     *
     * @return 返回用户列表
     */
    public List<String> getOpenIds() {
        // Returns the stored openId list, not a copy.
        return openIds;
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
     * 设置用户列表
     *
     * @param openIds 用户列表
     */
    public void setOpenIds(List<String> openIds) {
        // Keeps the given reference, so later changes to the caller's list alter the request.
        this.openIds = openIds;
    }
}
