/*
 * Result that adds the list of subscribed channel ids to the inherited code and message; the list
 * is stored and returned by reference.
 */
package com.huawei.game.gmme.model.rtm;

import com.huawei.game.gmme.model.ErrorResult;

import java.util.List;

/**
 * 已订阅的频道信息
 */
public class GetRtmSubscribedChannelInfoResult extends ErrorResult {
    /**
     * 已订阅的频道ID
     */
    public List<String> channelIds;

    public List<String> getChannelIds() {
        return channelIds;
    }

    public void setChannelIds(List<String> channelIds) {
        this.channelIds = channelIds;
    }
}
