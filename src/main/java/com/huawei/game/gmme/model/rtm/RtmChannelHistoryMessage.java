/*
 * History entry that reuses every field of a received channel message notification unchanged.
 */
package com.huawei.game.gmme.model.rtm;

public class RtmChannelHistoryMessage extends ReceiveRtmChannelMessageNotify {

}
