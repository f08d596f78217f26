/*
 * Maps HTTP status codes, plus one SDK code used as a key for transport exceptions, to Rtn values
 * in the same way as the service table: a static HashMap filled through put and read by getRtn.
 * Every entry and the fallback carry NET_ERROR, so only the message differs.
 */
package com.huawei.game.common.exception;

import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.model.Rtn;

import java.util.HashMap;
import java.util.Map;

/**
 * Https流程中错误码映射对象
 */
public class HttpRequestRtn {
    public static final Map<Integer, Rtn> HTTPS_RTN_MAP = new HashMap<>();

    /**
     * 错误码映射表定义
     * <p>
     * 入参：第一个错误码：httpCode
     * 第二个错误码：SDK定义的错误码
     * 入参: description
     */
    static {
        put(302, GmmeErrCode.NET_ERROR.getCode(), "request Redirect");
        put(400, GmmeErrCode.NET_ERROR.getCode(), "request param invalid");
        put(403, GmmeErrCode.NET_ERROR.getCode(), "authorization failed");
        put(404, GmmeErrCode.NET_ERROR.getCode(), "request resource not exist");
        put(500, GmmeErrCode.NET_ERROR.getCode(), "server inner error");
        // Keyed by INNER_ERR's SDK code rather than an HTTP status, so getRtn of that code yields
        // NET_ERROR with "http exception error Reason: " followed by that code.
        put(GmmeErrCode.INNER_ERR.getCode(), GmmeErrCode.NET_ERROR.getCode(), "http exception error");
    }

    public static Rtn getRtn(int srcCode) {
        if (HTTPS_RTN_MAP.containsKey(srcCode)) {
            return HTTPS_RTN_MAP.get(srcCode);
        } else {
            return new Rtn(GmmeErrCode.NET_ERROR.getCode(), GmmeErrCode.NET_ERROR + ", srcCode: " + srcCode);
        }
    }

    /**
     * 将错误码添加到映射表中
     *
     * @param srcCode     原始错误码
     * @param rtnCode     sdk的错误码
     * @param description 描述信息
     */
    public static void put(int srcCode, int rtnCode, String description) {
        String message = description + " Reason: " + srcCode;
        Rtn rtn = new Rtn(rtnCode, message);
        HTTPS_RTN_MAP.put(srcCode, rtn);
    }
}
