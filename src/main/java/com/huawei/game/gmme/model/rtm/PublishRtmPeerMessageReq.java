/*
 * Peer message request that adds the receiving user's id to the message type and string or byte
 * content inherited from RtmMessageContent.
 */
package com.huawei.game.gmme.model.rtm;

public class PublishRtmPeerMessageReq extends RtmMessageContent {

    /**
     * 消息接收者Id.
     */
    public String peerId;

    /**
     * 获取消息接收者Id.
     *
     * @return 消息接收者Id.
     */
    public String getPeerId() {
        return peerId;
    }

    /**
     * 设置消息接收者Id.
     *
     * @param peerId 消息接收者Id
     */
    public void setPeerId(String peerId) {
        // No null or format check happens here.
        this.peerId = peerId;
    }
}
