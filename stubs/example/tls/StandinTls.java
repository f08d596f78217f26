// TLS of the stand-in HTTPS servers (part of them): the server side holds the stand-in certificate's
// key from standin-server.p12; clients that use the platform's default trust trust it beside the
// platform's anchors, as a real server's certificate chains to one of them.
package example.tls;

import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public final class StandinTls {
    private StandinTls() {
    }

    /** The server's context: the stand-in certificate and its key. */
    public static SSLContext serverContext() throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = SecureX509TrustManager.class.getResourceAsStream(SecureX509TrustManager.STANDIN_KEYSTORE)) {
            keyStore.load(in, SecureX509TrustManager.STANDIN_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, SecureX509TrustManager.STANDIN_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        return ssl;
    }

    /** Makes HttpsURLConnection's default trust the platform's anchors plus the stand-in certificate. */
    public static void trustByDefault() throws IOException, GeneralSecurityException {
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, new TrustManager[] {new SecureX509TrustManager(null)}, null);
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    }
}
