package com.huawei.game.gmme.model.rtm;

/**
 * Pairs a channel id with one member's info; playerInfo is null until set.
 */
public class RtmChannelPlayerPropertiesNotify {
    /**
     * 频道号.
     */
    public String channelId;

    /**
     * 频道用户信息体
     */
    public RtmChannelMemberInfo playerInfo;

    /**
     * 获取频道号.
     *
     * @return 频道号
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 获取频道用户信息体
     *
     * @return 频道用户信息体
     */
    public RtmChannelMemberInfo getPlayerInfo() {
        // Returns the stored object itself, so changes made through it affect this notification.
        return playerInfo;
    }

    /**
     * 设置频道号.
     *
     * @param channelId 频道号
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * 设置频道用户信息体
     *
     * @param playerInfo 频道用户信息体
     */
    public void setPlayerInfo(RtmChannelMemberInfo playerInfo) {
        this.playerInfo = playerInfo;
    }
}
