/*
 * Request body for reading a channel's history: which channel, the starting time in milliseconds
 * and how many messages. The fields are public and unchecked, so a zero or negative count passes
 * through as set.
 */
package com.huawei.game.gmme.model.rtm;

/**
 * 查询频道历史消息请求体
 */
public class GetRtmChannelHistoryMessagesReq {
    /**
     * 频道ID
     */
    public String channelId;

    /**
     * 从该时间（毫秒）往前查询
     */
    public long startTime;

    /**
     * 查询的消息条数
     */
    public int count;

    public String getChannelId() {
        return channelId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getCount() {
        return count;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
