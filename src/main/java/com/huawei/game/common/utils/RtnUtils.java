/*
 * Maps an HTTP response wrapper to an Rtn by checking failure stages in order: a missing response,
 * a request exception, a non-success HTTP status, an unparsed body, and then the service's own
 * success flag. Each failure is logged with its details before its code is returned.
 */
package com.huawei.game.common.utils;

import com.huawei.game.common.exception.GmmeServiceRtn;
import com.huawei.game.common.exception.HttpRequestRtn;
import com.huawei.game.common.https.response.BaseResponse;
import com.huawei.game.common.https.response.HttpBaseResponse;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.model.Rtn;

/**
 * 错误码工具类.
 *
 */
public class RtnUtils {
    public static final String TAG = "RtnUtils";

    /**
     * 根据回包解析错误码.
     * 
     * @param rspBody 回包
     * @return Rtn
     */
    public static Rtn getRtn(HttpBaseResponse<? extends BaseResponse> rspBody) {
        if (rspBody == null) {
            LogUtil.e(TAG, "call request failed by response is null!");
            return new Rtn(GmmeErrCode.NET_ERROR.getCode(), "" + GmmeErrCode.NET_ERROR.toString());
        }
        // This is checked before the HTTP status, so a request exception is reported as an inner
        // error whatever status the wrapper holds.
        if (rspBody.isException()) {
            LogUtil.e(TAG, "call request failed by request exception! , exceptionMsg is "
                    + rspBody.getException().getMessage());
            return HttpRequestRtn.getRtn(GmmeErrCode.INNER_ERR.getCode());
        }
        if (!rspBody.isHttpSuccess()) {
            LogUtil.e(TAG, "call request failed by http error! httpCode is " + rspBody.getHttpCode() + ", errMsg is "
                    + rspBody.getHttpErrorMsg());
            // The HTTP status code itself is passed to HttpRequestRtn to pick the error.
            return HttpRequestRtn.getRtn(rspBody.getHttpCode());
        }
        // A successful HTTP status with no parsed body means JSON parsing failed, and it is
        // reported as a network error, the same as a missing response.
        if (rspBody.getResponse() == null) {
            LogUtil.e(TAG, "call request failed by parse json error!");
            return new Rtn(GmmeErrCode.NET_ERROR.getCode(), "" + GmmeErrCode.NET_ERROR.toString());
        }
        if (rspBody.getResponse().isSuccess()) {
            return new Rtn(GmmeErrCode.SUCCESS.getCode(), GmmeErrCode.SUCCESS.toString());
        }

        LogUtil.e(TAG, "call request failed by failed! srcCode is " + rspBody.getResponse().getRtnCode()
                + ", failedMsg is " + rspBody.getResponse().getMsg());
        // The service's own return code, not the HTTP code, selects the error here.
        return GmmeServiceRtn.getRtn(rspBody.getResponse().getRtnCode());
    }
}
