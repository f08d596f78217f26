/*
 * Response to a player lookup, adding a list of ServerPlayerInfo entries to the base fields; the
 * list stays null until something sets it.
 */
package com.huawei.game.common.https.response;

import com.huawei.game.common.annotation.Result;
import com.huawei.game.gmme.model.ServerPlayerInfo;

import java.util.List;

/**
 * 请求获取玩家引擎侧信息的响应类
 */
public class GetPlayerListResponse extends BaseResponse {
    /**
     * 玩家信息列表
     */
    @Result("playerList")
    public List<ServerPlayerInfo> playerList;

    public List<ServerPlayerInfo> getPlayerList() {
        return playerList;
    }

    public void setPlayerList(List<ServerPlayerInfo> playerList) {
        this.playerList = playerList;
    }
}
