/*
 * Wraps an application's GMME event handler, recording analytics for lifecycle, room, moderation
 * and voice-message results before passing each callback on to the wrapped handler. Every
 * reporting callback except the audio-clip one builds two events from the same error code and
 * message: an operation event, and an RTC or audio-message event tagged with the callback's
 * HAOmEventType. The events go to HiAnalyticsService.onEvent, and four callbacks also call
 * onReport. Room-scoped callbacks stop silently when the room ID is null or empty, so neither
 * analytics nor the wrapped handler sees them. RTM results and notifications pass straight through
 * without reporting.
 */
package sdk.gmme.engine.callback.handler;

import android.text.TextUtils;

import com.huawei.game.common.ha.model.EventReportParam;
import com.huawei.game.common.ha.model.HAOmEventType;
import com.huawei.game.common.ha.model.HAOperateEventType;
import com.huawei.game.common.ha.service.HiAnalyticsCrashService;
import com.huawei.game.common.ha.service.HiAnalyticsService;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.model.HWAudioClipStateEnum;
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

import java.util.Arrays;
import java.util.List;

/**
 * 事件回调装饰
 *
 */
public class EventReportingHandler implements IGameMMEEventHandler {
    /**
     * The wrapped handler, which each callback ends by calling unless a room-ID check returns
     * first. The constructor stores it without a null check, so a null handler shows up as a
     * NullPointerException only when a callback reaches its forwarding call.
     */
    public final IGameMMEEventHandler delegate;

    public EventReportingHandler(IGameMMEEventHandler handler) {
        this.delegate = handler;
    }

    @Override
    public void onCreate(int errorCode, String message) {
        // Any code other than GmmeErrCode.SUCCESS's makes HiAnalyticsCrashService clear all crash
        // files before the create result is recorded; a successful create leaves them in place.
        if (GmmeErrCode.SUCCESS.getCode() != errorCode) {
            HiAnalyticsCrashService.getInstance().clearAllCrashFile();
        }
        // Neither event carries a room ID here; only the room callbacks use the four-argument
        // buildOmRtcParam.
        List<EventReportParam> events = Arrays.asList(
                new EventReportParam().buildOperationParam(errorCode, message, HAOperateEventType.OPERATE_EVENT_TYPE),
                new EventReportParam().buildOmRtcParam(errorCode, message, HAOmEventType.CREATE));
        // Events are recorded and onReport is called before the wrapped handler runs, so an
        // exception thrown by the application's onCreate cannot stop the result from reaching
        // analytics.
        HiAnalyticsService.getInstance().onEvent(events);
        HiAnalyticsService.getInstance().onReport();
        delegate.onCreate(errorCode, message);
    }

    @Override
    public void onDestroy(int errorCode, String message) {
        // Same steps as onCreate, with the DESTROY tag and no crash-file clearing on failure.
        List<EventReportParam> events = Arrays.asList(
                new EventReportParam().buildOperationParam(errorCode, message, HAOperateEventType.OPERATE_EVENT_TYPE),
                new EventReportParam().buildOmRtcParam(errorCode, message, HAOmEventType.DESTROY));
        HiAnalyticsService.getInstance().onEvent(events);
        HiAnalyticsService.getInstance().onReport();
        delegate.onDestroy(errorCode, message);
    }

    @Override
    public void onJoinNationalRoom(String roomId, int errorCode, String message) {
        // A null or empty room ID ends the callback here: nothing is recorded and the wrapped
        // handler is never told about the join. Each room-scoped callback below opens with the
        // same guard.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // The room ID goes into the RTC event, so the recorded result can be tied to a room.
        List<EventReportParam> events = Arrays.asList(
                new EventReportParam().buildOperationParam(errorCode, message, HAOperateEventType.OPERATE_EVENT_TYPE),
                new EventReportParam().buildOmRtcParam(errorCode, message, roomId, HAOmEventType.JOIN_NATIONAL_ROOM));
        // Only onEvent is called; onReport follows just in create, destroy, team-room joins and
        // room leaves.
        HiAnalyticsService.getInstance().onEvent(events);
        delegate.onJoinNationalRoom(roomId, errorCode, message);
    }

    @Override
    public void onJoinRangeRoom(String roomId, int errorCode, String message) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        List<EventReportParam> events = Arrays.asList(
                new EventReportParam().buildOperationParam(errorCode, message, HAOperateEventType.OPERATE_EVENT_TYPE),
                new EventReportParam().buildOmRtcParam(errorCode, message, roomId, HAOmEventType.JOIN_RANGE_ROOM));
        // As with national rooms, the range-room join goes to onEvent without an onReport call.
        HiAnalyticsService.getInstance().onEvent(events);
        delegate.onJoinRangeRoom(roomId, errorCode, message);
    }

    @Override
    public void onJoinTeamRoom(String roomId, int errorCode, String message) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        List<EventReportParam> events = Arrays.asList(
                new EventReportParam().buildOperationParam(errorCode, message, HAOperateEventType.OPERATE_EVENT_TYPE),
                new EventReportParam().buildOmRtcParam(errorCode, message, roomId, HAOmEventType.JOIN_TEAM_ROOM));
        HiAnalyticsService.getInstance().onEvent(events);
        // Team-room joins are one of the four callbacks that call onReport after onEvent.
        HiAnalyticsService.getInstance().onReport();
        delegate.onJoinTeamRoom(roomId, errorCode, message);
    }

    @Override
    public void onSwitchRoom(String roomId, int errorCode, String message) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        List<EventReportParam> events = Arrays.asList(
                new EventReportParam().buildOperationParam(errorCode, message, HAOperateEventType.OPERATE_EVENT_TYPE),
                new EventReportParam().buildOmRtcParam(errorCode, message, roomId, HAOmEventType.SWITCH_ROOM));
        // A room switch is recorded under SWITCH_ROOM with onEvent only.
        HiAnalyticsService.getInstance().onEvent(events);
        delegate.onSwitchRoom(roomId, errorCode, message);
    }

    @Override
    public void onLeaveRoom(String roomId, int errorCode, String message) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        List<EventReportParam> events = Arrays.asList(
                new EventReportParam().buildOperationParam(errorCode, message, HAOperateEventType.OPERATE_EVENT_TYPE),
                new EventReportParam().buildOmRtcParam(errorCode, message, roomId, HAOmEventType.LEAVE_ROOM));
        HiAnalyticsService.getInstance().onEvent(events);
        // Leaving a room calls onReport after onEvent, as create, destroy and team joins do.
        HiAnalyticsService.getInstance().onReport();
        delegate.onLeaveRoom(roomId, errorCode, message);
    }

    @Override
    public void onPlayerOnline(String roomId, String userId) {
        // Player presence is never recorded; only the room-ID guard applies, and userId is
        // forwarded without any check, so it may be null or empty.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        delegate.onPlayerOnline(roomId, userId);
    }

    @Override
    public void onPlayerOffline(String roomId, String userId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        delegate.onPlayerOffline(roomId, userId);
    }

    @Override
    public void onForbiddenByOwner(String roomId, List<String> userList, boolean isForbid) {
        // Forwarded without reporting; userList is not checked and reaches the wrapped handler as
        // given.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        delegate.onForbiddenByOwner(roomId, userList, isForbid);
    }

    @Override
    public void onSpeakersDetection(List<String> playerIds) {
        // Speaker detection carries no room ID, so it is neither guarded nor recorded.
        delegate.onSpeakersDetection(playerIds);
    }

    @Override
    public void onSpeakersDetectionEx(List<VolumeInfo> volumeInfos) {
        delegate.onSpeakersDetectionEx(volumeInfos);
    }

    @Override
    public void onMutePlayer(String roomId, String playerId, boolean isMute, int errorCode, String msg) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // Moderation results (mute, mute all, forbid, forbid all, transfer owner) take the msg
        // parameter as the event message and go to onEvent without onReport.
        List<EventReportParam> events = Arrays.asList(
                new EventReportParam().buildOperationParam(errorCode, msg, HAOperateEventType.OPERATE_EVENT_TYPE),
                new EventReportParam().buildOmRtcParam(errorCode, msg, roomId, HAOmEventType.MUTE_PLAYER));
        HiAnalyticsService.getInstance().onEvent(events);
        delegate.onMutePlayer(roomId, playerId, isMute, errorCode, msg);
    }

    @Override
    public void onMuteAllPlayers(String roomId, List<String> immunityPlayerIds, boolean muteAll, int errorCode,
            String msg) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        List<EventReportParam> events = Arrays.asList(
                new EventReportParam().buildOperationParam(errorCode, msg, HAOperateEventType.OPERATE_EVENT_TYPE),
                new EventReportParam().buildOmRtcParam(errorCode, msg, roomId, HAOmEventType.MUTE_ALL_PLAYERS));
        HiAnalyticsService.getInstance().onEvent(events);
        // immunityPlayerIds and muteAll reach only the wrapped handler; the recorded events hold
        // just the code, message and room ID.
        delegate.onMuteAllPlayers(roomId, immunityPlayerIds, muteAll, errorCode, msg);
    }

    @Override
    public void onForbidPlayer(String roomId, String playerId, boolean isBlock, int errorCode, String msg) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        List<EventReportParam> events = Arrays.asList(
                new EventReportParam().buildOperationParam(errorCode, msg, HAOperateEventType.OPERATE_EVENT_TYPE),
                new EventReportParam().buildOmRtcParam(errorCode, msg, roomId, HAOmEventType.FORBID_PLAYER));
        HiAnalyticsService.getInstance().onEvent(events);
        delegate.onForbidPlayer(roomId, playerId, isBlock, errorCode, msg);
    }

    @Override
    public void onForbidAllPlayers(String roomId, List<String> immunityPlayerIds, boolean forbidAll, int errorCode,
            String msg) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        List<EventReportParam> events = Arrays.asList(
                new EventReportParam().buildOperationParam(errorCode, msg, HAOperateEventType.OPERATE_EVENT_TYPE),
                new EventReportParam().buildOmRtcParam(errorCode, msg, roomId, HAOmEventType.FORBID_ALL_PLAYERS));
        HiAnalyticsService.getInstance().onEvent(events);
        // As with mute all, forbidAll and the immunity list are not part of the recorded events.
        delegate.onForbidAllPlayers(roomId, immunityPlayerIds, forbidAll, errorCode, msg);
    }

    @Override
    public void onRemoteMicroStateChanged(String roomId, String userId, boolean isMicroClosed) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // Microphone state changes pass the room-ID guard and are forwarded without being
        // recorded.
        delegate.onRemoteMicroStateChanged(roomId, userId, isMicroClosed);
    }

    @Override
    public void onTransferOwner(String roomId, int errorCode, String msg) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        List<EventReportParam> events = Arrays.asList(
                new EventReportParam().buildOperationParam(errorCode, msg, HAOperateEventType.OPERATE_EVENT_TYPE),
                new EventReportParam().buildOmRtcParam(errorCode, msg, roomId, HAOmEventType.TRANSFER_OWNER));
        HiAnalyticsService.getInstance().onEvent(events);
        // The ownership transfer result is recorded under TRANSFER_OWNER before the wrapped
        // handler hears of it.
        delegate.onTransferOwner(roomId, errorCode, msg);
    }

    @Override
    public void onUploadAudioMsgFile(String messageId, String messageFileId, int errorCode, String msg) {
        // Voice-message callbacks have no room-ID guard, so they are always recorded and
        // forwarded; their events use buildOmAudioMsgParam and carry no message or file ID.
        List<EventReportParam> events = Arrays.asList(
                new EventReportParam().buildOperationParam(errorCode, msg, HAOperateEventType.OPERATE_EVENT_TYPE),
                new EventReportParam().buildOmAudioMsgParam(errorCode, msg, HAOmEventType.UPLOAD_AUDIO_MSG));
        HiAnalyticsService.getInstance().onEvent(events);
        // A null messageId reaches the wrapped handler as an empty string, for example null
        // becomes "", while messageFileId is forwarded unchanged and may still be null.
        delegate.onUploadAudioMsgFile(messageId == null ? "" : messageId, messageFileId, errorCode, msg);
    }

    @Override
    public void onDownloadAudioMsgFile(String messageId, String messageFileId, int errorCode, String msg) {
        List<EventReportParam> events = Arrays.asList(
                new EventReportParam().buildOperationParam(errorCode, msg, HAOperateEventType.OPERATE_EVENT_TYPE),
                new EventReportParam().buildOmAudioMsgParam(errorCode, msg, HAOmEventType.DOWNLOAD_AUDIO_MSG));
        HiAnalyticsService.getInstance().onEvent(events);
        // Same null-to-empty mapping of messageId as for uploads; messageFileId is again passed as
        // given.
        delegate.onDownloadAudioMsgFile(messageId == null ? "" : messageId, messageFileId, errorCode, msg);
    }

    @Override
    public void onRecordAudioMsg(String messageId, int errorCode, String msg) {
        List<EventReportParam> events = Arrays.asList(
                new EventReportParam().buildOperationParam(errorCode, msg, HAOperateEventType.OPERATE_EVENT_TYPE),
                new EventReportParam().buildOmAudioMsgParam(errorCode, msg, HAOmEventType.RECORD_AUDIO_MSG));
        HiAnalyticsService.getInstance().onEvent(events);
        // Only the message ID is mapped from null to empty; this callback has no file ID.
        delegate.onRecordAudioMsg(messageId == null ? "" : messageId, errorCode, msg);
    }

    @Override
    public void onPlayAudioMsg(String messageId, int errorCode, String msg) {
        List<EventReportParam> events = Arrays.asList(
                new EventReportParam().buildOperationParam(errorCode, msg, HAOperateEventType.OPERATE_EVENT_TYPE),
                new EventReportParam().buildOmAudioMsgParam(errorCode, msg, HAOmEventType.PLAY_AUDIO_MSG));
        HiAnalyticsService.getInstance().onEvent(events);
        // Playback results follow the same pattern as recording, under the PLAY_AUDIO_MSG tag.
        delegate.onPlayAudioMsg(messageId == null ? "" : messageId, errorCode, msg);
    }

    @Override
    public void onVoiceToText(String textFileId, int errorCode, String msg) {
        List<EventReportParam> events = Arrays.asList(
                new EventReportParam().buildOperationParam(errorCode, msg, HAOperateEventType.OPERATE_EVENT_TYPE),
                new EventReportParam().buildOmAudioMsgParam(errorCode, msg, HAOmEventType.AUDIO_TO_TEXT));
        HiAnalyticsService.getInstance().onEvent(events);
        // Unlike the message IDs above, textFileId is forwarded without null-to-empty mapping.
        delegate.onVoiceToText(textFileId, errorCode, msg);
    }

    @Override
    public void onGetRtmChannelProperties(GetRtmChannelPropertiesResult getRtmChannelPropertiesResult) {
        // RTM results and notifications from here on go straight to the wrapped handler, with no
        // room-ID guard and no recorded events; the audio-clip notification below is the only
        // callback in this group that records anything.
        delegate.onGetRtmChannelProperties(getRtmChannelPropertiesResult);
    }

    @Override
    public void onGetRtmChannelPlayerProperties(GetRtmChannelPlayerPropertiesResult getRtmChannelPlayerPropertiesResult) {
        delegate.onGetRtmChannelPlayerProperties(getRtmChannelPlayerPropertiesResult);
    }

    @Override
    public void onDeleteRtmChannelProperties(DeleteRtmChannelPropertiesResult deleteRtmChannelPropertiesResult) {
        delegate.onDeleteRtmChannelProperties(deleteRtmChannelPropertiesResult);
    }

    @Override
    public void onGetRtmChannelHistoryMessages(GetRtmChannelHistoryMessagesResult getRtmChannelHistoryMessagesResult) {
        delegate.onGetRtmChannelHistoryMessages(getRtmChannelHistoryMessagesResult);
    }

    @Override
    public void onPublishRtmPeerMessage(PublishRtmPeerMessageResult publishRtmPeerMessageResult) {
        delegate.onPublishRtmPeerMessage(publishRtmPeerMessageResult);
    }

    @Override
    public void onPublishRtmChannelMessage(PublishRtmChannelMessageResult publishRtmChannelMessageResult) {
        delegate.onPublishRtmChannelMessage(publishRtmChannelMessageResult);
    }

    @Override
    public void onDeleteRtmChannelPlayerProperties(DeleteRtmChannelPlayerPropertiesResult deleteRtmChannelPlayerPropertiesResult) {
        delegate.onDeleteRtmChannelPlayerProperties(deleteRtmChannelPlayerPropertiesResult);
    }

    @Override
    public void onSubscribeRtmChannel(SubscribeRtmChannelResult subscribeRtmChannelResult) {
        delegate.onSubscribeRtmChannel(subscribeRtmChannelResult);
    }

    @Override
    public void onReceiveRtmPeerMessage(ReceiveRtmPeerMessageNotify receiveRtmPeerMessageNotify) {
        delegate.onReceiveRtmPeerMessage(receiveRtmPeerMessageNotify);
    }

    @Override
    public void onSetRtmChannelProperties(SetRtmChannelPropertiesResult setRtmChannelPropertiesResult) {
        delegate.onSetRtmChannelProperties(setRtmChannelPropertiesResult);
    }

    @Override
    public void onRtmChannelPlayerPropertiesChanged(RtmChannelPlayerPropertiesNotify rtmChannelPlayerPropertiesNotify) {
        delegate.onRtmChannelPlayerPropertiesChanged(rtmChannelPlayerPropertiesNotify);
    }

    @Override
    public void onReceiveRtmChannelMessage(ReceiveRtmChannelMessageNotify receiveRtmChannelMessageNotify) {
        delegate.onReceiveRtmChannelMessage(receiveRtmChannelMessageNotify);
    }

    @Override
    public void onUnSubscribeRtmChannel(UnSubscribeRtmChannelResult unSubscribeRtmChannelResult) {
        delegate.onUnSubscribeRtmChannel(unSubscribeRtmChannelResult);
    }

    @Override
    public void onAudioClipStateChangedNotify(LocalAudioClipStateInfo info) {
        // Only HW_AUDIO_CLIP_PLAY_FAILED is recorded, as a single PLAY_CLIP_ERROR event built from
        // info's reason. equals is called on the enum constant, so a null state just skips
        // recording, but info itself is dereferenced and must not be null.
        if (HWAudioClipStateEnum.HW_AUDIO_CLIP_PLAY_FAILED.equals(info.getState())) {
            HiAnalyticsService.getInstance().onEvent(Arrays.asList(
                    new EventReportParam().buildOmPlayClipParam(info.getReason(), HAOmEventType.PLAY_CLIP_ERROR)));
        }
        // The wrapped handler receives every clip state, failures included, after any failure
        // event has been recorded.
        delegate.onAudioClipStateChangedNotify(info);
    }

    @Override
    public void onGetRtmChannelInfo(GetRtmChannelInfoResult getRtmChannelInfoResult) {
        // Plain pass-through, like the other RTM callbacks.
        delegate.onGetRtmChannelInfo(getRtmChannelInfoResult);
    }

    @Override
    public void onRtmChannelPropertiesChanged(RtmChannelPropertiesNotify rtmChannelPropertiesNotify) {
        delegate.onRtmChannelPropertiesChanged(rtmChannelPropertiesNotify);
    }

    @Override
    public void onRtmConnectionChanged(RtmConnectionStatusNotify rtmConnectionStatusNotify) {
        delegate.onRtmConnectionChanged(rtmConnectionStatusNotify);
    }

    @Override
    public void onSetRtmChannelPlayerProperties(SetRtmChannelPlayerPropertiesResult setRtmChannelPlayerPropertiesResult) {
        // The result object is not inspected, so whatever arrives, null included, reaches the
        // wrapped handler unchanged.
        delegate.onSetRtmChannelPlayerProperties(setRtmChannelPlayerPropertiesResult);
    }
}
