// Stand-in for the channel SDK's servers (channel.sdk-vendor.example and aserver.sdk-vendor.example),
// which are not had here: HTTPS on 127.0.0.1 with the stand-in certificate, state in memory, answers
// made from the requests.
package example.sdkvendor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import example.tls.StandinTls;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * /api/authorize signs a channel user in (one account for each channel user, a new session each
 * time), /api/shiming records an account's age, / with service sdk.pay.h5fororder makes an order and
 * with sdk.game.enterGame records the role, /api/event keeps the analytics events.
 */
public class ChannelServer {
    private final HttpsServer server;
    private final AtomicInteger nextId = new AtomicInteger(100001);
    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> ages = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> roles = new ConcurrentHashMap<>();
    private final List<JsonObject> events = new CopyOnWriteArrayList<>();

    private ChannelServer() throws IOException, GeneralSecurityException {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(StandinTls.serverContext()));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port, points the SDK's URL settings at it and has the default trust take its certificate. */
    public static ChannelServer start() throws IOException, GeneralSecurityException {
        ChannelServer channel = new ChannelServer();
        StandinTls.trustByDefault();
        String base = "https://127.0.0.1:" + channel.server.getAddress().getPort();
        System.setProperty("elteza.aserver.url", base);
        System.setProperty("elteza.authorize.url", base + "/api/authorize");
        System.setProperty("elteza.shiming.url", base + "/api/shiming");
        System.setProperty("elteza.event.url", base + "/api/event");
        return channel;
    }

    public void stop() {
        server.stop(0);
    }

    public List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    /** The role last entered by the account with this uid, or null. */
    public JsonObject role(String uid) {
        return roles.get(uid);
    }

    /** The order with this id, or null. */
    public JsonObject order(String orderId) {
        return orders.get(orderId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        JsonObject answer;
        if (path.equals("/api/event")) {
            events.add(JsonParser.parseString(body).getAsJsonObject());
            answer = state(1, "ok");
        } else {
            Map<String, String> form = parseForm(body);
            String data = form.get("data");
            JsonObject json = data == null || data.isEmpty() ? new JsonObject() : JsonParser.parseString(data).getAsJsonObject();
            if (path.equals("/api/authorize")) {
                answer = authorize(form.get("service"), json);
            } else if (path.equals("/api/shiming")) {
                ages.put(text(json, "uid"), text(json, "age"));
                answer = state(1, "ok");
            } else if ("sdk.pay.h5fororder".equals(form.get("service"))) {
                String orderId = form.get("appid") + "-" + nextId.getAndIncrement();
                orders.put(orderId, json);
                answer = state(1, "ok");
                JsonObject order = new JsonObject();
                order.addProperty("order_id", orderId);
                answer.add("data", order);
            } else if ("sdk.game.enterGame".equals(form.get("service"))) {
                roles.put(text(json, "uid"), json);
                answer = state(1, "ok");
            } else {
                answer = state(0, "unknown service " + form.get("service") + " at " + path);
            }
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private JsonObject authorize(String channel, JsonObject login) {
        String channelUid = text(login, "uid");
        if (channelUid.isEmpty() || text(login, "token").isEmpty()) {
            return state(0, "no channel user or token");
        }
        JsonObject account = accounts.computeIfAbsent(channel + ":" + channelUid, key -> {
            JsonObject created = new JsonObject();
            created.addProperty("uid", String.valueOf(nextId.getAndIncrement()));
            created.addProperty("user_name", channel + "_" + channelUid);
            created.addProperty("nick_name", channel + "_" + channelUid);
            created.addProperty("openid", channelUid);
            return created;
        });
        JsonObject user = account.deepCopy();
        user.addProperty("sid", UUID.randomUUID().toString());
        JsonObject answer = state(1, "ok");
        answer.add("data", user);
        return answer;
    }

    private static JsonObject state(int code, String msg) {
        JsonObject state = new JsonObject();
        state.addProperty("code", code);
        state.addProperty("msg", msg);
        JsonObject answer = new JsonObject();
        answer.add("state", state);
        return answer;
    }

    private static String text(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
