/*
 * Receives room callbacks from the RTC layer and keeps the SDK's session state in step with them.
 * Each callback reads the room key from RtcRoom, updates RoomSession, the heartbeat target in
 * RefreshEvent and, for range rooms, PositionGrid and RangeVoiceSubscriber. It then reports to
 * HiAnalyticsService, the edge service or the game's IGameMMEEventHandler. setEventHandler must be
 * called before the callbacks that use that handler (creation warnings, leave, remote mic state,
 * volume indication), since they call it without a null check. Role switches and unsubscribes are
 * posted to SDK thread pools instead of running on the callback thread.
 */
package com.huawei.game.gmme.voice.engine.rtc;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.ha.model.EventReportParam;
import com.huawei.game.common.ha.model.HAOmEventType;
import com.huawei.game.common.ha.service.HiAnalyticsService;
import com.huawei.game.common.https.service.MmeEdgeService;
import com.huawei.game.common.utils.CollectionUtils;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.common.utils.StringUtil;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.model.RefreshEvent;
import com.huawei.game.gmme.model.Rtn;
import com.huawei.game.gmme.model.VolumeInfo;
import com.huawei.game.gmme.voice.core.cache.PositionGrid;
import com.huawei.game.gmme.voice.core.cache.RoomSession;
import com.huawei.game.gmme.voice.engine.core.model.SubscribeRequest;
import com.huawei.game.gmme.voice.engine.constant.RoomRole;
import com.huawei.game.gmme.voice.core.control.RangeVoiceSubscriber;
import com.huawei.game.gmme.voice.core.control.RoomRoleSwitcher;
import com.huawei.game.gmme.voice.engine.room.RoomHelper;
import com.huawei.game.gmme.voice.engine.policy.factory.RoomPolicyFactory;
import com.huawei.game.gmme.voice.engine.event.EventNotifyHandler;
import com.huawei.rtc.models.HRTCLocalAudioStats;
import com.huawei.rtc.models.HRTCQualityInfo;
import com.huawei.rtc.models.HRTCRemoteAudioStats;
import com.huawei.rtc.models.HRTCStatsInfo;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.models.HRTCVolumeInfo;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 音频事件处理
 */
public class RtcEventHandler implements RtcRoomListener {
    private static final String TAG = "Hwsw";
    /**
     * Warning codes that onWarning reports to the game as an engine-creation failure instead of a
     * plain RTC error; contains is a linear scan over these three entries.
     */
    private static final List<Integer> createErrorCodes = new ArrayList<Integer>() {
        {
            add(90000010);
            add(90000029);
            add(90000030);
        }
    };
    private IGameMMEEventHandler eventHandler;

    @Override
    public void setEventHandler(IGameMMEEventHandler handler) {
        // Plain assignment with no synchronization; a later call replaces the handler for all
        // following callbacks.
        eventHandler = handler;
    }

    /**
     * 加入频道失败回调
     *
     * @param room 房间实体
     * @param errorCode 信令面结果
     * @param errorMsg 错误描述
     */
    @Override
    public void onConnectionError(RtcRoom room, int errorCode, String errorMsg) {
        LogUtil.i(TAG, "Handler onJoinRoomFailure code : " + errorCode + ", msg: " + errorMsg);
        String roomKey = room.getRoomId();
        // The host id is cleared only when the failed room was the host.
        if (roomKey.equals(RoomSession.getInstance().getHostId())) {
            RoomSession.getInstance().setHostId(null);
        }
        Map<String, RtcRoom> rooms = RoomSession.getInstance().getRooms();
        room.release();
        // With no rooms left in the session the heartbeat falls back to the login heartbeat with
        // no room; otherwise it moves to the first key the map's iterator yields.
        if (rooms.size() == 0) {
            RefreshEvent.getInstance().setRoomId(null);
            RefreshEvent.getInstance().setEventType(GmmeConstants.EventType.LOGIN_HEARTBEAT);
        } else {
            RefreshEvent.getInstance().setRoomId(rooms.keySet().iterator().next());
            RefreshEvent.getInstance().setEventType(GmmeConstants.EventType.ROOM_HEARTBEAT);
        }
        // The RTC code is mapped to an SDK Rtn whose code and message go to the room policy, while
        // analytics receives the raw RTC code.
        Rtn rtn = RtcErrorMapper.toRtn(errorCode);
        HiAnalyticsService.getInstance()
            .onEvent(Arrays.asList(new EventReportParam().buildOmRtcParam(errorCode, "join failed, by " + errorMsg, HAOmEventType.RTC_ERROR)));
        // Room type and id are read here, before removeRoomState at the end drops them for
        // this key.
        RoomPolicyFactory.getPolicy(RoomSession.getInstance().getRoomType(roomKey))
            .notifyJoinResult(RoomSession.getInstance().getIdByKey(roomKey), rtn.getCode(),
                "join room failed by " + rtn.getMsg());
        // Queued on the operate pool, so the role switch on the current room runs after this
        // callback and may run after removeRoomState below.
        SdkThreadPool.OPERATE_THREAD_POOL.defaultExecutor().execute(RtcEventHandler::switchRoleOnCurrentRoom);
        MmeEdgeService.getInstance()
            .eventNotify(GmmeConstants.EventType.JOIN_ROOM, roomKey, false, null, new EventNotifyHandler());
        RoomSession.getInstance().removeRoomState(roomKey);
    }

    /**
     * 角色切换结果回调
     *
     * @param room 房间实体
     * @param oldRole 之前角色
     * @param newRole 切换后的角色
     */
    @Override
    public void onUserRoleChanged(RtcRoom room, HRTCUserInfo.HRTCRoleType oldRole, HRTCUserInfo.HRTCRoleType newRole) {
        String roomKey = room.getRoomId();
        // Becoming a joiner makes this room the host and the heartbeat target; any other new role
        // clears the host id, even when the host was a different room.
        if (HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_JOINER == newRole) {
            RoomSession.getInstance().setHostId(roomKey);
            RefreshEvent.getInstance().setRoomId(roomKey);
            RefreshEvent.getInstance().setEventType(GmmeConstants.EventType.ROOM_HEARTBEAT);
        } else {
            RoomSession.getInstance().setHostId(null);
        }
        // Only range rooms report the switch to analytics, always with result code 0.
        if (RoomSession.getInstance().isRangeRoom(room.getRoomId())) {
            HiAnalyticsService.getInstance().onEvent(Arrays.asList(new EventReportParam()
                    .buildOmRtcParam(0, "success,target role:" + newRole.toString(), HAOmEventType.SWITCH_RANGE_ROLE)));
        }
        LogUtil.i(TAG, "userRoleChange, room is " + roomKey + ", oldRole: " + oldRole + "and newRole: " + newRole);
    }

    /**
     * 发出warning警告回调
     *
     * @param room 房间实体
     * @param warningCode 错误码
     * @param msg 错误描述
     */
    @Override
    public void onWarning(RtcRoom room, int warningCode, String msg) {
        LogUtil.i(TAG, "Handler onWarning code : " + warningCode + ", msg: " + msg);
        // 范围语音房间角色切换失败，通过该回调上报
        if (warningCode == 90000017 && RoomSession.getInstance().isRangeRoom(room.getRoomId())) {
            LogUtil.e(TAG, "range room change user role failed. msg:" + msg);
            HiAnalyticsService.getInstance()
                .onEvent(Arrays.asList(new EventReportParam()
                    .buildOmRtcParam(warningCode, msg, HAOmEventType.SWITCH_RANGE_ROLE)));
            return;
        }
        if (warningCode == 90000017) {
            LogUtil.e(TAG, "RTC change user role failed. msg:" + msg);
            HiAnalyticsService.getInstance()
                .onEvent(Arrays.asList(new EventReportParam()
                    .buildOmRtcParam(warningCode, msg, HAOmEventType.RTC_ERROR)));
            return;
        }
        LogUtil.e(TAG, "RTC inner error, errorCode: " + warningCode + ", msg: " + msg);
        // Codes in createErrorCodes go to the game's onCreate with the mapped SDK code, so
        // eventHandler must already be set.
        if (createErrorCodes.contains(warningCode)) {
            Rtn rtn = RtcErrorMapper.toRtn(warningCode);
            eventHandler.onCreate(rtn.getCode(), "create engine failed by " + msg);
            HiAnalyticsService.getInstance()
                .onEvent(Arrays.asList(new EventReportParam()
                    .buildOmRtcParam(warningCode, msg, HAOmEventType.CREATE)));
            return;
        }
        // Every other warning is only logged and reported to analytics.
        HiAnalyticsService.getInstance()
            .onEvent(Arrays.asList(new EventReportParam()
                .buildOmRtcParam(warningCode, msg, HAOmEventType.RTC_ERROR)));
    }

    /**
     * 连接情况状态变化回调
     *
     * @param room 房间实体
     * @param state 连接状态
     * @param reason 发生变化原因
     * @param message 错误描述
     */
    @Override
    public void onConnectionStateChanged(RtcRoom room, HRTCEnums.HRTCConnStateTypes state,
        HRTCEnums.HRTCConnChangeReason reason, String message) {
        // Only logged; connection state changes update no session state.
        LogUtil.i(TAG, "Handler onConnectionChangedNotify connStateTypes : " + state + "connChangeReason : " + reason
            + "description : " + message);
    }

    /**
     * 用户online通知
     *
     * @param room 房间实体
     * @param userId 用户ID
     * @param userName 用户名称
     */
    @Override
    public void onRemoteUserOnline(RtcRoom room, String userId, String userName) {
        LogUtil.i(TAG, "Handler onRemoteUserOnline roomId : " + room.getRoomId() + ", userId: " + userId + "userName : "
            + userName);
        String roomKey = room.getRoomId();
        // The member is recorded for every room type. Range rooms also subscribe the user, but
        // only if the position grid already marks its audio enabled.
        RoomSession.getInstance().addMapping(roomKey, userId, userName);
        if (RoomSession.getInstance().isRangeRoom(roomKey) && PositionGrid.getInstance().isAudioEnabled(userId)) {
                RangeVoiceSubscriber.getInstance()
                    .updatePending(false, new HashSet<>(Arrays.asList(userName)));
        }
    }

    /**
     * 用户offline通知
     *
     * @param room 房间实体
     * @param userId 用户ID
     * @param reason 用户离开原因
     */
    @Override
    public void onRemoteUserOffline(RtcRoom room, String userId, int reason) {
        LogUtil.i(TAG, "Handler onRemoteUserOffline roomId : " + room.getRoomId() + ", userId: " + userId + "reason : "
            + reason);
        String roomKey = room.getRoomId();
        // The mapping is removed for every room type; range rooms also mark the user's audio
        // disabled in the grid at once, while the unsubscribe itself runs later on the range-voice
        // pool.
        RoomSession.getInstance().removeMapping(roomKey, userId);
        if (RoomSession.getInstance().isRangeRoom(roomKey)) {
            PositionGrid.getInstance().setAudioEnabled(userId, false);
            SdkThreadPool.RANGE_VOICE_THREAD_POOL.defaultExecutor()
                .execute(() -> stopRemoteAudio(userId));
        }
    }

    /**
     * Runs on the range-voice pool; false turns this user's subscription off.
     */
    private static void stopRemoteAudio(String userId) {
        RangeVoiceSubscriber.getInstance().changeSubscription(userId, false);
    }

    /**
     * 离开房间通知
     *
     * @param room 房间实体
     * @param reason 离开房间原因
     * @param statsInfo 统计信息
     */
    @Override
    public void onLeaveRoom(RtcRoom room, HRTCEnums.HRTCLeaveReason reason, HRTCStatsInfo statsInfo) {
        LogUtil.i(TAG, "Handler onLeaveRoom reason : " + reason + "statsInfo : " + statsInfo);
        String roomKey = room.getRoomId();
        // The game-facing id is read from the session before RoomHelper.removeRoom drops this key,
        // and success is reported whatever the leave reason is.
        eventHandler.onLeaveRoom(RoomSession.getInstance().getIdByKey(roomKey), GmmeErrCode.SUCCESS.getCode(),
            "leave room success");
        // The room is released before it is removed from the session.
        room.release();
        RoomHelper.removeRoom(roomKey);
    }

    @Override
    public void onNetworkQuality(RtcRoom room, List<HRTCQualityInfo> localQualityInfo,
        List<HRTCQualityInfo> remoteQualityInfo) {
    }

    /**
     * 远端音频状态变化回调
     *
     * @param room 房间实体
     * @param userId 用户ID
     * @param state 远端音频流状态
     * @param reason 远端音频流状态更改原因
     */
    @Override
    public void onRemoteAudioStateChanged(RtcRoom room, String userId, HRTCEnums.HRTCRemoteAudioStreamState state,
        HRTCEnums.HRTCRemoteAudioStreamStateReason reason) {
        LogUtil.i(TAG, "Handler onRemoteAudioStateChangedNotify roomId : " + room.getRoomId() + " , userId: " + userId
            + " state : " + state + " reason : " + reason);
        // Every room type reports the mic as off only for the STOPPED state. The range-room
        // handling below follows this.
        eventHandler.onRemoteMicroStateChanged(RoomSession.getInstance().getIdByKey(room.getRoomId()),
            EngineContextCache.getInstance().getOpenId(userId),
            state != HRTCEnums.HRTCRemoteAudioStreamState.HRTC_REMOTE_AUDIO_STATE_STOPPED);

        String roomKey = room.getRoomId();
        if (!RoomSession.getInstance().isRangeRoom(roomKey)) {
            return;
        }
        boolean enabled = state != HRTCEnums.HRTCRemoteAudioStreamState.HRTC_REMOTE_AUDIO_STATE_STOPPED;
        PositionGrid.getInstance().setAudioEnabled(userId, enabled);
        // Only enabling re-subscribes, and only when the user maps to a member of this room.
        // Disabling just updates the position grid.
        if (enabled) {
                // The RTC user id is translated to the member id through the room's forward
                // mapping; an empty result means no known member, and nothing is subscribed.
                String memberUserId = RoomSession.getInstance().getForwardMapping(roomKey, userId);
                if (!StringUtil.isEmpty(memberUserId)) {
                    RangeVoiceSubscriber.getInstance()
                        .updatePending(false, new HashSet<>(Arrays.asList(memberUserId)));
                }
        }
    }

    @Override
    public void onAudioVolumeIndication(RtcRoom room, List<HRTCVolumeInfo> speakers, int totalVolume) {
        // Both lists are filled in the same order and hold only speakers with non-zero volume,
        // keyed by open id. Example: speakers A at 0 and B at 35 give [openId(B)] and
        // [VolumeInfo(openId(B), 35)].
        List<String> speakerUserIds = new ArrayList<>();
        List<VolumeInfo> volumeInfoList = new ArrayList<>();

        for (HRTCVolumeInfo speaker : speakers) {
            if (speaker.getVolume() == 0) {
                continue;
            }
            String openId = EngineContextCache.getInstance().getOpenId(speaker.getUserId());
            speakerUserIds.add(openId);
            volumeInfoList.add(new VolumeInfo(openId, speaker.getVolume()));
        }
        // If every speaker is silent or the list is empty, neither game callback fires, so the
        // game never receives an empty speaker list.
        if (CollectionUtils.isEmpty(volumeInfoList)) {
            return;
        }
        eventHandler.onSpeakersDetection(speakerUserIds);
        eventHandler.onSpeakersDetectionEx(volumeInfoList);
    }

    /**
     * 音频统计信息回调
     *
     * @param room 房间实体
     * @param localAudioStats 本地音频统计信息
     * @param remoteAudioStats 远端音频统计信息
     */
    @Override
    public void onAudioStats(RtcRoom room, List<HRTCLocalAudioStats> localAudioStats,
        List<HRTCRemoteAudioStats> remoteAudioStats) {
    }

    /**
     * 加入频道成功
     *
     * @param room 房间实体
     * @param userId 用户ID
     */
    @Override
    public void onJoinRoomSuccess(RtcRoom room, String userId) {
        String roomKey = room.getRoomId();
        // The room is stored first, so the lookups below and later callbacks find it in the
        // session.
        RoomSession.getInstance().putRoom(roomKey, room);
        LogUtil.i(TAG, "Handler onJoinRoomSuccess roomId : " + roomKey + ", userId: " + userId);
        // The join result goes to the policy for this room's type with the game-facing id, not the
        // RTC room key.
        RoomPolicyFactory.getPolicy(RoomSession.getInstance().getRoomType(roomKey))
            .notifyJoinResult(RoomSession.getInstance().getIdByKey(roomKey), GmmeErrCode.SUCCESS.getCode(),
                "join room success");
        // A successful join always moves the heartbeat and the current room to this room, even if
        // another room was active.
        RefreshEvent.getInstance().setRoomId(roomKey);
        RefreshEvent.getInstance().setEventType(GmmeConstants.EventType.ROOM_HEARTBEAT);
        RoomSession.getInstance().setCurrentRoomId(roomKey);
        // Range rooms submit an initial full subscribe request. They also change to the joiner role
        // (with its signature) on the operate pool when the mic is enabled.
        if (RoomSession.getInstance().isRangeRoom(roomKey)) {
            RangeVoiceSubscriber.getInstance().submitRequest(new SubscribeRequest(true, true, new ArrayList<>()));
            if (RoomSession.getInstance().isMicEnabled()) {
                SdkThreadPool.OPERATE_THREAD_POOL.defaultExecutor().execute(() -> requestJoinerSignature(roomKey));
            }
        }
        // 更新房间的角色
        if (RoomSession.getInstance().getMemberRole(roomKey) == RoomRole.ROOM_ROLE_JOINER.getRoleType()) {
            RoomSession.getInstance().setHostId(roomKey);
        }
        // Success is reported to the edge service with the same event type that onConnectionError
        // uses for failure.
        MmeEdgeService.getInstance()
            .eventNotify(GmmeConstants.EventType.JOIN_ROOM, room.getRoomId(), true, null, new EventNotifyHandler());
    }

    /**
     * Runs on the operate pool and asks the role switcher to move this room to the joiner role
     * type.
     */
    private static void requestJoinerSignature(String roomKey) {
        RoomRoleSwitcher.getInstance()
            .changeUserRole(roomKey, RoomRole.ROOM_ROLE_JOINER.getRoleType());
    }

    /**
     * Used by onConnectionError; no room key is passed, because the switcher acts on the session's
     * current room.
     */
    private static void switchRoleOnCurrentRoom() {
        RoomRoleSwitcher.getInstance().changeUserRoleOnCurrentRoom();
    }
}
