/*
 * Controls the local microphone and the silencing of other players in voice rooms. It turns a room
 * id into a session key through RoomSession and reports most results through the engine's event
 * handler callbacks, not through return values. enableMic acts on the shared audio engine and
 * returns a code. mutePlayer and muteAllPlayers silence remote audio locally through the room's
 * RtcRoom, while forbidPlayer and forbidAllPlayers ask the server through MmeEdgeService and only
 * the room owner can use them. Range rooms reject single-player mute, forbid and forbid-all;
 * mute-all there runs on a background pool, stores the all-muted state, and then either mutes
 * through RTC and clears PositionGrid's subscribed ids or resubscribes everyone through
 * RangeVoiceSubscriber.
 */
package com.huawei.game.gmme.voice.core.control;

import android.text.TextUtils;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.ha.model.EventReportParam;
import com.huawei.game.common.ha.model.HAOmEventType;
import com.huawei.game.common.ha.service.HiAnalyticsService;
import com.huawei.game.common.utils.CollectionUtils;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.common.utils.RtnUtils;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.model.Rtn;
import com.huawei.game.gmme.model.ServerPlayerInfo;
import com.huawei.game.gmme.voice.engine.room.RoomHelper;
import com.huawei.game.gmme.voice.engine.rtc.RtcErrorMapper;
import com.huawei.game.gmme.voice.engine.constant.RoomRole;
import com.huawei.game.gmme.voice.engine.rtc.RtcRoom;
import com.huawei.game.gmme.voice.core.cache.PositionGrid;
import com.huawei.game.gmme.voice.core.cache.RoomSession;
import com.huawei.game.gmme.voice.core.cache.VoiceEngineContext;
import com.huawei.game.gmme.voice.internal.https.model.ServerRoomInfo;
import com.huawei.game.gmme.voice.internal.https.service.MmeEdgeService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * 麦克风、静音与禁言控制
 */
public class AudioControl {
    private static final String TAG = "Hwde";

    /**
     * Returns the single shared instance, which is created when the holder class is first loaded.
     */
    public static AudioControl getInstance() {
        return AudioControl.InstanceHolder.INSTANCE;
    }

    /**
     * Asks RoomRoleSwitcher to change the current room's role: an open mic maps to
     * ROOM_ROLE_JOINER and a closed one to ROOM_ROLE_PLAYER. It reads the current room id when it
     * runs, not a key captured by the caller.
     */
    private static void applyRoomRole(boolean enabled) {
        RoomRoleSwitcher.getInstance()
            .changeUserRole(RoomSession.getInstance().getCurrentRoomId(),
                (enabled ? RoomRole.ROOM_ROLE_JOINER : RoomRole.ROOM_ROLE_PLAYER).getRoleType());
    }

    /**
     * 打开/关闭麦克风
     *
     * @param enabled: 是否打开
     * @return 0:成功，其他：错误码
     */
    public int enableMic(boolean enabled) {
        // Without an audio engine nothing is changed and INNER_ERR is returned.
        if (VoiceEngineContext.getInstance().getAudioEngine() == null) {
            return GmmeErrCode.INNER_ERR.getCode();
        }
        // 修改UpStream发送开关
        VoiceEngineContext.getInstance().getAudioEngine().muteLocalAudio(!enabled);

        // muteLocalAudio above has already been applied whatever this returns. Only a zero result
        // goes on to save the state, so on failure RoomSession keeps its previous mic flag.
        int retCode = VoiceEngineContext.getInstance().getAudioEngine().enableLocalAudio(enabled);
        if (retCode != 0) {
            LogUtil.e(TAG, "enableMic failed, retCode:" + retCode);
            // The RTC code is mapped to the SDK's Rtn so the caller gets an SDK error code, while
            // the raw RTC code goes into the analytics event.
            Rtn rtn = RtcErrorMapper.toRtn(retCode);
            HiAnalyticsService.getInstance()
                .onEvent(Arrays.asList(
                    new EventReportParam().buildOmRtcParam(retCode, "enableMic failed, by " + rtn.getMsg(), HAOmEventType.RTC_ERROR)));
            return rtn.getCode();
        }

        // 保存麦克风最新状态
        RoomSession.getInstance().setMicEnabled(enabled);
        // 范围语音房间中开关麦时，切角色
        if (RoomSession.getInstance().isCurrentRoomRange()) {
            // The role switch runs on the operate pool, so enableMic returns 0 before the role has
            // changed, and a failure there does not change this result.
            SdkThreadPool.OPERATE_THREAD_POOL.defaultExecutor().execute(() -> applyRoomRole(enabled));
        }

        LogUtil.i(TAG, "enableMic. The isEnabled is " + enabled);
        return 0;
    }

    /**
     * 静音下麦
     *
     * @param roomId 要下麦的房间号
     * @param openId 要下麦用户的OpenId
     * @param mutePlayer: true:禁言，false:解除禁言
     */
    public void mutePlayer(String roomId, String openId, boolean mutePlayer) {
        // Checks run in a fixed order, and each failure reports through onMutePlayer and stops:
        // range room, unknown room, unresolved player, self, missing server info, missing RTC
        // room. Because the range check comes first, a range room is reported as unsupported
        // before its key is tested for emptiness.
        String key = RoomSession.getInstance().getKeyById(roomId);
        if (RoomSession.getInstance().isRangeRoom(key)) {
            LogUtil.e(TAG, "mutePlayer is not support in rangeRoom");
            notifyMutePlayer(roomId, openId, mutePlayer, GmmeErrCode.THE_API_NOT_SUPPORT.getCode(), "mutePlayer is not support in rangeRoom");
            return;
        }

        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "mute player failed by roomId is not exist");
            notifyMutePlayer(roomId, openId, mutePlayer, GmmeErrCode.ROOM_NOT_EXIST.getCode(), GmmeErrCode.ROOM_NOT_EXIST.toString());
            return;
        }
        // The openId is resolved to the engine's player id; an empty result is reported as
        // PARAM_INVALID.
        String playerId = EngineContextCache.getInstance().getPlayerId(openId);
        if (TextUtils.isEmpty(playerId)) {
            LogUtil.e(TAG, "mute player failed by player is offline");
            notifyMutePlayer(roomId, openId, mutePlayer, GmmeErrCode.PARAM_INVALID.getCode(), GmmeErrCode.PARAM_INVALID.toString());
            return;
        }
        // Comparing with the local player's id blocks muting yourself, which reports
        // NOT_SUPPORT_MUTE_YOURSELF.
        if (playerId.equals(EngineContextCache.getInstance().getPlayerId())) {
            notifyMutePlayer(roomId, openId, mutePlayer, GmmeErrCode.NOT_SUPPORT_MUTE_YOURSELF.getCode(),
                "mute player failed by not support mute yourself");
            return;
        }
        // The server room info is only checked for presence here; its player list and owner are
        // not consulted, so any member can mute another locally.
        ServerRoomInfo roomInfo = RoomHelper.getServerRoomInfo(key);
        if (roomInfo == null) {
            LogUtil.e(TAG, "mute player failed by service room info is not exist");
            notifyMutePlayer(roomId, openId, mutePlayer, GmmeErrCode.ROOM_NOT_EXIST.getCode(), "mute player failed by room info is not exist");
            return;
        }
        RtcRoom rtcRoom = RoomSession.getInstance().getRooms().get(key);
        if (rtcRoom == null) {
            LogUtil.e(TAG, "mute player failed by rtc room info is not exist");
            notifyMutePlayer(roomId, openId, mutePlayer, GmmeErrCode.INNER_ERR.getCode(), "mute player failed by room info is not exist");
            return;
        }
        // Muting is local to this client's RTC room: the client stops receiving that player's
        // audio, and nothing is changed on the server.
        int rtcCode = rtcRoom.muteRemoteAudio(playerId, mutePlayer);
        if (rtcCode != 0) {
            Rtn rtn = RtcErrorMapper.toRtn(rtcCode);
            LogUtil.e(TAG, "mute player failed by " + rtn.getMsg());
            notifyMutePlayer(roomId, openId, mutePlayer, rtn.getCode(), "mute player failed by " + rtn.getMsg());
            HiAnalyticsService.getInstance()
                .onEvent(Arrays.asList(
                    new EventReportParam().buildOmRtcParam(rtcCode, "mute player failed by " + rtn.getMsg(), HAOmEventType.RTC_ERROR)));
        } else {
            notifyMutePlayer(roomId, openId, mutePlayer, GmmeErrCode.SUCCESS.getCode(), "mute player success");
        }
    }

    /**
     * Copies the member set into a list so applyMuteAll can pass it to the callbacks; it is called
     * on the range-voice pool.
     */
    private void muteRangeRoomPlayers(String roomId, String key, Set<String> allMemberSet, boolean mutePlayer) {
        List<String> openIdList = new ArrayList<>(allMemberSet);
        applyMuteAll(roomId, key, openIdList, mutePlayer);
    }

    /**
     * 全麦不允许说话
     *
     * @param roomId: 要禁言全麦的房间号
     * @param forbidAllPlayers: true:禁言，false:解除禁言
     */
    public void forbidAllPlayers(String roomId, boolean forbidAllPlayers) {
        // With no event handler the call returns without doing anything, since no result could be
        // delivered.
        if (VoiceEngineContext.getInstance().getEventHandler() == null) {
            return;
        }
        String key = RoomSession.getInstance().getKeyById(roomId);
        if (RoomSession.getInstance().isRangeRoom(key)) {
            LogUtil.e(TAG, "forbidAllPlayers is not support in rangeRoom");
            VoiceEngineContext.getInstance()
                .getEventHandler()
                .onForbidAllPlayers(roomId, new ArrayList<>(), forbidAllPlayers, GmmeErrCode.THE_API_NOT_SUPPORT.getCode(), "forbidAllPlayers is not support in rangeRoom");
            return;
        }

        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "forbid all players failed by room is not exist");
            VoiceEngineContext.getInstance()
                .getEventHandler()
                .onForbidAllPlayers(roomId, new ArrayList<String>(), forbidAllPlayers, GmmeErrCode.ROOM_NOT_EXIST.getCode(), GmmeErrCode.ROOM_NOT_EXIST.toString());
            return;
        }
        // A missing room info, an empty player list and a caller who is not the owner all take the
        // same branch and report ROOM_NOT_EXIST.
        ServerRoomInfo roomInfo = RoomHelper.getServerRoomInfo(key);
        // 只有房主可以全员禁言
        if (roomInfo == null || CollectionUtils.isEmpty(roomInfo.getPlayers())
            || !EngineContextCache.getInstance().getPlayerId().equals(roomInfo.getOwnerId())) {
            LogUtil.e(TAG, "forbid all players failed by service room info is not exist");
            VoiceEngineContext.getInstance()
                .getEventHandler()
                .onForbidAllPlayers(
                    roomId, new ArrayList<>(), forbidAllPlayers, GmmeErrCode.ROOM_NOT_EXIST.getCode(), "forbid all players failed by room info is not exist");
            return;
        }

        // Both lists skip the caller and stay in step, one entry per other player. Example:
        // players self, B and C give playerIdList [B, C] and openIdList [openId of B, openId of
        // C].
        List<String> playerIdList = new ArrayList<>();
        List<String> openIdList = new ArrayList<>();
        for (ServerPlayerInfo serverPlayerInfo : roomInfo.getPlayers()) {
            if (!EngineContextCache.getInstance().getPlayerId().equals(serverPlayerInfo.getPlayerId())) {
                playerIdList.add(serverPlayerInfo.getPlayerId());
                openIdList.add(EngineContextCache.getInstance().getOpenId(serverPlayerInfo.getPlayerId()));
            }
        }
        // With no other players the server call is skipped, and success is reported with an empty
        // list.
        if (CollectionUtils.isNotEmpty(playerIdList)) {
            // The whole list goes to the server in one request. A failure reports the server's
            // code and message with the full openId list and returns before the success callback.
            Rtn rtn = RtnUtils.getRtn(MmeEdgeService.getInstance().forbidPlayersByOwner(key, playerIdList, forbidAllPlayers, true));
            if (!rtn.isSuccess()) {
                VoiceEngineContext.getInstance().getEventHandler().onForbidAllPlayers(roomId, openIdList, forbidAllPlayers, rtn.getCode(), rtn.getMsg());
                LogUtil.e(TAG, "call forbidPlayersByOwner failed, room: " + roomId + ", by rtcCode: " + rtn.getCode() + ", rtnMsg: " + rtn.getMsg());
                return;
            }
        }

        VoiceEngineContext.getInstance()
            .getEventHandler()
            .onForbidAllPlayers(roomId, openIdList, forbidAllPlayers, GmmeErrCode.SUCCESS.getCode(), "forbid all players success");
    }

    /**
     * 所有玩家静音
     *
     * @param roomId: 要静音的房间号
     * @param mutePlayer: true:静音，false:不静音
     */
    public void muteAllPlayers(String roomId, boolean mutePlayer) {
        // With no event handler the call returns silently, since every outcome is reported through
        // it.
        if (VoiceEngineContext.getInstance().getEventHandler() == null) {
            return;
        }
        // Unlike the other entry points, this one tests for an empty key before the range-room
        // check, so an unknown room reports ROOM_NOT_EXIST.
        String key = RoomSession.getInstance().getKeyById(roomId);
        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "mute all players failed by roomId is invalid");
            VoiceEngineContext.getInstance()
                .getEventHandler()
                .onMuteAllPlayers(roomId, new ArrayList<String>(), mutePlayer, GmmeErrCode.ROOM_NOT_EXIST.getCode(), GmmeErrCode.ROOM_NOT_EXIST.toString());
            return;
        }

        // 距离位置机制
        if (RoomSession.getInstance().isRangeRoom(key)) {
            // In a range room the affected members come from PositionGrid's subscribed ids, mapped
            // through RoomSession for this key. Both sets are read on the calling thread; the mute
            // then runs on the range-voice pool, and the callback comes from that pool.
            Set<String> rangeKeys = PositionGrid.getInstance().getSubscribedIds();
            Set<String> allMemberSet = RoomSession.getInstance().getForwardMappings(key, rangeKeys);
            SdkThreadPool.RANGE_VOICE_THREAD_POOL.defaultExecutor().execute(() -> muteRangeRoomPlayers(roomId, key, allMemberSet, mutePlayer));
            return;
        }

        ServerRoomInfo roomInfo = RoomHelper.getServerRoomInfo(key);
        if (roomInfo == null) {
            LogUtil.e(TAG, "mute all players failed by service room info is not exist");
            VoiceEngineContext.getInstance()
                .getEventHandler()
                .onMuteAllPlayers(
                    roomId, new ArrayList<>(), mutePlayer, GmmeErrCode.ROOM_NOT_EXIST.getCode(), "mute all players failed by room info is not exist");
            return;
        }
        // The openId list only feeds the callback; the RTC call mutes all remote audio regardless
        // of it.
        List<String> openIdList = getOtherOpenIds(roomInfo);
        muteAllPlayers(roomId, key, openIdList, mutePlayer);
    }

    private void muteAllPlayers(String roomId, String key, List<String> openIdList, boolean mutePlayer) {
        // Shared by the plain and range paths. It looks up the RTC room by key and reports
        // INNER_ERR with an empty list if none is open.
        RtcRoom rtcRoom = RoomSession.getInstance().getRooms().get(key);
        if (rtcRoom == null) {
            LogUtil.e(TAG, "mute all players failed by rtc room info is not exist");
            VoiceEngineContext.getInstance()
                .getEventHandler()
                .onMuteAllPlayers(roomId, new ArrayList<>(), mutePlayer, GmmeErrCode.INNER_ERR.getCode(), "mute all players failed by room info is not exist");
            return;
        }
        // Success and failure are both reported with the given openId list; a failure is also sent
        // to analytics with the raw RTC code.
        int rtcCode = rtcRoom.muteAllRemoteAudio(mutePlayer);
        if (rtcCode != 0) {
            Rtn rtn = RtcErrorMapper.toRtn(rtcCode);
            LogUtil.e(TAG, "mute all players failed by " + rtn.getMsg());
            VoiceEngineContext.getInstance()
                .getEventHandler()
                .onMuteAllPlayers(roomId, openIdList, mutePlayer, rtn.getCode(), "mute all players failed by " + rtn.getMsg());
            HiAnalyticsService.getInstance()
                .onEvent(
                    Arrays.asList(new EventReportParam().buildOmRtcParam(rtcCode, "muteAll failed, by " + rtn.getMsg(), HAOmEventType.RTC_ERROR)));
        } else {
            VoiceEngineContext.getInstance()
                .getEventHandler()
                .onMuteAllPlayers(roomId, openIdList, mutePlayer, GmmeErrCode.SUCCESS.getCode(), "mute all players success");
        }
    }

    /**
     * Stores the all-muted state for the key first, then mutes through RTC or unmutes through
     * RangeVoiceSubscriber.
     */
    private void applyMuteAll(String roomId, String key, List<String> openIdList, boolean mute) {
        // The flag is stored before either branch acts, so it reflects the request even if the RTC
        // mute that follows fails.
        RoomSession.getInstance().setAllMuted(key, mute);
        if (mute) {
            // The mute reports its own result to the handler; the subscribed ids are cleared only
            // after that.
            muteAllPlayers(roomId, key, openIdList, mute);
            // 清除所有待加入索引
            PositionGrid.getInstance().clearSubscribedIds();
        } else {
            // Resubscribing all range members restores their audio. Its outcome is not checked,
            // and success is reported regardless.
            RangeVoiceSubscriber.getInstance().subscribeAll();
            // The unmute reports here; muteAllPlayers has reported the mute's own outcome.
            VoiceEngineContext.getInstance()
                .getEventHandler()
                .onMuteAllPlayers(roomId, openIdList, mute, GmmeErrCode.SUCCESS.getCode(), "mute all players success");
        }
    }

    /**
     * Delivers an onForbidPlayer result and drops it when no event handler is set.
     */
    private void notifyForbidPlayer(String roomId, String openId, boolean forbidPlayer, int errCode, String msg) {
        if (VoiceEngineContext.getInstance().getEventHandler() == null) {
            return;
        }
        VoiceEngineContext.getInstance().getEventHandler().onForbidPlayer(roomId, openId, forbidPlayer, errCode, msg);
    }

    /**
     * 禁止他人说话
     *
     * @param roomId: 禁止的房间号
     * @param openId: 要禁止的用户的OpenId
     * @param forbidPlayer: true:禁言，false:解除禁言
     */
    public void forbidPlayer(String roomId, String openId, boolean forbidPlayer) {
        // Failures report through onForbidPlayer in this order: range room, unknown room,
        // unresolved player, missing server info, then a caller who is not the owner.
        String key = RoomSession.getInstance().getKeyById(roomId);
        if (RoomSession.getInstance().isRangeRoom(key)) {
            LogUtil.e(TAG, "forbidPlayer is not support in rangeRoom");
            notifyForbidPlayer(roomId, openId, forbidPlayer, GmmeErrCode.THE_API_NOT_SUPPORT.getCode(), GmmeErrCode.THE_API_NOT_SUPPORT.toString());
            return;
        }

        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "forbid player failed by room is not exist");
            notifyForbidPlayer(roomId, openId, forbidPlayer, GmmeErrCode.ROOM_NOT_EXIST.getCode(), GmmeErrCode.ROOM_NOT_EXIST.toString());
            return;
        }
        String playerId = EngineContextCache.getInstance().getPlayerId(openId);
        if (TextUtils.isEmpty(playerId)) {
            LogUtil.e(TAG, "forbid player failed by player is offline");
            notifyForbidPlayer(roomId, openId, forbidPlayer, GmmeErrCode.PARAM_INVALID.getCode(), GmmeErrCode.PARAM_INVALID.toString());
            return;
        }
        ServerRoomInfo roomInfo = RoomHelper.getServerRoomInfo(key);
        if (roomInfo == null) {
            LogUtil.e(TAG, "forbid player failed by service room info is not exist");
            notifyForbidPlayer(roomId, openId, forbidPlayer, GmmeErrCode.ROOM_NOT_EXIST.getCode(), "forbid player failed by service room info is not exist");
            return;
        }
        // An empty player list and a caller who is not the owner both report
        // PLAYER_IS_NOT_IN_THE_ROOM; the target's own membership is not looked up here.
        if (CollectionUtils.isEmpty(roomInfo.getPlayers())
            || !EngineContextCache.getInstance().getPlayerId().equals(roomInfo.getOwnerId())) {
            LogUtil.e(TAG, "forbid player failed by player is not exist in this room");
            notifyForbidPlayer(
                roomId, openId, forbidPlayer, GmmeErrCode.PLAYER_IS_NOT_IN_THE_ROOM.getCode(), "forbid player failed by player is not exist in this room");
            return;
        }

        // Unlike forbidAllPlayers, this passes a single id to the same server call, with false as
        // the last argument.
        Rtn rtn = RtnUtils.getRtn(
            MmeEdgeService.getInstance().forbidPlayersByOwner(key, Collections.singletonList(playerId), forbidPlayer, false));
        if (rtn.isSuccess()) {
            notifyForbidPlayer(roomId, openId, forbidPlayer, GmmeErrCode.SUCCESS.getCode(), GmmeErrCode.SUCCESS.toString());
        } else {
            notifyForbidPlayer(roomId, openId, forbidPlayer, rtn.getCode(), rtn.getMsg());
            LogUtil.e(TAG, "call forbidPlayersByOwner failed, room: " + roomId + ", by rtcCode: " + rtn.getCode() + ", rtnMsg: " + rtn.getMsg());
        }
    }

    /**
     * Delivers an onMutePlayer result and drops it when no event handler is set.
     */
    private void notifyMutePlayer(String roomId, String openId, boolean mutePlayer, int errCode, String msg) {
        if (VoiceEngineContext.getInstance().getEventHandler() == null) {
            return;
        }
        VoiceEngineContext.getInstance().getEventHandler().onMutePlayer(roomId, openId, mutePlayer, errCode, msg);
    }

    /**
     * Collects the openIds of every listed player except the caller; Objects.equals lets a null
     * player id be compared without throwing. Example: self, B and C give [openId of B, openId of
     * C].
     */
    private List<String> getOtherOpenIds(ServerRoomInfo roomInfo) {
        List<String> openIdList = new ArrayList<>();
        for (ServerPlayerInfo serverPlayerInfo : roomInfo.getPlayers()) {
            if (!Objects.equals(serverPlayerInfo.getPlayerId(), EngineContextCache.getInstance().getPlayerId())) {
                openIdList.add(EngineContextCache.getInstance().getOpenId(serverPlayerInfo.getPlayerId()));
            }
        }
        return openIdList;
    }

    /**
     * Holds the instance so that it is created only when getInstance first touches this class.
     */
    private static class InstanceHolder {
        private static final AudioControl INSTANCE = new AudioControl();
    }
}
