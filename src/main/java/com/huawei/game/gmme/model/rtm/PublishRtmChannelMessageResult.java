/*
 * Result of publishing a channel message, carrying the channel id plus a client-side and a
 * server-side message id on top of the members inherited from ErrorResult. The class does not link
 * or check any of these ids against each other.
 */
package com.huawei.game.gmme.model.rtm;

import com.huawei.game.gmme.model.ErrorResult;

public class PublishRtmChannelMessageResult extends ErrorResult {
    /**
     * 频道号.
     */
    public String channelId;

    /**
     * 客户端消息标识.
     */
    public String clientMsgId;

    /**
     * 消息唯一标识.
     */
    public String serverMsgId;

    /**
     * @return 频道号.
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * @return 客户端消息标识.
     */
    public String getClientMsgId() {
        // Null until set.
        return clientMsgId;
    }

    /**
     * @return 消息唯一标识.
     */
    public String getServerMsgId() {
        // Null until set, and no format is enforced here.
        return serverMsgId;
    }

    /**
     * 频道号.
     *
     * @param channelId 频道号.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * 客户端消息标识.
     *
     * @param clientMsgId 客户端消息标识
     */
    public void setClientMsgId(String clientMsgId) {
        // Stored as given, with no check that it matches the id sent in the request.
        this.clientMsgId = clientMsgId;
    }

    /**
     * 消息唯一标识.
     *
     * @param serverMsgId 消息唯一标识
     */
    public void setServerMsgId(String serverMsgId) {
        // Accepts any string, null included.
        this.serverMsgId = serverMsgId;
    }
}
