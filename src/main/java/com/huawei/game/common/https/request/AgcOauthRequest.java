/*
 * Each value carries its wire name in @Field. grantType is preset to client_credentials, so only
 * the client id and secret need setting, through the setters or the public fields.
 */
package com.huawei.game.common.https.request;

import com.huawei.game.common.annotation.Field;

/**
 * 向AGC申请access token的请求（OAuth2客户端凭证模式）
 */
public class AgcOauthRequest extends BaseRequest {
    @Field("grant_type")
    public String grantType = "client_credentials";

    @Field("client_id")
    public String clientId;

    @Field("client_secret")
    public String clientSecret;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }
}
