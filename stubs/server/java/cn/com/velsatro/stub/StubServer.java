// Stands in for the app's servers (main app server, trading server and quote socket), which
// can't be had here. It keeps its own state in memory; the calls are those of ref/SERVER-API.md.
package cn.com.velsatro.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

/**
 * The back end the app talks to: one HTTP server for both the main server (envelope
 * {resultCode, msgInfo, data:{obj}}) and the trading server ("trade/..." paths, envelope
 * {code, info, obj}), plus the quote socket. The app finds it through the system property
 * "vtpro.server" (base URL); the socket is ws://host:port/socket, which redirects to the
 * WebSocket server's own port.
 */
public class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Broker time zone (hours ahead of UTC), answered by trade/season/get. */
    static final int SEASON = 3;
    /** serverId of demo accounts and of guests (HttpReqUrl.DEMO_SERVER_ID). */
    static final String DEMO_SERVER = "demo";
    static final String LIVE_SERVER = "live";

    final Map<String, Function<Req, Object>> routes = new HashMap<>();
    final Users users;
    final Market market;
    final Trading trading;
    final Funds funds;
    final Ib ib;
    final Content content;
    final Mine mine;

    private HttpServer http;
    private ExecutorService pool;
    private ScheduledExecutorService ticker;
    private QuoteSocket socket;

    public StubServer() {
        users = new Users(this);
        market = new Market(this);
        trading = new Trading(this);
        funds = new Funds(this);
        ib = new Ib(this);
        content = new Content(this);
        mine = new Mine(this);
        ib.seed();
    }

    /** Starts the HTTP server on the port (0 = a free one), the socket and the price engine; returns the HTTP port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        socket = new QuoteSocket(this);
        socket.begin();
        http.start();
        ticker = Executors.newSingleThreadScheduledExecutor();
        ticker.scheduleAtFixedRate(this::tick, 500, 500, TimeUnit.MILLISECONDS);
        log("listening on " + baseUrl() + ", quote socket " + socketUrl());
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http == null) return;
        ticker.shutdownNow();
        http.stop(0);
        pool.shutdownNow();
        socket.end();
        http = null;
    }

    /** Base URL for the system property "vtpro.server", with a trailing "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The WebSocket server's own address (ws://host:port/socket on the HTTP port redirects here). */
    public String socketUrl() {
        return "ws://127.0.0.1:" + socket.getPort() + "/socket";
    }

    /** The last SMS (or e-mail) code issued to this phone number or address, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (this) {
            return users.sms.get(mobile);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("Stub back end: -Dvtpro.server=" + server.baseUrl() + " (Ctrl-C stops it)");
    }

    static void log(String line) {
        System.err.println("[stub] " + line);
    }

    private void tick() {
        try {
            List<Map<String, Object>> changed;
            synchronized (this) {
                changed = market.tick();
                trading.onPrices();
            }
            socket.push(changed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- HTTP

    void on(String path, Function<Req, Object> handler) {
        routes.put(path, handler);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // A request line "//finCalendar/areas" (base URL + "/path") parses as an authority, not a path.
            String path = ex.getRequestURI().getRawPath().startsWith("/") && ex.getRequestURI().getRawAuthority() == null
                    ? ex.getRequestURI().getPath() : "/" + ex.getRequestURI().getRawAuthority() + ex.getRequestURI().getPath();
            path = path.replaceAll("/{2,}", "/").replaceAll("^/|/$", "");
            if (path.startsWith("v1/")) path = path.substring(3);
            if (path.equals("socket")) {
                ex.getResponseHeaders().set("Location", "http://127.0.0.1:" + socket.getPort() + "/socket");
                ex.sendResponseHeaders(307, -1);
                return;
            }
            Req req = new Req(path, ex);
            Function<Req, Object> handler = routes.get(path);
            if (handler == null && path.startsWith("vt-h5/")) handler = content::page;
            if (handler == null && (path.startsWith("img/") || path.startsWith("files/"))) handler = content::image;
            Object out = null;
            if (handler != null) {
                synchronized (this) {
                    try {
                        out = handler.apply(req);
                    } catch (Reply r) {
                        out = r.body;
                    }
                }
            }
            if (out == null) {
                log(ex.getRequestMethod() + " /" + path + " -> 404");
                send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            } else if (out instanceof byte[]) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", (byte[]) out);
            } else if (out instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            } else {
                String json = GSON.toJson(out);
                log(ex.getRequestMethod() + " /" + path + " " + req.p.toString().replaceAll("(?i)(\\w*(password|pwd)\\w*=)[^,}]*", "$1***")
                        + " -> " + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- envelopes

    /** Main-server envelope. */
    static Map<String, Object> a(String code, String msg, Object obj) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("obj", obj);
        return m("resultCode", code, "resultType", "0", "msgInfo", msg, "data", data);
    }

    /** Main-server success for the newer calls. */
    static Map<String, Object> okV(Object obj) {
        return a("V00000", "Success", obj);
    }

    /** Main-server success for the older calls. */
    static Map<String, Object> ok0(Object obj) {
        return a("00000000", "Success", obj);
    }

    /** Main-server success for the older calls, with a message to show. */
    static Map<String, Object> ok0(Object obj, String msg) {
        return a("00000000", msg, obj);
    }

    /** Trading-server envelope. */
    static Map<String, Object> b(int code, String info, Object obj) {
        return m("code", code, "info", info, "obj", obj);
    }

    static Map<String, Object> okB(Object obj) {
        return b(200, "Success", obj);
    }

    /** A map from key, value pairs, in order. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static double round(double v, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(v * f) / f;
    }

    /** Money as text with two decimals. */
    static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    /** Broker time in ms (UTC plus SEASON hours). */
    static long now() {
        return System.currentTimeMillis() + SEASON * 3600_000L;
    }

    /** A broker-time ms value as "yyyy-MM-dd HH:mm:ss". */
    static String date(long brokerMs) {
        return java.time.LocalDateTime.ofEpochSecond(Math.floorDiv(brokerMs, 1000), 0, java.time.ZoneOffset.UTC)
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** A broker-time ms value as "yyyy-MM-dd HH:mm:ss" on the device's own clock, which the app parses it with. */
    static String localDate(long brokerMs) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(brokerMs - SEASON * 3600_000L));
    }

    /** Thrown by a handler to answer at once with the given body. */
    static class Reply extends RuntimeException {
        final Object body;

        Reply(Object body) {
            super(null, null, false, false);
            this.body = body;
        }
    }

    /** One request: path and merged parameters (query, form, JSON body with "data" unwrapped, multipart text). */
    static class Req {
        final String path;
        final Map<String, String> p = new LinkedHashMap<>();
        /** The JSON body (the inner object when "data" held a JSON string), or an empty object. */
        JsonObject json = new JsonObject();
        final Map<String, byte[]> files = new HashMap<>();

        Req(String path, HttpExchange ex) throws IOException {
            this.path = path;
            parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (body.length == 0) return;
            if (type.contains("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (type.contains("json") || body[0] == '{') {
                JsonElement root = JsonParser.parseReader(new InputStreamReader(new java.io.ByteArrayInputStream(body), StandardCharsets.UTF_8));
                if (root.isJsonObject()) {
                    json = root.getAsJsonObject();
                    JsonElement data = json.get("data");
                    if (data != null && data.isJsonPrimitive() && data.getAsString().trim().startsWith("{")) {
                        json = JsonParser.parseString(data.getAsString()).getAsJsonObject();
                    }
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                        JsonElement v = e.getValue();
                        p.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseQuery(String q) {
            if (q == null || q.isEmpty()) return;
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) files.put(name.group(1), bytes);
                else p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        /** The first non-empty value among the keys, or "". */
        String any(String... keys) {
            for (String k : keys) if (!s(k).isEmpty()) return s(k);
            return "";
        }

        int i(String key, int def) {
            try {
                return (int) Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long l(String key, long def) {
            try {
                return (long) Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String key, double def) {
            try {
                return Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Page of a list by pageNo (from 1) and pageSize (default def). */
        <T> List<T> page(List<T> list, int def) {
            int size = Math.max(1, i("pageSize", def));
            int from = Math.max(0, (i("pageNo", 1) - 1) * size);
            return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
        }

        @Override
        public String toString() {
            return p.toString();
        }
    }

    static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
