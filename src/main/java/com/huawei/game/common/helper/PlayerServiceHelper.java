/*
 * Runs the blocking network steps for login and player lookup. syncLogin first makes sure the
 * create params carry a CP access token, asking the AGC service for one when it is empty. It then
 * logs in to the edge service and copies the player id, service token, player-to-open-id pair and
 * decoded service params into the shared engine context cache. getPlayerData fetches server player
 * records for a list of ids. Both turn each HTTP response into an Rtn and stop at the first
 * failure.
 */
package com.huawei.game.common.helper;

import android.text.TextUtils;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.https.response.AgcOauthResponse;
import com.huawei.game.common.https.response.GetPlayerListResponse;
import com.huawei.game.common.https.response.HttpBaseResponse;
import com.huawei.game.common.https.response.LoginResponse;
import com.huawei.game.common.https.service.AgcService;
import com.huawei.game.common.https.service.MmeEdgeService;
import com.huawei.game.common.utils.JsonDecodeUtils;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.common.utils.RtnUtils;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.Rtn;
import com.huawei.game.gmme.model.ServerPlayerInfo;
import com.huawei.game.gmme.model.ServiceParams;

import java.util.List;

public class PlayerServiceHelper {

    public static final String TAG = "PlayerServiceHelper";

    /**
     * 获取玩家数据
     *
     * @param idList  玩家id列表
     * @param idType  id类型
     * @return 玩家数据
     */
    public static List<ServerPlayerInfo> getPlayerData(List<String> idList, int idType) {
        // Returns null, not an empty list, when the call fails, so callers must check for null.
        HttpBaseResponse<GetPlayerListResponse> httpBaseResponse = MmeEdgeService.getInstance().getPlayerList(idList, idType);
        Rtn rtn = RtnUtils.getRtn(httpBaseResponse);
        if (!rtn.isSuccess()) {
            LogUtil.e(TAG, "call getPlayerList failed, by rtcCode: " + rtn.getCode() + ", rtnMsg: " + rtn.getMsg());
            return null;
        } else {
            return httpBaseResponse.getResponse().getPlayerList();
        }
    }


    /**
     * 同步发送登录请求
     *
     * @param params 登录参数
     * @return Rtn
     */
    public static Rtn syncLogin(EngineCreateParams params) {
        if (params == null) {
            LogUtil.e(TAG, "create engine failed by EngineCreateParams is null");
            return new Rtn(GmmeErrCode.PARAM_INVALID.getCode(), "EngineCreateParams is null");
        }
        // A token supplied by the caller is used as it is. The AGC fetch runs only when the token
        // is null or empty, and it writes the new token back into params, so the caller's object
        // is changed.
        if (TextUtils.isEmpty(params.getCpAccessToken())) {
            HttpBaseResponse<AgcOauthResponse> oauthResponse = AgcService.getInstance().getAccessToken(params);
            Rtn rtn = RtnUtils.getRtn(oauthResponse);
            if (!rtn.isSuccess()) {
                LogUtil.e(TAG, "call agc request failed, by rtcCode: " + rtn.getCode() + ", rtnMsg: " + rtn.getMsg());
                return rtn;
            }
            // 设置cp端的accessToken
            params.setCpAccessToken(oauthResponse.getResponse().getAccessToken());
        }
        // Login must come after the token step, because it sends the params that now hold the
        // token.
        HttpBaseResponse<LoginResponse> login = MmeEdgeService.getInstance().login(params);
        Rtn rtn = RtnUtils.getRtn(login);
        if (!rtn.isSuccess()) {
            LogUtil.e(TAG, "call login request failed, by rtcCode: " + rtn.getCode() + ", rtnMsg: " + rtn.getMsg());
            return rtn;
        } else {
            // The cache is written only on success; a failed login leaves the values cached
            // earlier in place.
            EngineContextCache.getInstance().setPlayerId(login.getResponse().getPlayerId());
            // 设置服务端返回的服务token
            EngineContextCache.getInstance().setServiceToken(login.getResponse().getServiceToken());
            EngineContextCache.getInstance().putPlayerIdAndOpenIdMap(login.getResponse().getPlayerId(), params.getOpenId());
            // 配置业务服务参数
            ServiceParams serviceParams = JsonDecodeUtils.getObject(login.getResponse().getParams(), ServiceParams.class);
            // When decoding yields null, login still returns success, and the cached service
            // params and heartbeat period stay as they were.
            if (serviceParams != null) {
                EngineContextCache.getInstance().setServiceParams(serviceParams);
                EngineContextCache.getInstance().setHeartBeatPeriod(serviceParams.getHeartbeatPeriod());
            }
            return new Rtn(GmmeErrCode.SUCCESS.getCode(), GmmeErrCode.SUCCESS.toString());
        }
    }

}
