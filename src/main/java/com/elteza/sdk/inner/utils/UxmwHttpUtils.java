/*
 * httpPost encodes a form and hands it to post, which opens a fresh connection per call, sends the
 * body, reads the whole answer and always disconnects. Every failure becomes an empty string, so
 * callers cannot tell a failure from an empty answer.
 */
package com.elteza.sdk.inner.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HTTPS posts to the SDK's servers; a failure gives an empty answer.
 */
public class UxmwHttpUtils {

    /** Posts the form and returns the answer's body. */
    public static String httpPost(String url, Map<String, String> form) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> field : form.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Keys and values are URL-encoded as UTF-8 and a null value becomes empty, so {a:
                // "x y", b: null} gives "a=x+y&b="; the map's iteration order decides the field
                // order.
                body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            Log.e("zxy", "form encoding", e);
        }
        return post(url, "application/x-www-form-urlencoded", body.toString());
    }

    /** Posts the body with the given content type and returns the answer's body. */
    public static String post(String url, String contentType, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each get their own 10-second limit; the read limit applies to each
            // wait for data, not to the whole answer.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // For example, "application/json" is sent as "application/json; charset=utf-8".
            connection.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // For an HTTP error status getInputStream throws, so such answers also end as "".
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
                // The answer is decoded as UTF-8 whatever charset the server names.
                return answer.toString("UTF-8");
            }
        } catch (Exception e) {
            Log.e("zxy", "post to " + url + " failed", e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
