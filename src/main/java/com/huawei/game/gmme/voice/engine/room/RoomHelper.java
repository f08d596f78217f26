/*
 * Static helpers for reading server room data and for leaving or removing voice rooms, all working
 * on the RoomSession and RefreshEvent singletons. Room info is built locally for range rooms and
 * fetched from the edge service otherwise, and getPlayerInfo searches that info for one player.
 * leaveRoom and removeRoom share the pending-id set. leaveRoom marks the id before the server
 * leave and then leaves the RTC room. removeRoom drops all local state for the room, skips the
 * server leave for pending ids, clears the mark, and moves the heartbeat target in RefreshEvent to
 * a remaining room, or back to login when none is left.
 */
package com.huawei.game.gmme.voice.engine.room;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.ha.model.EventReportParam;
import com.huawei.game.common.ha.model.HAOmEventType;
import com.huawei.game.common.ha.service.HiAnalyticsService;
import com.huawei.game.common.https.response.HttpBaseResponse;
import com.huawei.game.common.utils.CollectionUtils;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.common.utils.RtnUtils;
import com.huawei.game.common.utils.StringUtil;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.model.RefreshEvent;
import com.huawei.game.gmme.model.Rtn;
import com.huawei.game.gmme.model.ServerPlayerInfo;
import com.huawei.game.gmme.voice.engine.event.EventNotifyHandler;
import com.huawei.game.gmme.voice.core.cache.PositionGrid;
import com.huawei.game.gmme.voice.core.cache.RoomSession;
import com.huawei.game.gmme.voice.core.cache.VoiceEngineContext;
import com.huawei.game.gmme.voice.engine.rtc.RtcErrorMapper;
import com.huawei.game.gmme.voice.engine.constant.RoomRole;
import com.huawei.game.gmme.voice.core.control.RoomRoleSwitcher;
import com.huawei.game.gmme.voice.engine.rtc.RtcRoom;
import com.huawei.game.gmme.voice.internal.https.model.ServerRoomInfo;
import com.huawei.game.gmme.voice.internal.https.model.response.RoomResponse;
import com.huawei.game.gmme.voice.internal.https.service.MmeEdgeService;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

/**
 * Description: 房间操作内部工具类。
 */
public class RoomHelper {
    private static final String TAG = "Hwat";

    /**
     * get player info from room
     */
    public static ServerPlayerInfo getPlayerInfo(String openId, String roomId) {
        // Returns the first player whose id equals openId, with Objects.equals so null ids also
        // match. It returns null when the room info can't be had, has no players, or lacks that
        // player.
        ServerRoomInfo roomInfo = getServerRoomInfo(roomId);
        if (roomInfo != null && !CollectionUtils.isEmpty(roomInfo.getPlayers())) {
            for (ServerPlayerInfo playerInfoInfo : roomInfo.getPlayers()) {
                if (Objects.equals(playerInfoInfo.getPlayerId(), openId)) {
                    return playerInfoInfo;
                }
            }
        }
        return null;
    }

    public static ServerRoomInfo getServerRoomInfo(String roomId) {
        if (StringUtil.isEmpty(roomId)) {
            return null;
        }
        // 范围频道直接在本地构造房间信息
        if (RoomSession.getInstance().isRangeRoom(roomId)) {
            // No edge-service call is made for range rooms, so this path never returns null for a
            // non-empty id.
            ServerRoomInfo rangeInfo = new ServerRoomInfo();
            rangeInfo.initRangeRoom(roomId);
            return rangeInfo;
        }
        HttpBaseResponse<RoomResponse> response = MmeEdgeService.getInstance().getServerRoom(roomId);
        Rtn rtn = RtnUtils.getRtn(response);
        // Any failed call yields null, so callers can't tell a missing room from a server or
        // network error.
        if (!rtn.isSuccess()) {
            LogUtil.e(TAG, "call getServerRoom failed, room: " + RoomSession.getInstance().getIdByKey(roomId)
                    + ", by rtcCode: " + rtn.getCode() + ", rtnMsg: " + rtn.getMsg());
            return null;
        }
        return response.getResponse().getRoomInfo();
    }

    /**
     * 执行需要转移房主权限
     */
    public static void transferOwner(String roomId, String openId) {
        // The pending owner is stored before the server call and removed again on failure. The
        // event handler is notified in both cases.
        RoomSession.getInstance().putPendingOwner(roomId, openId);
        Rtn rtn = RtnUtils.getRtn(MmeEdgeService.getInstance().transferOwner(roomId, openId));
        if (rtn.isSuccess()) {
            LogUtil.i(TAG, "call transferOwner success, room: "
                    + RoomSession.getInstance().getIdByKey(roomId));
            // On success the pending owner stays in the session. The event message carries the
            // open id that EngineContextCache maps openId to.
            VoiceEngineContext.getInstance().getEventHandler().onTransferOwner(
                    RoomSession.getInstance().getIdByKey(roomId),
                    GmmeErrCode.SUCCESS.getCode(),
                    "transfer owner success owner: " + EngineContextCache.getInstance().getOpenId(openId));
        } else {
            RoomSession.getInstance().removePendingOwner(roomId);
            // On failure the heartbeat is pointed at this room with the room heartbeat type,
            // replacing whatever RefreshEvent held before.
            RefreshEvent.getInstance().setRoomId(roomId);
            RefreshEvent.getInstance().setEventType(GmmeConstants.EventType.ROOM_HEARTBEAT);
            VoiceEngineContext.getInstance().getEventHandler().onTransferOwner(
                    RoomSession.getInstance().getIdByKey(roomId), rtn.getCode(), rtn.getMsg());
            LogUtil.e(TAG, "call transferOwner failed, room: "
                    + RoomSession.getInstance().getIdByKey(roomId) + ", by rtcCode: "
                    + rtn.getCode() + ", rtnMsg: " + rtn.getMsg());
        }
    }

    public static void removeRoom(String roomId) {
        String currentRoomId = RoomSession.getInstance().getCurrentRoomId();
        // The current room id is cleared only when it refers to the room being removed.
        if (!StringUtil.isEmpty(currentRoomId) && currentRoomId.equals(roomId)) {
            RoomSession.getInstance().setCurrentRoomId(null);
        }
        // 离开范围频道时清理其状态
        if (RoomSession.getInstance().isRangeRoom(roomId)) {
            RoomSession.getInstance().clearRoom(roomId);
            // PositionGrid is a singleton reset as a whole, not per room.
            PositionGrid.getInstance().reset();
        }
        RoomSession.getInstance().removeRoomState(roomId);
        RoomSession.getInstance().unbindKey(roomId);
        // Removing a team room while a range room exists queues applyPendingRole on the operate
        // pool. It runs asynchronously, so it may overlap with the rest of this method, including
        // the server leave below.
        if (RoomSession.getInstance().isTeamRoom(roomId) && RoomSession.getInstance().hasRangeRoom()) {
            SdkThreadPool.OPERATE_THREAD_POOL.defaultExecutor().execute(() -> applyPendingRole());
        }
        Map<String, RtcRoom> rooms = RoomSession.getInstance().getRooms();
        // The session's own rooms map is changed in place, so the size check below already sees
        // the room gone.
        rooms.remove(roomId);
        // With no rooms left, the host id is cleared and the heartbeat falls back to the login
        // heartbeat with no room id.
        if (rooms.size() == 0) {
            RoomSession.getInstance().setHostId(null);
            RefreshEvent.getInstance().setRoomId(null);
            RefreshEvent.getInstance().setEventType(GmmeConstants.EventType.LOGIN_HEARTBEAT);
        } else {
            // Otherwise the heartbeat moves to the first key the map yields, which depends on the
            // map's iteration order. The host id is cleared only when the removed room was the
            // host room.
            String newKey = rooms.keySet().iterator().next();
            if (roomId.equals(RoomSession.getInstance().getHostId())) {
                RoomSession.getInstance().setHostId(null);
            }
            RefreshEvent.getInstance().setRoomId(newKey);
            RefreshEvent.getInstance().setEventType(GmmeConstants.EventType.ROOM_HEARTBEAT);
        }
        // Ids in the pending set were already left on the server by leaveRoom, so the server
        // leave is sent only for the others, with an empty openId.
        if (!RoomSession.getInstance().getPendingIds().contains(roomId)) {
            Rtn rtn = RtnUtils.getRtn(MmeEdgeService.getInstance().leaveRoom(roomId, ""));
            if (!rtn.isSuccess()) {
                // A failed passive leave is only logged. Local state was already dropped above and
                // is not restored.
                RoomSession.getInstance().removePendingId(roomId);
                LogUtil.e(TAG, "passive call leaveRoom failed, room: "
                        + RoomSession.getInstance().getIdByKey(roomId) + ", by rtcCode: "
                        + rtn.getCode() + ", rtnMsg: " + rtn.getMsg());
            }
        }
        // The pending mark is cleared on every path, so a later removal of the same id sends the
        // server leave again.
        RoomSession.getInstance().removePendingId(roomId);
        // The leave event goes through the common MmeEdgeService, not the voice one imported
        // above, with the flag true. leaveRoom's RTC-failure path sends the same event with false.
        com.huawei.game.common.https.service.MmeEdgeService.getInstance().eventNotify(
                GmmeConstants.EventType.LEAVE_ROOM, roomId, true, null, new EventNotifyHandler());
    }

    /**
     * 执行需要离开房间
     */
    public static Rtn leaveRoom(String roomId, String openId) {
        // The id is marked pending before the server leave so that removeRoom for this room skips
        // its own server leave. Both failure paths below clear the mark again; on success it stays
        // until removeRoom clears it.
        RoomSession.getInstance().addPendingId(roomId);
        Rtn rtn = RtnUtils.getRtn(MmeEdgeService.getInstance().leaveRoom(roomId, openId));
        if (!rtn.isSuccess()) {
            RoomSession.getInstance().removePendingId(roomId);
            LogUtil.e(TAG, "call leaveRoom failed, room: "
                    + RoomSession.getInstance().getIdByKey(roomId) + ", by rtcCode: "
                    + rtn.getCode() + ", rtnMsg: " + rtn.getMsg());
            return rtn;
        }
        // The room must be registered in the session rooms; there is no null check here.
        int result = RoomSession.getInstance().getRooms().get(roomId).leaveRoom();
        // A non-zero result here means the server leave succeeded but the RTC leave did not.
        // RtcErrorMapper turns the code into an Rtn, which is reported as a failed leave event and
        // sent to analytics as an RTC error.
        if (result != 0) {
            RoomSession.getInstance().removePendingId(roomId);
            rtn = RtcErrorMapper.toRtn(result);
            LogUtil.e(TAG, "leaveRoom failed by rtc error! msg: " + rtn.getMsg());
            com.huawei.game.common.https.service.MmeEdgeService.getInstance().eventNotify(
                    GmmeConstants.EventType.LEAVE_ROOM, roomId, false, null, new EventNotifyHandler());
            HiAnalyticsService.getInstance().onEvent(Arrays.asList(new EventReportParam()
                    .buildOmRtcParam(result, "leave failed, by " + rtn.getMsg(),
                            HAOmEventType.RTC_ERROR)));
            return rtn;
        }
        // Success returns a new Rtn built from SUCCESS instead of the server's Rtn.
        return new Rtn(GmmeErrCode.SUCCESS.getCode(), GmmeErrCode.SUCCESS.toString());
    }

    private static void applyPendingRole() {
        // The range room id is read when the task runs, not when removeRoom queued it. If that id
        // is no longer in the session rooms by then, changeUserRole returns ROOM_NOT_EXIST and
        // only the current room id is set.
        String roomId = RoomSession.getInstance().getRangeRoomId();
        // JOINER is used when the mic is enabled, PLAYER otherwise. The result is ignored, and
        // the current room id is set either way.
        RoomRoleSwitcher.getInstance().changeUserRole(roomId,
            RoomSession.getInstance().isMicEnabled() ? RoomRole.ROOM_ROLE_JOINER.getRoleType() :
                RoomRole.ROOM_ROLE_PLAYER.getRoleType());
        RoomSession.getInstance().setCurrentRoomId(roomId);
    }
}
