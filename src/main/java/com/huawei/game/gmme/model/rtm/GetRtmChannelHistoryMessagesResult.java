/*
 * Result of a channel history query: the channel id and a list of RtmChannelHistoryMessage
 * entries, added to the members inherited from ErrorResult. Each entry carries its own channel id,
 * sender, message ids, timestamp and content.
 */
package com.huawei.game.gmme.model.rtm;

import com.huawei.game.gmme.model.ErrorResult;

import java.util.List;

public class GetRtmChannelHistoryMessagesResult extends ErrorResult {

    /**
     * 频道号.
     */
    public String channelId;

    /**
     * 频道历史消息列表.
     */
    public List<RtmChannelHistoryMessage> channelMessages;

    /**
     * 获取频道号.
     *
     * @return 频道号.
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 获取频道历史消息列表.
     *
     * @return 频道历史消息列表
     */
    public List<RtmChannelHistoryMessage> getChannelMessages() {
        // Returns the stored list itself rather than a copy, so a caller's changes show in this
        // result. It is null until set.
        return channelMessages;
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
     * 设置频道历史消息列表.
     *
     * @param channelMessages 频道历史消息列表
     */
    public void setChannelMessages(List<RtmChannelHistoryMessage> channelMessages) {
        // Keeps the caller's list reference as it is, with no copy and no null check.
        this.channelMessages = channelMessages;
    }
}
