/*
 * Serves the game's room requests: leaving a room, switching into a room as joiner, transferring
 * the owner role, and reading room details. Every public action except getRoom first requires an
 * event handler registered in VoiceEngineContext. Each looks up the internal room key for the
 * caller's room id through RoomSession, and reports failures through the matching handler callback
 * with the caller's room id, since these methods return nothing. checkPreconditions is the shared
 * gate for leave and transfer, and switchRoom hands the role change to doSwitchRoom. getRoom
 * instead returns a Room directly, built locally for range rooms or fetched from the edge service
 * and converted.
 */
package com.huawei.game.gmme.voice.core.room;

import android.text.TextUtils;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.ha.model.EventReportParam;
import com.huawei.game.common.ha.model.HAOmEventType;
import com.huawei.game.common.ha.service.HiAnalyticsService;
import com.huawei.game.common.https.response.HttpBaseResponse;
import com.huawei.game.common.utils.CollectionUtils;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.common.utils.RtnUtils;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.model.Player;
import com.huawei.game.gmme.model.Room;
import com.huawei.game.gmme.model.Rtn;
import com.huawei.game.gmme.model.ServerPlayerInfo;
import com.huawei.game.gmme.voice.core.cache.RoomSession;
import com.huawei.game.gmme.voice.core.cache.VoiceEngineContext;
import com.huawei.game.gmme.voice.engine.constant.RoomRole;
import com.huawei.game.gmme.voice.engine.room.RoomHelper;
import com.huawei.game.gmme.voice.core.control.RoomRoleSwitcher;
import com.huawei.game.gmme.voice.internal.https.model.ServerRoomInfo;
import com.huawei.game.gmme.voice.internal.https.model.response.RoomResponse;
import com.huawei.game.gmme.voice.internal.https.service.MmeEdgeService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 房间管理
 *
 */
public class RoomManager {
    /**
     * Log tag used by every log call in this class.
     */
    private static final String TAG = "Hwrw";

    /**
     * 获取房间管理单例
     *
     * @return 房间管理实例
     */
    public static RoomManager getInstance() {
        // Holder idiom: INSTANCE is created when InstanceHolder is first loaded, on the first
        // getInstance call, and JVM class initialisation makes that happen once across threads.
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final RoomManager INSTANCE = new RoomManager();
    }

    /**
     * 离开房间
     *
     * @param roomId 房间ID
     * @param openId 用户号
     */
    public void leaveRoom(String roomId, String openId) {
        // With no handler a failure could not be reported, so leaveRoom then has no effect at all.
        if (VoiceEngineContext.getInstance().getEventHandler() == null) {
            // 未设置事件回调时不处理
            return;
        }
        // The room must both map to a key and have an entry in the room map. Otherwise
        // ROOM_NOT_EXIST is reported with the caller's roomId.
        String roomKey = RoomSession.getInstance().getKeyById(roomId);
        if (TextUtils.isEmpty(roomKey) || !RoomSession.getInstance().getRooms().containsKey(roomKey)) {
            LogUtil.e(TAG, "leave room failed by room is not exist");
            VoiceEngineContext.getInstance().getEventHandler().onLeaveRoom(roomId,
                    GmmeErrCode.ROOM_NOT_EXIST.getCode(), GmmeErrCode.ROOM_NOT_EXIST.toString());
            return;
        }
        // This runs after the room check, so a missing room reports ROOM_NOT_EXIST even when the
        // token or audio engine is also missing.
        if (!checkPreconditions()) {
            LogUtil.e(TAG, "leave room failed by params invalid");
            VoiceEngineContext.getInstance().getEventHandler().onLeaveRoom(roomId,
                    GmmeErrCode.PARAM_INVALID.getCode(), "leave room failed by  params invalid");
            return;
        }

        try {
            // The engine works on the internal room key, while every callback below reports the
            // roomId the caller passed in.
            Rtn leaveRtn = RoomHelper.leaveRoom(roomKey, openId);
            // A non-success code from RoomHelper is forwarded unchanged as the callback code. On
            // success this method sends no onLeaveRoom callback and only logs.
            if (leaveRtn.getCode() != GmmeErrCode.SUCCESS.getCode()) {
                LogUtil.e(TAG, "leave room failed by " + leaveRtn.getMsg());
                VoiceEngineContext.getInstance().getEventHandler().onLeaveRoom(roomId,
                        leaveRtn.getCode(), "leave room failed by " + leaveRtn.getMsg());
                return;
            }
            LogUtil.i(TAG, "leave room success, roomId: " + roomId);
        } catch (Exception exception) {
            // Any exception thrown while leaving becomes an INNER_ERR callback rather than
            // propagating to the caller.
            LogUtil.e(TAG, "leave room exception by", exception);
            VoiceEngineContext.getInstance().getEventHandler().onLeaveRoom(roomId,
                    GmmeErrCode.INNER_ERR.getCode(), "leave room failed by inner error");
        }
    }

    /**
     * 房间角色切换
     *
     * @param roomId 房间ID
     */
    public void switchRoom(String roomId) {
        if (VoiceEngineContext.getInstance().getEventHandler() == null) {
            // 未设置事件回调时不处理
            return;
        }
        // The key is not checked for emptiness here, so an unknown room id is caught only if
        // getServerRoomInfo returns null for it.
        String joinerRoomKey = RoomSession.getInstance().getKeyById(roomId);
        // 1. 判定是否可以加房间
        ServerRoomInfo roomInfo = RoomHelper.getServerRoomInfo(joinerRoomKey);
        if (roomInfo == null) {
            LogUtil.e(TAG, "switch room failed by room info is not exist");
            VoiceEngineContext.getInstance().getEventHandler().onSwitchRoom(roomId,
                    GmmeErrCode.ROOM_NOT_EXIST.getCode(), GmmeErrCode.ROOM_NOT_EXIST.toString());
            return;
        }
        // The current room id is updated only when doSwitchRoom returns true. That includes the case
        // where no server-side role change was needed.
        if (doSwitchRoom(roomId, joinerRoomKey, roomInfo)) {
            RoomSession.getInstance().setCurrentRoomId(joinerRoomKey);
        }
    }

    /**
     * 转移主持人
     *
     * @param roomId     房间ID
     * @param newOwnerId 新的房主openId
     */
    public void transferOwner(String roomId, String newOwnerId) {
        if (VoiceEngineContext.getInstance().getEventHandler() == null) {
            // 未设置事件回调时不处理
            return;
        }

        // 1. 范围语音房间不支持
        String roomKey = RoomSession.getInstance().getKeyById(roomId);
        // The range-room check runs before the empty-key check, so a range room is rejected with
        // THE_API_NOT_SUPPORT before any other validation.
        if (RoomSession.getInstance().isRangeRoom(roomKey)) {
            LogUtil.e(TAG, "transferOwner is not support in rangeRoom");
            VoiceEngineContext.getInstance().getEventHandler().onTransferOwner(roomId,
                    GmmeErrCode.THE_API_NOT_SUPPORT.getCode(), "transferOwner is not support in rangeRoom");
            return;
        }
        // 2. 校验房间信息, 用户状态
        if (TextUtils.isEmpty(roomKey)) {
            LogUtil.e(TAG, "transferOwner failed by roomId is not exist");
            VoiceEngineContext.getInstance().getEventHandler().onTransferOwner(roomId,
                    GmmeErrCode.ROOM_NOT_EXIST.getCode(), GmmeErrCode.ROOM_NOT_EXIST.toString());
            return;
        }
        // An empty new owner id is reported as PARAM_INVALID, not ROOM_NOT_EXIST.
        if (TextUtils.isEmpty(newOwnerId)) {
            LogUtil.e(TAG, "transferOwner failed by roomId is not exist");
            VoiceEngineContext.getInstance().getEventHandler().onTransferOwner(roomId,
                    GmmeErrCode.PARAM_INVALID.getCode(), GmmeErrCode.PARAM_INVALID.toString());
            return;
        }

        // 3. 判定业务是否已传开发者信息
        if (!checkPreconditions()) {
            LogUtil.e(TAG, "transferOwner failed by roomId is not exist");
            VoiceEngineContext.getInstance().getEventHandler().onTransferOwner(roomId,
                    GmmeErrCode.PARAM_INVALID.getCode(), GmmeErrCode.PARAM_INVALID.toString());
            return;
        }
        // 4、调用后台接口,转移主持人
        RoomHelper.transferOwner(roomKey, newOwnerId);
    }

    /**
     * 切换房间
     *
     * @param roomId        房间ID
     * @param joinerRoomKey 房间Key
     * @param roomInfo      房间信息
     * @return 判断是否成功
     */
    private boolean doSwitchRoom(String roomId, String joinerRoomKey, ServerRoomInfo roomInfo) {
        try {
            // 1. 先切身份
            int changeRoleResult = RoomRoleSwitcher.getInstance().changeHostRoleToPlayer();
            if (changeRoleResult != 0) {
                LogUtil.e(TAG, "switch room failed by changJoinerRoomRole failed");
                VoiceEngineContext.getInstance().getEventHandler().onSwitchRoom(roomId, changeRoleResult,
                        "switch room failed by change user role is failed");
                return false;
            }
            // 2. 判断加房间，是否要向后台申请加房间
            if (!RoomRoleSwitcher.getInstance().checkRoomAccess(roomInfo)) {
                LogUtil.w(TAG, "switch room success by change user role is no need");
                VoiceEngineContext.getInstance().getEventHandler().onSwitchRoom(
                        roomId, GmmeErrCode.SUCCESS.getCode(), "switch room success");
                return true;
            }
            // 加房间
            int assignRoleResult = RoomRoleSwitcher.getInstance().changeUserRole(joinerRoomKey,
                    RoomRole.ROOM_ROLE_JOINER.getValue());
            if (assignRoleResult == 0) {
                LogUtil.i(TAG, "switch room success");
                VoiceEngineContext.getInstance().getEventHandler().onSwitchRoom(roomId,
                        GmmeErrCode.SUCCESS.getCode(), "switch room success");
                return true;
            }
            // 加房间失败
            LogUtil.e(TAG, "switch room failed by change user role is failed");
            VoiceEngineContext.getInstance().getEventHandler().onSwitchRoom(roomId, assignRoleResult,
                    "switch room failed by change user role is failed");
            // This runs after the failure callback has been sent, and the method still returns
            // false, so the current room id is not updated.
            RoomRoleSwitcher.getInstance().changeUserRoleOnCurrentRoom();
            return false;
        } catch (Exception exception) {
            // An exception from any step, including the role switcher calls, is reported as
            // INNER_ERR and returns false.
            LogUtil.e(TAG, "switch room failed by inner error ", exception);
            VoiceEngineContext.getInstance().getEventHandler().onSwitchRoom(roomId,
                    GmmeErrCode.INNER_ERR.getCode(), "switch room failed by inner error ");
            return false;
        }
    }

    /**
     * 判断条件是否满足
     *
     * @return 判断结果
     */
    private boolean checkPreconditions() {
        // A missing handler or audio engine returns false without logging; only an empty serviceToken is
        // logged.
        if (VoiceEngineContext.getInstance().getEventHandler() == null) {
            return false;
        }
        if (VoiceEngineContext.getInstance().getAudioEngine() == null) {
            return false;
        }
        // serviceToken不能为空
        if (TextUtils.isEmpty(EngineContextCache.getInstance().getServiceToken())) {
            LogUtil.e(TAG, "serviceToken cannot be empty");
            return false;
        }
        return true;
    }

    /**
     * 获取房间信息
     *
     * @param roomId 房间ID
     * @return 房间信息
     */
    public Room getRoom(String roomId) {
        // getRoom never returns null. Every failure path returns this fresh Room with no fields
        // set, so callers see an empty room rather than an error.
        Room room = new Room();
        String roomKey = RoomSession.getInstance().getKeyById(roomId);
        if (TextUtils.isEmpty(roomKey)) {
            LogUtil.e(TAG, "getRoom failed by room is not exist, room: " + roomId);
            return room;
        }
        // 范围语音房间只返回本地玩家
        if (RoomSession.getInstance().isRangeRoom(roomKey)) {
            // For a range room no server call is made, and the list holds exactly one player: the
            // local open id from the engine create params, marked not forbidden, with the role
            // RoomSession resolves for this key. Arrays.asList gives a fixed-size list.
            List<Player> players = Arrays.asList(
                    new Player(EngineContextCache.getInstance().getEngineCreateParams().getOpenId(),
                            GmmeConstants.EventPlayerStatus.PLAYER_IS_NOT_FORBIDDEN,
                            RoomSession.getInstance().resolveRole(roomKey)));
            room.setPlayers(players);
            // Range rooms get room type 3, and their owner, room id and status stay unset.
            room.setRoomType(3);
            return room;
        }
        // The response is returned directly from this call, so getRoom waits for the server on the
        // calling thread.
        HttpBaseResponse<RoomResponse> response = MmeEdgeService.getInstance().getServerRoom(roomKey);
        Rtn rtn = RtnUtils.getRtn(response);
        // On failure the code and message are logged and sent as a GET_ROOM analytics event
        // carrying the room key, and then the empty Room is returned.
        if (!rtn.isSuccess()) {
            LogUtil.e(TAG, "call getServerRoom failed, room: " + roomId + ", by rtcCode: "
                    + rtn.getCode() + ", rtnMsg: " + rtn.getMsg());
            EventReportParam eventParam = new EventReportParam().buildOmRtcParam(rtn.getCode(), rtn.getMsg(),
                    roomKey, HAOmEventType.GET_ROOM);
            HiAnalyticsService.getInstance().onEvent(Arrays.asList(eventParam));
            return room;
        }
        // On success the server room info is converted. A null room info yields an empty Room from
        // convertRoomInfo.
        return convertRoomInfo(response.getResponse().getRoomInfo());
    }

    /**
     * 将后台返回的房间信息转换为 SDK 使用的房间信息
     *
     * @param roomInfo 房间信息
     * @return SDK房间信息
     */
    private Room convertRoomInfo(ServerRoomInfo roomInfo) {
        Room room = new Room();
        if (roomInfo == null) {
            return room;
        }
        // Owner and player ids from the server are mapped back to open ids through
        // EngineContextCache.getOpenId before reaching the game.
        room.setOwnerId(EngineContextCache.getInstance().getOpenId(roomInfo.getOwnerId()));
        room.setRoomId(roomInfo.getRoomId());
        room.setRoomType(roomInfo.getRoomType());
        room.setRoomStatus(roomInfo.getStatus());
        // A null or empty player list leaves players unset, but the owner, id, type and status
        // already filled in are kept.
        if (CollectionUtils.isEmpty(roomInfo.getPlayers())) {
            return room;
        }
        List<Player> players = new ArrayList<>();
        for (ServerPlayerInfo playerInfo : roomInfo.getPlayers()) {
            String openId = EngineContextCache.getInstance().getOpenId(playerInfo.getPlayerId());
            Player player;
            // Only room type 2 carries each player's initial role. For example, a type 2 room
            // builds Player(openId, forbidden, initRole), while any other type builds
            // Player(openId, forbidden) with no role.
            if (roomInfo.getRoomType() == 2) {
                player = new Player(openId, playerInfo.getIsForbidden(), playerInfo.getInitPlayerRole());
            } else {
                player = new Player(openId, playerInfo.getIsForbidden());
            }
            players.add(player);
        }
        room.setPlayers(players);
        return room;
    }

}
