/*
 * Immutable result of one request as TransportHandler.execute builds it: the status code and the
 * body text. Callers such as onReport decide success by comparing the code to 200.
 */
package com.huawei.hianalytics.core.transport.net;

/**
 * A request's outcome: the HTTP code, or a negative code for a failure before any answer
 * (see NetworkErrorMapper), and the answer's body.
 */
public class Response {
    private final int httpCode;
    private final String content;

    public Response(int httpCode, String content) {
        this.httpCode = httpCode;
        this.content = content;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getContent() {
        return content;
    }
}
