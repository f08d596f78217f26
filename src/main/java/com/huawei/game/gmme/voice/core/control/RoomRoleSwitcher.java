/*
 * Switches the local user's role in a voice room between JOINER and PLAYER, and checks whether the
 * user may enter a server room. Every role change goes through applyRoleChange. It asks the edge
 * service for a fresh signature, applies the RTC role with it, then reports the role to the server
 * and only then records it in RoomSession. The public entry points differ only in how they pick
 * the room: a caller-given id that must already be in the session rooms, the active room, or the
 * host room. All state is read from and written to the RoomSession singleton.
 */
package com.huawei.game.gmme.voice.core.control;

import android.text.TextUtils;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.https.response.HttpBaseResponse;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.common.utils.RtnUtils;
import com.huawei.game.common.utils.StringUtil;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.model.Rtn;
import com.huawei.game.gmme.model.ServerPlayerInfo;
import com.huawei.game.gmme.voice.core.cache.RoomSession;
import com.huawei.game.gmme.voice.engine.constant.RoomRole;
import com.huawei.game.gmme.voice.engine.rtc.RtcRoom;
import com.huawei.game.gmme.voice.internal.https.model.ServerRoomInfo;
import com.huawei.game.gmme.voice.internal.https.model.response.RefreshSignatureResponse;
import com.huawei.game.gmme.voice.internal.https.service.MmeEdgeService;

/**
 * Description: 调整用户身份的接口分装
 */
public class RoomRoleSwitcher {
    private static final String TAG = "Hwsw";

    /**
     * The holder class delays creating the single instance until getInstance first runs, and class
     * initialisation makes that creation happen once across threads.
     */
    private static class InstanceHolder {
        private static final RoomRoleSwitcher INSTANCE = new RoomRoleSwitcher();
    }

    public static RoomRoleSwitcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 变更用户身份
     *
     * @param roomId 房间ID
     * @param role   用户身份
     */
    public int changeUserRole(String roomId, int role) {
        // The room must already be registered in the session rooms; an empty or unknown id is
        // rejected before any server or RTC call.
        if (TextUtils.isEmpty(roomId) || !RoomSession.getInstance().getRooms().containsKey(roomId)) {
            LogUtil.e(TAG, "change user role failed by roomId is not exist");
            return GmmeErrCode.ROOM_NOT_EXIST.getCode();
        }

        return applyRoleChange(roomId, role);
    }

    /**
     * 将用户在当前房间的身份修改为 ROOM_ROLE_JOINER
     */
    public int changeUserRoleOnCurrentRoom() {
        // With no active room nothing changes and 0 is returned. Otherwise the caller gets the
        // result of the switch to JOINER, including 0 when it succeeds.
        if (RoomSession.getInstance().getActiveRoomId() != null) {
            int result = applyRoleChange(RoomSession.getInstance().getActiveRoomId(),
                    RoomRole.ROOM_ROLE_JOINER.getRoleType());
            if (result != 0 || RoomSession.getInstance().getHostId() != null) {
                return result;
            }
        }
        return 0;
    }

    /**
     * Returns the signature payload when the refresh call succeeds and null on any failure, so
     * callers only test for null. The failure code is logged, not passed up.
     */
    private RefreshSignatureResponse requestSignature(String roomId, int role) {
        HttpBaseResponse<RefreshSignatureResponse> response = MmeEdgeService.getInstance()
                .refreshSignatureInfo(roomId, role);
        Rtn rtn = RtnUtils.getRtn(response);
        if (!rtn.isSuccess()) {
            LogUtil.e(TAG, "call refreshSignature failed, room: "
                    + RoomSession.getInstance().getIdByKey(roomId) + ", by rtcCode: " + rtn.getCode()
                    + ", rtnMsg: " + rtn.getMsg());
            return null;
        }
        return response.getResponse();
    }

    private int applyRoleChange(String roomId, int role) {
        // Any role other than JOINER or PLAYER gives PARAM_INVALID. Asking for the role the
        // session already resolves for this room returns 0 with no network or RTC call.
        if (role != RoomRole.ROOM_ROLE_JOINER.getRoleType()
                && role != RoomRole.ROOM_ROLE_PLAYER.getRoleType()) {
            LogUtil.e(TAG, "change user role error by roomId or role is invalid");
            return GmmeErrCode.PARAM_INVALID.getCode();
        }
        if (RoomSession.getInstance().resolveRole(roomId) == role) {
            return 0;
        }

        // The steps run in order: signature, RTC switch, server update, local record. Each failure
        // returns early, so setMemberRole runs only when all three succeed.
        RefreshSignatureResponse response = requestSignature(roomId, role);
        if (response == null) {
            LogUtil.e(TAG, "change user role error by refreshSignature error");
            return GmmeErrCode.INNER_ERR.getCode();
        }
        try {
            RtcRoom room = RoomSession.getInstance().getRooms().get(roomId);
            // The session role type is mapped to its RTC counterpart and passed with the fresh
            // signature and its ctime. Any exception from the RTC call is reported as INNER_ERR.
            room.changeUserRole(role == RoomRole.ROOM_ROLE_JOINER.getRoleType() ? RoomRole.ROOM_ROLE_JOINER.getRtcRole() :
                            RoomRole.ROOM_ROLE_PLAYER.getRtcRole(), response.getSignature(),
                    response.getCtime());
        } catch (Exception e) {
            LogUtil.e(TAG, "change user role error by call rtc change user role timeout");
            return GmmeErrCode.INNER_ERR.getCode();
        }

        // A server failure returns the server's own code rather than a GMME code, and the cached
        // role stays as it was.
        Rtn rtn = RtnUtils.getRtn(MmeEdgeService.getInstance().modifyPlayerRole(roomId, role));
        if (!rtn.isSuccess()) {
            LogUtil.e(TAG, "call modifyPlayerRole failed, room: "
                    + RoomSession.getInstance().getIdByKey(roomId) + ", by rtcCode: " + rtn.getCode()
                    + ", rtnMsg: " + rtn.getMsg());
            return rtn.getCode();
        }
        // The cached role is updated last, so resolveRole reflects the new role only after both
        // the RTC and the server accepted it.
        RoomSession.getInstance().setMemberRole(roomId, role);
        return 0;
    }

    /**
     * 修改该频道内用户身份
     *
     * @return 接口调用结果
     */
    public int changeHostRoleToPlayer() {
        if (!StringUtil.isEmpty(RoomSession.getInstance().getHostId())) {
            // The host room becomes the active room before the switch, and it stays active even if
            // the switch to PLAYER fails.
            RoomSession.getInstance().setActiveRoomId(RoomSession.getInstance().getHostId());
            int result = applyRoleChange(RoomSession.getInstance().getHostId(), RoomRole.ROOM_ROLE_PLAYER.getRoleType());
            if (result != 0 || RoomSession.getInstance().getHostId() != null) {
                return result;
            }
        }
        return 0;
    }

    /**
     * 检查服务器房间准入条件
     */
    public boolean checkRoomAccess(ServerRoomInfo serverRoomInfo) {
        if (serverRoomInfo == null || serverRoomInfo.getPlayers() == null) {
            return false;
        }
        // 房间类型 3 需处于开启状态才可进入
        if (serverRoomInfo.getRoomType() == 3
                && !RoomSession.getInstance().isMicEnabled()) {
            return false;
        }
        // Only the entry whose id equals the cached local player id is checked. If the user is
        // absent from the list or the list is empty, access is granted unless the room-type-3 mic
        // rule above already denied it.
        for (ServerPlayerInfo player : serverRoomInfo.getPlayers()) {
            if (!EngineContextCache.getInstance().getPlayerId().equals(player.getPlayerId())) {
                continue;
            }
            // A forbidden flag on the local player's entry denies access in every room type.
            if (player.getIsForbidden() == GmmeConstants.EventPlayerStatus.PLAYER_IS_FORBIDDEN.intValue()) {
                return false;
            }
            // 房间类型 2 中初始身份为 PLAYER 的用户不能入房
            if (serverRoomInfo.getRoomType() == 2
                    && player.getInitPlayerRole() == RoomRole.ROOM_ROLE_PLAYER.getRoleType()) {
                return false;
            }
        }
        return true;
    }
}
