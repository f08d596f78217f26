package com.huawei.game.gmme.model.rtm;

/**
 * 远端用户单播消息体
 *
 */
public class ReceiveRtmPeerMessageNotify extends RtmMessageNotify {
}
