/*
 * Request for the client.gmme.player.list method, carrying the player ids to look up and their id
 * type under the Field keys idList and idType, on top of the base request fields.
 */
package com.huawei.game.common.https.request;

import com.huawei.game.common.annotation.Field;

import java.util.List;

/**
 * 获取玩家列表请求
 */

public class GetPlayerListRequest extends BaseRequest {

    /**
     * idList
     */
    @Field("idList")
    public List<String> idList;

    /**
     * idType
     */
    @Field("idType")
    public int idType;

    public GetPlayerListRequest() {
        setMethod("client.gmme.player.list");
    }

    public List<String> getIdList() {
        return idList;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }
}
