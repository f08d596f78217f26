package com.huawei.game.gmme.model.rtm;

import com.huawei.game.gmme.model.ErrorResult;

import java.util.List;

/**
 * memberCount and memberInfos are separate fields, and nothing here keeps them in agreement.
 */
public class GetRtmChannelInfoResult extends ErrorResult {

    /**
     * 频道号.
     */
    public String channelId;

    /**
     * 频道内用户数量
     */
    public int memberCount;

    /**
     * 用户信息列表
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
     * 获取频道内用户数量
     *
     * @return 用户数量
     */
    public int getMemberCount() {
        // A primitive, so it reads 0 when unset; that looks the same as an empty channel.
        return memberCount;
    }

    /**
     * 获取用户信息列表
     *
     * @return 用户信息列表
     */
    public List<RtmChannelMemberInfo> getMemberInfos() {
        // Null unless set. A non-null list need not match memberCount.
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
     * 设置频道内用户数量
     *
     * @param memberCount 用户数量
     */
    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * 设置用户信息列表
     *
     * @param memberInfos 用户信息列表
     */
    public void setMemberInfos(List<RtmChannelMemberInfo> memberInfos) {
        this.memberInfos = memberInfos;
    }
}
