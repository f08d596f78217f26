/*
 * Requests an AGC OAuth access token using the client ID and secret from the engine parameters. A
 * single shared instance, created on first access through the Singleton holder class, builds the
 * request and blocks on HttpsUtils until a response arrives or the 10 second timeout passes.
 */
package com.huawei.game.common.https.service;

import com.huawei.game.common.https.request.AgcOauthRequest;
import com.huawei.game.common.https.response.AgcOauthResponse;
import com.huawei.game.common.https.response.HttpBaseResponse;
import com.huawei.game.common.utils.HttpsUtils;
import com.huawei.game.gmme.model.EngineCreateParams;

import java.util.concurrent.TimeUnit;

/**
 * 调用AGC接口的入口类
 */
public class AgcService {
    /**
     * 请求超时用的时间单位
     */
    public static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.SECONDS;
    /**
     * 请求连接超时时间
     */
    public static final long DEFAULT_TIMEOUT = 10;
    /**
     * agc解析用户登录信息下发的秘钥的url
     */
    public static final String AGC_URL = "https://connect-drcn.dbankcloud.cn/agc/apigw/oauth2/v1/token";

    /**
     * Private so instances come only from the Singleton holder.
     */
    private AgcService() {
    }

    /**
     * 单例获取方法
     *
     * @return 返回AgcService的单例
     */
    public static AgcService getInstance() {
        return AgcService.Singleton.INSTANCE;
    }

    /**
     * 单例
     */
    public static class Singleton {
        public static final AgcService INSTANCE = new AgcService();
    }

    /**
     * 向AGC请求签名的密钥的请求类
     *
     * @param engineCreateParams 包含客户端ID和密钥的参数
     * @return 返回HTTPS发送方法的请求的返回对象
     */
    public HttpBaseResponse<AgcOauthResponse> getAccessToken(EngineCreateParams engineCreateParams) {
        AgcOauthRequest agcOauthRequest = new AgcOauthRequest();
        // The gmme.agc.url system property overrides the token endpoint; if it is unset, AGC_URL
        // is used.
        agcOauthRequest.setUrl(System.getProperty("gmme.agc.url", AGC_URL));
        agcOauthRequest.setClientSecret(engineCreateParams.getClientSecret());
        agcOauthRequest.setClientId(engineCreateParams.getClientId());
        // Synchronous call: the calling thread waits up to DEFAULT_TIMEOUT of DEFAULT_TIME_UNIT,
        // that is 10 seconds.
        return HttpsUtils.getSyncResponse(agcOauthRequest, AgcOauthResponse.class,
                DEFAULT_TIMEOUT, DEFAULT_TIME_UNIT);
    }
}
