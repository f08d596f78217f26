package example.collector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the analytics collector, on 127.0.0.1 over HTTP. POST .../events keeps the upload
 * (see uploads()); PUT to a config path (.../WiseUBA/config) keeps that body as the config, and a
 * POST to the same path answers it with 200, or 404 while none was put. start() points the SDK at
 * it through the system property hianalytics.collect.url.
 */
public final class CollectorServer {
    private final HttpServer server;
    private final List<String> uploads = new CopyOnWriteArrayList<>();
    private final Map<String, String> configs = new ConcurrentHashMap<>();

    private CollectorServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static CollectorServer start() throws IOException {
        CollectorServer collector = new CollectorServer();
        System.setProperty("hianalytics.collect.url", collector.url());
        return collector;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The bodies of the uploads that arrived, in order.
     */
    public List<String> uploads() {
        return uploads;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String body = read(exchange.getRequestBody());
        int code = 200;
        String answer = "{}";
        if (path.endsWith("/events") && "POST".equals(method)) {
            uploads.add(body);
        } else if (path.endsWith("/config") && "PUT".equals(method)) {
            configs.put(path, body);
        } else if (path.endsWith("/config") && "POST".equals(method) && configs.containsKey(path)) {
            answer = configs.get(path);
        } else {
            code = 404;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
