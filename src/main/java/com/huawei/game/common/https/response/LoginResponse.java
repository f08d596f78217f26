/*
 * Login result from the edge service, adding a service token, player ID and params string to the
 * base return code, message and request ID.
 */
package com.huawei.game.common.https.response;

import com.huawei.game.common.annotation.Result;

/**
 * 请求开初始化SDK的响应类
 */
public class LoginResponse extends BaseResponse {

    /**
     * Success is still judged only by rtnCode from the base class; these fields are not checked.
     */
    @Result("serviceToken")
    public String serviceToken;

    @Result("playerId")
    public String playerId;

    @Result("params")
    public String params;

    public String getParams() {
        return params;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }
}
