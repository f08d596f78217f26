package com.huawei.game.gmme.handler;

import com.huawei.game.gmme.model.LocalAudioClipStateInfo;
import com.huawei.game.gmme.model.VolumeInfo;
import com.huawei.game.gmme.model.rtm.DeleteRtmChannelPlayerPropertiesResult;
import com.huawei.game.gmme.model.rtm.DeleteRtmChannelPropertiesResult;
import com.huawei.game.gmme.model.rtm.GetRtmChannelHistoryMessagesResult;
import com.huawei.game.gmme.model.rtm.GetRtmChannelInfoResult;
import com.huawei.game.gmme.model.rtm.GetRtmChannelPlayerPropertiesResult;
import com.huawei.game.gmme.model.rtm.GetRtmChannelPropertiesResult;
import com.huawei.game.gmme.model.rtm.PublishRtmChannelMessageResult;
import com.huawei.game.gmme.model.rtm.PublishRtmPeerMessageResult;
import com.huawei.game.gmme.model.rtm.ReceiveRtmChannelMessageNotify;
import com.huawei.game.gmme.model.rtm.ReceiveRtmPeerMessageNotify;
import com.huawei.game.gmme.model.rtm.RtmChannelPlayerPropertiesNotify;
import com.huawei.game.gmme.model.rtm.RtmChannelPropertiesNotify;
import com.huawei.game.gmme.model.rtm.RtmConnectionStatusNotify;
import com.huawei.game.gmme.model.rtm.SetRtmChannelPlayerPropertiesResult;
import com.huawei.game.gmme.model.rtm.SetRtmChannelPropertiesResult;
import com.huawei.game.gmme.model.rtm.SubscribeRtmChannelResult;
import com.huawei.game.gmme.model.rtm.UnSubscribeRtmChannelResult;

import java.util.List;

/**
 * 说明：GMME回调接口
 */
public interface IGameMMEEventHandler {

    /*
     * GMME接口回调开始。
     * ------------------------------------------------------------
     */
    // 创建引擎。
    void onCreate(int resultCode, String message);

    // 销毁引擎。
    void onDestroy(int resultCode, String message);

    /*
     * 房间回调开始。
     * ------------------------------------------------------------
     */
    // 房间内其他人上线。
    void onPlayerOnline(String roomId, String playerId);

    // 房间内其他人下线。
    void onPlayerOffline(String roomId, String playerId);

    // 收到踢人/主动退出/转让房主通知（仅自己)。
    void onLeaveRoom(String roomId, int resultCode, String message);

    // 周期性返回说话的人。
    @Deprecated
    void onSpeakersDetection(List<String> playerIds);

    // 周期性返回说话人音量大小信息。
    void onSpeakersDetectionEx(List<VolumeInfo> volumeInfos);

    // 转让房主（仅房主）。
    void onTransferOwner(String roomId, int resultCode, String message);

    // 切换房间接口。
    void onSwitchRoom(String roomId, int resultCode, String message);

    // 房内某个人收到禁麦/解禁麦通知。
    void onMutePlayer(String roomId, String playerId, boolean muteOn, int resultCode, String message);

    // 房内某个人收到禁麦/解禁麦通知。
    void onForbidPlayer(String roomId, String playerId, boolean forbidOn, int resultCode, String message);

    // 群成员禁麦/解禁麦。
    void onMuteAllPlayers(String roomId, List<String> playerIds, boolean muteOn, int resultCode, String message);

    // 群成员禁麦/解禁麦。
    void onForbidAllPlayers(String roomId, List<String> playerIds, boolean forbidOn, int resultCode, String message);

    // 被房主禁麦/解禁麦的通知。
    void onForbiddenByOwner(String roomId, List<String> playerIds, boolean forbidOn);

    /*
     * 国家房回调开始。
     * ------------------------------------------------------------
     */
    // 加入国家房回调（仅自己）。
    void onJoinNationalRoom(String roomId, int resultCode, String message);

    /*
     * 范围房回调开始。
     * ------------------------------------------------------------
     */
    // 加入范围房回调（仅自己）。
    void onJoinRangeRoom(String roomId, int resultCode, String message);

    /*
     * 组队房回调开始。
     * ------------------------------------------------------------
     */
    // 加入组队房回调（仅自己）。
    void onJoinTeamRoom(String roomId, int resultCode, String message);

    /*
     * 音频信息回调开始。
     * ------------------------------------------------------------
     */
    // 收听语音转文本结果。
    void onVoiceToText(String text, int resultCode, String message);

    // 他人收到自己的麦克风状态改变回调。
    void onRemoteMicroStateChanged(String roomId, String playerId, boolean isMicOn);

    // 音频语音录制。
    void onRecordAudioMsg(String fileId, int resultCode, String message);

    // 播放音频消息结束。
    void onPlayAudioMsg(String fileId, int resultCode, String message);

    // 音频消息文件上传事件。
    void onUploadAudioMsgFile(String filePath, String fileId, int resultCode, String message);

    // 音频消息文件下载事件。
    void onDownloadAudioMsgFile(String filePath, String fileId, int resultCode, String message);

    // 本地音效状态变化回调。
    void onAudioClipStateChangedNotify(LocalAudioClipStateInfo info);

    /*
     * RTM回调开始。
     * ------------------------------------------------------------
     */
    // 订阅频道的回调。
    void onSubscribeRtmChannel(SubscribeRtmChannelResult result);

    // 取消订阅频道的回调。
    void onUnSubscribeRtmChannel(UnSubscribeRtmChannelResult result);

    // 获取频道历史消息的回调。
    void onGetRtmChannelHistoryMessages(GetRtmChannelHistoryMessagesResult result);

    // 发布频道消息的回调。
    void onPublishRtmChannelMessage(PublishRtmChannelMessageResult result);

    // 订阅的频道接收到消息的事件通知。
    void onReceiveRtmChannelMessage(ReceiveRtmChannelMessageNotify notify);

    // 获取频道信息的回调。
    void onGetRtmChannelInfo(GetRtmChannelInfoResult result);

    // 点对点消息发送结果的回调。
    void onPublishRtmPeerMessage(PublishRtmPeerMessageResult result);

    // 收到点对点消息的事件通知。
    void onReceiveRtmPeerMessage(ReceiveRtmPeerMessageNotify notify);

    // 设置频道属性的结果。
    void onSetRtmChannelProperties(SetRtmChannelPropertiesResult result);

    // 获取频道属性的结果。
    void onGetRtmChannelProperties(GetRtmChannelPropertiesResult result);

    // 删除频道属性的结果。
    void onDeleteRtmChannelProperties(DeleteRtmChannelPropertiesResult result);

    // 频道属性的通知。
    void onRtmChannelPropertiesChanged(RtmChannelPropertiesNotify notify);

    // 设置频道内用户自定义属性的结果。
    void onSetRtmChannelPlayerProperties(SetRtmChannelPlayerPropertiesResult result);

    // 获取频道内用户自定义属性的结果。
    void onGetRtmChannelPlayerProperties(GetRtmChannelPlayerPropertiesResult result);

    // 删除频道内用户自定义属性的结果。
    void onDeleteRtmChannelPlayerProperties(DeleteRtmChannelPlayerPropertiesResult result);

    // 频道内用户自定义属性的通知。
    void onRtmChannelPlayerPropertiesChanged(RtmChannelPlayerPropertiesNotify notify);

    // sdk与rtm服务连接状态变化回调。
    void onRtmConnectionChanged(RtmConnectionStatusNotify notify);
}
