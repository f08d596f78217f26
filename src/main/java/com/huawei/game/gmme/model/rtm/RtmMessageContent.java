package com.huawei.game.gmme.model.rtm;

/**
 * RTM消息
 *
 */
public class RtmMessageContent {

    /**
     * 消息类型
     */
    public int messageType;

    /**
     * 消息内容String
     */
    public String messageString;

    /**
     * 消息内容byte[]
     */
    public byte[] messageBytes;

    /**
     * 获取消息类型
     *
     * @return a 消息类型
     */
    public int getMessageType() {
        // A primitive, so it defaults to 0. No value range is checked here.
        return messageType;
    }

    /**
     * 获取消息内容字符串
     *
     * @return a 消息内容String
     */
    public String getMessageString() {
        // Both the string and byte forms can be set at once; nothing here makes them exclusive.
        return messageString;
    }

    /**
     * 获取消息内容byte[]
     *
     * @return a 消息内容byte[]
     */
    public byte[] getMessageBytes() {
        // Returns the stored array itself, so writes to it change this message.
        return messageBytes;
    }

    /**
     * 设置消息类型.
     *
     * @param messageType a 消息类型
     */
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * 设置消息内容字符串.
     *
     * @param messageString a 消息内容String
     */
    public void setMessageString(String messageString) {
        this.messageString = messageString;
    }

    /**
     * 设置消息内容byte[].
     *
     * @param messageBytes a 消息内容byte[]
     */
    public void setMessageBytes(byte[] messageBytes) {
        // Keeps the caller's array reference. Later writes to that array alter this message.
        this.messageBytes = messageBytes;
    }
}
