/*
 * Response for a cached-data request, adding a params string to the base return code, message and
 * request ID.
 */
package com.huawei.game.common.https.response;

import com.huawei.game.common.annotation.Result;

/**
 * 请求获取缓存数据的响应类
 */
public class GetParamsResponse extends BaseResponse {
    @Result("params")
    public String params;

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
