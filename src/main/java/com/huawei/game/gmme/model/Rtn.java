/*
 * Immutable result pair: code and message are final and fixed by the constructor, and isSuccess
 * compares only the code with GmmeErrCode.SUCCESS, ignoring the message.
 */
package com.huawei.game.gmme.model;

import com.huawei.game.gmme.exception.GmmeErrCode;

/**
 * 接口返回结果：SDK错误码和描述信息
 */
public class Rtn {
    public final int code;

    public final String msg;

    public Rtn(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 是否成功
     *
     * @return code为GmmeErrCode.SUCCESS时为true
     */
    public boolean isSuccess() {
        return code == GmmeErrCode.SUCCESS.getCode();
    }
}
