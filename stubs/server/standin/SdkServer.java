/*
 * Stand-in for the mini-game SDK's HTTP server, which can't be had here. It serves what
 * data/server.json holds: the app's login and WX login, the lobby's columns, game details,
 * billboards, the developer lobby, each game version's archive (a placeholder H5 page, zipped,
 * with its real MD5) and placeholder pictures; it checks each request's signature and keeps the
 * statistics reports it gets (GET /reports lists them).
 *
 * Run: java -cp <test classes and dependencies> standin.SdkServer [port]   (default 8808)
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class SdkServer {
    private final JsonObject data;
    private final HttpServer server;
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final Map<String, String> developerSessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> archives = new HashMap<>();
    private final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    private static final List<String> VERSION_KEYS =
            Arrays.asList("online_version", "test_version", "refuse_version", "check_version", "rollVersion");

    public SdkServer(int port) throws IOException {
        try (InputStream in = SdkServer.class.getResourceAsStream("/data/server.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // Every served version's archive is made at the start, so each can be downloaded at once.
        for (JsonElement e : data.getAsJsonArray("games")) {
            version(e.getAsJsonObject().get("game_id").getAsString(), e.getAsJsonObject().getAsJsonObject("version"), "");
        }
        for (JsonElement d : data.getAsJsonArray("developers")) {
            for (JsonElement e : d.getAsJsonObject().getAsJsonArray("games")) {
                for (String key : VERSION_KEYS) {
                    if (e.getAsJsonObject().has(key)) {
                        version(e.getAsJsonObject().get("game_id").getAsString(), e.getAsJsonObject().getAsJsonObject(key), "");
                    }
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        SdkServer server = new SdkServer(args.length > 0 ? Integer.parseInt(args[0]) : 8808);
        server.start();
        System.out.println("stand-in server on " + server.baseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The statistics reports received so far, oldest first. */
    public List<JsonObject> reports() {
        return reports;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        System.out.println("[server] " + exchange.getRequestMethod() + " " + path + " " + params.keySet());
        try {
            if (path.startsWith("/files/")) {
                send(exchange, archives.get(path.substring("/files/".length())), "application/zip");
            } else if (path.startsWith("/img/")) {
                send(exchange, picture(path), "image/png");
            } else {
                JsonElement reply = reply(path, params, exchange);
                if (reply == NOT_FOUND) {
                    send(exchange, null, null);
                } else {
                    JsonObject body = new JsonObject();
                    body.addProperty("code", reply == null ? 1 : 0);
                    body.add("data", reply);
                    send(exchange, new Gson().toJson(body).getBytes(StandardCharsets.UTF_8), "application/json");
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    private static final JsonElement NOT_FOUND = new JsonObject();

    /** The reply's data, null for a refused request (bad app, signature or password). */
    private JsonElement reply(String path, Map<String, String> p, HttpExchange exchange) {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        switch (path) {
            case "/wx/login/":
                return data.get("wx_login");
            case "/game/login/": {
                if (!data.getAsJsonObject("apps").has(p.getOrDefault("app_id", ""))) {
                    return null;
                }
                String sessionKey = UUID.randomUUID().toString().replace("-", "");
                sessions.add(sessionKey);
                JsonObject login = new JsonObject();
                login.addProperty("session_key", sessionKey);
                login.add("mpon_js", data.get("mpon_js"));
                JsonObject appData = new JsonObject();
                JsonObject launch = new JsonObject();
                launch.add("gameInfoList", data.get("launch_games"));
                appData.addProperty("json_data", launch.toString());
                appData.addProperty("is_debug", false);
                appData.add("platform_title", data.get("platform_title"));
                login.add("app_data", appData);
                login.add("adv_list", data.get("adv_list"));
                return login;
            }
            case "/game/game_list/1": {
                if (!signed(p, "app_id", "session_key", "ts", "uid")) {
                    return null;
                }
                JsonArray columns = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("columns")) {
                    JsonObject column = e.getAsJsonObject().deepCopy();
                    column.addProperty("column_icon", base + "img/column_" + column.get("column_id") + ".png");
                    column.add("game_list", games(column.remove("games").getAsJsonArray(), base));
                    columns.add(column);
                }
                return columns;
            }
            case "/game/detail/": {
                if (!signed(p, "app_id", "column_id", "game_id", "session_key", "ts", "uid")) {
                    return null;
                }
                JsonObject game = find(data.getAsJsonArray("games"), p.get("game_id"));
                if (game == null) {
                    return null;
                }
                JsonObject bean = gameBean(game, base);
                bean.add("version_detail", version(game.get("game_id").getAsString(), game.getAsJsonObject("version"), base));
                return bean;
            }
            case "/game/billboard_list/": {
                if (!signed(p, "app_id", "session_key", "ts", "uid")) {
                    return null;
                }
                JsonArray boards = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("billboards")) {
                    JsonObject board = e.getAsJsonObject().deepCopy();
                    board.add("game_list", games(board.remove("games").getAsJsonArray(), base));
                    boards.add(board);
                }
                return boards;
            }
            case "/statistic/push_data/": {
                if (!signed(p, "app_id", "data", "session_key", "ts", "uid")) {
                    return null;
                }
                for (JsonElement e : JsonParser.parseString(p.get("data")).getAsJsonArray()) {
                    reports.add(e.getAsJsonObject());
                    System.out.println("[server] report " + e);
                }
                return new JsonObject();
            }
            case "/developer/login/": {
                JsonObject developer = developer(p.get("username"));
                if (developer == null || !md5(developer.get("password").getAsString()).equals(p.get("pwd"))) {
                    return null;
                }
                String sessionKey = UUID.randomUUID().toString().replace("-", "");
                developerSessions.put(sessionKey, p.get("username"));
                JsonObject login = new JsonObject();
                login.addProperty("session_key", sessionKey);
                return login;
            }
            case "/developer/game_list/": {
                String user = p.getOrDefault("username", "");
                String expected = md5("session_key=" + p.get("session_key") + "&ts=" + p.get("ts") + "&username=" + user
                        + "&developer_login");
                if (!user.equals(developerSessions.get(p.getOrDefault("session_key", ""))) || !expected.equals(p.get("__md5"))) {
                    return null;
                }
                JsonObject developer = developer(user).deepCopy();
                developer.remove("username");
                developer.remove("password");
                JsonArray list = new JsonArray();
                for (JsonElement e : developer.remove("games").getAsJsonArray()) {
                    JsonObject game = e.getAsJsonObject().deepCopy();
                    game.addProperty("game_icon", base + "img/icon_" + game.get("game_id").getAsString() + ".png");
                    for (String key : VERSION_KEYS) {
                        if (game.has(key)) {
                            game.add(key, version(game.get("game_id").getAsString(), game.getAsJsonObject(key), base));
                        }
                    }
                    list.add(game);
                }
                developer.add("game_list", list);
                return developer;
            }
            case "/reports":
                return new Gson().toJsonTree(reports);
            default:
                return NOT_FOUND;
        }
    }

    /** Whether __md5 is the md5 of the named parameters that were sent, in order, and the app's secret. */
    private boolean signed(Map<String, String> p, String... keys) {
        String secret = data.getAsJsonObject("apps").has(p.getOrDefault("app_id", ""))
                ? data.getAsJsonObject("apps").get(p.get("app_id")).getAsString() : null;
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (p.containsKey(key)) {
                sb.append(sb.length() == 0 ? "" : "&").append(key).append('=').append(p.get(key));
            }
        }
        boolean ok = secret != null && md5(sb + "&" + secret).equals(p.get("__md5"));
        if (!ok) {
            System.out.println("[server] refused: bad signature");
        }
        return ok;
    }

    private JsonArray games(JsonArray ids, String base) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            list.add(gameBean(find(data.getAsJsonArray("games"), id.getAsString()), base));
        }
        return list;
    }

    private JsonObject gameBean(JsonObject game, String base) {
        JsonObject bean = game.deepCopy();
        bean.remove("version");
        String id = game.get("game_id").getAsString();
        bean.addProperty("game_v", game.getAsJsonObject("version").get("version_num").getAsString());
        bean.addProperty("game_icon", base + "img/icon_" + id + ".png");
        bean.addProperty("pub_img", base + "img/pub_" + id + ".png");
        return bean;
    }

    /** A version with its archive's URL and MD5: served, missing from the server, or none. */
    private JsonObject version(String gameId, JsonObject version, String base) {
        JsonObject detail = version.deepCopy();
        String state = detail.has("file") ? detail.remove("file").getAsString() : "none";
        String name = gameId + "_" + detail.get("version_num").getAsString() + ".zip";
        detail.addProperty("version_file", "none".equals(state) ? "" : base + "files/" + name);
        if ("served".equals(state)) {
            byte[] zip = archives.computeIfAbsent(name, n -> archive(gameId, detail.get("version_num").getAsString()));
            detail.addProperty("version_file_md5", md5(zip));
        }
        return detail;
    }

    private JsonObject developer(String username) {
        for (JsonElement e : data.getAsJsonArray("developers")) {
            if (e.getAsJsonObject().get("username").getAsString().equals(username)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray games, String id) {
        for (JsonElement e : games) {
            if (e.getAsJsonObject().get("game_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A placeholder H5 game: a root folder named after the game holding index.html. */
    private static byte[] archive(String gameId, String version) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry root = new ZipEntry(gameId + "/");
            root.setTime(0);
            zip.putNextEntry(root);
            ZipEntry index = new ZipEntry(gameId + "/index.html");
            index.setTime(0);
            zip.putNextEntry(index);
            zip.write(("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + gameId + "</title></head>"
                    + "<body><h1>Game " + gameId + " " + version + "</h1><script src=\"mpon.js\"></script></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** A small solid picture whose colour comes from its name. */
    private static byte[] picture(String path) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, byte[] body, String type) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new TreeMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
