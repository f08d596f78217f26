package com.huawei.game.gmme.model.rtm;

/**
 * RTM消息通知信息
 *
 */
public class RtmMessageNotify extends RtmMessageContent {
    /**
     * 消息发送者的ID.
     */
    public String senderId;

    /**
     * 客户端消息标识.
     */
    public String clientMsgId;

    /**
     * 服务端消息唯一标识.
     */
    public String serverMsgId;

    /**
     * 消息发送时间戳.
     */
    public long timestamp;

    /**
     * 消息是否来自OpenApi
     */
    public boolean isFromOpenApi;

    /**
     * 获取客户端消息标识.
     *
     * @return a 客户端消息标识
     */
    public String getClientMsgId() {
        // The client and server ids are stored separately; neither is derived from the other.
        return clientMsgId;
    }

    /**
     * 获取消息发送者的ID.
     *
     * @return a 消息发送者的ID.
     */
    public String getSenderId() {
        return senderId;
    }

    /**
     * 获取服务端消息唯一标识
     *
     * @return 服务端消息唯一标识
     */
    public String getServerMsgId() {
        return serverMsgId;
    }

    /**
     * 获取消息发送时间戳
     *
     * @return 消息发送时间戳
     */
    public long getTimestamp() {
        // A primitive long, so it reads 0 when never set; no unit is fixed in this class.
        return timestamp;
    }

    /**
     * 获取消息是否来自OpenApi
     *
     * @return true为来自OpenApi
     */
    public boolean isFromOpenApi() {
        // Reads false unless setFromOpenApi was called with true.
        return isFromOpenApi;
    }

    /**
     * 设置客户端消息标识.
     *
     * @param clientMsgId a 客户端消息标识
     */
    public void setClientMsgId(String clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    /**
     * 设置消息是否来自OpenApi
     *
     * @param fromOpenApi 是否来自OpenApi
     */
    public void setFromOpenApi(boolean fromOpenApi) {
        // Assigns without this, which works because the parameter name differs from the field.
        isFromOpenApi = fromOpenApi;
    }

    /**
     * 设置消息发送者的ID.
     *
     * @param senderId a 消息发送者的ID
     */
    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    /**
     * 设置服务端消息唯一标识
     *
     * @param serverMsgId 服务端消息唯一标识
     */
    public void setServerMsgId(String serverMsgId) {
        this.serverMsgId = serverMsgId;
    }

    /**
     * 设置消息发送时间戳
     *
     * @param timestamp 消息发送时间戳
     */
    public void setTimestamp(long timestamp) {
        // Stored as given, so negative or zero values are kept unchanged.
        this.timestamp = timestamp;
    }
}
