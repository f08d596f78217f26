/*
 * Sends player and room requests to the edge service through HttpsUtils. Login and the player
 * lookup block the caller for up to 10 seconds and return the wrapped result, while logout returns
 * a Task and event notification delivers its outcome to a listener on the SDK default thread pool.
 * All calls go through one shared instance obtained from getInstance.
 */
package com.huawei.game.common.https.service;

import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.https.request.BaseRequest;
import com.huawei.game.common.https.request.EventNotifyRequest;
import com.huawei.game.common.https.request.GetPlayerListRequest;
import com.huawei.game.common.https.request.LoginRequest;
import com.huawei.game.common.https.response.BaseResponse;
import com.huawei.game.common.https.response.EventNotifyResponse;
import com.huawei.game.common.https.response.GetPlayerListResponse;
import com.huawei.game.common.https.response.HttpBaseResponse;
import com.huawei.game.common.https.response.LoginResponse;
import com.huawei.game.common.listener.EventNotifyListener;
import com.huawei.game.common.utils.HttpsUtils;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.hmf.tasks.Task;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 调用MME-EDGE接口的入口类
 */
public class MmeEdgeService {
    /**
     * 请求超时用的时间单位
     */
    public static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.SECONDS;
    /**
     * 默认的请求超时时间
     */
    public static final long DEFAULT_TIMEOUT = 10;

    private MmeEdgeService() {
    }

    /**
     * 单例获取方法
     *
     * @return 返回MmeEdgeService的单例
     */
    public static MmeEdgeService getInstance() {
        return MmeEdgeService.Singleton.INSTANCE;
    }

    /**
     * 单例
     */
    public static class Singleton {
        public static final MmeEdgeService INSTANCE = new MmeEdgeService();
    }

    /**
     * 事件通知请求
     *
     * @param eventType   事件类型
     * @param roomId      房间ID
     * @param privateMode 是否隐藏
     * @param params      加密参数
     * @param listener    事件通知结果监听器
     */
    public void eventNotify(Integer eventType, String roomId, boolean privateMode, String params,
        EventNotifyListener listener) {
        // privateMode is inverted into a numeric flag: true sends 0 and false sends 1.
        EventNotifyRequest request = EventNotifyRequest.setBaseInfo(roomId, eventType, privateMode ? 0 : 1, params);
        // The request is attached to the listener before sending so its success and failure
        // callbacks can read what was sent.
        listener.setRequest(request);
        // The same listener handles both outcomes, and both callbacks run on the SDK default
        // executor rather than the thread that finished the request.
        HttpsUtils.asyncHttpPost(request, EventNotifyResponse.class)
            .addOnSuccessListener(SdkThreadPool.DEFAULT_THREAD_POOL.defaultExecutor(), listener)
            .addOnFailureListener(SdkThreadPool.DEFAULT_THREAD_POOL.defaultExecutor(), listener);
    }

    /**
     * 向EGDE服务获取玩家信息的请求类
     *
     * @param idList 查询的玩家ID
     * @param idType 查询的玩家ID类型
     * @return 返回HTTPS发送方法的请求的返回对象
     */
    public HttpBaseResponse<GetPlayerListResponse> getPlayerList(List<String> idList, int idType) {
        GetPlayerListRequest request = new GetPlayerListRequest();
        request.setIdType(idType);
        request.setIdList(idList);
        // Blocks for up to 10 seconds; idList and idType are passed through as given.
        return HttpsUtils.getSyncResponse(request, GetPlayerListResponse.class, DEFAULT_TIMEOUT, DEFAULT_TIME_UNIT);
    }

    /**
     * 登录的请求的请求类
     *
     * @param engineCreateParams 同步到边云的参数
     * @return 返回HTTPS发送方法的请求的返回对象
     */
    public HttpBaseResponse<LoginResponse> login(EngineCreateParams engineCreateParams) {
        LoginRequest request = new LoginRequest();
        // buildRequest fills the login fields from engineCreateParams before the synchronous send.
        request.buildRequest(engineCreateParams);
        return HttpsUtils.getSyncResponse(request, LoginResponse.class, DEFAULT_TIMEOUT, DEFAULT_TIME_UNIT);
    }

    /**
     * 登出的请求类
     *
     * @return 返回异步调用的Task类
     */
    public Task<HttpBaseResponse<BaseResponse>> logout() {
        BaseRequest request = new BaseRequest();
        // Logout sets only the method name on a plain BaseRequest, and the reply is parsed as a
        // BaseResponse, so success there means rtnCode 0.
        request.setMethod("client.gmme.player.logout");
        return HttpsUtils.asyncHttpPost(request, BaseResponse.class);
    }
}
