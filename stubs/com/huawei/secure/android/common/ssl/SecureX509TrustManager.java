/*
 * Stand-in for the secure-component library's SecureX509TrustManager: trusts the platform's
 * anchors plus the certificate of this project's stand-in HTTPS servers, read from the class path
 * resource standin-server.p12 beside this class.
 */
package com.huawei.secure.android.common.ssl;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collections;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SecureX509TrustManager implements X509TrustManager {
    public static final String STANDIN_KEYSTORE = "standin-server.p12";

    public static final char[] STANDIN_PASSWORD = "standin".toCharArray();

    private final X509TrustManager delegate;

    public SecureX509TrustManager(Context context)
            throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        int index = 0;
        for (X509Certificate anchor : defaultTrustManager(null).getAcceptedIssuers()) {
            trusted.setCertificateEntry("anchor" + index++, anchor);
        }
        try (InputStream in = SecureX509TrustManager.class.getResourceAsStream(STANDIN_KEYSTORE)) {
            if (in == null) {
                throw new IOException(STANDIN_KEYSTORE + " is not on the class path");
            }
            KeyStore standin = KeyStore.getInstance("PKCS12");
            standin.load(in, STANDIN_PASSWORD);
            for (String alias : Collections.list(standin.aliases())) {
                trusted.setCertificateEntry("standin-" + alias, standin.getCertificate(alias));
            }
        }
        delegate = defaultTrustManager(trusted);
    }

    private static X509TrustManager defaultTrustManager(KeyStore keyStore)
            throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new KeyStoreException("no X509TrustManager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
