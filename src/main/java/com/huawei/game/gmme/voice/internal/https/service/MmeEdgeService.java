/*
 * Gives callers one shared instance whose methods each build a room-related request, fill it from
 * the arguments, and pass it to HttpsUtils.getSyncResponse. Each call also passes the response
 * class to decode into and the common 10-second timeout made of DEFAULT_TIMEOUT and
 * DEFAULT_TIME_UNIT. The service keeps no mutable state, so its methods need no call order, and
 * each returns the HttpBaseResponse unchanged. Room lookup and joining use RoomResponse, command
 * polling uses InboxCmdRsp, signature refresh uses RefreshSignatureResponse, and the rest use
 * BaseResponse.
 */
package com.huawei.game.gmme.voice.internal.https.service;

import com.huawei.game.common.https.request.BaseRequest;
import com.huawei.game.common.https.response.BaseResponse;
import com.huawei.game.common.https.response.HttpBaseResponse;
import com.huawei.game.common.utils.HttpsUtils;
import com.huawei.game.gmme.voice.internal.https.model.request.ForbidPlayerRequest;
import com.huawei.game.gmme.voice.internal.https.model.request.JoinRoomRequest;
import com.huawei.game.gmme.voice.internal.https.model.request.LeaveRoomRequest;
import com.huawei.game.gmme.voice.internal.https.model.request.ModifyPlayerRoleRequest;
import com.huawei.game.gmme.voice.internal.https.model.request.ModifyRoomRequest;
import com.huawei.game.gmme.voice.internal.https.model.request.RefreshSignatureRequest;
import com.huawei.game.gmme.voice.internal.https.model.request.RoomRequest;
import com.huawei.game.gmme.voice.internal.https.model.response.InboxCmdRsp;
import com.huawei.game.gmme.voice.internal.https.model.response.RefreshSignatureResponse;
import com.huawei.game.gmme.voice.internal.https.model.response.RoomResponse;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Http edge server HTTP service
 */
public class MmeEdgeService {

    private static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.SECONDS;

    /**
     * Read with DEFAULT_TIME_UNIT to give 10 seconds; every method here passes both, so changing
     * either changes the limit for all requests.
     */
    private static final long DEFAULT_TIMEOUT = 10L;

    /**
     * Private so that the only instance is the one created in Singleton.
     */
    private MmeEdgeService() {
    }

    /**
     * The nested holder class is initialized by the JVM only on first access, so the instance is
     * created lazily and exactly once without explicit locking.
     */
    public static MmeEdgeService getInstance() {
        return MmeEdgeService.Singleton.INSTANCE;
    }

    /**
     * 禁言其他人
     *
     * @param roomId room ID
     * @param players players
     * @param isSet 是否禁言
     * @param isAll 禁言所有人
     * @return 任务结果
     */
    public HttpBaseResponse<BaseResponse> forbidPlayersByOwner(final String roomId, final List<String> players,
                                                               final boolean isSet, final boolean isAll) {
        // muteSet returns the request itself, so the mute flag is set as the request is built; the
        // room id, player id list and mute-all flag then follow through setters, with no null or
        // empty check on players here.
        ForbidPlayerRequest request = new ForbidPlayerRequest().muteSet(isSet);
        request.setRoomId(roomId);
        request.setMutePlayerIds(players);
        request.setMuteAll(isAll);
        return HttpsUtils.getSyncResponse(request, BaseResponse.class, DEFAULT_TIMEOUT, DEFAULT_TIME_UNIT);
    }

    /**
     * 获取房间信息
     *
     * @param roomId room ID
     * @return 任务结果
     */
    public HttpBaseResponse<RoomResponse> getServerRoom(final String roomId) {
        RoomRequest request = new RoomRequest();
        request.setRoomId(roomId);
        return HttpsUtils.getSyncResponse(request, RoomResponse.class, DEFAULT_TIMEOUT, DEFAULT_TIME_UNIT);
    }

    /**
     * 加入房间
     *
     * @param roomId        room ID
     * @param playerRole    player role
     * @param roomType      room type
     * @return 任务结果
     */
    public HttpBaseResponse<RoomResponse> joinRoom(final String roomId, final int playerRole, final int roomType) {
        // The multi-room flag is always passed as 1, so callers cannot choose it; the role is
        // chained the same way, while roomType and roomId use plain setters.
        JoinRoomRequest request = new JoinRoomRequest().isEnableMultiRoomSet(1).playerRoleSet(playerRole);
        request.setRoomType(roomType);
        request.setRoomId(roomId);
        return HttpsUtils.getSyncResponse(request, RoomResponse.class, DEFAULT_TIMEOUT, DEFAULT_TIME_UNIT);
    }

    /**
     * 离开房间
     *
     * @param roomId  room ID
     * @param ownerId owner ID
     * @return 任务结果
     */
    public HttpBaseResponse<BaseResponse> leaveRoom(final String roomId, final String ownerId) {
        LeaveRoomRequest request = new LeaveRoomRequest();
        request.setRoomId(roomId);
        request.setOwnerId(ownerId);
        return HttpsUtils.getSyncResponse(request, BaseResponse.class, DEFAULT_TIMEOUT, DEFAULT_TIME_UNIT);
    }

    /**
     * 更新用户身份
     *
     * @param roomId        房间id
     * @param targetRoleSet 设定身份
     * @return 任务结果
     */
    public HttpBaseResponse<BaseResponse> modifyPlayerRole(final String roomId, final int targetRoleSet) {
        // Only the target role and the room id are set; this method supplies no player id.
        ModifyPlayerRoleRequest request = new ModifyPlayerRoleRequest().playerRoleSet(targetRoleSet);
        request.setRoomId(roomId);
        return HttpsUtils.getSyncResponse(request, BaseResponse.class, DEFAULT_TIMEOUT, DEFAULT_TIME_UNIT);
    }

    /**
     * 查询玩家命令
     *
     * @return 任务结果
     */
    public HttpBaseResponse<InboxCmdRsp> queryPlayerCommands() {
        // Unlike the other methods, this uses a bare BaseRequest named by its method string alone,
        // so the request carries no room id or other argument.
        BaseRequest request = new BaseRequest();
        request.setMethod("client.gmme.player.cmd.get");
        return HttpsUtils.getSyncResponse(request, InboxCmdRsp.class, DEFAULT_TIMEOUT, DEFAULT_TIME_UNIT);
    }

    /**
     * 刷新签名信息
     *
     * @param roomId 房间id
     * @param playerRole 用户身份
     * @return 任务结果
     */
    public HttpBaseResponse<RefreshSignatureResponse> refreshSignatureInfo(final String roomId, final int playerRole) {
        RefreshSignatureRequest request = new RefreshSignatureRequest();
        request.setRoomId(roomId);
        request.setPlayerRole(playerRole);
        return HttpsUtils.getSyncResponse(request, RefreshSignatureResponse.class, DEFAULT_TIMEOUT, DEFAULT_TIME_UNIT);
    }

    /**
     * 转移房主
     *
     * @param roomId        房间id
     * @param targetPlayerId 目标人
     * @return 任务结果
     */
    public HttpBaseResponse<BaseResponse> transferOwner(final String roomId, final String targetPlayerId) {
        // Owner transfer reuses the room-modification request, with ownerId set to the target
        // player; no other room field is set by this method.
        ModifyRoomRequest request = new ModifyRoomRequest();
        request.setRoomId(roomId);
        request.setOwnerId(targetPlayerId);
        return HttpsUtils.getSyncResponse(request, BaseResponse.class, DEFAULT_TIMEOUT, DEFAULT_TIME_UNIT);
    }
    private static class Singleton {
        private static final MmeEdgeService INSTANCE = new MmeEdgeService();
    }
}
