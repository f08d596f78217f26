/*
 * Base result type for the HTTPS responses, holding a return code, message and request ID that
 * subclasses extend with their own fields.
 */
package com.huawei.game.common.https.response;

import com.huawei.game.common.annotation.Result;

/**
 * 请求鉴权和用户登录的响应基类
 */
public class BaseResponse {
    /**
     * 错误码
     */
    @Result("rtnCode")
    public int rtnCode;

    /**
     * 错误信息
     */
    @Result("msg")
    public String msg;

    /**
     * 请求ID
     */
    @Result("requestId")
    public String requestId;

    public String getMsg() {
        return msg;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * 错误码
     *
     * @return 错误码
     */
    public int getRtnCode() {
        return rtnCode;
    }

    /**
     * 返回是否请求成功
     *
     * @return 是否成功
     */
    public boolean isSuccess() {
        // Only a return code of exactly 0 counts as success; an int field defaults to 0, so a
        // response whose code was never set also reports success.
        return rtnCode == 0;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRtnCode(int rtnCode) {
        this.rtnCode = rtnCode;
    }
}
