/*
 * Sends one HTTP POST and turns every outcome into a Response. create only stores the URL,
 * headers, body and type. execute opens the connection, sets the timeouts, method and content
 * type, adds the caller's headers, writes the body, and reads the answer from the input or error
 * stream depending on the status code. Any exception on the way becomes a Response from
 * NetworkErrorMapper, and the connection is always disconnected.
 */
package com.huawei.hianalytics.core.transport;

import com.huawei.hianalytics.core.NetworkErrorMapper;
import com.huawei.hianalytics.core.transport.net.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Makes the handlers that POST a body to a collector URL over HttpURLConnection.
 */
public class TransportHandlerFactory {
    /**
     * The body type that is sent as JSON; others go as plain bytes.
     */
    public static final int TYPE_JSON = 1;

    /**
     * Used for both the connect and the read timeout, so each phase of a stalled request fails
     * after ten seconds.
     */
    private static final int TIMEOUT_MS = 10000;

    public static TransportHandler create(String url, Map<String, String> headers, byte[] body, int type) {
        return new TransportHandler(url, headers, body, type);
    }

    /**
     * One request; execute() never throws: a failure becomes a Response through NetworkErrorMapper.
     */
    public static class TransportHandler {
        private final String url;
        private final Map<String, String> headers;
        private final byte[] body;
        private final int type;

        TransportHandler(String url, Map<String, String> headers, byte[] body, int type) {
            this.url = url;
            this.headers = headers;
            this.body = body;
            this.type = type;
        }

        public Response execute() {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // This is set before the caller's headers, so a Content-Type in headers replaces
                // it.
                connection.setRequestProperty("Content-Type",
                        type == TYPE_JSON ? "application/json; charset=UTF-8" : "application/octet-stream");
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                // Opening the output stream sends the request; try-with-resources closes it so the
                // body is complete before the response is read.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                int code = connection.getResponseCode();
                // For codes of 400 and above getInputStream throws, so the body comes from
                // getErrorStream, which may return null.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                return new Response(code, read(in));
            } catch (Exception e) {
                return NetworkErrorMapper.toResponse(e);
            } finally {
                // connection is still null if the URL could not be opened.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private static String read(InputStream in) throws IOException {
            // A missing error stream gives an empty body instead of an exception.
            if (in == null) {
                return "";
            }
            // The stream is closed in every case; the 4096-byte buffer is copied out until read
            // returns -1.
            try (InputStream stream = in) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = stream.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                // The whole body is decoded as UTF-8 at once, so a multi-byte character split
                // across two buffer reads stays intact.
                return bytes.toString(StandardCharsets.UTF_8.name());
            }
        }
    }
}
