// Stand-in for the app's backend (ApiClient's base URL), which can't be had here: one HTTP server on a free
// loopback port that answers the paths the service interfaces call, from data kept in memory and seeded
// from data.json beside this file. Its envelope is what the app's network layer reads:
// {"code": 100, "message": "...", "content": ...}; code 100 is success.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    public static final String PREFIX = "/app-api/";

    /** One answer of a path: the content to send, or an {@link ApiError}. */
    public interface Route {
        Object handle(Call call) throws ApiError;
    }

    private final HttpServer http;
    private Db db;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private StubServer(int port) throws IOException {
        db = Db.seed();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        AccountRoutes.register(this);
        BookingRoutes.register(this);
        PublishRoutes.register(this);
        CommunityRoutes.register(this);
        HotelSearchRoutes.register(this);
        MineRoutes.register(this);
        HotelRoutes.register(this);
        WalletRoutes.register(this);
        MessageRoutes.register(this);
        OrderRoutes.register(this);
        VersionRoutes.register(this);
    }

    /** Starts a server on a free loopback port (or the given one, if not 0). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public Db db() {
        return db;
    }

    /** Drops every change: the data is seeded again from data.json. */
    public void reset() throws IOException {
        Db fresh = Db.seed();
        synchronized (this) {
            db = fresh;
        }
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        Route route = path.startsWith(PREFIX) ? routes.get(path.substring(PREFIX.length())) : null;
        if (route == null) {
            status = 404;
            envelope.put("code", 404);
            envelope.put("message", "no such path: " + path);
        } else {
            try {
                Object content;
                synchronized (this) {
                    content = route.handle(new Call(db, exchange, params(exchange)));
                }
                envelope.put("code", 100);
                envelope.put("message", "成功");
                envelope.put("content", content);
            } catch (ApiError e) {
                status = e.httpStatus;
                envelope.put("code", e.code);
                envelope.put("message", e.getMessage());
                envelope.put("content", null);
            }
        }
        byte[] body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query and form-encoded body parameters; a multipart body's text parts and files. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            Multipart.parse(body, type, params);
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            if (text.startsWith("{")) {
                JsonObject json = com.google.gson.JsonParser.parseString(text).getAsJsonObject();
                json.entrySet().forEach(e -> params.put(e.getKey(),
                        e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            } else {
                decodeForm(text, params);
            }
        }
        return params;
    }

    private static void decodeForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Runs the server alone: {@code java server.StubServer [port]}. */
    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }
}
