/*
 * Base for edge-service requests; it fills the shared fields when an object is built. The url
 * comes from the system property gmme.edge.url, with a fixed default. requestId is a fresh random
 * UUID with its dashes removed. serviceToken, sdkVersionCode and appId are read from the engine
 * context cache at construction, so the cached engine create params must be set before any request
 * is built. Subclasses set method in their constructors, and only method, serviceName and
 * requestId carry the Field annotation.
 */
package com.huawei.game.common.https.request;

import com.huawei.game.common.annotation.Field;
import com.huawei.game.common.cache.EngineContextCache;

import java.util.UUID;

/**
 * BaseRequest
 */

public class BaseRequest {
    /**
     * The property is read on each construction, so changing it affects only requests built
     * afterwards.
     */
    public String url = System.getProperty("gmme.edge.url", "https://edge.example/gamex-edge-service/v1/gameXClientApi");

    /**
     * method
     */
    @Field("method")
    public String method;
    /**
     * serviceName 只要传 GameMMEService
     */
    @Field("serviceName")
    public String serviceName = "GameMMEService";

    /**
     * sdk执行环境 目前只有android
     */
    public String sdkType = "android";
    /**
     * 执行的操作系统 目前只有 android
     */
    public String platform = "ANDROID";
    /**
     * requestId
     */
    @Field("requestId")
    public String requestId = UUID.randomUUID().toString().replaceAll("-", "");

    /**
     * 服务token 由服务端返回
     */
    public String serviceToken = EngineContextCache.getInstance().getServiceToken();

    /**
     * 客户端版本号
     */
    public String sdkVersionCode = EngineContextCache.getInstance().getVersion();

    /**
     * AGC上的AppId信息
     */
    public String appId = EngineContextCache.getInstance().getEngineCreateParams().getAgcAppId();

    public String getAppId() {
        return appId;
    }

    public String getMethod() {
        return method;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSdkType() {
        return sdkType;
    }

    public String getSdkVersionCode() {
        return sdkVersionCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getUrl() {
        return url;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public void setSdkVersionCode(String sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * The token field is a copy of the cache value taken at construction. A later change in the
     * cache does not reach an existing request unless it is set here.
     */
    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
