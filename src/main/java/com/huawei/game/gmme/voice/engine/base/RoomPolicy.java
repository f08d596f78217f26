/*
 * Runs the shared steps of joining a voice room, leaving the room-limit check, extra join
 * parameters and result reporting to subclasses. joinRoom checks engine prerequisites and the
 * limit, switches a host role to player, requests the room from the edge service, stores the
 * session state, then creates and joins the RTC room. Each failure before the RTC join reports
 * once through notifyJoinResult and stops.
 */
package com.huawei.game.gmme.voice.engine.base;

import android.text.TextUtils;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.ha.model.EventReportParam;
import com.huawei.game.common.ha.model.HAOmEventType;
import com.huawei.game.common.ha.service.HiAnalyticsService;
import com.huawei.game.common.https.response.HttpBaseResponse;
import com.huawei.game.common.utils.CollectionUtils;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.common.utils.RtnUtils;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.model.Rtn;
import com.huawei.game.gmme.model.ServerPlayerInfo;
import com.huawei.game.gmme.voice.GameVoiceEngineImpl;
import com.huawei.game.gmme.voice.engine.constant.RoomRole;
import com.huawei.game.gmme.voice.core.control.RoomRoleSwitcher;
import com.huawei.game.gmme.voice.core.cache.RoomSession;
import com.huawei.game.gmme.voice.core.cache.VoiceEngineContext;
import com.huawei.game.gmme.voice.engine.rtc.RtcErrorMapper;
import com.huawei.game.gmme.voice.engine.rtc.RtcRoom;
import com.huawei.game.gmme.voice.internal.https.model.ServerRoomInfo;
import com.huawei.game.gmme.voice.internal.https.model.response.RoomResponse;
import com.huawei.game.gmme.voice.internal.https.service.MmeEdgeService;
import com.huawei.rtc.models.HRTCJoinParam;

import java.util.Arrays;
import java.util.List;

public abstract class RoomPolicy {
    private static final String TAG = "Hwat";

    /**
     * Returns the server room info, or null after reporting the failure. Both failure paths call
     * changeUserRoleOnCurrentRoom, and its nonzero result is only logged.
     */
    private ServerRoomInfo requestJoinRoom(String key, int type, int role) {
        // The argument order differs from this method's: the service takes key, role, type.
        HttpBaseResponse< RoomResponse> response = MmeEdgeService.getInstance().joinRoom(key, role, type);
        Rtn rtn = RtnUtils.getRtn(response);
        if (!rtn.isSuccess()) {
            notifyJoinResult(key, rtn.getCode(), rtn.getMsg());
            LogUtil.e(TAG, "join mme room failed, room: " + key + ", by rtcCode: " + rtn.getCode()
                    + ", rtnMsg: " + rtn.getMsg());
            int rtnCode = RoomRoleSwitcher.getInstance().changeUserRoleOnCurrentRoom();
            if (rtnCode != 0) {
                LogUtil.e(TAG, "join room error by rollBack userRole is failed");
            }
            return null;
        }

        // A successful result can still carry no room info, and that case is reported as
        // INNER_ERR.
        ServerRoomInfo roomInfo = response.getResponse().getRoomInfo();
        if (roomInfo == null) {
            notifyJoinResult(key, GmmeErrCode.INNER_ERR.getCode(), GmmeErrCode.INNER_ERR.toString());
            LogUtil.e(TAG, "join room failed, room: " + key + ", by roomInfo is null");
            int rtnCode = RoomRoleSwitcher.getInstance().changeUserRoleOnCurrentRoom();
            if (rtnCode != 0) {
                LogUtil.e(TAG, "join room error by rollBack userRole is failed");
            }
            return null;
        }

        // The server room id is bound to the caller's key only when room info is present, so
        // failed joins leave no binding.
        RoomSession.getInstance().bindKeyToId(roomInfo.getRoomId(), key);
        return roomInfo;
    }

    /**
     * Final, so subclasses cannot reorder the steps. Nothing is returned: every failure before the
     * RTC join is reported through notifyJoinResult.
     */
    public final void joinRoom(String roomKey, int roomType, int role) {
        if (TextUtils.isEmpty(EngineContextCache.getInstance().getServiceToken())
                || VoiceEngineContext.getInstance().getAudioEngine() == null
                || VoiceEngineContext.getInstance().getEventHandler() == null) {
            LogUtil.e(TAG, "join room failed by Token or RTCEngineProxy is empty");
            notifyJoinResult(roomKey, GmmeErrCode.INNER_ERR.getCode(), "join room failed by inner error");
            return;
        }

        // On false this method returns without calling notifyJoinResult itself.
        if (!checkRoomLimit(roomKey)) {
            return;
        }

        try {
            // The role switch comes before the server request, and its nonzero code is passed to
            // notifyJoinResult unchanged.
            int rtnCode = RoomRoleSwitcher.getInstance().changeHostRoleToPlayer();
            if (rtnCode != 0) {
                notifyJoinResult(roomKey, rtnCode, "join room failed by change user role is failed");
                return;
            }

            ServerRoomInfo roomInfo = requestJoinRoom(roomKey, roomType, role);
            if (roomInfo == null) {
                return;
            }

            // The server's role for this player wins over the requested one, and the session
            // stores that resolved role.
            int playerRole = resolvePlayerRole(roomInfo.getPlayers(), role);
            RoomSession.getInstance().setRoomState(roomInfo.getRoomId(), playerRole, roomType);

            // The private overload fills defaults; the abstract overload then edits the same
            // object, so subclass settings override these defaults.
            HRTCJoinParam joinParam = buildJoinParam(roomInfo, playerRole);
            buildJoinParam(joinParam);

            joinRtcRoom(roomKey, joinParam, roomType);
        } catch (Exception e) {
            LogUtil.e(TAG, "join room exception by ", e);
            notifyJoinResult(roomKey, GmmeErrCode.INNER_ERR.getCode(), "join room failed by inner error");
        }
    }

    private void joinRtcRoom(String key, HRTCJoinParam joinParam, int type) {
        RtcRoom rtcRoom = VoiceEngineContext.getInstance().getAudioEngine().createRoom(joinParam.getRoomId(), GameVoiceEngineImpl.getInstance().getRoomListener());
        // A null room from createRoom counts as code -1, which is not in RtcErrorMapper's table,
        // so the report carries RTC_INNER_ERR with the fallback message ending ", srcCode: -1".
        int rtcCode = (rtcRoom == null ? -1 : rtcRoom.joinRoom(joinParam));
        // Success is only logged here; notifyJoinResult is not called on this path.
        if (rtcCode == 0) {
            LogUtil.i(TAG, "join room success, room=" + key + ", roomType=" + type);
        } else {
            Rtn rtn = RtcErrorMapper.toRtn(rtcCode);
            notifyJoinResult(key, rtn.getCode(), rtn.getMsg());
            LogUtil.e(TAG, "join rtc room failed, room: " + key
                    + ", by rtcCode: " + rtn.getCode() + ", rtnMsg: " + rtn.getMsg());
            HiAnalyticsService.getInstance().onEvent(Arrays.asList(
            new EventReportParam().buildOmRtcParam(rtn.getCode(), "join team room failed, by " + rtn.getMsg(),
             HAOmEventType.RTC_ERROR)));
        }
    }

    private HRTCJoinParam buildJoinParam(ServerRoomInfo roomInfo, int role) {
        HRTCJoinParam joinParam = new HRTCJoinParam();
        joinParam.setUserId(EngineContextCache.getInstance().getPlayerId());
        joinParam.setRoomId(roomInfo.getRoomId());
        joinParam.setOptionalInfo("");
        joinParam.setScenario(1);
        joinParam.setAutoSubscribeAudio(true);
        joinParam.setAutoSubscribeVideo(false);
        joinParam.setUserName(EngineContextCache.getInstance().getEngineCreateParams().getOpenId());
        // Only the ROOM_ROLE_JOINER value maps to the joiner type; any other int, including
        // unknown values, joins as player.
        joinParam.setRole((role == RoomRole.ROOM_ROLE_JOINER.getValue()
             ? HRTCJoinParam.HRTCRoleType.HRTC_ROLE_TYPE_JOINER :
             HRTCJoinParam.HRTCRoleType.HRTC_ROLE_TYPE_PLAYER));
        // Signature and ctime come from the server room info; a null signature info throws here
        // and ends in joinRoom's catch.
        joinParam.setAuthorization(roomInfo.getSignatureInfo().getSignature());
        joinParam.setCtime(roomInfo.getSignatureInfo().getCtime());
        return joinParam;
    }

    /**
     * Finds this player's entry by player id; with a null or empty list, or no match, the
     * requested role is returned. Example: requested 1, server lists this player with role 2,
     * result 2.
     */
    private int resolvePlayerRole(List<ServerPlayerInfo> players, int role) {
        int playerRole = role;
        if (CollectionUtils.isEmpty(players)) {
            return playerRole;
        }

        for (ServerPlayerInfo playerInfo : players) {
            if (playerInfo == null
                    || !TextUtils.equals(playerInfo.getPlayerId(), EngineContextCache.getInstance().getPlayerId())) {
                continue;
            }
            playerRole = playerInfo.getPlayerRole();
            break;
        }
        return playerRole;
    }

    protected abstract boolean checkRoomLimit(String roomKey);

    protected abstract void buildJoinParam(HRTCJoinParam joinParam);

    public abstract void notifyJoinResult(String roomKey, int errCode, String errMsg);
}
