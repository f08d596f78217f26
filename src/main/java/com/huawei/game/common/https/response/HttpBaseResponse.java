/*
 * Wraps one HTTPS exchange: the parsed body of type T, the HTTP status code, an HTTP error message
 * and any exception thrown during the call. Callers can check isException and isHttpSuccess before
 * reading the body.
 */
package com.huawei.game.common.https.response;

/**
 * 下发的信息体
 *
 * @param <T> BaseResponse的子类
 */
public class HttpBaseResponse<T> {
    public T response;
    public int httpCode;
    public String httpErrorMsg;
    public Exception exception;

    /**
     * 获取HTTPS请求发生异常时的异常信息
     *
     * @return 异常信息
     */
    public Exception getException() {
        return exception;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getHttpErrorMsg() {
        return httpErrorMsg;
    }

    public T getResponse() {
        return response;
    }

    /**
     * 获取HTTPS请求是否发生异常
     *
     * @return 是否异常
     */
    public boolean isException() {
        return exception != null;
    }

    /**
     * 返回HTTPS连接错误码是否成功
     *
     * @return 连接错误码是否成功
     */
    public boolean isHttpSuccess() {
        // Any 2xx status counts as success, e.g. 204 passes and 301 fails; an unset httpCode is 0
        // and fails.
        return httpCode >= 200 && httpCode < 300;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public void setHttpErrorMsg(String httpErrorMsg) {
        this.httpErrorMsg = httpErrorMsg;
    }

    public void setResponse(T response) {
        this.response = response;
    }
}
