/*
 * Polls the server for pending player commands while at least one room is joined, and turns each
 * Mute or UnMute command into a role change for the local player in that command's room. run
 * fetches the command list and maps each command name to a target role and forbidden flag.
 * handleForbidden then switches the role through RoomRoleSwitcher. It reports the old and new
 * roles to the edge service as a PLAYER_MUTE event and finally calls the app's event handler.
 * Commands are handled one at a time in list order.
 */
package com.huawei.game.gmme.voice.engine.task;

import android.text.TextUtils;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.https.response.HttpBaseResponse;
import com.huawei.game.common.https.service.MmeEdgeService;
import com.huawei.game.common.utils.JsonDecodeUtils;
import com.huawei.game.common.utils.JsonEncodeUtils;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.common.utils.RtnUtils;
import com.huawei.game.gmme.model.Rtn;
import com.huawei.game.gmme.model.ServerPlayerInfo;
import com.huawei.game.gmme.task.manger.ITaskExcutor;
import com.huawei.game.gmme.voice.engine.event.EventNotifyHandler;
import com.huawei.game.gmme.voice.engine.constant.RoomRole;
import com.huawei.game.gmme.voice.core.cache.RoomSession;
import com.huawei.game.gmme.voice.core.cache.VoiceEngineContext;
import com.huawei.game.gmme.voice.engine.room.RoomHelper;
import com.huawei.game.gmme.voice.core.control.RoomRoleSwitcher;
import com.huawei.game.gmme.voice.internal.https.model.InboxCmdInfo;
import com.huawei.game.gmme.voice.internal.https.model.response.InboxCmdRsp;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerCommandTask implements ITaskExcutor {

    private static final String TAG = "Hwat";

    private void handleForbidden(String roomId, int role, boolean isForbidden) {
        // Player info is read before changeUserRole runs, so oldRole is the role held before the
        // switch.
        ServerPlayerInfo playerInfo = RoomHelper.getPlayerInfo(
                EngineContextCache.getInstance().getPlayerId(), roomId);
        int rtn = RoomRoleSwitcher.getInstance().changeUserRole(roomId, role);
        // A nonzero result means the switch failed; returning here keeps the server event and the
        // app callback from announcing a change that did not happen.
        if (rtn != 0) {
            LogUtil.e(TAG, "handleForbidden change user role failed! result: " + rtn);
            return;
        }

        Map<String, Object> playerStatusMap = new HashMap<>();
        // oldRole stays null when the local player is not found in the room, and is still put into
        // the map under that key.
        Integer oldRole = null;
        if (null != playerInfo) {
            oldRole = playerInfo.getPlayerRole();
        }
        playerStatusMap.put("oldRole", oldRole);
        playerStatusMap.put("newRole", role);
        // 被禁麦的玩家，角色变为玩家
        playerStatusMap.put("isForbidden",
        isForbidden ? GmmeConstants.EventPlayerStatus.PLAYER_IS_FORBIDDEN
                : GmmeConstants.EventPlayerStatus.PLAYER_IS_NOT_FORBIDDEN);
        String forbiddenInfo = JsonEncodeUtils.toJson(playerStatusMap);
        // The payload is the map encoded as JSON, carrying oldRole, newRole and the forbidden
        // status constant for this room.
        MmeEdgeService.getInstance().eventNotify(GmmeConstants.EventType.PLAYER_MUTE, roomId, true, forbiddenInfo,
                new EventNotifyHandler());

        // The app callback gets the id RoomSession maps to this room key, plus a one-element list
        // holding the local player's openId.
        VoiceEngineContext.getInstance().getEventHandler().onForbiddenByOwner(
        RoomSession.getInstance().getIdByKey(roomId),
        Collections.singletonList(EngineContextCache.getInstance()
        .getOpenId(EngineContextCache.getInstance().getPlayerId())), isForbidden);
    }

    @Override
    public void run() {
        // With no rooms joined there is nothing a command could apply to, so the network query is
        // skipped.
        if (RoomSession.getInstance().getRooms().isEmpty()) {
            return;
        }

        HttpBaseResponse<InboxCmdRsp> rsp = com.huawei.game.gmme.voice.internal.https
                .service.MmeEdgeService.getInstance().queryPlayerCommands();
        // On a failed result the code and message are logged and this round is dropped; no command
        // is processed.
        Rtn rtn = RtnUtils.getRtn(rsp);
        if (!rtn.isSuccess()) {
            LogUtil.e(TAG, "call queryPlayerCommands failed, by " + "rtcCode: " + rtn.getCode()
                    + ", rtnMsg: " + rtn.getMsg());
            return;
        }

        List<InboxCmdInfo> cmdInfoList = rsp.getResponse().getInboxCmdInfoList();
        if (cmdInfoList == null || cmdInfoList.isEmpty()) {
            return;
        }
        for (InboxCmdInfo info : cmdInfoList) {
            // The numeric room id from the command becomes the string room key used by RoomHelper,
            // RoomSession and the role switcher.
            String roomKey = String.valueOf(info.getRoomId());
            String cmdName = (String) JsonDecodeUtils.getMap(info.getCmd()).get("cmdName");

            boolean isForbidden = false;
            int role;
            // Mute always lowers the player to the player role and marks them forbidden.
            if (cmdName.equals("Mute")) {
                role = RoomRole.ROOM_ROLE_PLAYER.getValue();
                isForbidden = true;
            } else if (cmdName.equals("UnMute")) {
                // UnMute restores the joiner role when no host id is recorded or the room key
                // equals the host id; otherwise it keeps the player role. isForbidden stays false
                // in both cases.
                if (TextUtils.isEmpty(RoomSession.getInstance().getHostId())
                || roomKey.equals(RoomSession.getInstance().getHostId())) {
                    role = RoomRole.ROOM_ROLE_JOINER.getValue();
                } else {
                    role = RoomRole.ROOM_ROLE_PLAYER.getValue();
                }
            } else {
                // Unknown commands are logged and skipped, and the rest of the list is still
                // processed.
                LogUtil.e(TAG, "unsupported command " + cmdName);
                continue;
            }

            handleForbidden(roomKey, role, isForbidden);
        }

    }
}
