/*
 * Checks that NetworkErrorMapper.toResponse turns each exception type into its negative HTTP code.
 * It also checks that a transport from TransportHandlerFactory hands back such a code as a
 * response when the connection is refused, rather than throwing.
 */
package com.huawei.hianalytics.core;

import static org.junit.Assert.assertEquals;

import com.huawei.hianalytics.core.transport.TransportHandlerFactory;

import org.junit.Test;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

public class NetworkErrorMapperTest {
    private static int code(Exception e) {
        return NetworkErrorMapper.toResponse(e).getHttpCode();
    }

    @Test
    public void exceptionsMapToTheirCodes() {
        // Both SSL exceptions, which are subclasses of IOException, map to -105. ConnectException
        // and UnknownHostException map to their own codes. A plain IOException and any unrelated
        // exception both fall to -102.
        assertEquals(-101, code(new SecurityException("denied")));
        assertEquals(-105, code(new SSLPeerUnverifiedException("peer")));
        assertEquals(-105, code(new SSLHandshakeException("handshake")));
        assertEquals(-103, code(new ConnectException("refused")));
        assertEquals(-104, code(new UnknownHostException("host")));
        assertEquals(-102, code(new IOException("io")));
        assertEquals(-102, code(new IllegalStateException("other")));
    }

    @Test
    public void refusedConnectionBecomesAResponse() throws IOException {
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so the request below is refused and maps to -103.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertEquals(-103, TransportHandlerFactory.create("http://127.0.0.1:" + port + "/events", null,
                new byte[0], TransportHandlerFactory.TYPE_JSON).execute().getHttpCode());
    }
}
