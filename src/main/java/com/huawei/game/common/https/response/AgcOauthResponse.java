/*
 * Carries the AGC OAuth token result; success means an access token is present.
 */
package com.huawei.game.common.https.response;

import com.huawei.game.common.annotation.Result;

/**
 * 授权信息响应类
 */
public class AgcOauthResponse extends BaseResponse {
    /**
     * 账号密钥Oauth2身份认证后下发的access token，用于后续调用华为AppGallery Connect openapi接口的鉴权
     */
    @Result("access_token")
    public String accessToken;

    /**
     * 账号密钥Oauth2身份认证后下发的access token的有效期，单位：秒
     */
    @Result("expires_in")
    public String expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    @Override
    public boolean isSuccess() {
        // Overrides the base check: a response with rtnCode 0 but no token counts as failed, and
        // one with a token counts as success whatever rtnCode holds.
        return accessToken != null;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }
}
