/*
 * Result of publishing a peer message: the receiver's id plus a client-side and a server-side
 * message id, on top of the members inherited from ErrorResult. All three are public strings with
 * plain accessors.
 */
package com.huawei.game.gmme.model.rtm;

import com.huawei.game.gmme.model.ErrorResult;

public class PublishRtmPeerMessageResult extends ErrorResult {

    /**
     * 客户端消息标识.
     */
    public String clientMsgId;

    /**
     * 消息接收者Id.
     */
    public String peerId;

    /**
     * 服务端消息唯一标识.
     */
    public String serverMsgId;

    /**
     * @return 客户端消息标识.
     */
    public String getClientMsgId() {
        // Null until set.
        return clientMsgId;
    }

    /**
     * @return 消息接收者Id.
     */
    public String getPeerId() {
        return peerId;
    }

    /**
     * @return 服务端消息唯一标识.
     */
    public String getServerMsgId() {
        // Null until set, and no format is enforced here.
        return serverMsgId;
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
     * 消息接收者Id.
     *
     * @param peerId 消息接收者Id
     */
    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    /**
     * 服务端消息唯一标识.
     *
     * @param serverMsgId 服务端消息唯一标识
     */
    public void setServerMsgId(String serverMsgId) {
        // Accepts any string, null included.
        this.serverMsgId = serverMsgId;
    }
}
