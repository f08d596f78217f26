package com.huawei.game.gmme.model.rtm;

import java.util.List;

/**
 * messageType, messageString and messageBytes come from RtmMessageContent. All three boolean flags
 * start false.
 */
public class PublishRtmChannelMessageReq extends RtmMessageContent {

    /**
     * 频道号.
     */
    public String channelId;

    /**
     * 指定消息接收列表（openId）.
     */
    public List<String> receivers;

    /**
     * 是否允许该消息缓存
     */
    public boolean isAllowCacheMsg = false;

    /**
     * false 不需要校验消息内容，true 需要校验消息内容
     */
    public boolean isContentIdentify = false;

    /**
     * 是否是广告消息
     */
    public boolean isAdsIdentify = false;

    /**
     * 获取频道号.
     *
     * @return 频道号.
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 获取消息接收者List.
     *
     * @return a 消息接收者List.
     */
    public List<String> getReceivers() {
        // Returns the stored list, not a copy; null means the list was never set.
        return receivers;
    }

    /**
     * 是否是广告消息.
     *
     * @return 是否
     */
    public boolean isAdsIdentify() {
        return isAdsIdentify;
    }

    /**
     * 是否允许该消息缓存
     *
     * @return 是否
     */
    public boolean isAllowCacheMsg() {
        return isAllowCacheMsg;
    }

    /**
     * 是否需要校验消息内容
     *
     * @return 是否
     */
    public boolean isContentIdentify() {
        return isContentIdentify;
    }

    /**
     * Sets the same flag that isAdsIdentify reads. The parameter shares the field's name, so this
     * is required.
     */
    public void setAdsIdentify(boolean isAdsIdentify) {
        this.isAdsIdentify = isAdsIdentify;
    }

    /**
     * 设置是否允许该消息缓存
     *
     * @param isAllowCacheMsg 是否
     */
    public void setAllowCacheMsg(boolean isAllowCacheMsg) {
        this.isAllowCacheMsg = isAllowCacheMsg;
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
     * 设置是否需要校验消息内容
     *
     * @param isContentIdentify 是否
     */
    public void setContentIdentify(boolean isContentIdentify) {
        this.isContentIdentify = isContentIdentify;
    }

    /**
     * 设置消息接收者List.
     *
     * @param receivers 消息接收者 List
     */
    public void setReceivers(List<String> receivers) {
        // Keeps the caller's list reference; later changes to that list alter the request.
        this.receivers = receivers;
    }
}
