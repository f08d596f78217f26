/*
 * Converts an exception thrown by a network request into an error Response with an empty body, and
 * logs a short code for the kind of failure. The checks run from the most specific type to the
 * broadest. Anything that matches no branch gets the same -102 code as a generic IOException. A
 * null argument matches no instanceof test and reaches getMessage, which throws.
 */
package com.huawei.hianalytics.core;

import sdk.common.util.text.StringBuilderFactory;

import com.huawei.hianalytics.core.log.HiLog;
import com.huawei.hianalytics.core.transport.net.Response;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

public class NetworkErrorMapper {
    private static final String TAG = "Utils";

    /**
     * Maps a failed request's exception to an error response, logging its error code.
     */
    public static Response toResponse(Exception exception) {
        if (exception instanceof SecurityException) {
            HiLog.e(TAG, "NE-003");
            return new Response(-101, "");
        } else if (exception instanceof SSLPeerUnverifiedException) {
            HiLog.e(TAG, "NE-002");
            return new Response(-105, "");
        } else if (exception instanceof SSLHandshakeException) {
            HiLog.e(TAG, "NE-002");
            return new Response(-105, "");
        } else if (exception instanceof ConnectException) {
            HiLog.e(TAG, "NE-005");
            return new Response(-103, "");
        } else if (exception instanceof UnknownHostException) {
            HiLog.e(TAG, "NE-006");
            return new Response(-104, "");
        } else if (exception instanceof IOException) {
            HiLog.e(TAG, "NE-004");
            return new Response(-102, "");
        } else {
            HiLog.e(TAG, StringBuilderFactory.newBuilder("other Exception:").append(exception.getMessage()).toString());
            return new Response(-102, "");
        }
    }
}
