/*
 * Result of a player property query: the channel id and the member entries returned for it, added
 * to the members inherited from ErrorResult. Each entry holds an openId, a property map and an int
 * status.
 */
package com.huawei.game.gmme.model.rtm;

import com.huawei.game.gmme.model.ErrorResult;

import java.util.List;

public class GetRtmChannelPlayerPropertiesResult extends ErrorResult {

    /**
     * 频道号.
     */
    public String channelId;

    /**
     * 请求成功用户信息列表
     */
    public List<RtmChannelMemberInfo> memberInfos;

    /**
     * 获取频道号.
     *
     * @return 频道号
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 获取请求成功用户信息列表
     *
     * @return 用户信息列表
     */
    public List<RtmChannelMemberInfo> getMemberInfos() {
        // Returns the stored list itself rather than a copy, and it is null until set.
        return memberInfos;
    }

    /**
     * 设置频道号.
     *
     * @param channelId the 频道号
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * 设置请求成功用户信息列表
     *
     * @param memberInfos 用户信息列表
     */
    public void setMemberInfos(List<RtmChannelMemberInfo> memberInfos) {
        // Keeps the given list reference as it is, null included.
        this.memberInfos = memberInfos;
    }
}
