// Stand-in for the game media engine's edge server (edge.example, gamex-edge-service) and the AGC
// token endpoint, which are not had here: HTTPS on 127.0.0.1 with the stand-in certificate, apps,
// tokens, players, rooms, queued events and commands in memory, each answer made from the requests.
package example.edge;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import example.tls.StandinTls;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One API path whose body's "method" selects (client.gmme.player.*, client.gmme.event.notify,
 * client.gmme.room.*), and the token path (client credentials). A player is known by the
 * serviceToken header its login gave; players are scoped by the app's clientId.
 */
public class EdgeServer {
    public static final String API = "/gamex-edge-service/v1/gameXClientApi";
    public static final String TOKEN = "/agc/apigw/oauth2/v1/token";
    /** The file store below the API path: PUT keeps a body under its SHA-256 as file id, GET answers it. */
    public static final String FILES = API + "/files/";
    public static final long TOKEN_SECONDS = 3600;

    // Event types the server sends (the voice module's RoomEventType) and that clients send.
    static final int INIT = 0, STATUS_CHANGE = 1, JOINED = 2, LEFT = 3, OWNER_TRANSFER = 4;
    static final int NOTIFY_JOIN = 1, NOTIFY_MUTE = 3, NOTIFY_ROOM_HEARTBEAT = 5;

    private static final Gson GSON = new Gson();

    /** The settings a login hands the player as "params" (ServiceParams); tests may change them. */
    public final JsonObject serviceParams = new JsonObject();

    private final HttpsServer server;
    private final Map<String, String> apps = new HashMap<>();
    private final Map<String, String> tokenClients = new HashMap<>();
    private final Map<String, Long> tokenExpiry = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Player> byToken = new HashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Seen> seen = new ArrayList<>();
    private long nextPlayerId = 10001;
    private long nextRoomKey = 5000001;
    private long nextCmdId = 1;

    /** A request the server took: its method ("token" for the token path), caller and body. */
    public record Seen(String method, String playerId, JsonObject body) {
    }

    private static final class Player {
        String id, app, openId, token, lastRoom;
        boolean online;
        final List<JsonObject> inbox = new ArrayList<>();
        final Map<String, List<JsonObject>> events = new HashMap<>();
    }

    private static final class Member {
        int role, initRole, forbidden;
    }

    private static final class Room {
        String key, app, devId, owner;
        int type;
        long created = System.currentTimeMillis();
        final Map<String, Member> members = new LinkedHashMap<>();
    }

    /** A client of this server acting as one player's device, as a second device would. */
    public final class Device {
        public final String playerId;
        private final String token;

        private Device(String playerId, String token) {
            this.playerId = playerId;
            this.token = token;
        }

        /** Calls a method with the given name/value pairs, e.g. call("client.gmme.room.join", "roomId", "r1"). */
        public JsonObject call(String method, Object... namesAndValues) {
            JsonObject body = new JsonObject();
            body.addProperty("method", method);
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                body.add((String) namesAndValues[i], GSON.toJsonTree(namesAndValues[i + 1]));
            }
            return EdgeServer.this.call(token, body);
        }
    }

    private EdgeServer() throws IOException, GeneralSecurityException {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(StandinTls.serverContext()));
        server.createContext("/", this::handle);
        server.start();
        serviceParams.addProperty("heartbeatPeriod", 10);
        serviceParams.addProperty("rtcAppId", "standin-rtc-app");
    }

    /** Starts a server on a free port and points gmme.edge.url and gmme.agc.url at it. */
    public static EdgeServer start() throws IOException, GeneralSecurityException {
        EdgeServer edge = new EdgeServer();
        String base = "https://127.0.0.1:" + edge.server.getAddress().getPort();
        System.setProperty("gmme.edge.url", base + API);
        System.setProperty("gmme.agc.url", base + TOKEN);
        return edge;
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers an app's client credentials with the token endpoint. */
    public synchronized void addApp(String clientId, String clientSecret) {
        apps.put(clientId, clientSecret);
    }

    /** Logs a player of the app in as another device does (token first, then login). */
    public synchronized Device login(String clientId, String openId) {
        JsonObject token = token(clientId, apps.get(clientId));
        JsonObject body = new JsonObject();
        body.addProperty("method", "client.gmme.player.login");
        body.addProperty("clientId", clientId);
        body.addProperty("openId", openId);
        body.add("cpAccessToken", token.get("access_token"));
        JsonObject answer = call(null, body);
        if (answer.get("rtnCode").getAsInt() != 0) {
            throw new IllegalStateException(answer.toString());
        }
        return new Device(answer.get("playerId").getAsString(), answer.get("serviceToken").getAsString());
    }

    public synchronized List<Seen> seen() {
        return new ArrayList<>(seen);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith(FILES)) {
            file(exchange);
            return;
        }
        JsonObject answer;
        int status = 200;
        try {
            JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            if (exchange.getRequestURI().getPath().equals(TOKEN)) {
                synchronized (this) {
                    seen.add(new Seen("token", null, body));
                    answer = "client_credentials".equals(text(body, "grant_type"))
                            ? token(text(body, "client_id"), text(body, "client_secret")) : new JsonObject();
                }
                status = answer.has("access_token") ? 200 : 401;
            } else {
                answer = call(exchange.getRequestHeaders().getFirst("serviceToken"), body);
            }
        } catch (RuntimeException e) {
            answer = new JsonObject();
            answer.addProperty("error", String.valueOf(e.getMessage()));
            status = 400;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().substring(FILES.length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] answer = null;
        int status;
        synchronized (this) {
            Player p = byToken.get(exchange.getRequestHeaders().getFirst("serviceToken"));
            seen.add(new Seen(exchange.getRequestMethod() + " " + FILES, p == null ? null : p.id, new JsonObject()));
            if (p == null) {
                status = 401;
            } else if (exchange.getRequestMethod().equals("PUT")) {
                status = id.equals(sha256(body)) ? 200 : 400;
                if (status == 200) {
                    files.put(p.app + "/" + id, body);
                }
            } else {
                answer = files.get(p.app + "/" + id);
                status = answer == null ? 404 : 200;
            }
        }
        exchange.sendResponseHeaders(status, answer == null ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (answer != null) {
                out.write(answer);
            }
        }
    }

    private static String sha256(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject token(String clientId, String secret) {
        JsonObject answer = new JsonObject();
        if (secret == null || !secret.equals(apps.get(clientId))) {
            answer.addProperty("error", "invalid_client");
            return answer;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokenClients.put(token, clientId);
        tokenExpiry.put(token, System.currentTimeMillis() + TOKEN_SECONDS * 1000);
        answer.addProperty("access_token", token);
        answer.addProperty("expires_in", TOKEN_SECONDS);
        return answer;
    }

    private synchronized JsonObject call(String token, JsonObject body) {
        String method = text(body, "method");
        Player p = token == null ? null : byToken.get(token);
        seen.add(new Seen(method, p == null ? null : p.id, body));
        JsonObject answer;
        if ("client.gmme.player.login".equals(method)) {
            answer = login(body);
        } else if (p == null) {
            answer = fail(2, "Authentication failed.");
        } else {
            answer = act(p, method, body);
        }
        answer.add("requestId", body.get("requestId"));
        return answer;
    }

    private JsonObject act(Player p, String method, JsonObject body) {
        String roomId = text(body, "roomId");
        Room room = rooms.get(roomId);
        switch (method) {
            case "client.gmme.player.logout":
                for (String key : new ArrayList<>(rooms.keySet())) {
                    leave(p, rooms.get(key), "");
                }
                byToken.remove(p.token);
                p.token = null;
                p.online = false;
                return ok();
            case "client.gmme.player.list":
                return playerList(p, body);
            case "client.gmme.event.notify":
                return notify(p, room, body);
            case "client.gmme.room.join":
                return join(p, body);
            case "client.gmme.player.cmd.get":
                JsonObject commands = ok();
                commands.add("inboxCmdInfo", GSON.toJsonTree(p.inbox));
                p.inbox.clear();
                return commands;
            default:
                break;
        }
        if (room == null) {
            return fail(600005, "This room does not exist");
        }
        Member member = room.members.get(p.id);
        if (member == null) {
            return fail(600004, "Player is not in this room");
        }
        switch (method) {
            case "client.gmme.room.get":
                JsonObject got = ok();
                got.add("roomInfo", roomInfo(room));
                return got;
            case "client.gmme.room.leave":
                leave(p, room, text(body, "ownerId"));
                return ok();
            case "client.gmme.room.change":
                return transfer(p, room, text(body, "ownerId"));
            case "client.gmme.room.role.set":
                member.role = body.get("playerRole").getAsInt();
                return ok();
            case "client.gmme.room.signature.refresh":
                JsonObject signed = signature(body.get("playerRole").getAsInt());
                signed.addProperty("rtnCode", 0);
                return signed;
            case "client.gmme.player.mute":
                return mute(p, room, body);
            default:
                return fail(1001, "Invalid parameter");
        }
    }

    private JsonObject login(JsonObject body) {
        String clientId = text(body, "clientId");
        String openId = text(body, "openId");
        String cpToken = text(body, "cpAccessToken");
        Long expiry = tokenExpiry.get(cpToken);
        if (clientId == null || !clientId.equals(tokenClients.get(cpToken)) || expiry < System.currentTimeMillis()) {
            return fail(500001, "Developer authentication failed.");
        }
        if (openId == null || openId.isEmpty()) {
            return fail(1001, "Invalid parameter");
        }
        Player p = players.values().stream()
                .filter(known -> known.app.equals(clientId) && known.openId.equals(openId))
                .findFirst().orElse(null);
        if (p == null) {
            p = new Player();
            p.id = String.valueOf(nextPlayerId++);
            p.app = clientId;
            p.openId = openId;
            players.put(p.id, p);
        }
        byToken.remove(p.token);
        p.token = UUID.randomUUID().toString().replace("-", "");
        p.online = true;
        byToken.put(p.token, p);
        JsonObject answer = ok();
        answer.addProperty("serviceToken", p.token);
        answer.addProperty("playerId", p.id);
        answer.addProperty("params", serviceParams.toString());
        return answer;
    }

    private JsonObject playerList(Player caller, JsonObject body) {
        boolean byOpenId = body.has("idType") && body.get("idType").getAsInt() == 2;
        JsonArray list = new JsonArray();
        for (JsonElement id : body.getAsJsonArray("idList")) {
            for (Player p : players.values()) {
                if (p.app.equals(caller.app) && id.getAsString().equals(byOpenId ? p.openId : p.id)) {
                    list.add(playerInfo(p, null));
                }
            }
        }
        JsonObject answer = ok();
        answer.add("playerList", list);
        return answer;
    }

    private JsonObject notify(Player p, Room room, JsonObject body) {
        int type = body.has("eventType") ? body.get("eventType").getAsInt() : 0;
        Member member = room == null ? null : room.members.get(p.id);
        boolean failed = body.has("eventStatus") && body.get("eventStatus").getAsInt() == 1;
        if (type == NOTIFY_ROOM_HEARTBEAT && member == null) {
            return fail(600004, "Player is not in this room");
        } else if (type == NOTIFY_JOIN && failed && member != null) {
            leave(p, room, "");
        } else if (type == NOTIFY_MUTE && member != null) {
            JsonObject status = JsonParser.parseString(text(body, "eventParameter")).getAsJsonObject();
            member.forbidden = status.get("isForbidden").getAsInt();
            member.role = status.get("newRole").getAsInt();
            JsonObject changed = new JsonObject();
            changed.addProperty("playId", p.id);
            changed.addProperty("status", member.forbidden);
            JsonObject inRoom = new JsonObject();
            inRoom.addProperty("roomId", room.key);
            inRoom.add("players", one(changed));
            JsonObject param = new JsonObject();
            param.add("rooms", one(inRoom));
            queueToOthers(room, p.id, STATUS_CHANGE, param);
        }
        JsonObject answer = ok();
        List<JsonObject> queued = room == null ? null : p.events.remove(room.key);
        answer.add("events", queued == null ? new JsonArray() : GSON.toJsonTree(queued));
        return answer;
    }

    private JsonObject join(Player p, JsonObject body) {
        String devId = text(body, "roomId");
        int type = body.get("roomType").getAsInt();
        if (devId == null || devId.isEmpty()) {
            return fail(1001, "Invalid parameter");
        }
        Room room = rooms.values().stream().filter(r -> r.app.equals(p.app) && r.devId.equals(devId))
                .findFirst().orElse(null);
        if (room == null) {
            room = new Room();
            room.key = String.valueOf(nextRoomKey++);
            room.app = p.app;
            room.devId = devId;
            room.type = type;
            room.owner = p.id;
            rooms.put(room.key, room);
        } else if (room.type != type) {
            return fail(600019, "The transferred roomType does not match the room.");
        }
        int role = body.get("playerRole").getAsInt();
        Member member = room.members.get(p.id);
        if (member == null) {
            member = new Member();
            member.initRole = role;
            room.members.put(p.id, member);
            queueToOthers(room, p.id, JOINED, idInfo(room, p));
            JsonArray ids = new JsonArray();
            room.members.keySet().forEach(id -> ids.add(idInfo(null, players.get(id))));
            JsonObject init = new JsonObject();
            init.addProperty("roomId", room.key);
            init.addProperty("devRoomId", room.devId);
            init.addProperty("ownerId", room.owner);
            init.addProperty("roomType", room.type);
            init.add("players", ids);
            queue(p, room.key, INIT, init);
        }
        member.role = role;
        p.lastRoom = room.key;
        JsonObject info = roomInfo(room);
        info.add("signatureInfo", signature(role));
        JsonObject answer = ok();
        answer.add("roomInfo", info);
        return answer;
    }

    private void leave(Player p, Room room, String newOwner) {
        if (room.members.remove(p.id) == null) {
            return;
        }
        queueToOthers(room, p.id, LEFT, idInfo(room, p));
        if (room.members.isEmpty()) {
            rooms.remove(room.key);
        } else if (newOwner != null && room.members.containsKey(newOwner)) {
            transfer(players.get(room.owner), room, newOwner);
        } else if (p.id.equals(room.owner)) {
            room.owner = null;
            transfer(null, room, room.members.keySet().iterator().next());
        }
    }

    private JsonObject transfer(Player p, Room room, String newOwner) {
        if (p != null && !p.id.equals(room.owner)) {
            return fail(1, "authorization failed");
        }
        if (!room.members.containsKey(newOwner)) {
            return fail(600004, "Player is not in this room");
        }
        room.owner = newOwner;
        JsonObject param = new JsonObject();
        param.addProperty("roomId", room.key);
        param.addProperty("ownerId", newOwner);
        param.addProperty("openId", players.get(newOwner).openId);
        queueToOthers(room, null, OWNER_TRANSFER, param);
        return ok();
    }

    private JsonObject mute(Player p, Room room, JsonObject body) {
        if (!p.id.equals(room.owner)) {
            return fail(1, "authorization failed");
        }
        boolean mute = body.has("isMute") && body.get("isMute").getAsBoolean();
        JsonObject cmd = new JsonObject();
        cmd.addProperty("cmdName", mute ? "Mute" : "UnMute");
        for (JsonElement id : body.getAsJsonArray("mutePlayerIds")) {
            Player target = players.get(id.getAsString());
            Member member = room.members.get(id.getAsString());
            if (member == null || target == p) {
                continue;
            }
            member.forbidden = mute ? 1 : 0;
            JsonObject info = new JsonObject();
            info.addProperty("cmdId", nextCmdId++);
            info.addProperty("roomId", Long.parseLong(room.key));
            info.addProperty("cmd", cmd.toString());
            target.inbox.add(info);
        }
        return ok();
    }

    private JsonObject roomInfo(Room room) {
        JsonObject info = new JsonObject();
        info.addProperty("roomId", room.key);
        info.addProperty("appId", room.app);
        info.addProperty("roomType", room.type);
        info.addProperty("createTime", room.created);
        info.addProperty("ownerId", room.owner);
        info.addProperty("status", 0);
        JsonArray list = new JsonArray();
        room.members.keySet().forEach(id -> list.add(playerInfo(players.get(id), room)));
        info.add("players", list);
        return info;
    }

    private JsonObject playerInfo(Player p, Room room) {
        JsonObject info = new JsonObject();
        info.addProperty("playerId", p.id);
        info.addProperty("openId", p.openId);
        info.addProperty("status", p.online ? 0 : 1);
        info.addProperty("lastRoomId", p.lastRoom);
        if (room != null) {
            Member member = room.members.get(p.id);
            info.addProperty("roomId", room.key);
            info.addProperty("playerRole", member.role);
            info.addProperty("initPlayerRole", member.initRole);
            info.addProperty("isForbidden", member.forbidden);
        }
        return info;
    }

    private JsonObject idInfo(Room room, Player p) {
        JsonObject info = new JsonObject();
        if (room != null) {
            info.addProperty("roomId", room.key);
        }
        info.addProperty("playerId", p.id);
        info.addProperty("openId", p.openId);
        return info;
    }

    private JsonObject signature(int role) {
        JsonObject signature = new JsonObject();
        signature.addProperty("ctime", System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
        signature.addProperty("signature", UUID.randomUUID() + "-" + role);
        return signature;
    }

    private void queueToOthers(Room room, String except, int type, JsonObject param) {
        for (String id : room.members.keySet()) {
            if (!id.equals(except)) {
                queue(players.get(id), room.key, type, param);
            }
        }
    }

    private static void queue(Player p, String roomKey, int type, JsonObject param) {
        JsonObject event = new JsonObject();
        event.addProperty("eventType", type);
        event.addProperty("eventParam", param.toString());
        p.events.computeIfAbsent(roomKey, k -> new ArrayList<>()).add(event);
    }

    private static JsonArray one(JsonObject item) {
        JsonArray array = new JsonArray();
        array.add(item);
        return array;
    }

    private static JsonObject ok() {
        return fail(0, "success");
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("rtnCode", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String text(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
