/*
 * Stand-in for the secure-component library's SSLUtil: hands out the TLS context that HttpsUtils
 * initialises with SecureX509TrustManager.
 */
package com.huawei.secure.android.common.ssl;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

public final class SSLUtil {
    private SSLUtil() {
    }

    public static SSLContext setSSLContext() throws NoSuchAlgorithmException {
        return SSLContext.getInstance("TLS");
    }
}
